/*
 * Holds the fields shared by the 3X template cards and fills them from JSON on top of
 * BaseTemplate; subclasses call fromJson on their own instance and then validate it.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateBottom;

import org.json.JSONObject;

public class Template3XBaseInfo extends BaseTemplate {

    private static final long serialVersionUID = -7058309782489250346L;

    public String topitemId;
    public int mType;
    public int bType; //0 for card.docid 1 for url
    public TemplateBottom bottom;
    public int titleSn;

    /**
     * Fills the given instance in place, and a null object leaves it untouched. Numeric keys
     * default to 0 when missing, and bottom is built by TemplateBottom from the same top-level
     * object.
     */
    public static void fromJson(Template3XBaseInfo template3XBaseInfo, JSONObject obj) {
        if (obj == null) {
            return;
        }
        BaseTemplate.fromJson(template3XBaseInfo, obj);

        template3XBaseInfo.topitemId = obj.optString("topitem_id");
        template3XBaseInfo.mType = obj.optInt("mtype");
        template3XBaseInfo.bType = obj.optInt("btype");
        template3XBaseInfo.titleSn = obj.optInt("title_sn");
        template3XBaseInfo.bottom = TemplateBottom.fromJson(obj);
    }

}
