/*
 * Hosts one channel header view, either text or image, chosen at run time, and forwards header
 * data to it. initWrapper builds the chosen header and puts it in place of any previous child. It
 * records the type, so a repeat call with the same type does nothing. updateInfo sets this
 * container's background from the data's background image and then passes the data to the child,
 * so initWrapper must run first or updates are dropped. setRatio keeps the container hidden below
 * half and shows it with that alpha above.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.util.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SimpleThemeChannelHeaderWrapper extends FrameLayout implements ISimpleChannelHeader {
    public static final int TYPE_UNKNOW = -1;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    private Context mContext;
    private ISimpleChannelHeader mSimpleChannelHeader;
    /**
     * Starts as TYPE_UNKNOW, so the first call with TYPE_TEXT or TYPE_IMAGE builds a header.
     */
    private int mCurrentType = TYPE_UNKNOW;


    public SimpleThemeChannelHeaderWrapper(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SimpleThemeChannelHeaderWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleThemeChannelHeaderWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void initWrapper(@TYPE int type) {
        if (mCurrentType == type) {
            return;
        }
        mCurrentType = type;

        switch (type) {
            case TYPE_TEXT:
                mSimpleChannelHeader = new SimpleThemeChannelTextHear(mContext);
                break;
            case TYPE_IMAGE:
                mSimpleChannelHeader = new SimpleThemeChannelImageHear(mContext);
                break;
            default:
                // Any other type falls back to the text header and is recorded as TYPE_TEXT, so a
                // later initWrapper(TYPE_TEXT) is a no-op.
                mCurrentType = TYPE_TEXT;
                mSimpleChannelHeader = new SimpleThemeChannelTextHear(mContext);
        }

        // The single previous header is dropped and the new one goes in at index 0, so the wrapper
        // only ever holds the current header.
        if (getChildCount() == 1) {
            removeView(getChildAt(0));
        }
        addView((View) mSimpleChannelHeader, 0);
    }

    @Override
    public void updateInfo(SimpleThemeHeadInfo simpleThemeHeadInfo) {
        if (null == simpleThemeHeadInfo) {
            return;
        }
        if (mSimpleChannelHeader == null) {
            return;
        }
        // A non-empty background image puts a fixed drawable behind the header, and an empty one
        // clears the background.
        setBackground(TextUtils.isEmpty(simpleThemeHeadInfo.getHeaderBgImage()) ? null : ResourceUtil.getDrawable(R.drawable.bg_33000000));
        mSimpleChannelHeader.updateInfo(simpleThemeHeadInfo);

    }

    public void setRatio(float ratio) {
        // Example: 0.4 gives alpha 0 and 0.7 gives alpha 0.7.
        setAlpha(ratio < 0.5 ? 0 : ratio);
    }


    /**
     * TYPE_UNKNOW is left out of the allowed set, so lint flags callers that pass it.
     */
    @IntDef({TYPE_TEXT, TYPE_IMAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }
}
