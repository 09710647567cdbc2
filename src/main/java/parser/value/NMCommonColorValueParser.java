package parser.value;

import com.wellatro.chameleon.value.common.CommonColorValueParser;

import parser.utils.ChameleonNMUtils;

/**
 * A colour that takes its night version ("@name_nt") in night mode. As with the day parser,
 * apply must follow canAppliedTo for the same value.
 */
public class NMCommonColorValueParser extends CommonColorValueParser {
    private String themedValue;

    @Override
    public boolean canAppliedTo(String valueStr) {
        themedValue = ChameleonNMUtils.toThemeValue(valueStr);
        return super.canAppliedTo(themedValue);
    }

    @Override
    public Integer apply(String valueStr) {
        return super.apply(themedValue != null ? themedValue : valueStr);
    }
}
