/*
 * Wraps card parsing so a malformed object yields null instead of crashing in release builds.
 */
package com.wellatro.news.data.card;

import com.wellatro.news.BuildConfig;
import com.wellatro.report.ReportProxy;

import org.json.JSONObject;

public class CardHelper {
    public static String TAG = CardHelper.class.getSimpleName();
    public static Card parseCard(JSONObject o) {
        if(o == null) {
            return null;
        }
        try {
            return CardParseHelper.createFrom(o);
        } catch (Exception ex) {
            // Debug builds rethrow to surface the failure. Release builds report ctype, dtype and
            // display_scope joined by && and fall through to return null.
            if (BuildConfig.DEBUG) {
                throw ex;
            } else {
                String cType = o.optString("ctype");
                int dType = o.optInt("dtype");
                String displayScope = o.optString("display_scope", "");

                ReportProxy.logEventWithParam(null, "broken_card", "parseCardFail",   cType + "&&" + dType +"&&" + displayScope);
            }
        }
        return null;
    }
}
