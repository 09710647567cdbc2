/*
 * Null object for IAdInfoData: one shared instance whose setters discard their input and whose
 * getters return null, 0 or TYPE_UNKNOWN. A holder can keep an IAdInfoData that is never null and
 * test for the empty case with isNullable.
 */
package com.wellatro.ad;

import android.support.annotation.Nullable;
import android.view.View;

import com.wellatro.news.data.card.Card;

public final class NullableAdInfoData implements IAdInfoData {
    /**
     * Volatile for the double-checked creation in getInstance. The object has no state, so one
     * shared instance is enough.
     */
    private volatile static NullableAdInfoData instance;

    private NullableAdInfoData() {
    }

    public static NullableAdInfoData getInstance() {
        if (instance == null) {
            synchronized (NullableAdInfoData.class) {
                if (instance == null) {
                    instance = new NullableAdInfoData();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isNullable() {
        // The only implementation in this code that reports true; AdInfoData returns false.
        return true;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * The setters do nothing, so any value set here is lost: setImageUrl("x") followed by
     * getImageUrl() still gives null.
     */
    @Override
    public void setImageUrl(String url) {
    }

    @Override
    public int getDuration() {
        // 0 seconds, a value AdInfoData never reports because its setter turns non-positive input
        // into 6.
        return 0;
    }

    @Override
    public void setCard(Card card) {
    }

    @Nullable
    @Override
    public Card getCard() {
        return null;
    }

    @Override
    public void setDesc(String description) {
    }

    @Nullable
    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public int getType() {
        // TYPE_UNKNOWN (0), not any real media type.
        return TYPE_UNKNOWN;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setDuration(int duration) {
    }

    @Override
    public int getThirdAdType() {
        // 0, which matches none of the AD_* provider codes.
        return 0;
    }

    @Override
    public void setThirdAdType(int type) {
    }

    @Override
    public void setThirdAdView(View view) {
    }

    @Override
    public View getThirdAdView() {
        return null;
    }
}
