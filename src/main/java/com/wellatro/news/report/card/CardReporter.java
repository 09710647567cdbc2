/*
 * Builds online-report entities and exposure de-duplication keys for cards shown in news lists.
 * Each getCardExposeCacheKey overload joins identifying fields of a card, or of a parent card plus
 * one child item, into one string. The get...OnlineEntity methods fill an
 * OnlineReport.OnlineEntityBuilder with an id type code, a position, ctype, dtype, impression and
 * page ids and, for children, the parent card's fields. Nested items fall back to parent values
 * through getPriorValue, which picks the first non-empty string. Template items take their id and
 * type from an action name and its JSON parameters through two private helpers, and each helper
 * writes different builder fields. The class holds no fields, so no state is kept between calls.
 */
package com.wellatro.news.report.card;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.data.ChannelSubscribeCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.data.LiveSportsItem;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.data.ThemeCenterItemCard;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.newslist.data.chameleon.ChameleonWrapperData;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.report.OnlineReport;

import org.json.JSONException;
import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;

/**
 * Report online logs for cards displayed and clicked by users
 */
public class CardReporter {
    /**
     * Key for a comment-list item: the card's id, impId and cType, then the item's own type rather
     * than the card's displayType. For example, id "d1", impId "i9", cType "news" and type 3 give
     * "d1i9news3". Fields are joined as strings, so a null field appears as the text "null".
     */
    protected String getCardExposeCacheKey(CommentViewItem<Card> cardItem) {
        int dType = cardItem.type;
        return cardItem.data.id + cardItem.data.impId + cardItem.data.cType + dType;
    }

    /**
     * Chameleon keys start with the literal prefix "chameleon". Unlike the plain Card key, they
     * include pageId and leave out any display type.
     */
    public static String getCardExposeCacheKey(ChameleonWrapperData card) {
        return "chameleon" + card.cType + card.impId + card.pageId + card.id;
    }

    /**
     * For a ChannelSubscribeCard, the subscribe card's own type replaces displayType at the end of
     * the key. This matches the dtype that getDocOnlineEntity reports for such cards.
     */
    protected static String getCardExposeCacheKey(Card card) {
        int dType = card.displayType;
        if (card instanceof ChannelSubscribeCard) {
            dType = ((ChannelSubscribeCard) card).type;
        }
        return card.cType + card.impId + card.id + dType;
    }

    /**
     * Channel entries inside a card are keyed by the card's impId, id and cType plus the channel's
     * fromId and type. Channels inside the same card are therefore told apart by fromId and type.
     */
    protected static String getCardExposeCacheKey(Card card, Channel channel) {
        return card.impId + card.id
                + card.cType
                + channel.fromId + channel.type;
    }

    /**
     * The child part of the key is the item's id, with two exceptions that mirror the id choices
     * in the child getDocOnlineEntity. A ThemeCenterItemCard uses themeFromId joined with
     * themeType, and a LiveSportsItem uses matchId.
     */
    protected static String getCardExposeCacheKey(Card card, Card itemCard) {
        String id = itemCard.id;
        if (itemCard instanceof ThemeCenterItemCard) {
            id = ((ThemeCenterItemCard) itemCard).themeInfo.themeFromId + ((ThemeCenterItemCard) itemCard).themeInfo.themeType;
        } else if (itemCard instanceof LiveSportsItem) {
            id = ((LiveSportsItem) itemCard).matchId;
        }
        return card.impId + card.id + card.cType + String.valueOf(card.displayType) + id;
    }

    /**
     * Navigation items are told apart by their template and actionId, appended after the parent
     * card's impId, id, cType and displayType.
     */
    protected static String getCardExposeCacheKey(Card card, FullContentNaviItem naviItem) {
        return card.impId + card.id + card.cType + card.displayType + naviItem.template + naviItem.actionId;
    }

    /**
     * Gallery items are keyed by docId, appended after the parent card's impId, id, cType and
     * displayType.
     */
    protected static String getCardExposeCacheKey(Card card, YoGalleryCard.GalleryItem galleryItem) {
        return card.impId + card.id + card.cType + String.valueOf(card.displayType) + galleryItem.docId;
    }

    /**
     * Template keys use the template number, itemid, impId and action name, so the same item under
     * a different action gets its own key.
     */
    protected static String getCardExposeCacheKey(BaseTemplate baseData) {
        return baseData.template + baseData.itemid + baseData.impId + baseData.action;
    }

    /**
     * The two-layer key is the full parent template key followed by the child's itemid, template
     * and action.
     */
    protected static String getCardExposeCacheKey(BaseTemplate parentItem, BaseTemplate childItem) {
        return parentItem.template + parentItem.itemid + parentItem.impId + parentItem.action + childItem.itemid + childItem.template + childItem.action;
    }

    /**
     * Ids are reported with type code 9 when docid is empty and 1 otherwise. For a
     * ChannelSubscribeCard, the channel's fromId becomes the id and the subscribe card's type
     * becomes the dtype. A non-empty transInfo is wrapped as algorithm metadata under the key
     * "jsonstring"; otherwise algoMeta stays null. Only the column is given as position, and the
     * two inner slots are -1.
     */
    protected OnlineEntity getDocOnlineEntity(Card card, String src_id, int column) {
        String id = card.id;
        int dtype = card.displayType;
        String doubleTitle = card.title;
        int type = TextUtils.isEmpty(card.docid) ? 9 : 1;
        if (card instanceof ChannelSubscribeCard) {
            id = ((ChannelSubscribeCard) card).channel.fromId;
            dtype = ((ChannelSubscribeCard) card).type;
            doubleTitle = ((ChannelSubscribeCard) card).channel.name;
        }
        OnlineAlgoMeta algoMeta = null;
        if (!TextUtils.isEmpty(card.transInfo)) {
            OnlineReport.OnlineAlgoMetaBuilder builder = new OnlineReport.OnlineAlgoMetaBuilder();
            algoMeta = builder.transInfo("jsonstring", card.transInfo).build();
        }
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(type, id)
                .position(column, -1, -1)
                .ctype(card.cType)
                .dtype(String.valueOf(dtype))
                .doubleTitle(String.valueOf(card.title_sn))
                .impid(card.impId)
                .srcId(src_id)
                .pageId(card.pageId)
                .algoMeta(algoMeta)
                .displayFlag(card.display_flag)
                .displayScope(card.displayScope)
                .build();
        return item;
    }

    /**
     * Builds the same entity as the three-argument overload plus srcType. An empty or null
     * src_type delegates to that overload, so srcType is set only when it has text.
     */
    protected OnlineEntity getDocOnlineEntity(Card card, String src_id, String src_type, int column) {
        if (TextUtils.isEmpty(src_type)) {
            return getDocOnlineEntity(card, src_id, column);
        }
        String id = card.id;
        int dtype = card.displayType;
        String doubleTitle = card.title;
        int type = TextUtils.isEmpty(card.docid) ? 9 : 1;
        if (card instanceof ChannelSubscribeCard) {
            id = ((ChannelSubscribeCard) card).channel.fromId;
            dtype = ((ChannelSubscribeCard) card).type;
            doubleTitle = ((ChannelSubscribeCard) card).channel.name;
        }
        OnlineAlgoMeta algoMeta = null;
        if (!TextUtils.isEmpty(card.transInfo)) {
            OnlineReport.OnlineAlgoMetaBuilder builder = new OnlineReport.OnlineAlgoMetaBuilder();
            algoMeta = builder.transInfo("jsonstring", card.transInfo).build();
        }
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(type, id)
                .position(column, -1, -1)
                .ctype(card.cType)
                .dtype(String.valueOf(dtype))
                .doubleTitle(String.valueOf(card.title_sn))
                .impid(card.impId)
                .srcId(src_id)
                .srcType(src_type)
                .pageId(card.pageId)
                .algoMeta(algoMeta)
                .displayFlag(card.display_flag)
                .displayScope(card.displayScope)
                .build();
        return item;
    }

    /**
     * Advertisement entities use type code 7 and carry no impid or pageId. A null card still
     * yields an entity, with empty id, ctype, dtype and title.
     */
    protected OnlineEntity getAdOnlineEntity(AdvertisementCard card, int column) {
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(7, card == null ? "" : card.id)
                .position(column, -1, -1)
                .ctype(card == null ? "" : card.cType)
                .dtype(card == null ? "" : String.valueOf(card.getTemplate()))
                .doubleTitle(card == null ? "" : String.valueOf(card.title_sn))
                .build();
        return item;
    }

    /**
     * The comment item's wrapped card supplies every field. The item's own type is not reported
     * here, although it is part of the matching exposure key.
     */
    protected OnlineEntity getCommentOnlineEntity(CommentViewItem<Card> cardItem, String src_id, int column) {
        int type = TextUtils.isEmpty(cardItem.data.docid) ? 9 : 1;
        return new OnlineReport.OnlineEntityBuilder()
                .id(type, cardItem.data.id)
                .position(column, -1, -1)
                .ctype(cardItem.data.cType)
                .dtype(String.valueOf(cardItem.data.displayType))
                .impid(cardItem.data.impId)
                .pageId(cardItem.data.pageId)
                .doubleTitle(String.valueOf(cardItem.data.title_sn))
                .srcId(src_id)
                .build();
    }

    /**
     * A card without an id is reported under its cType with type code 9 and no separate ctype. For
     * example, id "" and cType "weather" report the id "weather". With an id, the usual docid rule
     * picks 9 or 1.
     */
    protected OnlineEntity getWidgetOnlineEntity(Card card, int column) {
        if (TextUtils.isEmpty(card.id)) {
            return new OnlineReport.OnlineEntityBuilder()
                    .id(9, card.cType)
                    .position(column, -1, -1)
                    .dtype(String.valueOf(card.displayType))
                    .impid(card.impId)
                    .pageId(card.pageId)
                    .doubleTitle(String.valueOf(card.title_sn))
                    .build();
        }

        int type = TextUtils.isEmpty(card.docid) ? 9 : 1;
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(type, card.id)
                .position(column, -1, -1)
                .ctype(card.cType)
                .dtype(String.valueOf(card.displayType))
                .impid(card.impId)
                .pageId(card.pageId)
                .doubleTitle(String.valueOf(card.title_sn))
                .build();
        return item;
    }

    /**
     * Chameleon data missing either id or docid is reported as a widget. Otherwise its stored JSON
     * is parsed as a ChannelSubscribeCard, so the channel's fromId and subscribe type are
     * reported. If parsing throws JSONException or fromJson returns null, the wrapper itself is
     * reported as an ordinary doc card.
     */
    protected OnlineEntity getChameleonDataOnlineEntity(ChameleonWrapperData chameleonWrapperData, String src_id, int column) {
        if (TextUtils.isEmpty(chameleonWrapperData.id) || TextUtils.isEmpty(chameleonWrapperData.docid)) {
            return getWidgetOnlineEntity(chameleonWrapperData, column);
        }
        try {
            JSONObject jsonObject = new JSONObject(chameleonWrapperData.originalJsonStr);
            ChannelSubscribeCard channelSubscribeCard = ChannelSubscribeCard.fromJson(jsonObject);
            if (channelSubscribeCard != null) {
                return getDocOnlineEntity(channelSubscribeCard, src_id, column);
            }
        } catch (JSONException e) {
            // The parse error is only printed, and control falls through to the plain doc entity
            // below.
            e.printStackTrace();
        }
        return getDocOnlineEntity(chameleonWrapperData, src_id, column);
    }

    /**
     * Doc下的子卡片
     */
    protected OnlineEntity getDocOnlineEntity(Card card, Card childCard, int column, int child_position) {
        // Fields default to the child's own id, cType and displayType. The child's transInfo, not
        // the parent's, supplies the algorithm metadata.
        String id = childCard.id;
        String c_type = childCard.cType;
        String d_type = String.valueOf(childCard.displayType);
        String doubleTitle = childCard.title;
        OnlineAlgoMeta algoMeta = null;
        if (!TextUtils.isEmpty(childCard.transInfo)) {
            OnlineReport.OnlineAlgoMetaBuilder builder = new OnlineReport.OnlineAlgoMetaBuilder();
            algoMeta = builder.transInfo("jsonstring", childCard.transInfo).build();
        }
        // The branches below override this docid-based code: theme centre items use 5, and live
        // sports items always use 1.
        int type = !TextUtils.isEmpty(childCard.docid) ? 1 : 9;
        // Theme centre items report the theme's fromId as id and its themeType as ctype.
        if (childCard instanceof ThemeCenterItemCard) {
            id = ((ThemeCenterItemCard) childCard).themeInfo.themeFromId;
            c_type = ((ThemeCenterItemCard) childCard).themeInfo.themeType;
            doubleTitle = ((ThemeCenterItemCard) childCard).themeInfo.themeName;
            type = 5;
        } else if (childCard instanceof LiveSportsItem) {
            id = ((LiveSportsItem) childCard).matchId;
            c_type = String.valueOf(((LiveSportsItem) childCard).mLiveTypeInt);
            doubleTitle = ((LiveSportsItem) childCard).mComment;
            type = 1;
        } else if (childCard instanceof ThemeSpecialTopicCard) {
            // A special-topic child with displayType 210 returns early with type code 5. It
            // reports only the column as position and leaves out the ancestor and parent card
            // fields. Other special-topic children take the general path below.
            if (((ThemeSpecialTopicCard) childCard).displayType == 210) {
                type = 5;
                return new OnlineReport.OnlineEntityBuilder()
                        .id(type, id)
                        .position(column, -1, -1)
                        .ctype(c_type)
                        .dtype(d_type)
                        .doubleTitle(String.valueOf(card))
                        .impid(getPriorValue(childCard.impId, card.impId))
                        .pageId(getPriorValue(childCard.pageId, card.pageId))
                        .algoMeta(algoMeta)
                        .build();
            }
        }
        // impid and pageId prefer the child's values and fall back to the parent's; for example,
        // child impId "" and parent impId "p7" report "p7". The parent card is recorded as
        // ancestor with code 6, and also as card id, subtype and type.
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(type, id)
                .position(column, child_position, -1)
                .ctype(c_type)
                .dtype(d_type)
                .doubleTitle(String.valueOf(card))
                .impid(getPriorValue(childCard.impId, card.impId))
                .pageId(getPriorValue(childCard.pageId, card.pageId))
                .ancestor(6, card.id)
                .cardId(card.id)
                .cardSubType(String.valueOf(card.displayType))
                .cardType(card.cType)
                .algoMeta(algoMeta)
                .build();
        return item;
    }

    protected OnlineEntity getDocOnlineEntity(Card card, FullContentNaviItem naviItem, int column, int child_position) {
        // Navigation items have no doc id. The name that FullContentNaviItem gives for the
        // template becomes the id under type code 9, actionId becomes the ctype, and no dtype is
        // set.
        String id = FullContentNaviItem.getTemplateName(naviItem.template);
        String c_type = naviItem.actionId;
        String doubleTitle = naviItem.title;
        int type = 9;
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(type, id)
                .position(column, child_position, -1)
                .ctype(c_type)
                .doubleTitle(String.valueOf(card))
                .impid(getPriorValue(naviItem.impId, card.impId))
                .pageId(getPriorValue(naviItem.pageId, card.pageId))
                .ancestor(6, card.id)
                .cardId(card.id)
                .cardSubType(String.valueOf(card.displayType))
                .cardType(card.cType)
                .build();
        return item;
    }

    protected OnlineEntity getDocOnlineEntity(Card card, YoGalleryCard.GalleryItem galleryItem, int column, int child_position) {
        // Gallery items always use type code 1 with their docId, and take impid and pageId only
        // from the parent card.
        String id = galleryItem.docId;
        String doubleTitle = galleryItem.title;
        int type = 1;
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(type, id)
                .position(column, child_position, -1)
                .impid(card.impId)
                .pageId(card.pageId)
                .doubleTitle(String.valueOf(card))
                .ancestor(6, card.id)
                .cardId(card.id)
                .cardSubType(String.valueOf(card.displayType))
                .cardType(card.cType)
                .build();
        return item;
    }

    protected OnlineEntity getChannelOnlineEntity(Card card, Channel channel, int column) {
        // Channel ids prefer fromId and fall back to channel.id, with type code 4 and the
        // channel's type as ctype. impid, pageId and title come from the card.
        String id = channel.fromId;
        String doubleTitle = card.title;
        int type = 4;
        id = getPriorValue(id, channel.id);
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(type, id)
                .position(column, -1, -1)
                .ctype(channel.type)
                .impid(card.impId)
                .pageId(card.pageId)
                .doubleTitle(String.valueOf(card.title_sn))
                .build();
        return item;
    }

    protected OnlineEntity getChannelOnlineEntity(Card mainCard, Channel channel, int column, int child_position) {
        // Uses the same channel id rule as the single-card overload, but adds the child position
        // and records the main card as ancestor and card fields.
        String id = channel.fromId;
        String doubleTitle = mainCard.title;
        int type = 4;
        id = getPriorValue(id, channel.id);
        OnlineEntity item = new OnlineReport.OnlineEntityBuilder()
                .id(type, id)
                .position(column, child_position, -1)
                .ctype(channel.type)
                .doubleTitle(String.valueOf(mainCard.title_sn))
                .impid(mainCard.impId)
                .pageId(mainCard.pageId)
                .ancestor(6, mainCard.id)
                .cardId(mainCard.id)
                .cardSubType(String.valueOf(mainCard.displayType))
                .cardType(mainCard.cType)
                .build();
        return item;
    }

    protected OnlineEntity getComicAlbumSessionOnlineEntity(ComicAlbum comicAlbum, ComicChapter chapter, int column, int position) {
        // A chapter is reported with type code 16 under its own id, or under the album id when the
        // chapter id is empty. ctype defaults to "comic", and srcId takes the album's docid or
        // else albumId; for example, docid "" and albumId "a5" give srcId "a5". The album id is
        // also the card id.
        String id = chapter.id;
        String cType = comicAlbum.cType;
        String srcId = comicAlbum.docid;
        String double_title = String.valueOf(comicAlbum.title_sn);
        int typeInt = 16;
        id = getPriorValue(id, chapter.albumId);
        cType = getPriorValue(cType, "comic");
        srcId = getPriorValue(srcId, comicAlbum.albumId);
        return new OnlineReport.OnlineEntityBuilder()
                .id(typeInt, id)
                .position(column, position, -1)
                .ctype(cType)
                .srcId(srcId)
                .doubleTitle(double_title)
                .impid(comicAlbum.impId)
                .pageId(comicAlbum.pageId)
                .cardId(comicAlbum.albumId)
                .build();
    }

    protected OnlineEntity getComicAlbumOnlineEntity(ComicAlbum comicAlbum, int column, int position) {
        // Albums use type code 1 with docid, falling back to albumId, and ctype defaults to
        // "comic".
        String id = comicAlbum.docid;
        String cType = comicAlbum.cType;
        String double_title = String.valueOf(comicAlbum.title_sn);
        int typeInt = 1;
        id = getPriorValue(id, comicAlbum.albumId);
        cType = getPriorValue(cType, "comic");
        return new OnlineReport.OnlineEntityBuilder()
                .id(typeInt, id)
                .position(column, position, -1)
                .ctype(cType)
                .doubleTitle(double_title)
                .impid(comicAlbum.impId)
                .pageId(comicAlbum.pageId)
                .cardId(comicAlbum.albumId)
                .build();
    }

    protected OnlineEntity getSingleTemplateOnlineEntity(BaseTemplate baseTemplate, String jActionName, JSONObject jActionParamsObj, int position) {
        // The two action helpers run first on a fresh builder and set id, ctype and dtype from the
        // action name and parameters. The template's itemid, number and operation then fill the
        // card fields, and the action name becomes targetType.
        OnlineReport.OnlineEntityBuilder onlineEntityBuilder = new OnlineReport.OnlineEntityBuilder();
        getTemplateActionIdAndType(onlineEntityBuilder, jActionName, jActionParamsObj);
        getTemplateCtypeAndDtype(onlineEntityBuilder, jActionName, jActionParamsObj);
        return onlineEntityBuilder.cardId(baseTemplate.itemid)
                .cardType("template")
                .cardSubType(Integer.toString(baseTemplate.template))
                .operation(baseTemplate.operation)
                .targetType(jActionName)
                .pageId(baseTemplate.pageId)
                .impid(baseTemplate.impId)
                .doubleTitle(String.valueOf(baseTemplate.title_sn))
                .position(position, -1, -1)
                .build();
    }

    protected OnlineEntity getTwoLayerTemplateOnlineEntity(BaseTemplate parentTemplate, BaseTemplate childTemplate, int column, int child_position) {
        // For nested templates, the child's action and parameters decide id, ctype and dtype,
        // while the card fields come from the parent. Unlike the doc child entity, pageId and
        // impid prefer the parent's values over the child's.
        JSONObject jActionParams = childTemplate.getTemplateActionParamJsonObject();
        OnlineReport.OnlineEntityBuilder onlineEntityBuilder = new OnlineReport.OnlineEntityBuilder();
        getTemplateActionIdAndType(onlineEntityBuilder, childTemplate.action, jActionParams);
        getTemplateCtypeAndDtype(onlineEntityBuilder, childTemplate.action, jActionParams);
        return onlineEntityBuilder.cardId(parentTemplate.itemid)
                .cardType("template")
                .cardSubType(Integer.toString(parentTemplate.template))
                .operation(parentTemplate.operation)
                .targetType(childTemplate.action)
                .position(column, child_position, -1)
                .pageId(getPriorValue(parentTemplate.pageId, childTemplate.pageId))
                .impid(getPriorValue(parentTemplate.impId, childTemplate.impId))
                .doubleTitle(String.valueOf(parentTemplate.title_sn))
                .build();
    }

    protected OnlineEntity getThreeLayerTemplateOnlineEntity(BaseTemplate parentTemplate, BaseTemplate childTemplate, int column, int child_position, int childChild_position) {
        // Builds the same entity as the two-layer version, plus a third position slot for the
        // grandchild index.
        JSONObject jActionParams = childTemplate.getTemplateActionParamJsonObject();
        OnlineReport.OnlineEntityBuilder onlineEntityBuilder = new OnlineReport.OnlineEntityBuilder();
        getTemplateActionIdAndType(onlineEntityBuilder, childTemplate.action, jActionParams);
        getTemplateCtypeAndDtype(onlineEntityBuilder, childTemplate.action, jActionParams);
        return onlineEntityBuilder.cardId(parentTemplate.itemid)
                .cardType("template")
                .cardSubType(Integer.toString(parentTemplate.template))
                .operation(parentTemplate.operation)
                .targetType(childTemplate.action)
                .position(column, child_position, childChild_position)
                .pageId(getPriorValue(parentTemplate.pageId, childTemplate.pageId))
                .impid(getPriorValue(parentTemplate.impId, childTemplate.impId))
                .doubleTitle(String.valueOf(parentTemplate.title_sn))
                .build();
    }

    //objs数组从左往右获取不为空值返回
    private static String getPriorValue(String... objs) {
        // Returns the first argument that has text, scanning left to right. It returns "" when all
        // arguments are null or empty, or when none are given. For example, ("", null, "x", "y")
        // gives "x".
        for (String string : objs) {
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }
        return "";
    }

    private void getTemplateActionIdAndType(OnlineReport.OnlineEntityBuilder onlineEntityBuilder, String action, JSONObject jActionParams) {
        // Content actions take their id from the "docid" parameter with type code 1, and a null
        // parameter object gives an empty id. Matching ignores case. Any action not listed here
        // falls through to type code 15 with an empty id.
        if ("doc".equalsIgnoreCase(action) ||
                "video".equalsIgnoreCase(action) ||
                "gallery".equalsIgnoreCase(action) ||
                "duanneirong".equalsIgnoreCase(action) ||
                "comic".equalsIgnoreCase(action) ||
                "joke".equalsIgnoreCase(action) ||
                "audio".equalsIgnoreCase(action) ||
                "topic".equalsIgnoreCase(action) ||
                "novel".equalsIgnoreCase(action) ||
                "live_video".equalsIgnoreCase(action)) {
            String docId = jActionParams == null ? "" : jActionParams.optString("docid");
            onlineEntityBuilder.id(1, docId);
        } else if ("tv".equalsIgnoreCase(action)) {
            // TV actions are resolved by parsing the parameters into a MiguTvCard and switching on
            // its type. Channel types use valuePrdId with code 4, and the other known types use
            // value with codes 1, 13, 18 or 19. An unknown type reports code 0 with an empty id.
            MiguTvCard card = new MiguTvCard();
            MiguTvCard.parseDisplayConfig(card, jActionParams);
            if ("channel".equalsIgnoreCase(card.type) || "tvchannel".equalsIgnoreCase(card.type)) {
                onlineEntityBuilder.id(4, card.valuePrdId);
            } else if ("docid".equalsIgnoreCase(card.type)) {
                onlineEntityBuilder.id(1, card.value);
            } else if ("url".equalsIgnoreCase(card.type)) {
                onlineEntityBuilder.id(13, card.value);
            } else if ("category".equalsIgnoreCase(card.type)) {
                onlineEntityBuilder.id(18, card.value);
            } else if ("movie".equalsIgnoreCase(card.type)) {
                onlineEntityBuilder.id(19, card.value);
            } else {
                onlineEntityBuilder.id(0, "");
            }
        } else if ("channel".equalsIgnoreCase(action)) {
            String fromId = jActionParams == null ? "" : jActionParams.optString("from_id");
            onlineEntityBuilder.id(4, fromId);
        } else if ("url".equalsIgnoreCase(action) || "download".equalsIgnoreCase(action)) {
            String url = jActionParams == null ? "" : jActionParams.optString("url");
            onlineEntityBuilder.id(13, url);
        } else if ("profile".equalsIgnoreCase(action)) {
            // Profile ids starting with a lowercase "m" use code 4; all others, including an empty
            // id, use 15. For example, "m123" gives 4 and "u123" gives 15.
            String profileId = jActionParams == null ? "" : jActionParams.optString("profile_id");
            if (profileId.startsWith("m")) {
                onlineEntityBuilder.id(4, profileId);
            } else {
                onlineEntityBuilder.id(15, profileId);
            }
        } else if ("rank_list".equalsIgnoreCase(action)) {
            String type = jActionParams == null ? "" : jActionParams.optString("type");
            onlineEntityBuilder.id(15, type);
        } else if ("bottom_tab".equalsIgnoreCase(action)) {
            String tab = jActionParams == null ? "" : jActionParams.optString("tab");
            onlineEntityBuilder.id(14, tab);
        } else {
            onlineEntityBuilder.id(15, "");
        }
    }

    private void getTemplateCtypeAndDtype(OnlineReport.OnlineEntityBuilder onlineEntityBuilder, String action, JSONObject jActionParams) {
        // Without parameters this step sets neither ctype nor dtype.
        if (jActionParams == null) {
            return;
        }
        // ctype is written only when non-empty, and dtype only when it is present and not -1. The
        // -1 is the fallback that optInt returns for a missing or non-numeric value. For example,
        // "dtype": 3 writes "3".
        if (!TextUtils.isEmpty(jActionParams.optString("ctype", ""))) {
            onlineEntityBuilder.ctype(jActionParams.optString("ctype", ""));
        }
        if (jActionParams.optInt("dtype", -1) != -1) {
            onlineEntityBuilder.dtype(Integer.toString(jActionParams.optInt("dtype", -1)));
        }
    }
}
