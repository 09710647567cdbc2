/*
 * Chooses a template class from a card's "template_id" and passes the whole JSON to that class's
 * fromJson. Null input yields null; otherwise the result is whatever the chosen parser returns.
 */
package com.wellatro.news.data.card;

import com.wellatro.news.ui.newslist.data.Template3001;
import com.wellatro.news.ui.newslist.data.Template3002And3003;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.SingleTemplate;
import com.wellatro.news.ui.newslist.data.template.Template2;
import com.wellatro.news.ui.newslist.data.template.Template3;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;

import org.json.JSONObject;

public class TemplateParseHelper {
    public static BaseTemplate createFrom(JSONObject json) {
        if (json == null) {
            return null;
        }
        BaseTemplate card;
        // optInt gives 0 for a missing or non-numeric id, and 0 falls to the default branch. For
        // example, 1003 goes to TemplateComplexTopLayer, 3002 to Template3002And3003 and 7 to
        // SingleTemplate.
        int templateId = json.optInt("template_id");
        switch (templateId) {
            case 1002:
            case 1003:
            case 1004:
            case 3005:
                card = TemplateComplexTopLayer.fromJson(json);
                break;
            case 2:
                card = Template2.fromJson(json);
                break;
            case 3:
                card = Template3.fromJson(json);
                break;
            case 3001:
                card = Template3001.fromJson(json);
                break;
            case 3002:
            case 3003:
                card = Template3002And3003.fromJson(json);
                break;
            default:
                card = SingleTemplate.fromJson(json);
                break;
        }
        return card;
    }
}
