/*
 * Base for server-driven list templates: numeric template ids, action name strings, and the common
 * JSON parsing that each subclass factory in these files runs before reading its own keys.
 * parseCommonInfo fills the Card fields first, then sets title, image, template id, action and
 * image sizes from their own keys. Static helpers map a template id to a layer depth, and
 * TemplateComplexTopLayer uses that depth to choose how to parse each child item. Identity for
 * equals and hashCode comes from itemid alone.
 */
package com.wellatro.news.ui.newslist.data.template;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.xml.transform.Templates;

import org.json.JSONException;
import org.json.JSONObject;

//template_id 来自服务器
//1     单图，数据格式为SingleTemplate
//1003  复杂多层卡片类型，顶层使用TemplateComplexTopLayer
public class BaseTemplate extends Card {
    public static final int TEMPLATE_1 = 1;
    public static final int TEMPLATE_2 = 2;
    public static final int TEMPLATE_3 = 3;
    public static final int TEMPLATE_1002 = 1002;
    public static final int TEMPLATE_1003 = 1003;
    public static final int TEMPLATE_1004 = 1004;
    public static final int TEMPLATE_2002 = 2002;
    public static final int TEMPLATE_2003 = 2003;
    public static final int TEMPLATE_2004 = 2004;
    public static final int TEMPLATE_2005 = 2005;
    public static final int TEMPLATE_3001 = 3001;
    public static final int TEMPLATE_3002 = 3002;
    public static final int TEMPLATE_3003 = 3003;
    public static final int TEMPLATE_3004 = 3004;
    public static final int TEMPLATE_3005 = 3005;
    public static final int TEMPLATE_3006 = 3006;
    public static final int TEMPLATE_3007 = 3007;
    private static final long serialVersionUID = 1L;
    /**
     * Read from "template_id"; it is 0 when the key is absent or not numeric, and 0 matches none
     * of the TEMPLATE_ constants.
     */
    public int template;
    /**
     * Template2 and Template3 override this to return false; the default is true.
     */
    public boolean needWideDivider() {
        return true;
    }
    public String operation;
    public String itemid;
    public String action;
    public int image_width;
    public int image_height;
    /**
     * Held as the JSON text of the "actionParams" object, not as a JSONObject; it stays null when
     * the key is missing or not an object, and is read back through
     * getTemplateActionParamJsonObject.
     */
    public String actionParams;
    public int ctypeIcon;

    public String actionName;

    /**
     * Delegates to parseCommonInfo, so both names fill the same fields.
     */
    public static void fromJson(BaseTemplate notification, JSONObject jsonObject) {
        parseCommonInfo(notification, jsonObject);
    }

    /**
     * A null template or null JSON returns without changing anything. Card.fromJson runs first,
     * and the unconditional assignments below then replace any title or image it set. Missing
     * string keys become empty strings and missing int keys become 0.
     */
    public static void parseCommonInfo(BaseTemplate baseTemplate, JSONObject jsonObject) {
        if (baseTemplate == null)
            return;
        if (jsonObject == null)
            return;
        Card.fromJson(baseTemplate, jsonObject);
        baseTemplate.title = jsonObject.optString("title");
        baseTemplate.image = jsonObject.optString("image");

        baseTemplate.template = jsonObject.optInt("template_id");
        baseTemplate.action = jsonObject.optString("action");

        JSONObject actionParams = jsonObject.optJSONObject("actionParams");
        if (actionParams != null)
            baseTemplate.actionParams = actionParams.toString();
        baseTemplate.ctypeIcon = jsonObject.optInt("ctype_icon");
        baseTemplate.operation = jsonObject.optString("operation");
        baseTemplate.itemid = jsonObject.optString("itemid");
        baseTemplate.image_width = jsonObject.optInt("image_width");
        baseTemplate.image_height = jsonObject.optInt("image_height");
        baseTemplate.actionName = jsonObject.optString("actionName");
    }

    /**
     * True only for 1002, although complexTemplateLayerCount also reports 2 layers for 1004, 3006
     * and 3007.
     */
    public static boolean isTwoLayerTemplate(int templateId) {
        return templateId == TEMPLATE_1002;
    }

    /**
     * True only for 1003, the one id that complexTemplateLayerCount maps to 3 layers.
     */
    public static boolean isThreeLayerTemplate(int templateId) {
        return templateId == TEMPLATE_1003;
    }


    /**
     * Depth of a top-level complex card: 2 for 1002, 1004, 3006 and 3007, 3 for 1003, and 0 for
     * any other id.
     */
    public static int complexTemplateLayerCount(int templateId) {
        switch (templateId) {
            case TEMPLATE_1002:
            case TEMPLATE_1004:
            case TEMPLATE_3006:
            case TEMPLATE_3007: {
                return 2;
            }
            case TEMPLATE_1003: {
                return 3;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Depth of a child item inside a complex card: TemplateComplexTopLayer parses a child as
     * TemplateComplexSingleLayer when this returns 1 (for example 2002) and as
     * TemplateComplexTwoLayer when it returns 2 (only 2004); children that give 0 are skipped.
     * 3006 and 3007 appear in both switches.
     */
    public static int subTemplateLayerCount(int templateId) {
        switch (templateId) {
            case TEMPLATE_2002:
            case TEMPLATE_2003:
            case TEMPLATE_2005:
            case TEMPLATE_3006:
            case TEMPLATE_3007: {
                return 1;
            }
            case TEMPLATE_2004: {
                return 2;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Two templates are equal when their itemid values are equal or both null; any BaseTemplate
     * subclass qualifies, so a Template2 and a Template3 with the same itemid compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseTemplate))
            return false;

        BaseTemplate newItem = (BaseTemplate) obj;
        String docid = getUniqueIdentify();
        if (docid != null)
            return docid.equals(newItem.getUniqueIdentify());

        return newItem.getUniqueIdentify() == null;
    }

    @Override
    public boolean contentEquals(Object obj) {
        if (!(obj instanceof Templates))
            return false;

        Templates newItem = (Templates) obj;
        return newItem.equals(obj);
    }

    /**
     * Matches equals: the same itemid gives the same hash, and a null itemid hashes to 0.
     */
    @Override
    public int hashCode() {
        String docid = getUniqueIdentify();
        return docid != null ? docid.hashCode() : 0;
    }

    /**
     * The itemid from JSON: an empty string when the key is absent, and null when parseCommonInfo
     * never ran, as with SingleTemplate.fromHyperLink.
     */
    @Override
    public String getUniqueIdentify() {
        return itemid;
    }

    @Override
    public boolean isTemplate() {
        return true;
    }

    /**
     * Never returns null: gives an empty object when actionParams is null, empty or not valid
     * JSON, so callers can use opt methods without checks. For example, {"id":5} yields an object
     * whose id is 5.
     */
    public JSONObject getTemplateActionParamJsonObject() {
        if (TextUtils.isEmpty(actionParams))
            return new JSONObject();
        try {
            return new JSONObject(actionParams);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Source-retention marker with no members; it is not kept in class files, so nothing can read
     * it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION {}

    /**
     * String values that the action field can hold; action is the raw "action" key from JSON.
     */
    public static final String ACTION_NOVEL = "novel";
    public static final String ACTION_COMIC = "comic";
    public static final String ACTION_VIDEO = "video";
    public static final String ACTION_TALK = "talk";
    public static final String ACTION_GALLERY = "gallery";
    public static final String ACTION_JOKE = "joke";
    public static final String ACTION_DOC = "doc";
    public static final String ACTION_TOPIC = "topic";
    public static final String ACTION_AUDIO_ALBUM = "audio";
    public static final String ACTION_TV = "tv";
    public static final String ACTION_LIVE_VIDEO = "live_video";
    public static final String ACTION_CHANNEL = "channel";
    public static final String ACTION_APP = "app";
    public static final String ACTION_DUANNEIRONG = "duanneirong";
    public static final String ACTION_URL = "url";
    public static final String ACTION_DOWNLOAD = "download";
    public static final String ACTION_RANK_LIST = "rank_list";
    public static final String ACTION_BOTTOM_TAB = "bottom_tab";
    public static final String ACTION_SYSTEM = "system";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_UPGRADE = "upgrade";
    public static final String ACTION_JIFEN_CENTER = "jifen_center";
    public static final String ACTION_TASK_CENTER = "task_center";
    public static final String ACTION_WEMEDIA_CENTER = "wemedia_center";
    public static final String ACTION_PROFILE = "profile";
    public static final String ACTION_TV_STATION = "tv_station";
    public static final String ACTION_TV_JUMP_CHANNEL = "tv_jump_channel";
}
