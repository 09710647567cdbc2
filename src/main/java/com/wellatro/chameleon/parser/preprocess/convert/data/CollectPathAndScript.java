package com.wellatro.chameleon.parser.preprocess.convert.data;

import com.wellatro.chameleon.parser.preprocess.convert.IConverter;
import com.wellatro.chameleon.utils.ArrayUtils;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.chameleon.xml.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectPathAndScript implements IConverter {

  public List<String> scriptList = new ArrayList<>();

  public List<String[]> pathList = new ArrayList<>();

  /**
   * Starts at -1 so the first entry gets index 0, matching its position in the list.
   */
  private int scriptIndex = -1;

  private int pathIndex = -1;

  @Override
  public XmlElement convert(XmlElement element) {
    // This order fixes the index numbering: layout values first, then attr values, then data.
    fromLayout(element);
    fromAttr(element);
    fromData(element);
    return element;
  }

  private void fromData(XmlElement element) {
    addToList(element.getData().getValue());
  }

  private void fromAttr(XmlElement element) {
    // A layout key equal to an attr key replaces that attr's Value in this map, so that Value is
    // not collected here. Layout pairs seen again here are skipped as duplicates.
    Map<String, Value> params = new HashMap<>();
    params.putAll(element.getAttr().getAttrParameters());
    params.putAll(element.getLayout().getLayoutParis());
    for (Map.Entry<String, Value> param : params.entrySet()) {
      addToList(param.getValue());
    }
  }

  private void fromLayout(XmlElement element) {
    Map<String, Value> params = new HashMap<>();
    params.putAll(element.getLayout().getLayoutParamsParis());
    params.putAll(element.getLayout().getLayoutParis());
    params.putAll(element.getLayout().getPositionPairs());
    for (Map.Entry<String, Value> param : params.entrySet()) {
      Value dataValue = param.getValue();
      addToList(dataValue);
    }
    addToList(element.getLayout().getAspectRatioValue());
  }

  private void addToList(Value dataValue) {
    int index;

    // Each Value must be non-null. A repeated path or script is not added again, and that Value
    // gets the index of the earlier entry. A Value that is both a path and a script is counted
    // only as a path.
    if (dataValue.isPath()) {
      index = indexOfPath(dataValue.getRelatedPath());
      if (index < 0) {
        pathList.add(dataValue.getRelatedPath());
        pathIndex ++;
        index = pathIndex;
      }
    } else if (dataValue.isScript()) {
      index = scriptList.indexOf(dataValue.getScript());
      if (index < 0) {
        scriptList.add(dataValue.getScript());
        scriptIndex ++;
        index = scriptIndex;
      }
    } else {
      return;
    }

    dataValue.setIndex(index);
  }

  private int indexOfPath(String[] path) {
    // As in ArrayUtils.containsArray, a null or empty path matches no entry.
    if (path == null || path.length == 0) {
      return -1;
    }
    for (int i = 0; i < pathList.size(); i++) {
      if (ArrayUtils.isSameArray(pathList.get(i), path)) {
        return i;
      }
    }
    return -1;
  }
}
