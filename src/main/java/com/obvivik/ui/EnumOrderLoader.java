/*
 * Builds a list of an enum's constants ordered by a JSON array of names stored in UI preferences
 * under a given key. Each stored name is upper-cased and resolved to a constant, and unknown names
 * and repeats are skipped. Constants that the stored order leaves out are then appended in
 * declaration order. Without a stored string, the declaration order is returned as is.
 */
package com.obvivik.ui;

import android.content.Context;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.prefs.UiPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class EnumOrderLoader {

    /**
     * Returns null rather than throwing when no constant has this name, and logs the exception, so
     * callers must check for null.
     */
    private static <E extends Enum<E>> E parseEnum(String name, Class<E> enumClass) {
        E constant = null;
        try {
            constant = Enum.valueOf(enumClass, name);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return constant;
    }

    // Stored order first, followed by any constants it left out, in declaration order
    public static <E extends Enum<E>> List<E> loadEnumList(Context context, String prefKey, Class<E> enumClass) {
        List<E> res = new ArrayList<E>();
        List<E> defaultEnumOrder = new ArrayList<E>();
        if (enumClass.getEnumConstants() != null && enumClass.getEnumConstants().length > 0) {
            for (int i = 0; i < enumClass.getEnumConstants().length; i++) {
                defaultEnumOrder.add(enumClass.getEnumConstants()[i]);
            }
        }

        String serializedEnum = UiPreferences.getPreferences(context).getString(prefKey, null);
        if (serializedEnum != null) {
            parseServerList(serializedEnum, res, enumClass);
            mergeMissing(res, defaultEnumOrder);
        } else {
            // The default list itself becomes the result. For constants A, B, C with no stored
            // value, the result is [A, B, C].
            res = defaultEnumOrder;
        }
        return res;
    }

    private static <E extends Enum<E>> void parseServerList(String jsonList, List<E> categories, Class<E> enumClass) {
        try {
            JSONArray orderArray = new JSONArray(jsonList);
            for (int i = 0; i < orderArray.length(); i++) {
                String name = orderArray.getString(i);
                // Locale.US keeps case conversion independent of the device locale, so "green"
                // resolves to GREEN.
                E constant = parseEnum(name.toUpperCase(Locale.US), enumClass);
                // Duplicates are dropped: ["b", "a", "b"] yields [B, A].
                if (constant != null && !categories.contains(constant)) {
                    categories.add(constant);
                }
            }

        } catch (Exception e) {
            // Constants added before the failure stay in the list. The remaining constants are
            // appended afterward by mergeMissing.
            Logger.log("error parsing server list, returning default order");
            Logger.logException(e);
        }
    }


    /**
     * Keeps trimmed's order and appends the missing constants in original's order: [C, A] merged
     * with [A, B, C] becomes [C, A, B].
     */
    private static <E extends Enum<E>> void mergeMissing(List<E> trimmed, List<E> original) {
        for (E category : original) {
            if (!trimmed.contains(category)) {
                trimmed.add(category);
            }
        }
    }

}
