package com.wellatro.chameleon.parser;

import com.wellatro.chameleon.IViewParserFactory;
import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.chameleonParser.TitleViewParser;

import javax.inject.Inject;

@Generated
public final class WellatroViewParserFactory implements IViewParserFactory {
  @Inject
  public WellatroViewParserFactory() {
  }

  @Override
  public Object getViewParser(String name) {
    if ("Title".equalsIgnoreCase(name)) {
      return new TitleViewParser(); } 
    return null;
  }
}
