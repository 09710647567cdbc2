/*
 * Shows the app logo at the left of the top info bar, and only when the skin reports a light
 * top-bar background. A long press on the logo, set up through LongClickUtils with a new Handler
 * and the 5000 argument, toggles test UI mode on or off. The toggle keeps three stores in step and
 * posts a SettingSensorEvent. The view listens on the default EventBus only while it is attached,
 * and it re-runs the skin logic on every SkinLoaderEvent.
 */
package com.wellatro.news.ui.navibar.infobar.child;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.settings.SettingSensorEvent;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LongClickUtils;
import com.wellatro.nightmode.widget.YdFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopInfoBarLeftLogo extends YdFrameLayout {
    private ImageView mAppIcon;

    public TopInfoBarLeftLogo(Context context) {
        super(context);
        init();
    }

    public TopInfoBarLeftLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopInfoBarLeftLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.top_info_bar_logo_icon, this);
        mAppIcon = (ImageView) findViewById(R.id.image);
        // The toggle reads the current state from CommonBusinessModule and writes the opposite
        // value to CommonBusinessModule, GlobalConfig and CommonModule, so all three agree
        // afterwards. The posted SettingSensorEvent carries the same boolean, and a toast shows
        // the on or off message. Returning true consumes the long press, so no normal click
        // follows it.
        LongClickUtils.setLongClick(new Handler(), mAppIcon, 5000, new OnLongClickListener() {
            public boolean onLongClick(View v) {
                String str;
                SettingSensorEvent event = new SettingSensorEvent();
                if (!CommonBusinessModule.getInstance().isTestUIEnabled()) {
                    CommonBusinessModule.getInstance().setTestUIEnabled(true);
                    GlobalConfig.getInstance().setTestMode(true);
                    CommonModule.setTestUIEnabled(true);
                    event.setSensor(true);
                    EventBus.getDefault().post(event);
                    str = "已开启体验模式";
                } else {
                    CommonBusinessModule.getInstance().setTestUIEnabled(false);
                    GlobalConfig.getInstance().setTestMode(false);
                    CommonModule.setTestUIEnabled(false);
                    event.setSensor(false);
                    EventBus.getDefault().post(event);
                    str = "已关闭体验模式";
                }
                CustomizedToastUtil.showPrompt(str, true);
                return true;
            }
        });
        changeSkin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof SkinLoaderEvent) {
            changeSkin();
        }
    }

    /**
     * On a dark background the view is set to GONE rather than INVISIBLE, so the logo takes no
     * space in the bar.
     */
    private void changeSkin() {
        changeIcon();
        setVisibility(SkinLoaderProvider.getInstance().isTopInfoBarLightBackground() ? VISIBLE : GONE);
    }

    private void changeIcon() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before the superclass call. This pairs with the registration in
     * onAttachedToWindow, so a detached logo never receives skin events.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
