package parser.value;

import android.graphics.drawable.Drawable;

import com.wellatro.chameleon.value.ImageDrawableValueParser;

import parser.utils.ChameleonNMUtils;

/**
 * An image that takes its night version ("@name_nt") in night mode, when there is one.
 */
public class NMImageDrawableValueParser extends ImageDrawableValueParser {

    @Override
    public Drawable apply(String valueStr) {
        String themed = ChameleonNMUtils.toThemeValue(valueStr);
        if (themed != valueStr) {
            Drawable night = super.apply(themed);
            if (night != null) {
                return night;
            }
        }
        return super.apply(valueStr);
    }
}
