package com.wellatro.news.ui.content.video.vine.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.DensityUtil;

/**
 * The layer over a full-screen video: a tap plays or pauses it, a double tap praises it and floats a
 * praise icon up from where the finger was.
 */
public class FloatPraiseView extends FrameLayout {
    private static final int ICON_SIZE_DP = 80;
    private static final int FLOAT_DURATION = 800;

    private VideoLiveCard mCard;
    private VineContract.View mView;
    private FloatPraisePool mPraisePool;
    private GestureDetector mDetector;

    public FloatPraiseView(Context context) {
        super(context);
        init(context);
    }

    public FloatPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatPraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mView != null) {
                    mView.onPlayPauseClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                floatPraise(e.getX(), e.getY());
                if (mView != null) {
                    mView.praise();
                }
                return true;
            }
        });
    }

    public void setCard(VideoLiveCard card) {
        mCard = card;
    }

    public VideoLiveCard getCard() {
        return mCard;
    }

    public void setView(VineContract.View view) {
        mView = view;
    }

    void setPraisePool(FloatPraisePool pool) {
        mPraisePool = pool;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    /** An icon centred on (x, y) rises and fades, then goes back to the pool. */
    void floatPraise(float x, float y) {
        if (mPraisePool == null) {
            return;
        }
        final ImageView icon = mPraisePool.obtain();
        if (icon.getParent() instanceof ViewGroup) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        int size = DensityUtil.dp2px(ICON_SIZE_DP);
        addView(icon, new LayoutParams(size, size));
        icon.setAlpha(1f);
        icon.setX(x - size / 2f);
        icon.setY(y - size / 2f);
        icon.animate()
                .translationYBy(-size)
                .alpha(0f)
                .setDuration(FLOAT_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(icon);
                        mPraisePool.recycle(icon);
                    }
                });
    }
}
