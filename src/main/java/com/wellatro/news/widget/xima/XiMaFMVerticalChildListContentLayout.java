/*
 * A frame container that inflates its own child layout when constructed and offers chainable
 * setters, each returning this, so a caller can fill the title, summary, listener text and episode
 * text in one expression. Every constructor calls init, which caches the child views and the
 * bottom block's layout params. The setters use those cached references, so the inflated layout
 * must contain every id looked up there.
 */
package com.wellatro.news.widget.xima;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.thor.util.TextUtils;

public class XiMaFMVerticalChildListContentLayout extends YdFrameLayout {
    private View mTitleSummaryLayout;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mListenersTextView;
    private TextView mEpisodesTextView;

    private View mBottomLayout;
    /**
     * Held as LinearLayout.LayoutParams because init casts it that way, so the bottom block's
     * parent in the inflated layout must be a LinearLayout or construction fails with a
     * ClassCastException.
     */
    private LinearLayout.LayoutParams mBottomLayParams;

    public XiMaFMVerticalChildListContentLayout(Context context) {
        super(context);
        init();
    }

    public XiMaFMVerticalChildListContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XiMaFMVerticalChildListContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated content directly to this frame, so the
        // findViewById calls below search the new children.
        LayoutInflater.from(getContext()).inflate(R.layout.card_xima_fm_vertical_child_content_layout, this);
        mTitleSummaryLayout = findViewById(R.id.title_content_layout);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mContentTextView = (TextView) findViewById(R.id.content);
        mListenersTextView = (TextView) findViewById(R.id.listeners);
        mEpisodesTextView = (TextView) findViewById(R.id.episodes);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mBottomLayParams = (LinearLayout.LayoutParams) mBottomLayout.getLayoutParams();
    }

    public XiMaFMVerticalChildListContentLayout setTitleSummaryLayoutMinHeight(int minHeight) {
        mTitleSummaryLayout.setMinimumHeight(minHeight);
        return this;
    }

    public XiMaFMVerticalChildListContentLayout setBottomLayoutTopMargin(@Px int top) {
        // Only the top margin changes: the other three margins are read back from the same params
        // object and written again. The object is the view's own params, so it is changed in
        // place.
        mBottomLayParams.setMargins(mBottomLayParams.leftMargin, top, mBottomLayParams.rightMargin, mBottomLayParams.bottomMargin);
        return this;
    }

    public XiMaFMVerticalChildListContentLayout setTitle(String value) {
        mTitleTextView.setText(value);
        return this;
    }

    public XiMaFMVerticalChildListContentLayout setContent(String value, int maxlines) {
        mContentTextView.setText(value);
        // Sets both text and line cap on each call, so a reused layout never keeps an older cap;
        // for example, maxlines 2 limits a long summary to two lines.
        mContentTextView.setMaxLines(maxlines);
        return this;
    }

    public XiMaFMVerticalChildListContentLayout setListeners(String value) {
        // When TextUtils.isEmpty reports the value empty, the view is GONE and gives up its space
        // in the row.
        mListenersTextView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        mListenersTextView.setText(value);
        return this;
    }

    public XiMaFMVerticalChildListContentLayout setEpisodes(String value) {
        // Unlike the listener text, empty episode text uses INVISIBLE, so the view keeps its space
        // and its neighbours do not shift.
        mEpisodesTextView.setVisibility(TextUtils.isEmpty(value) ? View.INVISIBLE : View.VISIBLE);
        mEpisodesTextView.setText(value);
        return this;
    }
}
