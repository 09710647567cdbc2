/*
 * Shows the publish icon in the top info bar and opens the channel top menu window when it is
 * tapped. init inflates the layout, keeps the image view and applies the skin once. While the view
 * is attached it is registered on the default EventBus, so each SkinLoaderEvent re-applies the
 * skin on the main thread. The click handler passes the context and the image view to
 * NaviChannelTopMenuActionHelper.
 */
package com.wellatro.news.ui.navibar.infobar.child;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.ui.navibar.NaviChannelTopMenuActionHelper;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopInfoBarFabuIcon extends YdFrameLayout implements View.OnClickListener {

    /**
     * The listener is set on the whole layout in init, so a tap anywhere in this view opens the
     * menu, not only a tap on the image.
     */
    @Override
    public void onClick(View v) {
        NaviChannelTopMenuActionHelper.showMenuWindow(getContext(), mImage);
    }

    private YdImageView mImage;

    public TopInfoBarFabuIcon(Context context) {
        super(context);
        init();
    }

    public TopInfoBarFabuIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopInfoBarFabuIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.top_info_bar_fabu_icon, this);
        mImage = (YdImageView) findViewById(R.id.image);
        setOnClickListener(this);
        changeSkin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof SkinLoaderEvent) {
            changeSkin();
        }
    }

    /**
     * On a light top-bar background this clears flag 512L and sets the icon through a theme
     * attribute. Otherwise it adds the flag and sets a fixed drawable directly. Each branch sets
     * both the flag and the image source, so the two always change together.
     */
    private void changeSkin() {
        if (SkinLoaderProvider.getInstance().isTopInfoBarLightBackground()) {
            mImage.clearStableAttrs(512L);
            mImage.setSrcAttr(R.attr.top_info_bar_publish_default);
        } else {
            mImage.addStableAttrs(512L);
            mImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.top_info_bar_publish_skin_change_kin));
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
