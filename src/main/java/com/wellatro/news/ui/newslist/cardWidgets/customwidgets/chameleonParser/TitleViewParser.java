/*
 * Registers a Chameleon view parser under category "Wellatro" and view name "Title". It builds a
 * ReadStateTitleView and binds to it a card decoded from a JSON string.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets.chameleonParser;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;

@ViewParserFactory(category = "Wellatro", viewName = "Title")
public class TitleViewParser extends BaseViewParser<ReadStateTitleView> {
    /**
     * When the string does not parse into a card, the view is left untouched and keeps whatever it
     * showed before. canAppliedTo must run before apply, because apply returns the card that the
     * check cached.
     */
    @BindingData
    public void setData(ReadStateTitleView view, String value, StringToCardValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.onBindData(valueParser.apply(value));
        }
    }

    @Override
    public ReadStateTitleView createView(Context context) {
        return new ReadStateTitleView(context);
    }
}
