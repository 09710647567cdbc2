/*
 * A tab item for the navigator bar. initView inflates a layout into this frame and looks up a red
 * point, a normal and a selected channel icon, a title and a wave circle by id. Any of these may
 * be missing from the layout, so every setter checks for null and does nothing when its view is
 * absent. When a red point is requested and the layout has a wave circle, the animated wave is
 * shown instead of the tinted image. Scroll and selection callbacks are passed on to the title
 * only when it is a YdPagerTitleView.
 */
package com.wellatro.news.ui.navibar.PagerTab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.widgets.imageview.WaveCircleView;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 符合咱项目需求的NaviItem
 */
public class YdNaviItemView extends YdFrameLayout implements NavigatorHelper.OnNavigatorScrollListener {
    private static final String TAG = "YdNaviItemView";
    private final Context mContext;
    private WaveCircleView mWaveCircleView;
    private ImageView mRedPointView;
    private ImageView mChannelIcon;
    private ImageView mChannelHighIcon;
    private YdTextView mTextView;
    private View mRootView;
    @ColorInt
    public final static int RED_POINT_DEFAULT_COLOR = ResourceUtil.getColor(R.color.red_fc4246);
    @ColorInt
    private int mRedPointColor = RED_POINT_DEFAULT_COLOR;
    /**
     * Static, so all item views share it and the explosion report is sent at most once while the
     * class stays loaded, whichever item shows the wave first.
     */
    private static volatile boolean hasReportRedExplode = false;

    public YdNaviItemView(Context context) {
        super(context);
        mContext = context;
    }

    public YdNaviItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public YdNaviItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Must run before the other methods do anything, because every child view field stays null
     * until then.
     */
    public void initView(@LayoutRes int navigatorView) {
        LayoutInflater factory = LayoutInflater.from(mContext);
        // With this view as the root, the layout is attached here and the returned view is this
        // frame, so the lookups below search the inflated children.
        View view = factory.inflate(navigatorView, this);
        mRedPointView = (ImageView) view.findViewById(R.id.red_point);
        mChannelIcon = (ImageView) view.findViewById(R.id.channel_icon);
        mChannelHighIcon = (ImageView) view.findViewById(R.id.channel_high_icon);
        mTextView = (YdTextView) view.findViewById(R.id.navi_title);
        mWaveCircleView = (WaveCircleView) view.findViewById(R.id.wave_point);
    }

    private void showWaveView() {
        if (mWaveCircleView != null) {
            mWaveCircleView.setVisibility(View.VISIBLE);
            mWaveCircleView.setStyle(Paint.Style.FILL);
            mWaveCircleView.setColor(Color.parseColor("#FF684F"));
            mWaveCircleView.setInterpolator(new LinearOutSlowInInterpolator());
            mWaveCircleView.start();
            //打红点展示，只上报一次
            if (!hasReportRedExplode) {
                mWaveCircleView.reportExplode();
                hasReportRedExplode = true;
            }
        }
    }


    /**
     * A null drawable does nothing. When a wave circle exists, the drawable is ignored and only
     * the wave is started.
     */
    public void setRedPointDrawable(Drawable imageView) {
        if (imageView == null) {
            return;
        }
        if (mWaveCircleView != null) {
            //有波纹视图时展示波纹，不显示红点
            showWaveView();
        } else if (mRedPointView != null) {
            mRedPointView.setVisibility(VISIBLE);
            mRedPointView.setImageDrawable(imageView);
            // The tint is the current mRedPointColor, so a color set earlier through
            // setRedPointColor still applies to a newly shown point.
            mRedPointView.setColorFilter(mRedPointColor);
        }

    }

    /**
     * The filter is reapplied only when the color actually changes. The stored color is also used
     * by later setRedPointDrawable calls.
     */
    public void setRedPointColor(@ColorInt int color) {
        if (color != mRedPointColor) {
            mRedPointColor = color;
            if (mRedPointView != null) {
                mRedPointView.setColorFilter(mRedPointColor);
            }
        }
    }

    /**
     * Hides the same indicator that setRedPointDrawable would show: the wave circle when present,
     * otherwise the red point image.
     */
    public void clearRedPoint() {
        if (mWaveCircleView != null) {
            mWaveCircleView.setVisibility(View.GONE);
        } else if (mRedPointView != null) {
            mRedPointView.setVisibility(GONE);
        }

    }

    /**
     * Shows exactly one of the two icons, the selected one when selected is true. It returns
     * without any change if the drawable or either icon view is null.
     */
    public void setChannelIconDrawable(Drawable imageView, boolean selected) {
        if (imageView == null) {
            return;
        }
        if (mChannelHighIcon == null) {
            return;
        }
        if (mChannelIcon == null) {
            return;
        }
        if (selected) {
            mChannelHighIcon.setVisibility(View.VISIBLE);
            mChannelHighIcon.setBackgroundDrawable(imageView);
            mChannelIcon.setVisibility(View.GONE);
        } else {
            mChannelIcon.setVisibility(VISIBLE);
            mChannelIcon.setBackgroundDrawable(imageView);
            mChannelHighIcon.setVisibility(GONE);
        }
    }

    /**
     * Only the normal icon is hidden. The selected icon keeps its current visibility.
     */
    public void clearChannelIconDrawable() {
        if (mChannelIcon != null) {
            mChannelIcon.setVisibility(View.GONE);
        }

    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * Returns the red point view, not either channel icon.
     */
    public ImageView getImageView() {
        return mRedPointView;
    }


    @Override
    public void onSelected(int index, int totalCount) {
        // Titles of any other type ignore navigator events, so a plain YdTextView layout keeps
        // static styling.
        if (mTextView instanceof YdPagerTitleView) {
            ((YdPagerTitleView) mTextView).onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mTextView instanceof YdPagerTitleView) {
            ((YdPagerTitleView) mTextView).onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mTextView instanceof YdPagerTitleView) {
            ((YdPagerTitleView) mTextView).onLeave(index, totalCount, leavePercent, leftToRight);
        }

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mTextView instanceof YdPagerTitleView) {
            ((YdPagerTitleView) mTextView).onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
