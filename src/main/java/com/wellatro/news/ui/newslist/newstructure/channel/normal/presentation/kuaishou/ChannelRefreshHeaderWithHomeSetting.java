/*
 * Renders a pull-to-refresh header that also shows a prompt strip for making the current channel
 * the home page, with a close button and a confirm button that flips between a label and a
 * progress bar. The header is pure view. Clicks go to an
 * IChannelRefreshHeaderWithHomeSettingPresenter, and the presenter calls back setView to toggle
 * the busy state and setHomeSettingViewHidden to dismiss the strip. The static factory wires a
 * header and its presenter together in both directions. The refresh layout is remembered from the
 * latest state change so that dismissal can scroll it to the top first.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.refreshcomponent.ColorfulFrameRefreshHeader;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.refreshlayout.header.IRefreshHeaderExtend;

public class ChannelRefreshHeaderWithHomeSetting extends ColorfulFrameRefreshHeader implements
        IChannelRefreshHeaderWithHomeSettingPresenter.IChannelHeaderWithHomeSettingView,
        IRefreshHeaderExtend {

    /**
     * Container for the whole home-setting strip; its visibility decides how much of the header
     * counts as exposed.
     */
    private View homeSettingView;
    private TextView title;
    private ImageView close;
    private FrameLayout button;
    private TextView textView;
    private ProgressBar progressbar;

    private IChannelRefreshHeaderWithHomeSettingPresenter presenter;
    /**
     * Captured in onStateChanged and needed by setHomeSettingViewHidden, so dismissal requires at
     * least one state change to have been delivered.
     */
    private RefreshLayout refreshLayout;

    public ChannelRefreshHeaderWithHomeSetting(Context context) {
        super(context);
    }

    public ChannelRefreshHeaderWithHomeSetting(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelRefreshHeaderWithHomeSetting(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateView(Context context) {
        // Inflates with attachToRoot true, so the layout's children become children of this header
        // and initView can find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_with_home_setting, this, true);
    }

    public void setPresenter(IChannelRefreshHeaderWithHomeSettingPresenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    protected void initView() {
        super.initView();
        homeSettingView = findViewById(R.id.home_setting_view);
        title = findViewById(R.id.title);
        close = findViewById(R.id.close);
        button = findViewById(R.id.button);
        textView = findViewById(R.id.textView);
        progressbar = findViewById(R.id.progressbar);

        // The title text is fixed here, so every header built this way shows the same tip whatever
        // the channel.
        title.setText(getResources().getString(R.string.card_home_setting_other_channel_tip));
        // Both listeners read the presenter field when clicked, not when registered, so
        // setPresenter only has to run before the first click.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clickClose(view);
            }
        });
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clickHomeSetting(view);
            }
        });
    }

    @Override
    public int getExposeHeight() {
        // Reports the strip's measured height while it is VISIBLE and 0 otherwise. For example, a
        // strip measured at 120 reports 120 until it is set to GONE, and 0 after that.
        return homeSettingView.getVisibility() == View.VISIBLE ? homeSettingView.getMeasuredHeight() : 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Stored before delegating so that the layout is available to later dismissal calls.
        this.refreshLayout = refreshLayout;
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    public static IChannelRefreshHeaderWithHomeSettingPresenter.IChannelHeaderWithHomeSettingView
            createBothTranslateHeaderWithWrapContentHeight(@NonNull Context context,
                                                           @NonNull ChannelRefreshHeaderWithHomeSettingModel model) {
        // Sets MATCH_PARENT width and WRAP_CONTENT height so the header grows to fit the strip
        // instead of taking a fixed height.
        ChannelRefreshHeaderWithHomeSetting channelRefreshHeaderWithHomeSetting = new ChannelRefreshHeaderWithHomeSetting(context);
        channelRefreshHeaderWithHomeSetting.getView()
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ChannelRefreshHeaderWithHomeSettingPresenter defaultRefreshHeaderPresenter = new ChannelRefreshHeaderWithHomeSettingPresenter(model);
        // The presenter gets its view before the header gets its presenter, so both directions are
        // linked before the header is returned.
        defaultRefreshHeaderPresenter.setView(channelRefreshHeaderWithHomeSetting);
        channelRefreshHeaderWithHomeSetting.setPresenter(defaultRefreshHeaderPresenter);
        return channelRefreshHeaderWithHomeSetting;
    }

    @Override
    public void setHomeSettingViewHidden() {
        // The strip is hidden only in the scroll callback, so the layout first scrolls back to the
        // top and then drops the strip, rather than collapsing it while it is still exposed.
        refreshLayout.scrollToTop(new RefreshLayout.ScrollToTopCallback() {
            @Override
            public void onFinish() {
                homeSettingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setView(boolean isLoading) {
        // The label and progress bar use INVISIBLE instead of GONE, so the button keeps its size
        // while it switches between them.
        textView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        progressbar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean showExposeOnAddToRefreshLayout() {
        // Together these flags show the strip when the header is first attached, and do not show
        // it again on its own after a refresh completes.
        return true;
    }

    @Override
    public boolean showExposeAfterRefreshComplete() {
        return false;
    }

    @Override
    public boolean alwaysShowExpose() {
        return false;
    }
}
