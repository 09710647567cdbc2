package com.wellatro.chameleon.parser;

import com.wellatro.chameleon.IViewParserFactory;
import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.local.widget.GalleryViewParser;
import com.wellatro.local.widget.GifViewParser;
import com.wellatro.local.widget.NetworkImageViewParser;
import com.wellatro.local.widget.TextWithImageViewParser;
import com.wellatro.local.widget.WebViewParser;

import javax.inject.Inject;

@Generated
public final class DemoDynamicUiViewParserFactory implements IViewParserFactory {
  @Inject
  public DemoDynamicUiViewParserFactory() {
  }

  @Override
  public Object getViewParser(String name) {
    if ("Gallery".equalsIgnoreCase(name)) {
      return new GalleryViewParser(); } 
    if ("Gif".equalsIgnoreCase(name)) {
      return new GifViewParser(); } 
    if ("LabelWithImage".equalsIgnoreCase(name)) {
      return new TextWithImageViewParser(); } 
    if ("WebView".equalsIgnoreCase(name)) {
      return new WebViewParser(); } 
    if ("NetImage".equalsIgnoreCase(name)) {
      return new NetworkImageViewParser(); } 
    return null;
  }
}
