/*
 * Merges several string-keyed maps into one newly built map, with later maps overriding earlier
 * keys.
 */
package com.wellatro.chameleon.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MapMerger<T> {
    public Map<String, T> mergeMaps(boolean needUseTreeMap, Map<String, T>... individuals) {
        if (individuals != null && individuals.length != 0) {
            Map<String, T> result;

            // A TreeMap keeps the result sorted by key; a HashMap gives no order.
            if (needUseTreeMap) {
                result = new TreeMap<>();
            } else {
                result = new HashMap<>();
            }

            for (int i = 0; i < individuals.length; ++i) {
                if (individuals[i] != null && !individuals[i].isEmpty()) {
                    // Maps are copied in argument order, so if maps one and two both hold key k,
                    // map two's value wins.
                    result.putAll(individuals[i]);
                }
            }

            return result;
        } else {
            // No maps at all gives null, but maps that are all null or empty give an empty map.
            return null;
        }
    }
}
