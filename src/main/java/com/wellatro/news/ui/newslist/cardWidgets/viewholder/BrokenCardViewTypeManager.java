package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.content.SharedPreferences;

import com.wellatro.news.util.ContextUtil;

import java.util.HashSet;
import java.util.Set;

public class BrokenCardViewTypeManager {

    private static final String CURRENT_VERSION = "current_version";
    private static Set<Integer> viewTypeArray = new HashSet<>();
    private static final String BROKEN_CARD_INFO = "broken_card_info";

    private static SharedPreferences sharedPreferences;

    /**
     * Save broken card view type
     *
     * @param viewType int
     */
    public synchronized static void saveBrokenCardViewType(int viewType) {
        initSharedPreferences();
        // A duplicate changes nothing and causes no write; a new type is added and the whole set
        // is written as a fresh string copy, asynchronously through apply.
        if (!viewTypeArray.contains(viewType)) {
            viewTypeArray.add(viewType);
            sharedPreferences.edit().putStringSet("5.5.6.0", convertIntegerSetToStringSet(viewTypeArray)).apply();
        }
    }

    /**
     * Check the view type is broken
     *
     * @param viewType int
     * @return true it is broken
     */
    public synchronized static boolean isCardBroken(int viewType) {
        initSharedPreferences();
        return viewTypeArray.contains(viewType);
    }

    private static void initSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = ContextUtil.getSharedPreferences(BROKEN_CARD_INFO);
            String lastVersion = sharedPreferences.getString(CURRENT_VERSION, "");
            if (!"5.5.6.0".equalsIgnoreCase(lastVersion)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(CURRENT_VERSION, "5.5.6.0");
                editor.remove(lastVersion);
                editor.apply();
            }

            // A missing entry yields an empty set, which replaces the initial one.
            viewTypeArray = convertStringSetToIntegerSet(sharedPreferences.getStringSet("5.5.6.0", null));
        }
    }

    private static Set<Integer> convertStringSetToIntegerSet(Set<String> array) {
        Set<Integer> result = new HashSet<>();
        if (array != null) {
            for (String val : array) {
                try {
                    // Entries that are not integers are dropped, so a stored {"12", "x"} loads as
                    // {12}.
                    result.add(Integer.parseInt(val));
                } catch (NumberFormatException e) {
                    //if the string set has changed, any exception should be ignored.
                }
            }
        }
        return result;
    }

    private static Set<String> convertIntegerSetToStringSet(Set<Integer> array) {
        Set<String> result = new HashSet<>();
        if (array != null) {
            for (Integer val : array) {
                result.add(String.valueOf(val));
            }
        }
        return result;
    }
}
