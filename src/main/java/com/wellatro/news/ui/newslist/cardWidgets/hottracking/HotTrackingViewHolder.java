/*
 * Drives a hot-event news card that can rotate its content on a timer: while attached, a Handler
 * message advances the card's index every TRANSITION_INTERVAL ms and calls a hook so subclasses
 * can update their views. Rotation starts in onAttach and on the host's ON_RESUME, and stops on
 * ON_PAUSE, onDetach and onRecycled. The host lifecycle is observed only between attach and detach
 * or recycle, and only if the context is a LifecycleOwner. Whether rotation runs, whether the card
 * counts as a content card, and the extra click report are hooks that are off or empty here;
 * attach and click also submit Report events.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.HotTrackingCard;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

/**
 * <p>热点事件卡片。</p>
 * <p>开启循环时每隔{@link #TRANSITION_INTERVAL}毫秒切换到下一条内容。</p>
 */
public class HotTrackingViewHolder<Card extends HotTrackingCard> extends BaseViewHolder<Card>
        implements View.OnClickListener, LifecycleObserver {
    /**
     * Delay between rotation steps; each step reschedules itself with this delay, so the first
     * change comes 5 s after rotation starts.
     */
    static final long TRANSITION_INTERVAL = 5000;
    static final long TRANSITION_DURATION = 500;

    private static final int MSG_NEXT = 1;
    protected Card mCard;
    /**
     * Built without an explicit Looper, so it posts to the looper of the thread that constructs
     * the holder; only MSG_NEXT is handled, and any other message is left unhandled by returning
     * false.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEXT:
                    // A null card ends the chain: true is returned without rescheduling, so
                    // rotation stays stopped until sendMessage runs again.
                    if (mCard != null) {
                        mCard.incrementIndex();
                        onHandleNextMessage(msg);
                        // Rescheduling after the hook keeps exactly one step in flight; started at
                        // t=0, steps fire at 5 s, 10 s, 15 s and so on until removeMessage clears
                        // it.
                        mHandler.sendEmptyMessageDelayed(MSG_NEXT, TRANSITION_INTERVAL);
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Inflate ViewHolder from xml.
     *
     * @param parent          Parent view.
     * @param viewHolderResId The layout of ViewHolder.
     */
    public HotTrackingViewHolder(ViewGroup parent, int viewHolderResId) {
        super(parent, viewHolderResId);
    }

    /**
     * Called on each rotation step after the index has been incremented; empty here.
     */
    protected void onHandleNextMessage(Message msg) {
    }

    /**
     * Gates both sendMessage and removeMessage; false here, so the base card never rotates.
     */
    protected boolean isCircularEnabled() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The observer is removed before the pending step is cleared, so a later ON_RESUME from
        // the host cannot restart rotation for a detached or recycled holder.
        removeLifecycleObserver();
        removeMessage();
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        removeLifecycleObserver();
        removeMessage();
    }

    private void addLifecycleObserver() {
        Context context = itemView.getContext();
        // Contexts that are not LifecycleOwners get no pause or resume callbacks, so rotation then
        // runs until detach or recycle.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    private void removeLifecycleObserver() {
        Context context = itemView.getContext();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        // Reaching this after onAttach does not start a second chain, because sendMessage checks
        // for a pending step.
        sendMessage();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        removeMessage();
    }

    @Override
    public void onClick(View v) {
        // Nothing is launched or reported unless the card has doc info with a non-empty URL.
        if (mCard.getDocInfo() != null && !TextUtils.isEmpty(mCard.getDocInfo().url)) {
            HipuWebViewActivity.launchUrlDoc(getContext(),
                    mCard,
                    mCard.getDocInfo().url,
                    getResources().getString(R.string.hot_event));
            // The 2502 report goes out only for non-content cards, while reportOnline runs after
            // every launch.
            if (!isContentCard()) {
                new Report.Builder(2502)
                        .page(17)
                        .card(1057)
                        .docId(mCard.getDocInfo().id)
                        .submit();
            }
            reportOnline();
        }
    }

    protected void reportOnline() {
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (!isContentCard()) {
            // An empty id is used when the card has no doc info, so the attach report is still
            // sent.
            String docId = "";
            if (mCard.getDocInfo() != null) {
                docId = mCard.getDocInfo().id;
            }
            new Report.Builder(2501)
                    .page(17)
                    .card(1057)
                    .docId(docId)
                    .submit();
        }
        // The observer is registered before the first step is scheduled; if the lifecycle replays
        // ON_RESUME to the new observer, sendMessage finds the pending step and does nothing.
        addLifecycleObserver();
        sendMessage();
    }

    private void sendMessage() {
        // The hasMessages check keeps at most one MSG_NEXT queued; without it, onAttach plus
        // resume would queue two chains and advance the index twice per interval.
        if (isCircularEnabled()
                && !mHandler.hasMessages(MSG_NEXT)) {
            mHandler.sendEmptyMessageDelayed(MSG_NEXT, TRANSITION_INTERVAL);
        }
    }

    private void removeMessage() {
        if (isCircularEnabled()
                && mHandler.hasMessages(MSG_NEXT)) {
            mHandler.removeMessages(MSG_NEXT);
        }
    }

    /**
     * True suppresses both the 2501 and 2502 reports; false here.
     */
    protected boolean isContentCard() {
        return false;
    }

    /**
     * Null or empty strings and anything Color.parseColor rejects give defaultColor; for example
     * "#FF0000" yields opaque red 0xFFFF0000, while "#GG0000" falls back to defaultColor.
     */
    int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        int result;
        try {
            result = Color.parseColor(color);
        } catch (StringIndexOutOfBoundsException | NumberFormatException exception) {
            result = defaultColor;
        } catch (IllegalArgumentException exception) {
            result = defaultColor;
        }
        return result;
    }
}
