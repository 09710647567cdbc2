package com.wellatro.news.report.protoc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Readable names of the report enums, for debug logs and page tracking. The names are the
 * constant names of the enum interfaces in this package; a value with no name gives its number.
 */
public final class EnumNames {

    private static Map<Integer, String> sPageNames;

    private EnumNames() {
    }

    /**
     * The name of a {@link Page} id, e.g. 2 gives "PageSettings".
     */
    public static synchronized String fromPage(int page) {
        if (sPageNames == null) {
            sPageNames = namesOf(Page.class);
        }
        String name = sPageNames.get(page);
        return name != null ? name : String.valueOf(page);
    }

    /**
     * The name of an action method. The action methods are plain numbers in this app (no enum
     * holds their names), so the name is the number as text.
     */
    public static String fromActionMethod(int actionMethod) {
        return String.valueOf(actionMethod);
    }

    /**
     * Maps each int constant of an enum interface to its name; the first declared name of a value
     * is kept.
     */
    private static Map<Integer, String> namesOf(Class<?> enumClass) {
        Map<Integer, String> names = new HashMap<>();
        for (Field field : enumClass.getDeclaredFields()) {
            if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                int value = field.getInt(null);
                if (!names.containsKey(value)) {
                    names.put(value, field.getName());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return names;
    }
}
