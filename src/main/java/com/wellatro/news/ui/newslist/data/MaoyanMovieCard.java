/*
 * Builds a movie card from JSON on top of the shared ContentCard fields, adding a score, showst,
 * rt, category classes, actors, a film URL and bottom buttons. Unlike the ticket card, it returns
 * a card for any non-null object, even one with no buttons. Getters shape stored values for
 * display: the score is divided by ten to one decimal, and the string lists are joined with
 * spaces, with null meaning there is nothing to show.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "maoyan_movie")
public class MaoyanMovieCard extends ContentCard {

    private static final long serialVersionUID = 2288233802801189387L;

    /**
     * -1 marks a missing score, and getMaoyanFilmScore turns it into null.
     */
    private int mMaoyanFilmScore = -1;
    private int mShowst = 0;
    private String mRt = null;
    private List<String> mThirdPartyCategoryClasses = new ArrayList<>();
    private List<String> mFilmActors = new ArrayList<>();
    private String mFilmUrl = null;

    private List<MaoyanButton> mBottomButtons = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject object) {
        return createFromJson(object);
    }

    @Nullable
    private static MaoyanMovieCard createFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MaoyanMovieCard card = new MaoyanMovieCard();
        ContentCard.fromJSON(card, jsonObject);

        card.mMaoyanFilmScore = jsonObject.optInt("maoyan_film_score", -1);
        card.mShowst = jsonObject.optInt("showst", 0);
        card.mRt = jsonObject.optString("rt");

        if (jsonObject.has("thirdparty_cat_class")) {
            JSONArray jsonArray = jsonObject.optJSONArray("thirdparty_cat_class");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Category entries are added exactly as optString returns them, so empty
                    // strings and numbers converted to text are kept, unlike actors below.
                    card.mThirdPartyCategoryClasses.add(jsonArray.optString(i));
                }
            }
        }

        if (jsonObject.has("film_actors")) {
            JSONArray actorArr = jsonObject.optJSONArray("film_actors");
            if (actorArr != null) {
                for (int i = 0; i < actorArr.length(); i++) {
                    String oneActor = actorArr.optString(i);
                    // Empty actor names are skipped so the joined text has no doubled spaces.
                    if (!TextUtils.isEmpty(oneActor)) {
                        card.mFilmActors.add(oneActor);
                    }
                }
            }
        }

        // The film URL comes from the top-level "url" key and is "" when absent, not null.
        card.mFilmUrl = jsonObject.optString("url");

        // Buttons are filtered as in the ticket card, but an empty result does not reject this
        // card; callers get an empty list.
        if (jsonObject.has("buttons")) {
            JSONArray buttonsArr = jsonObject.optJSONArray("buttons");
            if (buttonsArr != null) {
                for (int i = 0; i < buttonsArr.length(); i++) {
                    JSONObject oneBtn = buttonsArr.optJSONObject(i);
                    if (oneBtn == null) {
                        continue;
                    }

                    String oneBtnName = oneBtn.optString("name");
                    String oneBtnLink = oneBtn.optString("link");
                    String oneBtnId = oneBtn.optString("buttonId", "fakedId");

                    if (TextUtils.isEmpty(oneBtnName) || TextUtils.isEmpty(oneBtnLink)
                            || TextUtils.isEmpty(oneBtnId)) {
                        continue;
                    }
                    card.mBottomButtons.add(new MaoyanButton(oneBtnId, oneBtnName, oneBtnLink));
                }
            }
        }

        return card;
    }

    /**
     * A score above 100 is clamped and written back to the field, then divided by ten as a float.
     * 87 gives "8.7", 120 becomes 100 and gives "10.0", and 0 gives "0.0". Any negative value,
     * including the -1 default, gives null.
     */
    public String getMaoyanFilmScore() {
        if (mMaoyanFilmScore < 0) {
            return null;
        }
        if (mMaoyanFilmScore > 100) {
            mMaoyanFilmScore = 100;
        }
        return String.valueOf(mMaoyanFilmScore / 10.f);
    }

    public int getShowst() {
        return mShowst;
    }

    public String getRt() {
        return mRt;
    }

    @Nullable
    public String getThirdPartyCategoryClasses() {
        // Joins the classes with single spaces, so ["Drama","War"] gives "Drama War"; an empty
        // list gives null.
        if (mThirdPartyCategoryClasses != null) {
            if (mThirdPartyCategoryClasses.size() == 0) {
                return null;
            }
            return TextUtils.join(" ", mThirdPartyCategoryClasses);
        }
        return null;
    }

    @Nullable
    public String getFilmActors() {
        // Same joining rule as the category classes: actors separated by single spaces, or null
        // when none were kept.
        if (mFilmActors != null) {
            if (mFilmActors.size() == 0) {
                return null;
            }
            return TextUtils.join(" ", mFilmActors);
        }
        return null;
    }

    public String getFilmUrl() {
        return mFilmUrl;
    }

    public List<MaoyanButton> getBottomButtons() {
        return mBottomButtons;
    }
}
