/*
 * Auto-scroll control panel with decelerate, accelerate, start/pause, a speed label and page-type
 * text. Speed lives in mSpeed and onAjust clamps it; a tap steps by one, while a long press
 * repeats the step every 100 ms until release. After a change, sendSpeedMessage posts a delayed
 * message that the handler turns into ListenerAutoScroll.changeSpeed. init should come before
 * build so the label shows the right speed, and setAutoScrollListener before build, since build
 * attaches that listener to the page-type text.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.DeviceFlags;

public class WindowAutoScroll extends WindowBase {

    /**
     * The minimum constant also serves as the increase value sent in speed messages.
     */
    public static final int SCROLL_MAX_SPPEED = 100;
    public static final int SCROLL_MIN_SPPEED = 1;
    private static final int MSG_SPEED_CHANGE = 2;
    /** 减速 */
    View mDecelerateView;
    /** 加速 */
    View mAccelerateView;
    /** 滚动开始/暂停 */
    View mScrollStateView;
    /** 滚动速度 */
    private TextView mSpeedText;

    private TextView mPageTypeText;

    /**
     * 自动滚动状态与速度的回调
     */
    ListenerAutoScroll mListenerAutoScroll;
    private OnClickListener mClickListener = new WindowAutoScrollClickListener(this);
    private OnLongClickListener mLongClickListener = new WindowAutoScrollLongClickListener(this);
    private Handler mHandler = new WindowAutoScrollHandler(this);
    private OnClickListener mAutoScrollListener;
    private int mMaxSpeed;
    private int mMinSpeed;
    /**
     * Package-private so the handler and listeners can read the current speed.
     */
    int mSpeed;

    public WindowAutoScroll(Context context) {
        super(context);
    }

    public WindowAutoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowAutoScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(int maxSpeed, int minSpeed, int currentSpeed) {
        mMaxSpeed = maxSpeed;
        mMinSpeed = minSpeed;
        mSpeed = currentSpeed;
    }

    @Override
    public void build(int itemId) {
        super.build(itemId);

        enableAnimation();
        ViewGroup v = (ViewGroup) mInflater.inflate(R.layout.pop_auto_scroll, null);

        // Applies only the left and right device paddings; top and bottom stay 0.
        v.setPadding(DeviceFlags.getPaddings()[0], 0, DeviceFlags.getPaddings()[2], 0);

        mDecelerateView = v.findViewById(R.id.tv_decelerate);
        mAccelerateView = v.findViewById(R.id.tv_accelerate);
        mDecelerateView.setOnClickListener(mClickListener);
        mAccelerateView.setOnClickListener(mClickListener);

        mDecelerateView.setOnLongClickListener(mLongClickListener);
        mAccelerateView.setOnLongClickListener(mLongClickListener);

        mScrollStateView = v.findViewById(R.id.run_scroll_state);
        mScrollStateView.setOnClickListener(mClickListener);
        mSpeedText = (TextView) v.findViewById(R.id.run_scroll_size);
        mSpeedText.setText(APP.getString(R.string.tip_scroll_speed) + " " + mSpeed);

        mPageTypeText = (TextView) v.findViewById(R.id.menu_auto_scroll_page_type_id);
        mPageTypeText.setText(Html.fromHtml(APP.getString(R.string.menu_auto_scroll_page_type1)));
        // The listener is read here, so setting it after build leaves the text without it.
        mPageTypeText.setOnClickListener(mAutoScrollListener);
        addButtom(v);
    }

    /**
     * Steps and clamps the speed, refreshes the label, and returns true when clamping occurred;
     * with max 100 and speed 100, a step of +1 gives 101, is clamped back to 100 and returns true.
     */
    protected boolean onAjust(int direction) {
        boolean isOut = false;
        mSpeed += direction;
        if (mSpeed > mMaxSpeed) {
            isOut = true;
            mSpeed = mMaxSpeed;
        } else if (mSpeed < mMinSpeed) {
            isOut = true;
            mSpeed = mMinSpeed;
        }
        mSpeedText.setText(APP.getString(R.string.tip_scroll_speed) + " " + mSpeed);
        return isOut;
    }

    /**
     * Type 1 and 0 pick the two page-type texts; any other value leaves the text unchanged.
     */
    public void setAotoScrollText(int type) {
        if (type == 1) {
            mPageTypeText.setText(Html.fromHtml(APP.getString(R.string.menu_auto_scroll_page_type1)));
        } else if (type == 0) {
            mPageTypeText.setText(Html.fromHtml(APP.getString(R.string.menu_auto_scroll_page_type2)));
        }
    }

    /**
     * Description：外部传入listener
     *
     * @param listener
     */
    public void setAutoScrollListener(OnClickListener listener) {
        this.mAutoScrollListener = listener;
    }

    /**
     * Re-posts itself every 100 ms while the view stays pressed; the clamp result is not checked
     * here, so once released, one speed message is sent even if the speed sat at a bound.
     */
    final void repeatSpeedChange(final View view, final int step) {
        onAjust(step);
        if (view.isPressed()) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    repeatSpeedChange(view, step);
                }
            }, 100);
        } else {
            sendSpeedMessage(step > 0);
        }
    }

    final void sendSpeedMessage(boolean increase) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SPEED_CHANGE;
        // Direction code: 1 for increase, -2 + 1 = -1 for decrease.
        msg.arg1 = increase ? SCROLL_MIN_SPPEED : -2 + SCROLL_MIN_SPPEED;
        mHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * 设置自动滚动回调
     *
     * @param l
     */
    public void setListenerAutoScroll(ListenerAutoScroll l) {
        mListenerAutoScroll = l;
    }
}
