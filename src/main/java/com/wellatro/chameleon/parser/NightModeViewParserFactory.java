package com.wellatro.chameleon.parser;

import com.wellatro.chameleon.IViewParserFactory;
import com.wellatro.chameleon.annotation.Generated;

import javax.inject.Inject;

import parser.NMConstraintLayoutViewParser;
import parser.NMFlexboxLayoutViewParser;
import parser.NMGalleryViewParser;
import parser.NMGifViewParser;
import parser.NMImageViewParser;
import parser.NMLocalFileWebViewViewParser;
import parser.NMNetworkImageViewParser;
import parser.NMTextViewParser;
import parser.NMViewParser;

/**
 * NM 前缀代表Night Mode
 */
@Generated
public final class NightModeViewParserFactory implements IViewParserFactory {

    @Inject
    public NightModeViewParserFactory() {
    }

    @Override
    public Object getViewParser(String name) {
        if ("Gallery".equalsIgnoreCase(name)) {
            return new NMGalleryViewParser();
        }
        if ("Image".equalsIgnoreCase(name)) {
            return new NMImageViewParser();
        }
        if ("ConstraintLayout".equalsIgnoreCase(name)) {
            return new NMConstraintLayoutViewParser();
        }
        if ("View".equalsIgnoreCase(name)) {
            return new NMViewParser();
        }
        if ("FlexboxLayout".equalsIgnoreCase(name)) {
            return new NMFlexboxLayoutViewParser();
        }
        if ("WebView".equalsIgnoreCase(name)) {
            return new NMLocalFileWebViewViewParser();
        }
        if ("Gif".equalsIgnoreCase(name)) {
            return new NMGifViewParser();
        }
        if ("Label".equalsIgnoreCase(name)) {
            return new NMTextViewParser();
        }
        if ("NetImage".equalsIgnoreCase(name)) {
            return new NMNetworkImageViewParser();
        }
        return null;
    }
}
