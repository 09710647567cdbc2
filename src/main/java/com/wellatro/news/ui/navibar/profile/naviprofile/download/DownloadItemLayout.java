/*
 * Shows one ad download row: the card's source text, a wrapped progress button and a delete
 * control. While the view is attached to a window, it listens on EventBus for download events
 * whose package name matches the bound card, updates the button from them, and removes the row on
 * status 102. Pressing delete cancels a download whose status is 2 or 4 and then removes the row
 * through the listener the view holder installs. onBindData must run before any click or event
 * reaches this view, because both handlers read the card.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.event.IBaseAdEvent;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadProgressButton;
import com.wellatro.ad.util.AdDownloadEventHelper;
import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadItemLayout extends YdRelativeLayout implements View.OnClickListener {

    private AdvertisementCard mAdCard;
    private AdDownloadBtnWrapper adDownloadBtn;
    private DownloadViewHolder.AdDownloadLineRemoveListener removeListener;
    private TextView source;

    public DownloadItemLayout(Context context) {
        super(context);
        init();
    }

    public DownloadItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public DownloadItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here; only the delete view gets a click listener, so onClick only has
     * to handle that id.
     */
    private void init() {
        inflate(getContext(), R.layout.navi_ad_download_item, this);
        AdDownloadProgressButton adDownloadProgressButton = findViewById(R.id.downloadBtn);
        adDownloadBtn = new AdDownloadBtnWrapper(adDownloadProgressButton);
        source = findViewById(R.id.line_source);
        final View deleteLine = findViewById(R.id.line_delete);
        deleteLine.setOnClickListener(this);
    }

    /**
     * The isRegistered check avoids a second registration when the view is attached again, which
     * EventBus would reject; because the subscriber is sticky, the last posted ad event is
     * delivered as soon as registration happens.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on detach stops the bus from holding a reference to a row that is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_delete:
                // A download is cancelled only in status 2 or 4, with the same 3 that bindData
                // passes to the button; the row is removed whatever the status.
                if (mAdCard.getDownloadStatus() == 2 || mAdCard.getDownloadStatus() == 4) {
                    AdDownloadUtil.cancelDownload(getContext(), mAdCard, 3);
                }
                if (removeListener != null) {
                    removeListener.onLineRemove();
                }
                break;
        }

    }

    /**
     * Keeps the card for the click and event handlers and binds the button with the same 3 that
     * cancelDownload receives, tagging it with the "profile" page.
     */
    public void onBindData(@NonNull AdvertisementCard advertisementCard) {
        this.mAdCard = advertisementCard;
        source.setText(advertisementCard.getSource());
        adDownloadBtn.bindData(mAdCard, null, 3);
        adDownloadBtn.setPage("profile");
    }

    public void setAdDownloadLineRemoveListener(DownloadViewHolder.AdDownloadLineRemoveListener adLineRemoveListener) {
        removeListener = adLineRemoveListener;
    }

    //eventbus 监听应用下载事件
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(final IBaseAdEvent event) {
        if (event instanceof DownloadEvent) {
            final DownloadEvent downloadEvent = (DownloadEvent) event;
            // TextUtils.equals compares in a null-safe way, so events for other packages are
            // ignored, while two null package names count as a match.
            if (TextUtils.equals(((DownloadEvent) event).packageName, mAdCard.getPackageName())) {
                AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, adDownloadBtn, downloadEvent);
                // The button is updated before the row is removed, so the helper sees the final
                // event even for a row that is about to go away.
                if (downloadEvent.status == 102) {
                    if (removeListener != null) {
                        removeListener.onLineRemove();
                    }
                }
            }
        }
    }
}
