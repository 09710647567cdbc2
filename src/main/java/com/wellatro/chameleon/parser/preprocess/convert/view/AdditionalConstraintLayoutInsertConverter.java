/*
 * Moves the absolutely positioned children of an element into a new ConstraintLayout that also
 * holds the element itself. The ConstraintLayout takes the element's place under its parent and
 * receives the element's layout params other than width and height. The element is pinned to all
 * four edges, and each absolute child is pinned to the edges with its position offsets turned into
 * margins. The fields carry state from convert into the _convert steps and are overwritten on each
 * call.
 */
package com.wellatro.chameleon.parser.preprocess.convert.view;

import android.util.Log;

import com.wellatro.chameleon.parser.preprocess.convert.IConverter;
import com.wellatro.chameleon.utils.ReserveIdAssigner;
import com.wellatro.chameleon.xml.LayoutNode;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.chameleon.xml.XmlElement;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdditionalConstraintLayoutInsertConverter implements IConverter {

  private XmlElement flexboxLayoutElement;

  private XmlElement parentElement;

  private XmlElement constraintLayoutElement;

  private ReserveIdAssigner assigner;

  public AdditionalConstraintLayoutInsertConverter(ReserveIdAssigner assigner) {
    this.assigner = assigner;
  }

  @Override
  public XmlElement convert(XmlElement element) {

    // Elements without absolute children pass through unchanged.
    if (element.getSubAbsoluteElements().isEmpty()) {
      return element;
    }

    flexboxLayoutElement = element;
    // Read before _convert, because moving the element into the ConstraintLayout overwrites its
    // parent link.
    parentElement = element.getParentElement();

    _convert();

    // parentElement cannot be null here: the last step sets it to the ConstraintLayout when the
    // element had no parent.
    Log.e("ChameleonConvert", "convert element : " + parentElement.toString());

    // With a parent, the original parent is returned, so the remaining converters and the descent
    // into children continue from that parent. For a root element, the new ConstraintLayout is
    // returned and becomes the top.
    return parentElement;
  }

  /**
   * Step order: the layout params are taken from the element before it is moved, and the
   * replacement in the parent comes last, once the ConstraintLayout holds all its children.
   */
  private void _convert() {
    constraintLayoutElement = new XmlElement();
    constraintLayoutElement.setViewName("ConstraintLayout");
    constructConstriantElementLayoutParams(flexboxLayoutElement.getLayout());
    addContraintLayoutParamsToFlexboxLayout();
    moveFlexboxLayoutToConstraintLayoutElement();
    moveSubAbsoluteElementToConstraintElement();
    addConstraintLayoutToParentOfFlexbox();
  }

  /**
   * Example: params width=100, height=50, margin=8 leave the ConstraintLayout with width and
   * height set to wrapContent plus margin=8, while the element keeps only width=100 and height=50.
   */
  private void constructConstriantElementLayoutParams(LayoutNode oldLayoutNode) {
    constraintLayoutElement.addLayoutPair("width", "wrapContent");
    constraintLayoutElement.addLayoutPair("height", "wrapContent");
    Map<String, Value> layoutParams = oldLayoutNode.getLayoutParamsParis();
    Iterator<Map.Entry<String, Value>> it = layoutParams.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Value> entry = it.next();
      String key = entry.getKey();
      Value value = entry.getValue();
      if ("width".equals(key) || "height".equals(key)) {
        continue;
      }
      constraintLayoutElement.addLayoutPair(key, value);
      // Removed through the iterator, so each moved param exists only on the ConstraintLayout.
      it.remove();
    }
  }

  private void addContraintLayoutParamsToFlexboxLayout() {
    flexboxLayoutElement.addLayoutPair("leftToLeft", "parent");
    flexboxLayoutElement.addLayoutPair("rightToRight", "parent");
    flexboxLayoutElement.addLayoutPair("topToTop", "parent");
    flexboxLayoutElement.addLayoutPair("bottomToBottom", "parent");
  }

  private void moveFlexboxLayoutToConstraintLayoutElement() {
    flexboxLayoutElement.setParentElement(constraintLayoutElement);
    constraintLayoutElement.addSubElement(flexboxLayoutElement);
  }

  /**
   * Each absolute child loses its position type and is removed from the absolute list through the
   * iterator, so that list is empty once the loop ends.
   */
  private void moveSubAbsoluteElementToConstraintElement() {
    List<XmlElement> subAbsoluteElements = flexboxLayoutElement.getSubAbsoluteElements();
    Iterator<XmlElement> it = subAbsoluteElements.iterator();
    while (it.hasNext()) {
      XmlElement ele = it.next();
      addConstraingLayoutParamsToAbsoluteSubelement("parent", ele);
      ele.clearPositionType();
      constraintLayoutElement.addSubElement(ele);
      it.remove();
    }
  }

  /**
   * Only left, right, top and bottom are mapped; each becomes an edge constraint to the given
   * target plus a margin with the same value and is removed from the position pairs, while other
   * keys stay. Example: left=10 and top=5 give leftToLeft with marginLeft=10 and topToTop with
   * marginTop=5.
   */
  private void addConstraingLayoutParamsToAbsoluteSubelement(String flexboxLayoutIdValue, XmlElement subAbsoluteElement) {
    if (subAbsoluteElement == null) {
      return;
    }
    LayoutNode layoutNode = subAbsoluteElement.getLayout();
    Map<String, Value> position = layoutNode.getPositionPairs();
    Iterator<Map.Entry<String, Value>> it = position.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Value> entry = it.next();
      String key = entry.getKey();
      Value value = entry.getValue();
      if ("left".equals(key)) {
        subAbsoluteElement.addLayoutPair("leftToLeft", flexboxLayoutIdValue);
        subAbsoluteElement.addLayoutPair("marginLeft", value);
        it.remove();
      } else if ("right".equals(key)) {
        subAbsoluteElement.addLayoutPair("rightToRight", flexboxLayoutIdValue);
        subAbsoluteElement.addLayoutPair("marginRight", value);
        it.remove();
      } else if ("top".equals(key)) {
        subAbsoluteElement.addLayoutPair("topToTop", flexboxLayoutIdValue);
        subAbsoluteElement.addLayoutPair("marginTop", value);
        it.remove();
      } else if ("bottom".equals(key)) {
        subAbsoluteElement.addLayoutPair("bottomToBottom", flexboxLayoutIdValue);
        subAbsoluteElement.addLayoutPair("marginBottom", value);
        it.remove();
      }
    }
  }

  private void addConstraintLayoutToParentOfFlexbox() {
    if (parentElement != null) {
      parentElement.replaceSubElementWithNewOne(flexboxLayoutElement, constraintLayoutElement);
    } else {
      parentElement = constraintLayoutElement;
    }
  }
}
