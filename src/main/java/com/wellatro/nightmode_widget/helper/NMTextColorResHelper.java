/*
 * Sets a TextView's text color by parsing the stored string with NMCommonColorValueParser, the
 * same parser the background helper uses for stroke and fill.
 */
package com.wellatro.nightmode_widget.helper;

import android.widget.TextView;

import parser.value.NMCommonColorValueParser;

//几种都满足 color/color
public class NMTextColorResHelper implements INMResValueHelper<TextView> {

    private String resValue;

    public NMTextColorResHelper(String resValue) {
        this.resValue = resValue;
    }

    @Override
    public void setTheme(TextView instance) {
        NMCommonColorValueParser colorValueParser = new NMCommonColorValueParser();
        colorValueParser.canAppliedTo(resValue);
        // A new parser is built on each call rather than held in a field.
        instance.setTextColor(colorValueParser.apply(resValue));
    }

    public interface IResSetter {

        void setTextColorResValue(String textColorRes);
    }
}
