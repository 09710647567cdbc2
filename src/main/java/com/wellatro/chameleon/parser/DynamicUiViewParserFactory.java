package com.wellatro.chameleon.parser;

import com.wellatro.chameleon.IViewParserFactory;
import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.chameleon.parser.view.ConstraintLayoutParser;
import com.wellatro.chameleon.parser.view.FlexboxLayoutParser;
import com.wellatro.chameleon.parser.view.ImageViewParser;
import com.wellatro.chameleon.parser.view.TextViewParser;
import com.wellatro.chameleon.parser.view.ViewParser;

import javax.inject.Inject;

@Generated
public final class DynamicUiViewParserFactory implements IViewParserFactory {
  @Inject
  public DynamicUiViewParserFactory() {
  }

  @Override
  public Object getViewParser(String name) {
    if ("View".equalsIgnoreCase(name)) {
      return new ViewParser(); } 
    if ("Image".equalsIgnoreCase(name)) {
      return new ImageViewParser(); } 
    if ("Label".equalsIgnoreCase(name)) {
      return new TextViewParser(); } 
    if ("ConstraintLayout".equalsIgnoreCase(name)) {
      return new ConstraintLayoutParser(); } 
    if ("FlexboxLayout".equalsIgnoreCase(name)) {
      return new FlexboxLayoutParser(); } 
    return null;
  }
}
