/*
 * Holds the parameters of one ad request: hosting activity, container, requested size, position
 * id, SDK tag and ad count. Builder fills a single instance through private setters, and build
 * returns that same instance without copying it, so Builder calls made after build still change
 * it. copy overwrites every field from another instance.
 */
package com.wellatro.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdParams {

    public static final int AUTO_HEIGHT = 0;
    public static final int SCREEN_HEIGHT = -3;
    public static final int SCREEN_WIDTH = -1;
    public Activity activity;
    /**
     * Defaults to one ad per request unless setAdCount or the builder changes it.
     */
    public int adCount = 1;
    public ViewGroup container;
    public float height;
    public String posId;
    public String sdk;
    public float width;

    public static class Builder {
        /**
         * Created once per Builder and shared with whatever build returns.
         */
        public AdParams adParams = new AdParams();

        public AdParams build() {
            return adParams;
        }

        public Builder setActivity(Activity activity) {
            adParams.setActivity(activity);
            return this;
        }

        public Builder setAdCount(int adCount) {
            adParams.setAdCount(adCount);
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            adParams.setContainer(container);
            return this;
        }

        public Builder setPosId(String posId) {
            adParams.setPosId(posId);
            return this;
        }

        /**
         * Width and height can only be set together through the builder, since the matching
         * setters on AdParams are private.
         */
        public Builder setSize(float width, float height) {
            adParams.setWidth(width);
            adParams.setHeight(height);
            return this;
        }
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void setContainer(ViewGroup container) {
        this.container = container;
    }

    private void setHeight(float height) {
        this.height = height;
    }

    private void setPosId(String posId) {
        this.posId = posId;
    }

    private void setWidth(float width) {
        this.width = width;
    }

    /**
     * A null argument leaves this instance unchanged. The activity and container references are
     * shared with the source object, not duplicated. sdk is read straight from the field because
     * it has no getter.
     */
    public void copy(AdParams adParams) {
        if (adParams == null) {
            return;
        }
        this.posId = adParams.getPosId();
        this.activity = adParams.getActivity();
        this.container = adParams.getContainer();
        this.width = adParams.getWidth();
        this.height = adParams.getHeight();
        this.sdk = adParams.sdk;
        this.adCount = adParams.getAdCount();
    }

    public Activity getActivity() {
        return activity;
    }

    public int getAdCount() {
        return adCount;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public float getHeight() {
        return height;
    }

    public String getPosId() {
        return posId;
    }

    public float getWidth() {
        return width;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

}
