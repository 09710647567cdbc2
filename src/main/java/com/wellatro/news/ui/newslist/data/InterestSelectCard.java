/*
 * Builds an interest picker card from a categorys array. It keeps only entries whose name, id and
 * type are all non-empty, as InterestBean objects. fromJson returns null unless at least 13 usable
 * entries remain, so callers must handle a null card. createFrom is the factory entry and
 * delegates to fromJson.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "interest_select")
public class InterestSelectCard extends Card {
    private static final long serialVersionUID = 8259351184638953628L;

    public ArrayList<InterestBean> mDataList;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static InterestSelectCard fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }

        InterestSelectCard categoryListCard = new InterestSelectCard();
        Card.fromJson(categoryListCard, jsonData);

        JSONArray interests = jsonData.optJSONArray("categorys");
        if (interests != null) {
            int len = interests.length();
            // An early exit: fewer than 13 raw entries can never yield 13 valid ones, so parsing
            // is skipped.
            if (len < 13) {
                return null;
            }
            ArrayList<InterestBean> mDataListTemp = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                JSONObject interestOption = interests.optJSONObject(i);
                if (interestOption != null) {
                    InterestBean interestBean = new InterestBean();
                    String name = interestOption.optString("name");
                    String id = interestOption.optString("id");
                    String type = interestOption.optString("type");
                    // Drops any entry missing name, id or type, so the kept list can be shorter
                    // than the raw array.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
                        interestBean.setContent(name);
                        interestBean.setId(id);
                        interestBean.setType(type);
                        mDataListTemp.add(interestBean);
                    }
                }
            }
            categoryListCard.mDataList = mDataListTemp;
        }

        // The threshold is checked again after filtering. For example, 15 raw entries with 3
        // lacking an id keep 12 and return null. A missing categorys array leaves mDataList null
        // and also returns null.
        if (categoryListCard.mDataList == null || categoryListCard.mDataList.size() < 13) {
            return null;
        }
        return categoryListCard;
    }
}
