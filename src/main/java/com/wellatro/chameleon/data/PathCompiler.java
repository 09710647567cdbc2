/*
 * Evaluates a fixed list of field paths against one data object and caches one result per path for
 * later lookup. compile walks every path on a computation thread and stores each walk's result in
 * pathResult in path order. It then emits true on the main thread, or false if the walk throws.
 * Each path step picks a value parser, either automatically from the shape of the path or from a
 * caller-supplied map keyed by segment name. getResult serves a Value by its index or by matching
 * its related path, and returns an empty string until compile has produced as many results as
 * there are paths.
 */
package com.wellatro.chameleon.data;

import android.support.v4.os.TraceCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellatro.chameleon.IDataValueParser;
import com.wellatro.chameleon.data.value.array.ArrayItemPathValueParser;
import com.wellatro.chameleon.data.value.array.JSONArrayItemPathValueParser;
import com.wellatro.chameleon.data.value.array.ListItemPathValueParser;
import com.wellatro.chameleon.data.value.jsonobject.JSONObjectToJSONArrayDataValueParser;
import com.wellatro.chameleon.data.value.jsonobject.JSONObjectToJSONObjectDataValueParser;
import com.wellatro.chameleon.data.value.jsonobject.JSONObjectToObjectDataValueParser;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.ContextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class PathCompiler implements ICompiler {

    /**
     * Matches whole-number index segments without leading zeros: with matches(), "0" and "12"
     * pass, while "01", "-1" and "a" do not.
     */
    private static final String INDEX_REGX = "^[1-9]\\d*|0$";

    private Map<String, IDataValueParser> dataValueParserMapping;

    /**
     * Filled from a copy of the constructor list, so adding to or removing from the caller's list
     * later does not change the paths; a null or empty argument leaves no paths.
     */
    private List<String[]> pathList = new ArrayList<>();
    /**
     * Filled by compile in the same order as pathList, so result i belongs to path i.
     */
    public List<Object> pathResult;

    /**
     * True when no parser map is supplied; then each non-index segment's parser comes from
     * getDefaultDataPathValueParser instead of a lookup by name.
     */
    private boolean isAutoParse;
    private Pattern indexPattern;
    private int index = -1;

    public PathCompiler(List<String[]> originalPath) {
        if (originalPath != null && !originalPath.isEmpty()) {
            pathList.addAll(originalPath);
        }
        pathResult = new ArrayList<>();
        isAutoParse = true;
        indexPattern = Pattern.compile(INDEX_REGX);
    }

    public void setDataValueParserMapping(Map<String, IDataValueParser> dataValueParserMapping) {
        this.dataValueParserMapping = dataValueParserMapping;
        // A non-empty map switches every non-index segment to name lookup. A segment missing from
        // the map makes that path's walk fall back to the original data.
        isAutoParse = dataValueParserMapping == null || dataValueParserMapping.isEmpty();
    }

    @Override
    public Observable<Boolean> compile(final Object data) {
        // With no paths or no data, nothing is evaluated and pathResult keeps whatever it held,
        // yet success is still reported.
        if (pathList.isEmpty() || data == null) {
            return Observable.just(true);
        }
        return Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        // Each run replaces the results of the one before, so they stay one per path.
                        TraceCompat.beginSection("PATH_COMPILE");
                        pathResult.clear();
                        for (int i = 0; i < pathList.size(); i++) {
                            String[] path = pathList.get(i);
                            Object parse = getPathValueParserResult(path, data);
                            pathResult.add(parse);
                        }
                        // A disposed subscriber gets no events, but pathResult has already been
                        // refilled by then.
                        if (!e.isDisposed()) {
                            e.onNext(true);
                            e.onComplete();
                        }
                        TraceCompat.endSection();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Throwable throwable) throws Exception {

                        // Any exception thrown inside subscribe is turned into a single false, so
                        // subscribers never receive onError.
                        return Observable.just(false);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * 沿着路径链从原始数据中逐级提取字段的实际数据
     *
     * @param pathValues 路径链路的解析信息，里面存放了对应的路径字段
     * @param data       原始数据
     * @return 解析出来的路径值，解析失败时返回原始数据
     */
    private Object getPathValueParserResult(String[] pathValues, Object data) {
        // A null or empty path selects nothing, so the data itself is the result.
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
                // Worked example for ["items","0","title"]: the head is not the last segment and
                // the next segment "0" is an index, so a JSONObjectToJSONArray parser reads
                // "items". A single-segment path gets a JSONObjectToObject parser instead.
                pathParser = getDefaultDataPathValueParser(pathValues.length - 1 == 0,
                        (pathValues.length - 1 == 0) ? "" : pathValues[1]);
            } else {
                // Name lookup throws IllegalStateException when the head segment has no map entry;
                // the catch below then returns the original data.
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
                    // Hitting null before the last segment returns the original data, not null. A
                    // null produced by the final segment is returned as is, since this check runs
                    // only before a segment is applied.
                    return data;
                }

                // 该路径节点的解析方式：数字索引路径使用列表/数组的解析器
                String pathValue = pathValues[i];
                if (isIndexPath(pathValue)) {
                    // Index segments always get a collection parser chosen from the previous
                    // result, whatever isAutoParse is. In the example, "0" is applied to the
                    // JSONArray from "items" with a JSONArrayItem parser, and "title", being last,
                    // then uses a JSONObjectToObject parser.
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
                    // compile runs this on a computation thread, which has no looper for a toast.
                    final String message = String.format("Error : DataPathValueParser %s cannot be applied to parse path $s",
                            pathValueParser.toString(), pathValue);
                    ThreadUtils.post2UI(() -> Toast.makeText(ContextUtil.getContext(), message, 1000));
                    // Leaving the loop here returns whatever the earlier segments produced, not
                    // the original data.
                    break;
                }
            }

            return currentResult;
        } catch (Exception e) {
            // Every exception in the walk, such as a missing map entry or an unsupported
            // collection type, ends here, and the original data is returned.
            ThreadUtils.post2UI(() -> Toast.makeText(ContextUtil.getContext(), "Error : " + e.getLocalizedMessage(), 1000));
        }
        return data;
    }


    private boolean isIndexPath(String pathValue) {
        Matcher m = indexPattern.matcher(pathValue);
        return m.matches();
    }

    private IDataValueParser getIndexPathValueParser(Object lastResult) {
        IDataValueParser pathValueParser;
        // The collection kind is tested in the order List, JSONArray, Java array. Anything else
        // throws, which the caller turns into returning the original data.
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
        // The parser for a non-index segment depends on what follows it. The last segment reads a
        // plain value, a segment followed by an index reads a JSONArray, and any other segment
        // reads a nested JSONObject.
        return isCurrentLastPath ? new JSONObjectToObjectDataValueParser() : isIndexPath(nextPathValue) ? new JSONObjectToJSONArrayDataValueParser() : new JSONObjectToJSONObjectDataValueParser();
    }

    private IDataValueParser lookForDataPathValueParserFromMap(String pathValue) {
        // Reached only when isAutoParse is false, which setDataValueParserMapping sets only for a
        // non-null, non-empty map.
        if (!dataValueParserMapping.containsKey(pathValue)) {
            throw new IllegalStateException("Unrecognize path : " + pathValue);
        }

        return dataValueParserMapping.get(pathValue);
    }

    @Override
    public Object getResult(Value value) {
        // A size mismatch means compile has not stored one result per path, for example before the
        // first run or while a run is refilling the list, so an empty string is returned.
        if (pathList.size() != pathResult.size()) {
            return "";
        }
        int index = value.getIndex();
        // An in-range index picks the result directly; for example, index 1 with three paths
        // returns the second path's result.
        if (index >= 0 && index < pathResult.size()) {
            return pathResult.get(index);
        }
        // Otherwise the value's related path is compared segment by segment with each compiled
        // path of the same length. The first identical one supplies its result, and no match gives
        // an empty string.
        String[] pathValue = value.getRelatedPath();
        //如果没有已有path的数据，匹配path，看是否有
        for (int i = 0; i < pathList.size(); i++) {
            boolean isSame = true;
            String[] path = pathList.get(i);
            if (path.length == pathValue.length) {
                for (int j = 0; j < pathValue.length; j++) {
                    if (!TextUtils.equals(pathValue[j], path[j])) {
                        isSame = false;
                        break;
                    }
                }
                if (isSame) {
                    return pathResult.get(i);
                }
            }
        }
        return "";
    }
}
