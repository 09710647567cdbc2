/*
 * Process-wide cache that creates one parser for each parser class on first request, using its
 * no-argument constructor, and returns that same instance afterwards.
 */
package com.wellatro.chameleon.value;

import com.wellatro.chameleon.IValueParser;

import java.util.HashMap;
import java.util.Map;

public class ValueParserManager {
    /**
     * Since instances are shared, any state they keep, such as RawResValueParser's cached id, is
     * shared by every caller.
     */
    private Map<Class<?>, IValueParser> valueParserMap;

    private ValueParserManager() {
        valueParserMap = new HashMap<>();
    }

    public IValueParser getValueParser(Class<? extends IValueParser> clazz) {
        if (!valueParserMap.containsKey(clazz)) {
            try {
                // newInstance needs an accessible no-argument constructor; on failure the trace is
                // printed, nothing is cached, null is returned and the next call tries again.
                valueParserMap.put(clazz, clazz.newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return valueParserMap.get(clazz);
    }

    public static ValueParserManager getInstance() {
        return InnerClass.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is created when getInstance first touches InnerClass.
     */
    private static class InnerClass {
        private static ValueParserManager INSTANCE = new ValueParserManager();
    }
}
