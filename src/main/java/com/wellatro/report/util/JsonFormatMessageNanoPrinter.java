package com.wellatro.report.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Readable, indented JSON of report messages, for the debug log.
 */
public final class JsonFormatMessageNanoPrinter {

    private JsonFormatMessageNanoPrinter() {
    }

    /**
     * The message's public fields as indented JSON.
     */
    public static String print(Object message) {
        return convert(JSON.toJSON(message));
    }

    /**
     * A JSON tree (as JSON.toJSON gives it) as indented text.
     */
    public static String convert(Object json) {
        return JSON.toJSONString(json, SerializerFeature.PrettyFormat);
    }
}
