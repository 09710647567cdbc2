package com.torbedor.iReader.tools;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Templates with keys between two marks, e.g. $$name$$.
 */
public class TextTemplate {

    public static final String MARK = "$$";

    public static Set<String> parseKeys(String template, String mark) {
        Set<String> keys = new LinkedHashSet<String>();
        if (template == null) {
            return keys;
        }
        int start = template.indexOf(mark);
        while (start >= 0) {
            int end = template.indexOf(mark, start + mark.length());
            if (end < 0) {
                break;
            }
            keys.add(template.substring(start + mark.length(), end));
            start = template.indexOf(mark, end + mark.length());
        }
        return keys;
    }

    public static String fillKeys(String template, Map<String, String> values, Set<String> keys) {
        String out = template;
        for (String key : keys) {
            String value = values.get(key);
            out = out.replace(MARK + key + MARK, value == null ? "" : value);
        }
        return out;
    }

    public static String fill(String template, Map<String, String> values) {
        return fillKeys(template, values, parseKeys(template, MARK));
    }
}
