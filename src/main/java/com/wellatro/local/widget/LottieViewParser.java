/*
 * Lets the layout framework create Lottie animation views and set their source, progress and scale
 * from string attributes. Each setter first asks its value parser whether the string fits, leaves
 * the view unchanged if it does not, and otherwise applies the parsed value.
 */
package com.wellatro.local.widget;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.value.RawResValueParser;
import com.wellatro.chameleon.value.UrlValueParser;
import com.wellatro.chameleon.value.base.FloatValueParser;

public class LottieViewParser extends BaseViewParser<LottieAnimationView>
{
    @Override
    public LottieAnimationView createView(Context context)
    {
        return new LottieAnimationView(context);
    }

    /**
     * A raw resource animation; since the url attribute also calls setAnimation, whichever of the
     * two is applied last sets the source.
     */
    @SetAttribute("rawRes")
    public void setAnimationRes(LottieAnimationView view, String value, RawResValueParser valueParser)
    {
        if (!valueParser.canAppliedTo(value))
        {
            return;
        }
        view.setAnimation(valueParser.apply(value));
    }

    @SetAttribute("url")
    public void setAnimationUrl(LottieAnimationView view, String value, UrlValueParser valueParser)
    {
        if (!valueParser.canAppliedTo(value))
        {
            return;
        }
        view.setAnimation(valueParser.apply(value));
    }

    /**
     * Sets the starting point of the animation as a float, where Lottie uses 0 for the start and 1
     * for the end.
     */
    @SetAttribute("progress")
    public void setInitialProgress(LottieAnimationView view, String value, FloatValueParser valueParser)
    {
        if (!valueParser.canAppliedTo(value))
        {
            return;
        }
        view.setProgress(valueParser.apply(value));
    }

    @SetAttribute("scale")
    public void setScale(LottieAnimationView view, String value, FloatValueParser valueParser)
    {
        if (!valueParser.canAppliedTo(value))
        {
            return;
        }
        view.setScale(valueParser.apply(value));
    }

}
