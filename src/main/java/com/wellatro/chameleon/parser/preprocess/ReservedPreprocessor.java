/*
 * Runs a fixed set of converters over a parsed layout tree and exposes the paths and scripts
 * gathered along the way. The converters are built once per instance. process hands them, in a
 * fixed order, to an XmlElementTreeTraversal, which applies all of them to each element before
 * descending into its children. The path and script lists only hold data after process has run.
 */
package com.wellatro.chameleon.parser.preprocess;

import com.wellatro.chameleon.parser.preprocess.convert.data.CollectPathAndScript;
import com.wellatro.chameleon.parser.preprocess.convert.view.AddAdditionalFlexboxLayoutWhenRootHasMaxMinWidthHeightConverter;
import com.wellatro.chameleon.parser.preprocess.convert.view.AddBgAttrConverter;
import com.wellatro.chameleon.parser.preprocess.convert.view.AdditionalConstraintLayoutInsertConverter;
import com.wellatro.chameleon.parser.preprocess.convert.view.FLContainerToFlexboxLayoutConverter;
import com.wellatro.chameleon.parser.preprocess.convert.view.ViewToFlexboxLayoutConverter;
import com.wellatro.chameleon.utils.ReserveIdAssigner;
import com.wellatro.chameleon.xml.XmlElement;

import java.util.List;

public class ReservedPreprocessor implements IPreprocessor {

  private CollectPathAndScript collectPathAndScript;

  private FLContainerToFlexboxLayoutConverter convertFLContainerToFlexboxLayout;

  private ViewToFlexboxLayoutConverter convertViewToFlexboxLayout;

  private AdditionalConstraintLayoutInsertConverter additionalConstraintLayoutInsertConverter;

  private AddAdditionalFlexboxLayoutWhenRootHasMaxMinWidthHeightConverter
    addAdditionalFlexboxLayoutWhenRootHasMaxMinWidthHeightConverter;

  private AddBgAttrConverter addBgAttrConverter;

  /**
   * Because the collector and converters are created once here, the collected lists keep growing
   * if process is called again on the same instance.
   */
  public ReservedPreprocessor() {
    ReserveIdAssigner assigner = new ReserveIdAssigner();
    collectPathAndScript = new CollectPathAndScript();
    convertFLContainerToFlexboxLayout = new FLContainerToFlexboxLayoutConverter();
    convertViewToFlexboxLayout = new ViewToFlexboxLayoutConverter();
    additionalConstraintLayoutInsertConverter = new AdditionalConstraintLayoutInsertConverter(assigner);
    addAdditionalFlexboxLayoutWhenRootHasMaxMinWidthHeightConverter
      = new AddAdditionalFlexboxLayoutWhenRootHasMaxMinWidthHeightConverter();
    addBgAttrConverter = new AddBgAttrConverter();
  }

  @Override
  public void process(XmlElement root) {
    XmlElementTreeTraversal treeTraversal = new XmlElementTreeTraversal(root);
    // Order matters: for each element the collector reads values before AddBgAttrConverter removes
    // the background attributes and folds them into one bg string. The wrapping converters run
    // before AddBgAttrConverter, so whatever element they return also gets a bg attribute.
    treeTraversal.setConverter(
        collectPathAndScript,
        convertViewToFlexboxLayout,
        convertFLContainerToFlexboxLayout,
        additionalConstraintLayoutInsertConverter,
        addAdditionalFlexboxLayoutWhenRootHasMaxMinWidthHeightConverter,
        addBgAttrConverter);
    treeTraversal.traversal();
  }

  /**
   * Returns the collector's own list, deduplicated by array content; each collected path Value
   * carries its position in this list as its index.
   */
  public List<String[]> getPathList() {
    return collectPathAndScript.pathList;
  }

  /**
   * Script strings, deduplicated with equals; each script Value carries its position in this list
   * as its index.
   */
  public List<String> getScriptList() {
    return collectPathAndScript.scriptList;
  }
}
