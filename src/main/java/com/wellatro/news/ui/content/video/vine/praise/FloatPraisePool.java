package com.wellatro.news.ui.content.video.vine.praise;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating praise icons of a full-screen video page, shared by its items: an icon that has
 * floated away comes back here and is used again.
 */
public class FloatPraisePool {
    private final Context mContext;
    private final List<ImageView> mFreeViews = new ArrayList<>();

    public FloatPraisePool(Context context) {
        mContext = context;
    }

    /** The item now shown floats its praise icons from this pool. */
    public void attach(FloatPraiseView praiseView) {
        if (praiseView != null) {
            praiseView.setPraisePool(this);
        }
    }

    ImageView obtain() {
        if (!mFreeViews.isEmpty()) {
            return mFreeViews.remove(mFreeViews.size() - 1);
        }
        ImageView view = new ImageView(mContext);
        view.setImageResource(android.R.drawable.btn_star_big_on);
        return view;
    }

    void recycle(ImageView view) {
        if (!mFreeViews.contains(view)) {
            mFreeViews.add(view);
        }
    }

    int getFreeCount() {
        return mFreeViews.size();
    }
}
