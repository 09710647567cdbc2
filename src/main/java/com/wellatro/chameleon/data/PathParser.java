/*
 * Deprecated synchronous counterpart of PathCompiler's path walk: getPathValueParserResult follows
 * one path through the given data on the calling thread and returns the value found. Segment
 * parsers are chosen the same way: index segments by collection type, and other segments by the
 * following segment. Failures show a toast at once and return the original data, also when a
 * parser rejects a segment. Because Toast.makeText is called directly, calls must come from a
 * thread with a looper.
 */
package com.wellatro.chameleon.data;

import android.widget.Toast;

import com.wellatro.chameleon.IDataValueParser;
import com.wellatro.chameleon.data.value.array.ArrayItemPathValueParser;
import com.wellatro.chameleon.data.value.array.JSONArrayItemPathValueParser;
import com.wellatro.chameleon.data.value.array.ListItemPathValueParser;
import com.wellatro.chameleon.data.value.jsonobject.JSONObjectToJSONArrayDataValueParser;
import com.wellatro.chameleon.data.value.jsonobject.JSONObjectToJSONObjectDataValueParser;
import com.wellatro.chameleon.data.value.jsonobject.JSONObjectToObjectDataValueParser;
import com.wellatro.news.util.ContextUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

@Deprecated
public class PathParser {

    /**
     * Accepts "0" or a positive integer without leading zeros as a list index segment; "07" is
     * treated as a field name.
     */
    private static final String INDEX_REGX = "^[1-9]\\d*|0$";

    private Pattern indexPattern;
    /**
     * Package-visible and not assigned in this class; name lookup through it happens only when
     * isAutoParse is false.
     */
    Map<String, IDataValueParser> dataValueParserMapping;

    private boolean isAutoParse;

    public PathParser() {
        indexPattern = Pattern.compile(INDEX_REGX);
        // The map still holds its default null at construction, so isAutoParse is set true and
        // segments take their parsers from getDefaultDataPathValueParser.
        if (dataValueParserMapping == null || dataValueParserMapping.isEmpty()) {
            isAutoParse = true;
        }
    }

    /**
     * Example: for data {"user":{"name":"A"}} and path ["user","name"], "user" is read as a
     * JSONObject, then "name", as the last segment, yields "A". If "user" yields null, the null
     * check before "name" returns the whole data object.
     */
    public Object getPathValueParserResult(Object data, String[] pathValues) {
        if (pathValues == null) {
            return data;
        }

        if (pathValues.length == 0) {
            return data;
        }

        try {

            Object pathParser;
            IDataValueParser pathValueParser;

            // 获取对应路线最初的解析方式
            if (isAutoParse) {
                pathParser = getDefaultDataPathValueParser(pathValues.length - 1 == 0,
                        (pathValues.length - 1 == 0) ? "" : pathValues[1]);
            } else {
                pathParser = lookForDataPathValueParserFromMap(pathValues[0]);
            }

            // 根据解析方式，从数据中获取对应的json对象
            pathValueParser = (IDataValueParser) pathParser;
            pathValueParser.bindData(data);
            Object currentResult = pathValueParser
                    .apply(pathValues[0]);

            // 顺着链路，跳过头路径继续解析
            for (int i = 1; i < pathValues.length; i++) {
                // 前一个节点已经没有数据，后面无须解析
                if (currentResult == null) {
                    // A null in the middle of the chain returns the input data; a null from the
                    // last segment is returned unchanged.
                    return data;
                }

                // 该路径节点的解析方式：数字索引路径使用列表/数组的解析器
                String pathValue = pathValues[i];
                if (isIndexPath(pathValue)) {
                    // Index segments always use a collection parser chosen from the previous
                    // result, regardless of isAutoParse.
                    pathParser = getIndexPathValueParser(currentResult);
                } else {
                    if (isAutoParse) {
                        pathParser = getDefaultDataPathValueParser(i == pathValues.length - 1,
                                (i == pathValues.length - 1) ? "" : pathValues[i + 1]);
                    } else {
                        pathParser = lookForDataPathValueParserFromMap(pathValue);
                    }
                }

                // 根据之前提取出的节点数据，并解析提取其中的下一路径节点
                pathValueParser = (IDataValueParser) pathParser;
                pathValueParser.bindData(currentResult);
                if (pathValueParser.canAppliedTo(pathValue)) {
                    currentResult = pathValueParser.apply(pathValue);
                } else {
                    Toast.makeText(ContextUtil.getContext(), String.format("Error : DataPathValueParser %s cannot be applied to parse path %s",
                            pathValueParser.toString(), pathValue), 1000).show();
                    // Unlike PathCompiler, a rejected segment discards the partial result and
                    // returns the original data.
                    return data;
                }
            }

            return currentResult;
        } catch (Exception e) {
            // Any exception from choosing or applying a parser lands here, shows its message and
            // falls through to return the original data.
            Toast.makeText(ContextUtil.getContext(), "Error : " + e.getLocalizedMessage(), 1000).show();
        }
        return data;
    }

    private boolean isIndexPath(String pathValue) {
        Matcher m = indexPattern.matcher(pathValue);
        return m.matches();
    }

    private IDataValueParser getIndexPathValueParser(Object lastResult) {
        IDataValueParser pathValueParser;
        // Checked in the order List, JSONArray, Java array; any other type throws, which the catch
        // above turns into returning the data.
        if (lastResult instanceof List) {
            pathValueParser = new ListItemPathValueParser();
        } else if (lastResult instanceof JSONArray) {
            pathValueParser = new JSONArrayItemPathValueParser();
        } else if (lastResult.getClass().isArray()) {
            pathValueParser = new ArrayItemPathValueParser();
        } else {
            throw new IllegalArgumentException("Unrecognize multi-item object : " + lastResult.toString());
        }
        return pathValueParser;
    }

    private IDataValueParser getDefaultDataPathValueParser(boolean isCurrentLastPath, String nextPathValue) {
        // The last segment reads a plain value, a segment followed by an index reads a JSONArray,
        // and any other segment reads a JSONObject.
        return isCurrentLastPath ? new JSONObjectToObjectDataValueParser() : isIndexPath(nextPathValue) ? new JSONObjectToJSONArrayDataValueParser() : new JSONObjectToJSONObjectDataValueParser();
    }

    private IDataValueParser lookForDataPathValueParserFromMap(String pathValue) {
        // Throws for unknown names; getPathValueParserResult catches the exception and returns the
        // data.
        if (!dataValueParserMapping.containsKey(pathValue)) {
            throw new IllegalStateException("Unrecognize path : " + pathValue);
        }

        return dataValueParserMapping.get(pathValue);
    }
}
