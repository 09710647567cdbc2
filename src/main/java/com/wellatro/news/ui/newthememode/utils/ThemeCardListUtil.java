/*
 * Turns a theme container card's children into display items, giving each one an item type code
 * chosen from the container's cType and displayType. The public entry point accepts a
 * special-topic card, whose children come from getChildren, or a theme-center list card, whose
 * children come from contentList; it delegates only when at least startIndex + mMinShowCount
 * children exist. The private builder walks up to targetShowCount children from startIndex, stops
 * at the first null child, and skips children that get no type. The list is then cleared when
 * fewer than mMinShowCount items were produced. Any other card type yields an empty list.
 */
package com.wellatro.news.ui.newthememode.utils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.ThemeCenterListCard;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newthememode.ThemeItemData;

import java.util.ArrayList;

public class ThemeCardListUtil {

    public static final int THEMESPECIAL_ARTICLE_PICTURE_VISUAL_COUNT = 2;
    /**
     * Offset added to the adapter position by the special-topic article/picture child holder
     * before it binds.
     */
    public static final int ARTICLE_AND_PICTURE_START_INDEX = 2;
    public static final float THEMESPECIAL_JOKE_AND_BEAUTY_VISUAL_COUNT = 2.5f;

    public static final int THEMESPELCIAL_COMPLEX_GRAPHIC_VISUAL_COUNT = 1;
    public static final float THEMESPELCIAL_COMPLEX_GRAPHIC2_VISUAL_COUNT = 1.5f;

    public static final float THEMESPECIAL_KUAISHOU2_VIDEO_VISUAL_COUNT = 2.5f;
    public static final int THEMESPECIAL_KUAISHOU_VIDEO_VISUAL_COUNT = 2;

    /**
     *
     * @param card  入参可能是ThemeSpecialTopicCard  也可能是 ThemeCenterListCard
     * @param startIndex
     * @param mMinShowCount
     * @return
     */
    public static ArrayList<ThemeItemData> buildDataList(Card card, int startIndex, int mMinShowCount) {
        // Asks for exactly the minimum count: the target equals mMinShowCount.
        return buildDataList(card, startIndex, mMinShowCount, mMinShowCount);
    }

    public static ArrayList<ThemeItemData> buildDataList(Card card, int startIndex, int mMinShowCount, int targetShowCount) {
        ArrayList<ThemeItemData> dataList = new ArrayList<>();
        if (card instanceof ThemeSpecialTopicCard) {
            ThemeSpecialTopicCard multiCard = (ThemeSpecialTopicCard) card;

            ArrayList<Card> cardList = multiCard.getChildren();
            // Example: 5 children, startIndex 2, minimum 3 gives 5 >= 5, so the build runs; with 4
            // children the empty list is returned.
            if (cardList.size() >= startIndex + mMinShowCount) {
                dataList = buildDataList(multiCard.displayType, multiCard.cType, cardList, startIndex, mMinShowCount, targetShowCount);
            }
        } else if (card instanceof ThemeCenterListCard) {
            ThemeCenterListCard multiCard = (ThemeCenterListCard) card;
            ArrayList<Card> cardList = multiCard.contentList;
            if (cardList.size() >= startIndex + mMinShowCount) {
                dataList = buildDataList(multiCard.displayType, multiCard.cType, cardList, startIndex, mMinShowCount, targetShowCount);
            }
        }
        return dataList;
    }

    /**
     * 这里的type 都是子项的类型
     * @param displayType
     * @param ctype
     * @param cardList
     * @param startIndex  从第几个元素开始
     * @param mMinShowCount  最低显示几个
     * @return
     */
    private static ArrayList<ThemeItemData> buildDataList(int displayType, String ctype, ArrayList<Card> cardList, int startIndex, int mMinShowCount) {
        // Same as the six-argument form with the target set to the minimum.
        return buildDataList(displayType, ctype, cardList, startIndex, mMinShowCount, mMinShowCount);
    }

    /**
     *
     * @param displayType   不同的展示类型会有不同的样式
     * @param cType
     * @param cardList
     * @param startIndex   从cardlist第几个开始
     * @param mMinShowCount  至少显示多少个 ，否则显示为空
     * @param targetShowCount 期望显示的个数
     * @return
     */
    private static ArrayList<ThemeItemData> buildDataList(int displayType, String cType, ArrayList<Card> cardList, int startIndex, int mMinShowCount, int targetShowCount) {
        ArrayList<ThemeItemData> dataList = new ArrayList<>();
        if (cardList == null || cardList.isEmpty()) {
            return dataList;
        }
        // Caps the iteration count at the list size minus startIndex.
        if (cardList.size() - startIndex < targetShowCount) {
            // Example: 6 cards, startIndex 2, target 5 gives a target of 4, so the loop visits
            // indices 2 to 5.
            targetShowCount = cardList.size() - startIndex;
        }
        Card c;
        for (int i = startIndex; i < startIndex + targetShowCount; i++) {
            c = cardList.get(i);
            // Stops at the first null child; later children are not read even if non-null.
            if (c == null) {
                break;
            }
            ThemeItemData itemData = null;
            if ("theme_special_topic".equalsIgnoreCase(cType)) { // 专题
                // Display types other than 83–87 leave itemData null, so that child is dropped.
                switch (displayType) {
                    case 83:
                        itemData = new ThemeItemData(0, c);
                        break;
                    case 84:
                        itemData = new ThemeItemData(8, c);
                        break;
                    case 85:
                        itemData = new ThemeItemData(1, c);
                        break;
                    case 86:
                        itemData = new ThemeItemData(2, c);
                        break;
                    case 87:
                        itemData = new ThemeItemData(3, c);
                        break;
                }
            }
            // Theme-aggregate children get a type only for displayType 113; any other display type
            // drops them.
            if ("theme_aggregate".equalsIgnoreCase(cType)&& displayType==113) {
                itemData = new ThemeItemData(6, c);
            }


            if ("searchmicrolist".equalsIgnoreCase(cType)) {  // 搜索结果
                itemData = new ThemeItemData(7, c);
            }
            // Dropped children still use up one of the target slots, so fewer items than the
            // target can come back.
            if (itemData != null) {
                dataList.add(itemData);
            }
        }
        // Example: minimum 2, target 3, only one child mapped gives an empty list rather than a
        // single item.
        if (dataList.size() < mMinShowCount) {   // 不满足最低个数则都不显示
            dataList = new ArrayList<>();
        }

        return dataList;
    }

}
