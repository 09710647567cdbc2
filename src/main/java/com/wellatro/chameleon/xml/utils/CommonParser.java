/*
 * Splits strings like "a:1,b:2" into key/value pairs and hands each pair to the callback as it is
 * found.
 */
package com.wellatro.chameleon.xml.utils;

import android.text.TextUtils;

import com.wellatro.chameleon.xml.Value;

public class CommonParser {
    public static final String PAIR_SEP = ":";
    public static final String ITEM_SEP = ",";

    public interface ICallback {
        void getPair(Pair pair);
    }

    public static class Pair {
        public String key;
        public Value value;

        public Pair(String key, Value value) {
            this.key = key;
            this.value = value;
        }
    }

    public static void getPairs(String str, ICallback callback) {
        if (TextUtils.isEmpty(str) || callback == null) {
            return;
        }
        String[] items = str.split(ITEM_SEP);
        for (int i = 0; i < items.length; ++i) {
            // Items that do not split into exactly two parts, such as "c", "a:" or "a:b:c", are
            // skipped; no whitespace is trimmed.
            String[] pair = items[i].split(PAIR_SEP);
            if (pair != null && pair.length == 2) {
                callback.getPair(new Pair(pair[0], new Value(pair[1])));
            }
        }
    }
}
