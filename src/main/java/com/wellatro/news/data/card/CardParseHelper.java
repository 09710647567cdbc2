/*
 * Turns a card JSON object into a Card by choosing a parser: the chameleon wrapper, the template
 * parser, or a factory looked up by ctype. The ctype lookup tries the core table first, then the
 * advertisement table. Factory-built cards without an id get one derived from their content.
 */
package com.wellatro.news.data.card;

import com.wellatro.card.SubAdvertisementCardFactoryGenerator;
import com.wellatro.card.SubCoreCardFactoryGenerator;
import com.wellatro.news.CoreModule;
import com.wellatro.news.config.ChameleonConfig;
import com.wellatro.news.config.OnlineConfigManager;
import com.wellatro.news.ui.newslist.data.ICardFactory;
import com.wellatro.news.ui.newslist.data.chameleon.ChameleonWrapperData;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import org.json.JSONObject;

public class CardParseHelper {
    public static Card createFrom(JSONObject o) {
        Card result = null;
        if(o == null) {
            return null;
        }
        // Chameleon parsing needs both the chameleon_id key and the online switch; with the switch
        // off, such objects fall through to the template or ctype path.
        if (o.has("chameleon_id") && OnlineConfigManager.getInstance().getConfig(ChameleonConfig.class).isChameleonOpen()) {
            result = ChameleonWrapperData.fromJson(o);
        } else if (o.has("template_id")) {
            result = TemplateParseHelper.createFrom(o);
        }  else {
            Object factory;
            String cType = o.optString("ctype");
            // An empty or missing ctype is treated as news.
            if (TextUtils.isEmpty(cType)) {
                cType = "news";
            }
            // A joke ctype is narrowed by dtype: joke display types keep joke, dtype 6 becomes
            // picture, and any other dtype keeps the ctype as received.
            if ("joke".equalsIgnoreCase(cType)) {
                int displayType = o.optInt("dtype");
                if (Card.isJoke(displayType)) {
                    cType = "joke";
                } else if (displayType == 6) {
                    cType = "picture";
                }
            }

            factory = SubCoreCardFactoryGenerator.generateFactory(cType);
            if (factory == null) {
                factory = SubAdvertisementCardFactoryGenerator.generateFactory(cType);
            }

            // With no factory, the ctype is reported and result stays null.
            checkIfCardFactoryExist(factory, cType);

            if (factory instanceof ICardFactory) {
                checkIfCardFactoryImplementCreateFromMethod(factory);
                result = ((ICardFactory) factory).createFrom(o);
            }

            // The synthesized id is the hashCode of ctype, title and url concatenated. A null part
            // shows up as the text null, so e.g. ctype news, title A and a null url hash the
            // string newsAnull.
            if (result != null && TextUtils.isEmpty(result.id)) {
                String tmpString = result.cType + result.title + result.url;
                result.id = String.valueOf(tmpString.hashCode());
            }
        }

        return result;
    }

    private static void checkIfCardFactoryExist(Object cardFactory, String cType) {
        if (cardFactory == null) {
            if (!TextUtils.isEmpty(cType)) {
                ReportProxy.logEventWithParam(null, "broken_card", "cTypeNotExist", cType);
            }
        }
    }

    private static void checkIfCardFactoryImplementCreateFromMethod(Object cardFactory) {
        if (CoreModule.DEBUG) {
            try {
                // getDeclaredMethod only sees methods declared on the factory's own class, so a
                // factory that inherits createFrom fails this debug-only check.
                cardFactory.getClass().getDeclaredMethod("createFrom", JSONObject.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(cardFactory.getClass().getSimpleName() + "没有实现createFrom方法");
            }
        }
    }
}
