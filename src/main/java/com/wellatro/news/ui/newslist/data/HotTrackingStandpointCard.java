/*
 * Hot-tracking card that carries a list of opinions and a paster text. createFrom first runs the
 * parent parser for the base fields and doc info. It then turns each object in "standpoints" into
 * a Standpoint through the overridable parseStandpoint hook, skipping null results, and finally
 * reads paster. The parent's rotating index cycles over the standpoint count.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热点追踪观点卡
 */
@CreateByFactory(contentType = "hot_tracking", createBy = "CardFactoryForHotTracking")
public class HotTrackingStandpointCard extends HotTrackingCard {

    private static final long serialVersionUID = -1643857726003238820L;
    private String paster;

    /**
     * 观点卡的观点列表
     */
    private List<Standpoint> standpoints;

    /**
     * Immutable holder for one opinion with its author's nickname, profile url and role; only the
     * opinion and the profile url have getters.
     */
    public static class Standpoint implements Serializable {

        private final String nickname;
        private final String profile_url;
        private final String opinion;
        private final String role;

        public Standpoint(String nickname, String profile_url, String opinion, String role) {
            this.nickname = nickname;
            this.profile_url = profile_url;
            this.opinion = opinion;
            this.role = role;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getProfileUrl() {
            return profile_url;
        }
    }

    public HotTrackingStandpointCard() {
        super();
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        super.createFrom(jsonObject);

        // A fresh list is always assigned, so getStandpoints is non-null after createFrom even
        // when the array is missing or every entry is rejected.
        List<Standpoint> standpoints = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("standpoints");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonStandpoint = jsonArray.optJSONObject(i);
                if (jsonStandpoint != null) {
                    // Subclasses change which entries are accepted by overriding this hook; a null
                    // return skips the entry.
                    Standpoint standpoint = parseStandpoint(jsonStandpoint);
                    if (standpoint != null) {
                        standpoints.add(standpoint);
                    }
                }
            }
        }
        this.standpoints = standpoints;

        this.paster = jsonObject.optString("paster");

        return this;
    }

    /**
     * Fields other than the opinion are not checked and become "" when absent, since optString
     * returns an empty string for missing keys.
     */
    @Nullable
    protected Standpoint parseStandpoint(@NonNull JSONObject jsonObject) {
        // 观点是必须要的
        String opinion = jsonObject.optString("opinion");
        if (TextUtils.isEmpty(opinion)) {
            return null;
        }

        return new Standpoint(
                jsonObject.optString("nickname"),
                jsonObject.optString("profile_url"),
                opinion,
                jsonObject.optString("role")
        );
    }

    public String getPaster() {
        return paster;
    }

    @Override
    protected int getItemCount() {
        // The list is null before createFrom; that case counts as zero, so incrementIndex keeps
        // the index at 0.
        return standpoints != null && !standpoints.isEmpty() ? standpoints.size() : 0;
    }

    public List<Standpoint> getStandpoints() {
        return standpoints;
    }
}
