/*
 * Builds the header of a paid album's detail page from a serialized data event: cover images,
 * title and summary, play count, price, episode count and source label. onCreateView inflates and
 * binds the views; onViewCreated pads the layout for a translucent status bar and then feeds the
 * bundled event to initData, which refreshHeader reuses for later data. Unlike the free header it
 * has no favorite button, network calls or EventBus subscription.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.event.xima.XimaAlbumDetailGetDataEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class XimaAlbumDetailPayHeaderFragment extends BaseFragment implements IXimaAlbumDetailheader {
    /**
     * Keeps the bundle as the fragment arguments; the album data is read from it under the key
     * "event".
     */
    public static XimaAlbumDetailPayHeaderFragment newInstance(Bundle bundle) {
        XimaAlbumDetailPayHeaderFragment instance = new XimaAlbumDetailPayHeaderFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private Bundle mBundle;

    private YdConstraintLayout rootView;
    private YdNetworkImageView coverImage;
    private YdNetworkImageView smallCoverImage;
    private YdLinearLayout playNumberLayout;
    private View playNumberGradientBackgroundView;
    private YdTextView playNum;
    private YdImageView listenerIcon;
    private YdImageView recordImage;
    private YdTextView title;
    private YdTextView summary;
    private YdTextView source;
    private YdTextView price;
    private YdTextView contentNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_album_detail_pay_header);
        mBundle = getArguments();
        initView(view);
        return view;
    }

    private void initView(View view) {
        listenerIcon =  view.findViewById(R.id.listenerIcon);
        listenerIcon.setColorFilter(Color.WHITE);
        rootView = view.findViewById(R.id.rootView);
        coverImage =  view.findViewById(R.id.coverImage);
        smallCoverImage =  view.findViewById(R.id.smallCoverImage);
        playNumberLayout =  view.findViewById(R.id.playNumberLayout);
        playNumberGradientBackgroundView =  view.findViewById(R.id.play_number_gradient_background);
        playNum =  view.findViewById(R.id.playNum);
        recordImage =  view.findViewById(R.id.recordImage);
        title =  view.findViewById(R.id.title);
        summary =  view.findViewById(R.id.summary);
        source =  view.findViewById(R.id.source);
        price = view.findViewById(R.id.price);
        contentNum = view.findViewById(R.id.contentNum);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a translucent status bar, the root height and the small cover's top margin both
        // grow by the bar height; the casts require the root in a FrameLayout and the small cover
        // in a ConstraintLayout.
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.height += statusBarHeight;
            rootView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) smallCoverImage.getLayoutParams();
            layoutParams1.topMargin += statusBarHeight;
            smallCoverImage.setLayoutParams(layoutParams1);
        }
        if (mBundle != null) {
            // initView has run in onCreateView, so the fields initData writes are already bound.
            XimaAlbumDetailGetDataEvent ximaAlbumDetailGetDataEvent = (XimaAlbumDetailGetDataEvent)mBundle.getSerializable("event");
            initData(ximaAlbumDetailGetDataEvent);
        }
    }

    /**
     * Returns early on null; otherwise rewrites every header field, so repeated calls through
     * refreshHeader replace the old data.
     */
    private void initData(XimaAlbumDetailGetDataEvent xmEvent) {
        if (xmEvent == null) {
            return;
        }
        title.setText(xmEvent.title);
        // The line count is known only after layout. Example: a one-line title gives the summary
        // up to three lines; a wrapped title, or a missing layout, gives it one line; an empty
        // summary shows the fixed placeholder.
        title.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = title.getLayout();
                if (layout != null && layout.getLineCount() <= 1) {
                    summary.setSingleLine(false);
                    summary.setMaxLines(3);
                } else {
                    summary.setSingleLine(true);
                }

                summary.setText(TextUtils.isEmpty(xmEvent.summary) ? "专辑暂无简介"
                        : xmEvent.summary);
            }
        });

        // Both images use the same cover URL; only the large one is blurred.
        coverImage.withImageUrl(xmEvent.coverImage).withBlurEffect(60, 24).build();
        smallCoverImage.withImageUrl(xmEvent.coverImage).build();

        // A play count of zero or below hides both the count row and its gradient backdrop.
        if (xmEvent.playTimes <= 0) {
            playNumberGradientBackgroundView.setVisibility(View.GONE);
            playNumberLayout.setVisibility(View.GONE);
        } else {
            playNum.setText(PlayUtil.getPlayCount(xmEvent.playTimes));
            playNumberGradientBackgroundView.setVisibility(View.VISIBLE);
            playNumberLayout.setVisibility(View.VISIBLE);
        }

        // The price value is placed as-is between the currency sign and the unit suffix; the
        // episode line wraps trackCount the same way, so 20 gives "共20集".
        price.setText("\u00a5" +  xmEvent.price + "元");
        contentNum.setText("共" + xmEvent.trackCount + "集");

        // An empty source, or one equal to the built-in key when case is ignored, falls back to
        // the fixed default label.
        String sourceName = (!TextUtils.isEmpty(xmEvent.source) && !"ximalaya".equalsIgnoreCase(xmEvent.source))
                ? xmEvent.source : "喜马拉雅FM";

        source.setText("内容来自" + sourceName);
    }

    @Override
    public void refreshHeader(XimaAlbumDetailGetDataEvent dataEvent) {
        initData(dataEvent);
    }
}
