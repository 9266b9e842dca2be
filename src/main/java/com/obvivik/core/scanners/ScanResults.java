/*
 * Holds one scan's findings as app, file, SMS, settings and optimization items, plus a package map
 * and counters, and stores them in app-private files. save writes a binary layout through writeTo;
 * load reads it back through readBinary and readBinaryBody, which must consume fields in the exact
 * order writeTo writes them. loadFromText instead parses a line-based text layout through readFrom
 * and its section helpers. merge and the IfAbsent helpers skip duplicates by each item type's key,
 * and getStatus maps list sizes to a ScanStatus.
 */
package com.obvivik.core.scanners;

import android.content.Context;
import android.text.TextUtils;

import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.FileScanResultItem;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.obvivik.core.scanners.data.OptimizationScanResultItem;
import com.obvivik.core.scanners.data.SMSScanResultItem;
import com.obvivik.core.scanners.data.ScanResultItem;
import com.obvivik.core.scanners.data.SettingsScanResultItem;
import com.obvivik.core.scanners.results.message.DbUpdateResultMessage;
import com.ixvozo.toolkit.logging.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ScanResults {
    /**
     * The five result lists are written and read in this order: apps, files, SMS, settings,
     * optimizations; getters return these same list objects, so edits made through them change
     * what save writes.
     */
    private List<AppScanResultItem> apps = new ArrayList<>();
    private List<FileScanResultItem> files = new ArrayList<>();
    private List<SMSScanResultItem> smsItems = new ArrayList<>();
    private List<SettingsScanResultItem> settings = new ArrayList<>();
    private List<OptimizationScanResultItem> optimizations = new ArrayList<>();
    /**
     * Replaced wholesale by each loader; after a binary load of a map with no entries it is null
     * rather than empty, because readStringMap returns null for a zero count.
     */
    public Map<String, String> packageMap = new TreeMap<>();
    /**
     * appCount and fileCount are stored counters kept apart from the list sizes; getTotalCount and
     * getStatus use the list sizes instead.
     */
    private int appCount;
    /**
     * Not stored on disk: addApp rebuilds it during a load, and when callers add apps, by counting
     * items whose location is SYSTEM.
     */
    private int systemAppCount;
    private int fileCount;
    private int dbVersion;
    private String fileName;
    /**
     * Set to false only by load or loadFromText, when reading throws after the object was created,
     * so a partly filled result can be told apart.
     */
    private boolean valid = true;
    /**
     * timestamp, complete and updateResultType are not part of what writeTo writes, so they start
     * at their defaults after a load.
     */
    public long timestamp;
    private boolean complete;

    public DbUpdateResultMessage.UpdateResultType updateResultType;



    public ScanResults(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns only the number of stored app items: it reads past the magic bytes, the version, the
     * three reserved ints, dbVersion, the package map and appCount, then takes the next int, which
     * is the apps list length. A null context, a missing or empty file, or any read failure yields
     * 0.
     */
    public static int readItemCount(Context ctx, String fileName) {
        DataInputStream dis = null;
        int count = 0;
        if (ctx == null || ctx.getFileStreamPath(fileName).length() == 0) return 0;
        try {
            FileInputStream fis = ctx.openFileInput(fileName);
            dis = new DataInputStream(fis);
            checkHeader(dis);
            dis.readInt(); //version
            skipHeader(dis);

            // dbVersion, not needed for the count.
            dis.readInt();
            readStringMap(dis);

            // appCount; the int after it is the apps list size.
            dis.readInt();
            final int itemCount = dis.readInt();
            count += itemCount;
        } catch (FileNotFoundException e) {
            Logger.debug("no results yet");
        } catch (Exception e) {
            Logger.error("Couldn't load results file: " + e.getMessage());
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
        return count;
    }

    /**
     * Apps and files count as threats and the rest as risks: (0,0) gives CLEAN, (0,3) gives
     * RISK_ONLY, and (2,0) or (1,1) gives THREATS.
     */
    public static ScanStatus statusFor(int withFilesCount, int otherCount) {
        if (otherCount != 0 || withFilesCount != 0) {
            return otherCount > 0 && withFilesCount == 0 ? ScanStatus.RISK_ONLY : ScanStatus.THREATS;
        }
        return ScanStatus.CLEAN;
    }

    /**
     * Items match by getName; the whole list is scanned and the new item is appended only when no
     * name matched, so existing entries win.
     */
    private static <T extends MaliciousScanResultItem> void addIfAbsent(T file, List<T> files) {
        boolean absent = true;
        for (T f : files) {
            if (f.getName().equals(file.getName()))
                absent = false;
        }
        if (absent) files.add(file);
    }

    /**
     * Drops the first item with the same name, then appends the new one at the end, so a replaced
     * item moves to the end and an unmatched one is simply added.
     */
    private static <T extends MaliciousScanResultItem> void replaceInList(T item, List<T> list) {
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getName().equals(item.getName())) {
                iterator.remove();
                break;
            }
        }
        list.add(item);
    }

    /**
     * Reads past the three reserved ints that writeTo fills with zeros after the version.
     */
    private static void skipHeader(DataInputStream dis) throws IOException {
        dis.readInt();
        dis.readInt();
        dis.readInt();
    }
    /**
     * Uses a single read call, so fewer than seven bytes returned, or any byte that differs from
     * MAGIC, gives false; either way the bytes are consumed.
     */
    private static boolean checkHeader(DataInputStream dis) throws IOException {
        byte[] buf = new byte[MAGIC.length];
        int bytesRead = dis.read(buf);

        if (bytesRead < MAGIC.length) return false;
        for (int i = 0; i < MAGIC.length; i++) {
            if (buf[i] != MAGIC[i]) return false;
        }
        return true;
    }
    /**
     * Reads a count followed by that many UTF key and value pairs; a count of zero or less gives
     * null, not an empty map, and a later duplicate key overwrites an earlier one.
     */
    private static Map<String, String> readStringMap(DataInputStream dis) throws IOException {
        Map<String, String> map = null;
        int count = dis.readInt();
        if (count > 0) {
            map = new TreeMap<String, String>();
            for (int i = 0; i < count; i++) {
                String key = dis.readUTF();
                String value = dis.readUTF();
                map.put(key, value);
            }
        }
        return map;

    }

    /**
     * A null list is ignored; otherwise the given list itself is kept, not a copy.
     */
    public void setFiles(List<FileScanResultItem> files) {
        if (files != null) {
            this.files = files;
        }
    }

    /**
     * Holds one parsed text section: the names from its list line in order, the name-to-value map
     * line, and the detections keyed by name, which parseSections fills before returning.
     */
    private static class ParsedResults {
        public List<String> packageNames = new ArrayList<>();
        public Map<String, String> packages = new TreeMap<>();
        public Map<String, DetectionInfo> detections;
    }

    /**
     * Returns null for a missing or empty file; if parsing throws, returns the partly filled
     * object with valid set to false. Sections whose header line is absent just stay empty.
     */
    public static ScanResults loadFromText(Context ctx, String filename) {
        BufferedReader br = null;
        if (ctx.getFileStreamPath(filename).length() == 0) return null;
        ScanResults results = null;
        try {
            FileInputStream fis = ctx.openFileInput(filename);
            br = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")));
            results = new ScanResults(filename);
            results.readFrom(br);
        } catch (FileNotFoundException e) {
            Logger.debug("no results yet");
        } catch (Exception e) {
            Logger.error("Couldn't load results file: " + e.getMessage());
            if (results != null) results.valid = false;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
        return results;
    }

    /**
     * Returns null for a null context, a missing or empty file, a wrong magic or an unsupported
     * version; the early return still closes the stream through finally. A read error past that
     * point yields the partly filled object marked invalid.
     */
    public static ScanResults load(Context ctx, String filename) {
        DataInputStream dis = null;
        if (ctx == null || ctx.getFileStreamPath(filename).length() == 0) return null;
        ScanResults results = null;
        try {
            FileInputStream fis = ctx.openFileInput(filename);
            dis = new DataInputStream(fis);

            results = new ScanResults(filename);
            if (!results.readBinary(dis)) {
                return null;
            }
        } catch (FileNotFoundException e) {
            Logger.debug("no results yet");
        } catch (Exception e) {
            Logger.error("Couldn't load results file: " + e.getMessage());
            if (results != null) results.valid = false;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }   
        return results;
    }

    /**
     * Expected layout: a BEGIN:: line, one ignored line, then PACKAGES::, FILES::, SMS:: and
     * SETTINGS:: blocks in that order. Each block header is checked, and a mismatch stops reading
     * without error, keeping whatever was already added.
     */
    private void readFrom(BufferedReader reader) throws IOException {
        final String firstLine = reader.readLine();
        if (firstLine == null || !firstLine.startsWith("BEGIN::")) {
            Logger.error("Scan Results file is corrupted.");
            return;
        }
        reader.readLine();
        if (!"PACKAGES::".equals(reader.readLine())) return;
        ParsedResults pr = parseSections(reader);

        // Only names that also have a detection entry become items; going through addApp keeps
        // systemAppCount in step.
        for (String name : pr.packageNames) {
            DetectionInfo info = pr.detections.get(name);
            if (info != null) {
                AppScanResultItem item = new AppScanResultItem(name, info.malwareName, info, info.location);
                addApp(item);
            }
        }
        // The package map comes from the PACKAGES block only; the map parsed in the FILES block is
        // dropped.
        packageMap = pr.packages;

        if (!"FILES::".equals(reader.readLine())) return;
        pr = parseSections(reader);
        for (String name : pr.packageNames) {
            DetectionInfo info = pr.detections.get(name);
            if (info != null) {
                FileScanResultItem item = new FileScanResultItem(name, info.malwareName, info);
                files.add(item);
            }
        }

        if (!"SMS::".equals(reader.readLine())) return;
        // One ignored line follows each of the SMS:: and SETTINGS:: headers.
        reader.readLine();
        readSmsIds(reader);
        if (!"SETTINGS::".equals(reader.readLine())) return;
        reader.readLine();
        // Four boolean lines in fixed order: rooted, non-market apps, debug mode, stagefright.
        // parseBoolean is true only for "true" in any letter case, so a missing line counts as
        // false.
        if (Boolean.parseBoolean(reader.readLine())) settings.add(new SettingsScanResultItem(SettingsScanResultItem.ScannedSettings.rooted));
        if (Boolean.parseBoolean(reader.readLine())) settings.add(new SettingsScanResultItem(SettingsScanResultItem.ScannedSettings.allowsNonMarketApps));
        if (Boolean.parseBoolean(reader.readLine())) settings.add(new SettingsScanResultItem(SettingsScanResultItem.ScannedSettings.debugModeAllowed));
        if (Boolean.parseBoolean(reader.readLine())) settings.add(new SettingsScanResultItem(SettingsScanResultItem.ScannedSettings.stagefright));
    }
    public final static byte[] MAGIC = {'r', 'e', 's', 'u', 'l', 't', 's'};
    /**
     * readBinary accepts only version 2, so raising this needs a matching case there before files
     * written with it can be loaded.
     */
    private final static int VERSION = 2;

    /**
     * Returns false, so load returns null, when the magic or version does not match; read errors
     * propagate as IOException.
     */
    private boolean readBinary(DataInputStream dis) throws IOException {
        if (!checkHeader(dis)) return false;
        switch (dis.readInt()) {
            case 2:
                readBinaryBody(dis);
                return true;
            default:
                return false;
        }
    }

    /**
     * Mirrors writeTo field by field; a change to one must be made in the other or every later
     * field is misread. Each item type reads itself through its stream constructor.
     */
    private void readBinaryBody(DataInputStream dis) throws IOException {
        skipHeader(dis);
        dbVersion = dis.readInt();

        packageMap = readStringMap(dis);
        appCount = dis.readInt();
        int count = dis.readInt();
        for (int i = 0; i < count; i++) {
            AppScanResultItem item = new AppScanResultItem(dis);
            addApp(item);
        }
        fileCount = dis.readInt();
        count = dis.readInt();
        for (int i = 0; i < count; i++) {
            FileScanResultItem item = new FileScanResultItem(dis);
            files.add(item);
        }

        count = dis.readInt();
        for (int i = 0; i < count; i++) {
            SMSScanResultItem item = new SMSScanResultItem(dis);
            smsItems.add(item);
        }
        count = dis.readInt();
        for (int i = 0; i < count; i++) {
            SettingsScanResultItem item = new SettingsScanResultItem(dis);
            settings.add(item);
        }
        count = dis.readInt();
        for (int i = 0; i < count; i++) {
            OptimizationScanResultItem item = new OptimizationScanResultItem(dis);
            optimizations.add(item);
        }
    }
    /**
     * Each id is parsed as a long: a line "12, 7,abc" adds SMS items 12 and 7 and skips abc with a
     * warning.
     */
    private void readSmsIds(BufferedReader reader) throws IOException {
        String[] idsArr = readIdList(reader);
        if (idsArr != null) {
            for (String id : idsArr) {
                try {
                    smsItems.add(new SMSScanResultItem(Long.valueOf(id)));
                }   catch (NumberFormatException ex) {
                    Logger.warn("Provided sms id (" + id + ") is not a number. Skipping");
                }
            }
        }
    }
    /**
     * Returns null for a null or empty line; otherwise splits on commas, dropping spaces around
     * each comma.
     */
    private String[] readIdList(BufferedReader reader) throws IOException {
        String idList = reader.readLine();
        if (TextUtils.isEmpty(idList)) return null;
        return idList.split("\\s*,\\s*");
    }
    /**
     * Consumes exactly five lines: two ignored, then the comma-separated name list, the name=value
     * map and the detections. Reaching end of stream before the last three throws, which the
     * loaders catch and treat as a failed read.
     */
    private ParsedResults parseSections(BufferedReader reader) throws IOException {
        ParsedResults result = new ParsedResults();
        // skip the two leading lines of the section
        reader.readLine();
        reader.readLine();
        String malwareListStr = reader.readLine();
        String packageNamesStr = reader.readLine();
        String detectionsInfoStr = reader.readLine();
        if (malwareListStr != null && packageNamesStr != null && detectionsInfoStr != null) {
            // Needed because splitting an empty string gives one empty element, which would add a
            // blank name.
            if (!malwareListStr.equals(""))
                result.packageNames.addAll(Arrays.asList(malwareListStr.split("\\s*,\\s*")));
            result.packages = parseStringMap(packageNamesStr);
            result.detections = parseDetections(detectionsInfoStr);

        } else {
            //We found null values. Throw exception to indicate failure to parse data from stream.
            throw new NullPointerException("Failed to read data from stream!");
        }
        return result;
    }

    /**
     * Splits on commas and then on the equals sign, parsing each value with DetectionInfo.parse;
     * the first pair that does not split into exactly two parts ends parsing, so "a=x, b, c=y"
     * yields only a. An empty string gives an empty map.
     */
    private Map<String, DetectionInfo> parseDetections(String detections) {
        Map<String, DetectionInfo> result = new TreeMap<>();
        String[] nameMalwarePairs = detections.split(",");
        for (String nameMalwarePair : nameMalwarePairs) {
            String[] nameMalwareArr = nameMalwarePair.trim().split("=");
            if (nameMalwareArr.length != 2) break;
            result.put(nameMalwareArr[0].trim(), DetectionInfo.parse(nameMalwareArr[1]));
        }
        return result;
    }

    /**
     * Same splitting as parseDetections with keys and values trimmed: "com.a=3, com.b=5" maps
     * com.a to 3 and com.b to 5; a pair with no equals sign, or with a second one, stops parsing
     * there.
     */
    private Map<String, String> parseStringMap(String mapStr) {
        Map<String, String> map = new TreeMap<>();
        String[] nameVersionPairs = mapStr.split(",");
        for (String nameVersionPair : nameVersionPairs) {
            String[] nameVersionArr = nameVersionPair.trim().split("=");
            if (nameVersionArr.length != 2) break;
            map.put(nameVersionArr[0].trim(), nameVersionArr[1].trim());
        }
        return map;
    }

    /**
     * Layout: MAGIC, version, three reserved zero ints, dbVersion, the package map, appCount,
     * apps, fileCount, files, then the SMS, settings and optimization lists, each list as a size
     * followed by its items.
     */
    private void writeTo(DataOutputStream dos) throws IOException {
        dos.write(MAGIC);
        dos.writeInt(VERSION);
        dos.writeInt(0);
        dos.writeInt(0);
        dos.writeInt(0);
        dos.writeInt(dbVersion);

        writeMap(dos, packageMap);
        dos.writeInt(appCount);
        writeList(dos, apps);
        dos.writeInt(fileCount);
        writeList(dos, files);

        writeList(dos, smsItems);

        writeList(dos, settings);
        writeList(dos, optimizations);
    }

    /**
     * A null list is written as size 0, which the reader turns back into no items.
     */
    private void writeList(DataOutputStream dos, List<? extends ScanResultItem> list) throws IOException {
        if (list == null) {
            dos.writeInt(0);
            return;
        }
        dos.writeInt(list.size());
        for (ScanResultItem item : list) {
            item.write(dos);
        }
    }
    /**
     * A null map is written as count 0, and readStringMap turns that back into null, so null
     * survives a round trip.
     */
    private void writeMap(DataOutputStream dos, Map<String, String> map) throws IOException {
        if (map == null) {
            dos.writeInt(0);
            return;
        }
        dos.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dos.writeUTF(entry.getKey());
            dos.writeUTF(entry.getValue());
        }
    }

    /**
     * Opens fileName with MODE_PRIVATE, replacing any earlier content; failures are logged and not
     * thrown, so callers cannot tell whether the write succeeded.
     */
    public void save(Context ctx) {
        DataOutputStream dos = null;
        OutputStream os = null;
        try {
            os = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            dos = new DataOutputStream(os);
            writeTo(dos);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
    }

    /**
     * getLocation must not return null here, since equals is called on it.
     */
    public void addApp(AppScanResultItem item) {
        apps.add(item);
        if (item.getLocation().equals(DetectionInfo.Location.SYSTEM)) {
            ++systemAppCount;
        }
    }

    /**
     * replaceFile and replaceApp match by name; replaceApp does not change systemAppCount.
     */
    public void replaceFile(FileScanResultItem item) {
        replaceInList(item, files);
    }

    public void replaceApp(AppScanResultItem item) {
        replaceInList(item, apps);
    }

    /**
     * Adds the other result's items by reference, skipping ones already present: apps and files by
     * name, SMS by id, settings and optimizations by their setting and optimization. Counters,
     * dbVersion and the package map stay as they are, and merged apps do not change
     * systemAppCount.
     */
    public void merge(ScanResults other) {
        if (other == null) return;
        for (AppScanResultItem item : other.apps) {
            addIfAbsent(item, apps);
        }
        for (FileScanResultItem item : other.files) {
            addIfAbsent(item, files);
        }
        addSmsIfAbsent(other.smsItems);
        addSettingsIfAbsent(other.settings);
        addOptimizationsIfAbsent(other.optimizations);
    }

    /**
     * Because smsItems grows while the loop runs, a duplicate inside the incoming list is also
     * skipped; the same holds for the settings and optimization variants. A null list throws.
     */
    public void addSmsIfAbsent(List<SMSScanResultItem> list) {
        for (SMSScanResultItem item : list) {
            boolean absent = true;
            for (SMSScanResultItem i : smsItems) {
                if (i.getSmsId() == item.getSmsId()) absent = false;
            }
            if (absent) smsItems.add(item);
        }
    }

    public void addSettingsIfAbsent(List<SettingsScanResultItem> list) {
        for (SettingsScanResultItem item : list) {
            boolean absent = true;
            for (SettingsScanResultItem i : settings) {
                if (i.getSetting().equals(item.getSetting())) absent = false;
            }
            if (absent) settings.add(item);
        }
    }

    public void addOptimizationsIfAbsent(List<OptimizationScanResultItem> list) {
        for (OptimizationScanResultItem item : list) {
            boolean absent = true;
            for (OptimizationScanResultItem i : optimizations) {
                if (i.getOptimization().equals(item.getOptimization())) absent = false;
            }
            if (absent) optimizations.add(item);
        }
    }

    /**
     * Example: no apps or files with two settings gives RISK_ONLY; one app plus anything else
     * gives THREATS.
     */
    public ScanStatus getStatus() {
        return statusFor(getAppAndFileCount(), getOtherCount());
    }

    public int getAppAndFileCount() {
        int res = 0;
        res += files.size();
        res += apps.size();
        return res;
    }

    public int getOtherCount() {
        int res = 0;
        res += settings.size();
        res += optimizations.size();
        res += smsItems.size();
        return res;
    }

    /**
     * Counts list sizes only, not appCount or fileCount.
     */
    public int getTotalCount() {
        return 0 + getAppAndFileCount() + getOtherCount();
    }

    public boolean isEmpty() {
        return getTotalCount() <= 0;
    }

    public List<AppScanResultItem> getApps() {
        return apps;
    }

    public List<FileScanResultItem> getFiles() {
        return files;
    }

    public List<SMSScanResultItem> getSmsItems() {
        return smsItems;
    }

    public List<SettingsScanResultItem> getSettings() { return settings; }

    public List<OptimizationScanResultItem> getOptimizations() { return optimizations; }

    public int getSystemAppCount() { return systemAppCount; }

    public boolean isValid() {
        return valid;
    }

    /**
     * Returns the counter set by setFileCount or by a binary load, which can differ from
     * getFiles().size().
     */
    public int getFileCount() {
        return fileCount;
    }

    public int getAppCount() {
        return appCount;
    }

    public enum ScanStatus {
        CLEAN, RISK_ONLY, THREATS;
    }
    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getDbVersion() { return dbVersion; }

    public void setDbVersion(int dbVersion) { this.dbVersion = dbVersion; }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
