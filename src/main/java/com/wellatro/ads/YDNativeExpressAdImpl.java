/*
 * Base native express ad whose render, view and lifecycle methods do nothing, return null or
 * return -1. Its listener setters store the listeners in volatile fields that the getters expose.
 * clearParent empties the container that currently holds a given view.
 */
package com.wellatro.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class YDNativeExpressAdImpl implements YDNativeExpressAd {

    /**
     * The fields are volatile, so a listener set on one thread is visible to code that reads it on
     * another.
     */
    public volatile NativeExpressAdListener nativeExpressAdListener;
    public volatile DownloadListener downloadListener;
    public volatile VideoListener videoListener;

    public NativeExpressAdListener getListener() {
        return nativeExpressAdListener;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void render() {

    }

    @Override
    public void bindDislike(Context activity) {

    }

    @Override
    public void destroy() {

    }

    /**
     * Both type getters return -1 in this class, so callers see -1 unless a subclass reports a
     * real type.
     */
    @Override
    public int getAdActionType() {
        return -1;
    }

    @Override
    public void setListener(NativeExpressAdListener nativeExpressAdListener) {
        this.nativeExpressAdListener = nativeExpressAdListener;
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public int getAdShowType() {
        return -1;
    }

    @Override
    public void setSdkTypeList(String sdkTypeList) {

    }

    public String getTag() {
        return "YDNEAdImpl";
    }

    /**
     * Removes every child of childView's parent, not only childView, when that parent is a
     * FrameLayout, LinearLayout or RelativeLayout (including their subclasses). Any other parent
     * type, or a null view or parent, leaves the hierarchy unchanged. For example, for a view
     * inside a FrameLayout with two siblings, all three children are removed and the FrameLayout
     * is left empty.
     */
    public void clearParent(View childView) {
        if (childView == null) {
            return;
        }
        ViewParent viewParent = childView.getParent();
        if (viewParent == null) {
            return;
        }
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeAllViews();
        } else if (viewParent instanceof LinearLayout) {
            ((LinearLayout) viewParent).removeAllViews();
        } else if (viewParent instanceof RelativeLayout) {
            ((RelativeLayout) viewParent).removeAllViews();
        }
    }
}
