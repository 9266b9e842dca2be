/*
 * Keeps the user's list of ignored scan results (files, apps and settings) in an IgnoreContainer
 * and mirrors it as one JSON string in SharedPreferences via Gson. The constructor loads the
 * stored JSON; add and remove change the in-memory lists and then rewrite the whole JSON, and
 * clear wipes both. A separate timestamp under KEY_IGNORE_LIST_CLEAR_TIME is written whenever
 * items leave the list, by a successful remove or by clear, and getIgnoreListClearTime reads it
 * back. SettingsScanTask queries the list through isSettingIgnored before probing each setting.
 */
package com.obvivik.core.scanners.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvozo.toolkit.logging.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Maintain a list of scan result items that user no longer wishes to see
 */
public class IgnoredScanItems  {

    public static final String KEY_IGNORED_ITEMS_LIST = "IgnoredItemsListKey";
    public static final String TAG = "IgnoredScanItems";

    /**
     * Transient keeps the preferences handle out of any serialization of this object; it is used
     * only to read and write the stored JSON and the timestamp.
     */
    private final transient SharedPreferences sharedPreferences;
    public static final String KEY_IGNORE_LIST_CLEAR_TIME = "ignoreListClearTime";

    IgnoreContainer ignoreContainer;

    public IgnoredScanItems(SharedPreferences sp) {
        sharedPreferences = sp;
        ignoreContainer = new IgnoreContainer();

        loadItemsFromSharedPrefs(sp);
    }

    private void loadItemsFromSharedPrefs(SharedPreferences sp) {
        // An absent or empty value leaves the freshly created empty container in place; otherwise
        // the three lists are taken over from the parsed container.
        String json = sp.getString(KEY_IGNORED_ITEMS_LIST, null);

        if (!TextUtils.isEmpty(json)) {
            IgnoreContainer ignoreContainerFromStream = new Gson().fromJson(json, IgnoreContainer.class);

            ignoreContainer.ignoredFiles = ignoreContainerFromStream.ignoredFiles;
            ignoreContainer.ignoredApps = ignoreContainerFromStream.ignoredApps;
            ignoreContainer.ignoredSettings = ignoreContainerFromStream.ignoredSettings;
        }
    }

    /**
     * @param itemToIgnore ScanResultItem to be ignored from scans
     */
    public void addToIgnoredList(ScanResultItem itemToIgnore) {
        Logger.trace();
        // A null item is only logged, and nothing is written to preferences.
        if (itemToIgnore == null) {
            Logger.debug("addToIgnoredList() => itemToIgnore == null, Aborting...");
            return;
        }

        addItemToRelevantList(itemToIgnore);
        // The whole container is rewritten even when the item was already present and no list
        // changed.
        saveChangesToSharedPreferences();

        Logger.debug("Ignore list state after adding the item: " + toString());
    }

    private void addItemToRelevantList(ScanResultItem itemToIgnore) {
        // Types are chosen by instanceof; any other ScanResultItem subtype is not added to any
        // list, though the save still runs.
        if (itemToIgnore instanceof FileScanResultItem) {
            Logger.debug("Addding a file to ignore list");
            addMaliciousItem((FileScanResultItem) itemToIgnore, ignoreContainer.ignoredFiles);
        }
        else if (itemToIgnore instanceof AppScanResultItem) {
            Logger.debug("Addding an app to ignore list");
            addMaliciousItem((AppScanResultItem) itemToIgnore, ignoreContainer.ignoredApps);
        }else if(itemToIgnore instanceof SettingsScanResultItem) {
            Logger.debug("Addding a setting to ignore list");
            addSettingItem((SettingsScanResultItem) itemToIgnore, ignoreContainer.ignoredSettings);
        }
    }

    /**
     * Duplicates are found by name only. Adding an item whose name matches an existing entry keeps
     * the existing entry and drops the new one, whatever their categories or signatures.
     */
    private <T  extends MaliciousScanResultItem> void addMaliciousItem(T itemToIgnore, ArrayList<T> list){
        boolean itemExists = false;
        for (T scanItem : list) {
            if(!itemExists){
                if (scanItem.getName().equals(itemToIgnore.getName())) {
                    itemExists = true;
                }
            }
        }
        if(!itemExists){
            list.add(itemToIgnore);
        }
    }


    /**
     * Settings are deduplicated by their ScannedSettings value, so each setting appears at most
     * once.
     */
    private void addSettingItem(SettingsScanResultItem itemToIgnore, ArrayList<SettingsScanResultItem> list) {
        boolean itemExists = false;
        for (SettingsScanResultItem scanItem : list) {
            if(!itemExists){
                if (scanItem.getSetting().equals(itemToIgnore.getSetting())) {
                    itemExists = true;
                }
            }
        }
        if(!itemExists){
            list.add(itemToIgnore);
        }
    }

    /**
     * @param itemToRemove ScanResultItem to be removed from the ignore list
     */
    public void removeFromIgnoredList(ScanResultItem itemToRemove) {
        if (itemToRemove == null) {
            Logger.debug(TAG, "removeFromIgnoredList() => itemToRemove == null, Aborting...");
            return;
        }

        // Only a real removal triggers the save and the clear-time update; removing an item that
        // was not in the list changes nothing on disk.
        boolean localChange = removeFromRelevantList(itemToRemove);
        if (localChange) {
            saveChangesToSharedPreferences();
            updateClearTime();
        }
        Logger.debug("Ignore list state after removing the item: " + toString());
    }

    private boolean removeFromRelevantList(ScanResultItem itemToRemove) {
        boolean localChange = false;
        if (itemToRemove instanceof AppScanResultItem) {
            // ArrayList.remove matches by equals. For MaliciousScanResultItem subclasses that
            // means name equality unless the subclass overrides it, which differs from how add
            // detects duplicates.
            localChange = ignoreContainer.ignoredApps.remove(itemToRemove);
        }
        else if (itemToRemove instanceof FileScanResultItem) {
            localChange = ignoreContainer.ignoredFiles.remove(itemToRemove);
        }
        else if (itemToRemove instanceof SettingsScanResultItem) {
            localChange = ignoreContainer.ignoredSettings.remove(itemToRemove);
        }
        return localChange;
    }

    private void saveChangesToSharedPreferences() {
        String json = new Gson().toJson(ignoreContainer);

        Logger.debug("persisting this ignore list this to disk: " + json);

        saveToSharedPreferences(json);

    }

    private void saveToSharedPreferences(String json) {
        // commit writes synchronously and blocks until the preferences are stored, so the caller
        // waits on storage.
        sharedPreferences.edit().putString(KEY_IGNORED_ITEMS_LIST, json).commit();
    }

    public void clear() {
        // Memory is cleared first; then the stored JSON is removed and the clear time is stamped
        // in a single commit.
        ignoreContainer.clear();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(KEY_IGNORED_ITEMS_LIST);
        editor.putLong(KEY_IGNORE_LIST_CLEAR_TIME, System.currentTimeMillis());
        editor.commit();

        Logger.debug("Ignore list cleared");

    }

    private void updateClearTime() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long clearTime = System.currentTimeMillis();
        editor.putLong(KEY_IGNORE_LIST_CLEAR_TIME, clearTime);
        editor.commit();

        Logger.debug(TAG, "Ignore list clear time updated: " + clearTime);
    }

    /**
     * Returns 0 when neither clear nor a successful remove has ever run.
     */
    public long getIgnoreListClearTime() {
        return sharedPreferences.getLong(KEY_IGNORE_LIST_CLEAR_TIME, 0);
    }


    /**
     * Returns the internal list itself, not a copy; changes made through it are not persisted
     * until the next add or remove saves the container.
     */
    public ArrayList<FileScanResultItem> getIgnoredFiles() {
        return ignoreContainer.ignoredFiles;
    }

    public ArrayList<AppScanResultItem> getIgnoredApps() {
        return ignoreContainer.ignoredApps;
    }

    public ArrayList<SettingsScanResultItem> getIgnoredSettings() {
        return ignoreContainer.ignoredSettings;
    }

    /**
     * Null or empty lists contribute nothing. For example, 2 apps, 0 files and 1 setting give 3.
     */
    public int getItemsCount() {
        int itemsCount = 0;
        if (ignoreContainer.ignoredApps != null && !ignoreContainer.ignoredApps.isEmpty()) {
            itemsCount += ignoreContainer.ignoredApps.size();
        }

        if (ignoreContainer.ignoredFiles != null && !ignoreContainer.ignoredFiles.isEmpty()) {
            itemsCount += ignoreContainer.ignoredFiles.size();
        }

        if (ignoreContainer.ignoredSettings != null && !ignoreContainer.ignoredSettings.isEmpty()) {
            itemsCount += ignoreContainer.ignoredSettings.size();
        }
        return itemsCount;
    }


    @Override
    public String toString() {
        return "IgnoredScanItems{" +
                "ignoredFiles=" + ignoreContainer.ignoredFiles +
                ", ignoredApps=" + ignoreContainer.ignoredApps +
                ", ignoredSettings=" + ignoreContainer.ignoredSettings +
                '}';
    }

    public boolean isSettingIgnored(SettingsScanResultItem.ScannedSettings settingToCheck) {
        boolean isInList = false;

        // Linear scan that stops at the first entry whose ScannedSettings value equals the one
        // asked for.
        for (SettingsScanResultItem s:ignoreContainer.ignoredSettings) {
            if(s.getSetting().equals(settingToCheck)) {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

}
