/*
 * Shows a dislike-feedback popup anchored to a card's view, lets the user pick a reason, and hands
 * the built result back through a listener or an Observable. Both public entry points wrap the
 * card in a BaseCardWrapper and wrap the caller's listener so a prompt is shown first. They then
 * pass control to showPopupWindow, which dims the activity with a mask view, builds the content
 * through the inner FeedbackHelper and shows it. FeedbackHelper lists the reasons from
 * prepareReasonsNew, slides to a second list for items that have sub reasons, and on a pick
 * dismisses the popup and asks getResultNew for the result. Subclasses supply the reason lists and
 * result objects, and the deprecated grid helper keeps its selection in static arrays shared by
 * all instances.
 */
package com.wellatro.news.ui.badfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.Slide;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.common.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for card dislike popups, generic over the result type a subclass builds. Each instance
 * holds at most one dimming mask at a time, so a helper should drive one popup at a time.
 */
public abstract class BaseBadFeedbackHelper<T extends BaseBadFeedbackReason> {
    @Deprecated
    private static String lastDocId;

    /**
     * Selection flags indexed by reason position in the deprecated grid popup, with room for six
     * positions. Being static, they are shared by every instance and every subclass.
     */
    @Deprecated
    protected static final boolean[] MARKED = new boolean[6];
    /**
     * Reason texts shown by the deprecated grid popup. It is static, and its size also drives the
     * vertical offset computed in getOffsetY.
     */
    @Deprecated
    protected static final List<String> REASON_LIST = new ArrayList<>();

    /**
     * Dimming view added over the activity's decor view while a popup is open. It is null whenever
     * no mask is attached.
     */
    private View vMask;

    /**
     * Listener variant: a null anchor view returns at once without showing anything. The caller's
     * listener may be null, and the success prompt is still shown. The listener is called only
     * when a reason is picked; dismissing the popup by tapping outside calls nothing.
     */
    public void showBadFeedbackWindow(final Context context, final Card card, View view, final OnBadFeedbackReasonListener<T> listener) {
        if (view == null) {
            return;
        }
        OnBadFeedbackReasonListener<T> callback = new OnBadFeedbackReasonListener<T>() {
            @Override
            public void onReason(@NonNull T result) {
                // The prompt comes before the caller's listener, so it shows even if the listener
                // throws.
                CustomizedToastUtil.showPrompt(R.string.feedback_dislike_tip, true);
                if (null != listener) {
                    listener.onReason(result);
                }
            }
        };
        BaseCardWrapper cardWrapper = getCardWrapper(card);
        showPopupWindow(context, view, cardWrapper, callback);
    }

    /**
     * Observable variant: nothing is shown until subscription, and each subscription opens its own
     * popup. A pick emits the result and then completes. Dismissing without a pick emits nothing
     * and does not complete. A null view gives an empty Observable that completes at once.
     */
    public Observable<T> showBadFeedbackWindow(final Context context, final Card card, final View view) {
        if (view == null) {
            return Observable.empty();
        }

        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> e) throws Exception {
                OnBadFeedbackReasonListener<T> callback = new OnBadFeedbackReasonListener<T>() {
                    @Override
                    public void onReason(@NonNull T result) {
                        CustomizedToastUtil.showPrompt(R.string.feedback_dislike_tip, true);
                        // The emit is skipped after disposal, but onComplete is still called,
                        // which RxJava ignores once the emitter is disposed.
                        if (!e.isDisposed()) {
                            e.onNext(result);
                        }
                        e.onComplete();
                    }
                };
                BaseCardWrapper cardWrapper = getCardWrapper(card);
                showPopupWindow(context, view, cardWrapper, callback);
            }
        });

    }

    /**
     * True only when the subclass allows the no-reason window and the card carries no reasons,
     * whether the list is null or empty.
     */
    protected boolean showNoReason(BaseCardWrapper cardWrapper) {
        return !forbidNoReasonWindow() && (cardWrapper.reasons == null || cardWrapper.reasons.isEmpty());
    }

    /**
     * Hook for subclasses to suppress the no-reason window; the default allows it.
     */
    protected boolean forbidNoReasonWindow() {
        return false;
    }

    /**
     * Deprecated single-button popup for cards without reasons. Pressing OK dismisses it and
     * reports getEmptyResult.
     */
    @Deprecated
    private void showNoReasonPopupWindow(final Context context, final View view, final OnBadFeedbackReasonListener<T> callback) {
        float density = DensityUtil.getDensity();
        final int[] locs = new int[2];
        view.getLocationOnScreen(locs);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.list_feedback_noreason, null, false);
        View tvOK = root.findViewById(R.id.btnOK);
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideBg(context);
            }
        });
        showBg(context);
        // The x position shifts the popup left by 100 dp from just past the view's left padding.
        // For example, at density 3 with the view at x=500 and padding 0, x = 500 + 24 - 300 =
        // 224. The y position is the view's top.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (int) (locs[0] + 24 + view.getPaddingLeft() - 100 * density), locs[1]);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callback.onReason(getEmptyResult());
            }
        });
    }

    /**
     * Builds the window with no content first, because FeedbackHelper needs the window to dismiss
     * itself. The order then matters: getContentView sets isTopHalf, paddingRight and offsetY,
     * which getAnimationSelector and showAtLocation read right after.
     */
    private void showPopupWindow(final Context context, View view, BaseCardWrapper cardWrapper, final OnBadFeedbackReasonListener<T> callback) {
        PopupWindow popupWindow = new PopupWindow(null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any dismissal, by pick, root tap or outside touch, removes the dimming mask.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideBg(context);
            }
        });

        FeedbackHelper feedbackHelper = new FeedbackHelper(context, popupWindow, cardWrapper, callback);
        popupWindow.setContentView(feedbackHelper.getContentView(view));
        popupWindow.setAnimationStyle(feedbackHelper.getAnimationSelector());
        showBg(context);
        // Shown at the top of the screen and centred horizontally. offsetY stays 0 when the panel
        // sits above the view; otherwise it is the view's bottom edge.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, feedbackHelper.offsetY);
        PopupTipsManager.getInstance().setBadFeedbackHintShown(false);
        // Hook called after the popup is visible, for subclass side work such as logging; the
        // default does nothing.
        onShowPopupWindow(context, cardWrapper);
    }

    protected void onShowPopupWindow(Context context, BaseCardWrapper cardWrapper) {
    }

    /**
     * Only an Activity has a window to dim, so other contexts get no mask. Any mask still attached
     * is removed first, so at most one is present.
     */
    private void showBg(Context context) {
        if (context instanceof Activity) {
            hideBg(context);
            Window window = ((Activity) context).getWindow();
            vMask = new View(context);
            // Translucent black overlay over the whole decor view.
            vMask.setBackgroundColor(0x5B000000);
            ((ViewGroup) window.getDecorView()).addView(vMask);
        }
    }

    /**
     * Safe to call repeatedly: after the first removal vMask is null and later calls do nothing.
     */
    private void hideBg(Context context) {
        if (context instanceof Activity && vMask != null) {
            Window window = ((Activity) context).getWindow();
            ((ViewManager) window.getDecorView()).removeView(vMask);
            vMask = null;
        }
    }

    /**
     * Subclasses may override this to return a wrapper subtype carrying extra card fields.
     */
    protected BaseCardWrapper getCardWrapper(Card card) {
        return new BaseCardWrapper(card);
    }

    protected abstract T getEmptyResult();

    /**
     * Builds the result for a picked reason; the third argument is the picked reason text, and it
     * may be null for a main item built without one.
     */
    protected abstract T getResultNew(final Context context, final BaseCardWrapper cardWrapper, final String faultSource);

    @Deprecated
    protected abstract T getResult(final Context context, final BaseCardWrapper cardWrapper);

    protected abstract List<ItemData> prepareReasonsNew(final BaseCardWrapper cardWrapper);

    @Deprecated
    protected abstract List<String> prepareReasons(final BaseCardWrapper cardWrapper);

    /**
     * Edge gap in dp used by the deprecated grid popup when placing its arrow.
     */
    @Dimension(unit = Dimension.DP)
    protected int getDefaultEdgePadding() {
        return 14;
    }

    /**
     * 新UI弹框
     */
    private class FeedbackHelper implements AdapterView.OnItemClickListener, View.OnClickListener {
        /**
         * Per-popup controller; one instance is created for each call to showPopupWindow and holds
         * that popup's views and placement.
         */
        private final Context context;
        private final PopupWindow popupWindow;
        private final BaseCardWrapper cardWrapper;
        private final OnBadFeedbackReasonListener<T> callback;
        /**
         * Position of the main-list item whose sub reasons are currently loaded, or -1 before any.
         * It lets a repeated tap on the same item skip rebuilding the sub list.
         */
        private int lastSubSourcePosition = -1;
        /**
         * Transitions are built lazily on first use and reused for later switches.
         */
        private Transition transitionGoSub;
        private Transition transitionGoMain;

        private ViewGroup vContainer;
        private ListView vMainList;
        private View vSubLayout;
        private ListView vSubList;
        private TextView vSubTitle;
        private LinearLayout vLayout;
        /**
         * Right padding in pixels that lines the arrow up under the clicked view; set in
         * setupLocation.
         */
        private int paddingRight;
        /**
         * True when the clicked view's top is at or below the screen's vertical midpoint. The
         * panel is then drawn above the view with the bottom arrow.
         */
        private boolean isTopHalf;
        /**
         * Y position passed to showAtLocation; it stays 0 in the above-view case.
         */
        int offsetY;


        private FeedbackHelper(Context context, PopupWindow popupWindow, BaseCardWrapper cardWrapper, OnBadFeedbackReasonListener<T> callback) {
            super();
            this.context = context;
            this.popupWindow = popupWindow;
            this.cardWrapper = cardWrapper;
            this.callback = callback;
        }

        /**
         * Valid only after getContentView, since it reads isTopHalf and paddingRight. An arrow
         * more than 70 dp from the right edge picks the left-origin zoom style, otherwise the
         * right one.
         */
        int getAnimationSelector() {
            int arrowPaddingRight = DensityUtil.dp2px(70.0F);
            if (isTopHalf) {
                return paddingRight > arrowPaddingRight ? R.style.fb_popup_zoom_in_out_down_left : R.style.fb_popup_zoom_in_out_down_right;
            } else {
                return paddingRight > arrowPaddingRight ? R.style.fb_popup_zoom_in_out_up_left : R.style.fb_popup_zoom_in_out_up_right;
            }
        }

        /**
         * Inflates the panel, wires clicks, applies night tints, places the arrow and height, then
         * fills the main list. The sub list's listener is set here, but its adapter is created on
         * first use.
         */
        View getContentView(final View clickedView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View vRoot = inflater.inflate(R.layout.badfeedback_layout, null, false);
            vLayout = (LinearLayout) vRoot.findViewById(R.id.layout);
            vContainer = (ViewGroup) vLayout.findViewById(R.id.container);
            ImageView vAnchorTop = (ImageView) vLayout.findViewById(R.id.anchor_top);
            ImageView vAnchorBottom = (ImageView) vLayout.findViewById(R.id.anchor_bottom);
            vMainList = (ListView) vContainer.findViewById(R.id.main_list);

            vSubLayout = vContainer.findViewById(R.id.sub_layout);
            ImageView vBack = (ImageView) vSubLayout.findViewById(R.id.back);
            vSubTitle = (TextView) vSubLayout.findViewById(R.id.sub_title);
            vSubList = (ListView) vSubLayout.findViewById(R.id.sub_list);
            vSubList.setOnItemClickListener(this);

            // The root fills the window outside the panel, so a tap there dismisses the popup; the
            // container gets its own listener so taps inside it do not fall through.
            vRoot.setOnClickListener(this);
            vBack.setOnClickListener(this);
            vContainer.setOnClickListener(this);

            if (NightModeConfig.getInstance().getNightMode()) {
                vContainer.setBackground(tintDrawable(R.drawable.badfeedback_bg, 0xff222222));
                vBack.setImageDrawable(tintDrawable(R.drawable.badfeedback_back, ResourceUtil.getColor(R.color.title_text_nt)));
            }

            setupLocation(clickedView, vAnchorTop, vAnchorBottom);

            List<ItemData> itemData = prepareReasonsNew(cardWrapper);
            vMainList.setAdapter(new MainAdapter(inflater, itemData));
            vMainList.setOnItemClickListener(this);
            return vRoot;
        }

        /**
         * Chooses which arrow to show and sizes the panel to the space on that side of the view.
         * Example: screen 1080x1920, view at (980, 600) with padding 10 gives 1200 < 1920, so the
         * panel goes below. In that case paddingRight = 1080 - 980 - 10 - 30 = 60, offsetY = 600 +
         * view height, and the height is the rest of the screen.
         */
        private void setupLocation(View clickedView, ImageView vAnchorTop, ImageView vAnchorBottom) {
            int[] locs = new int[2];
            clickedView.getLocationOnScreen(locs);
            isTopHalf = locs[1] << 1 >= DensityUtil.getScreenHeight();
            paddingRight = DensityUtil.getScreenWidth() - locs[0] - clickedView.getPaddingLeft() - 30;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vLayout.getLayoutParams();
            if (isTopHalf) {
                vAnchorTop.setVisibility(View.GONE);
                if (NightModeConfig.getInstance().getNightMode()) {
                    vAnchorBottom.setImageDrawable(tintDrawable(R.drawable.badfeedback_anchor_bottom, 0xff23262a));
                }
                vAnchorBottom.setPadding(0, 0, paddingRight, 0);
                // Above the view, the panel spans from below the status bar down to the view's
                // top.
                params.height = locs[1] - SystemBarUtils.getStatusBarHeight();
            } else {
                vAnchorBottom.setVisibility(View.GONE);
                if (NightModeConfig.getInstance().getNightMode()) {
                    vAnchorTop.setImageDrawable(tintDrawable(R.drawable.badfeedback_anchor_top, 0xff23262a));
                }
                vAnchorTop.setPadding(0, 0, paddingRight, 0);
                offsetY = locs[1] + clickedView.getHeight();
                params.height = DensityUtil.getScreenHeight() - offsetY;
                // Below the view, the content is pinned to the top right so it starts right under
                // the arrow.
                vLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
            }
            vLayout.setLayoutParams(params);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Main-list items are ItemData and sub-list items are plain strings, so the cast
            // depends on which list was tapped.
            Object item = parent.getAdapter().getItem(position);
            if (parent == vMainList) {
                ItemData data = (ItemData) item;
                if (data.hasSub) {
                    // The sub list and title are rebuilt only when a different main item is
                    // tapped, then the view slides to the sub page.
                    if (lastSubSourcePosition != position) {
                        lastSubSourcePosition = position;
                        setupSubList(data.subData);
                        vSubTitle.setText(data.title);
                    }
                    switchContent();
                } else {
                    onClickReason(data.reason);
                }
            } else {
                String reason = (String) item;
                onClickReason(reason);
            }
        }

        /**
         * The adapter is created once with a copy of the first data; later calls reuse it.
         * Notify-on-change is off, so clear and addAll do not each refresh the list, and one
         * notifyDataSetChanged follows.
         */
        private void setupSubList(List<String> data) {
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) vSubList.getAdapter();
            if (adapter == null) {
                adapter = new ArrayAdapter<String>(context, R.layout.badfeedback_sub_item, R.id.summary, new ArrayList<>(data)) {
                    @Override
                    @NonNull
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        View vDivider = view.findViewById(R.id.divider);
                        // The first row hides its divider so no line appears above the list.
                        vDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                        return view;
                    }
                };
                adapter.setNotifyOnChange(false);
                vSubList.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Dismisses first, which also removes the mask, then builds and reports the result.
         */
        private void onClickReason(String reason) {
            popupWindow.dismiss();
            if (null != callback) {
                callback.onReason(getResultNew(context, cardWrapper, reason));
            }
        }

        /**
         * Toggles between the main list and the sub page based on the main list's current
         * visibility. beginDelayedTransition must run before the visibility changes so it captures
         * the start state.
         */
        private void switchContent() {
            if (vMainList.getVisibility() == View.VISIBLE) {
                if (null == transitionGoSub) {
                    // Going to the sub page, the main list slides out to the left while the sub
                    // page slides in from the right, with a fade and a bounds change to animate
                    // the container's new size.
                    Slide s1 = new Slide(Gravity.LEFT);
                    s1.setMode(Slide.MODE_OUT);
                    Slide s2 = new Slide(Gravity.RIGHT);
                    s2.setMode(Slide.MODE_IN);
                    transitionGoSub = new TransitionSet()
                            .setOrdering(TransitionSet.ORDERING_TOGETHER)
                            .addTransition(s2)
                            .addTransition(new Fade())
                            .addTransition(s1)
                            .addTransition(new ChangeBounds());
                }
                TransitionManager.beginDelayedTransition(vContainer, transitionGoSub);
                vMainList.setVisibility(View.GONE);
                vSubLayout.setVisibility(View.VISIBLE);
            } else {
                if (null == transitionGoMain) {
                    // Going back mirrors this: the main list slides in from the left and the sub
                    // page slides out to the right.
                    Slide s1 = new Slide(Gravity.LEFT);
                    s1.setMode(Slide.MODE_IN);
                    Slide s2 = new Slide(Gravity.RIGHT);
                    s2.setMode(Slide.MODE_OUT);
                    transitionGoMain = new TransitionSet()
                            .setOrdering(TransitionSet.ORDERING_TOGETHER)
                            .addTransition(s1)
                            .addTransition(new Fade())
                            .addTransition(s2)
                            .addTransition(new ChangeBounds());
                }
                TransitionManager.beginDelayedTransition(vContainer, transitionGoMain);
                vMainList.setVisibility(View.VISIBLE);
                vSubLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks on the container are consumed so the popup stays open.
            if (id == R.id.root) {
                popupWindow.dismiss();
            } else if (id == R.id.back) {
                switchContent();
            }
        }

        /**
         * The drawable is mutated before tinting so the tint does not spread to other users of the
         * same resource. The second argument is a color value, not a resource id.
         */
        private Drawable tintDrawable(@DrawableRes int drawableId, @ColorInt int colorId) {
            Drawable drawable = ResourceUtil.getDrawable(drawableId).mutate();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(colorId));
            return drawable;
        }

        /**
         * Main-list adapter using a view-holder tag so recycled rows skip findViewById.
         */
        private class MainAdapter extends BaseAdapter {
            private final LayoutInflater inflater;
            private final List<ItemData> data;

            MainAdapter(LayoutInflater inflater, List<ItemData> data) {
                super();
                this.inflater = inflater;
                this.data = data;
            }

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public ItemData getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Holder holder;
                if (convertView == null) {
                    holder = new Holder();
                    convertView = inflater.inflate(R.layout.badfeedback_item, parent, false);
                    convertView.setTag(holder);
                    holder.vDivider = convertView.findViewById(R.id.divider);
                    holder.vIcon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.vTitle = (TextView) convertView.findViewById(R.id.title);
                    holder.vSummary = (TextView) convertView.findViewById(R.id.summary);
                    holder.vArrow = convertView.findViewById(R.id.arrow);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                ItemData data = getItem(position);
                // As in the sub list, the first row hides its divider.
                holder.vDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                holder.vIcon.setImageResource(data.icon);
                holder.vTitle.setText(data.title);
                holder.vArrow.setVisibility(data.hasSub ? View.VISIBLE : View.GONE);
                // A non-empty sub list is shown as a summary joined by the ideographic comma; for
                // example, ["a","b","c"] becomes "a、b、c". A null or empty list hides the summary.
                if (data.subData != null && !data.subData.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    int size = data.subData.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(data.subData.get(i));
                        if (i < size - 1) {
                            sb.append('、');
                        }
                    }
                    holder.vSummary.setText(sb);
                    holder.vSummary.setVisibility(View.VISIBLE);
                } else {
                    holder.vSummary.setVisibility(View.GONE);
                }
                return convertView;
            }

            private class Holder {
                View vDivider;
                ImageView vIcon;
                View vArrow;
                TextView vTitle, vSummary;
            }
        }
    }

    /**
     * Copies the card fields the helper needs. With a null card every field stays null. source is
     * filled only for ContentCard, and reasons is the card's own list, not a copy.
     */
    public static class BaseCardWrapper {
        public String id;
        public String impId;
        public String source;
        public List<String> reasons;

        protected BaseCardWrapper(Card card) {
            if (card == null) {
                return;
            }

            this.id = card.id;
            this.impId = card.impId;
            if (card instanceof ContentCard) {
                ContentCard contentCard = (ContentCard) card;
                this.source = contentCard.source;
            }
            this.reasons = card.dislikeReasons;
        }
    }

    /**
     * One main-list row. With hasSub true, a tap opens subData; otherwise the tap reports reason,
     * which the four-argument constructor leaves null.
     */
    public static class ItemData {
        @DrawableRes
        public final int icon;
        public final String title;
        public final List<String> subData;
        public final boolean hasSub;
        public final String reason;

        public ItemData(int icon, String title, List<String> subData, boolean hasSub) {
            this.icon = icon;
            this.title = title;
            this.subData = subData;
            this.hasSub = hasSub;
            this.reason = null;
        }

        public ItemData(int icon, String title, List<String> subData, boolean hasSub, String reason) {
            this.icon = icon;
            this.title = title;
            this.subData = subData;
            this.hasSub = hasSub;
            this.reason = reason;
        }
    }

    /**
     * Deprecated two-column checkable grid over REASON_LIST, confirmed with an OK button that
     * reports getResult. getContentView must run before getOffsetY and getAnimationSelector, which
     * read the state it sets.
     */
    @Deprecated
    private class ReasonFeedbackHelper {
        private boolean isTopHalf;
        private int paddingRight;
        private int[] locs;

        View getContentView(final Context context, final View clickedView, final PopupWindow popupWindow, final BaseCardWrapper cardWrapper, final OnBadFeedbackReasonListener<T> callback) {
            View root = LayoutInflater.from(context).inflate(R.layout.popupwindow_bad_feedback_common, null, false);
            ImageView hintTop = (ImageView) root.findViewById(R.id.hint_image_top);
            ImageView hintBottom = (ImageView) root.findViewById(R.id.hint_image_bottom);
            final TextView tvOK = (TextView) root.findViewById(R.id.btnOK);
            updateOKBtn(tvOK);
            RecyclerView vList = (RecyclerView) root.findViewById(R.id.list);
            vList.setLayoutManager(new GridLayoutManager(context, 2));
            vList.setAdapter(new ReasonAdapter(REASON_LIST, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the row position from onBindViewHolder. The view's checked
                    // state and MARKED are flipped together so they stay in step, and the button
                    // text is then refreshed.
                    Checkable vReason = (Checkable) v;
                    int position = (int) v.getTag();
                    boolean isChecked = vReason.isChecked();
                    vReason.setChecked(!isChecked);
                    MARKED[position] = !isChecked;
                    updateOKBtn(tvOK);
                }
            }));
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    callback.onReason(getResult(context, cardWrapper));
                }
            });
            locs = new int[2];
            clickedView.getLocationOnScreen(locs);
            // Here the test is the reverse of FeedbackHelper's: true when the view's top is at or
            // above the screen's vertical midpoint.
            isTopHalf = locs[1] << 1 <= DensityUtil.getScreenHeight();
            // Arrow padding is measured from the view's left edge to the screen's right edge. The
            // edge gap is removed only if that distance is wider than the view, then the view
            // width is subtracted and 5 dp added back. Example, in px at density 1: screen 1080,
            // x=1000, width 40 gives 80, minus 14 is 66, minus 40 is 26, plus 5 is 31.
            paddingRight = DensityUtil.getScreenWidth() - locs[0];
            if (paddingRight > clickedView.getWidth()) {
                int paddingRightGap = getDefaultEdgePadding();
                paddingRight -= DensityUtil.dp2px(paddingRightGap);
            }
            paddingRight -= clickedView.getWidth();
            paddingRight += DensityUtil.dp2px(5.0F);
            if (isTopHalf) {
                hintBottom.setVisibility(View.GONE);
                hintTop.setPadding(0, 0, paddingRight, 0);
            } else {
                hintTop.setVisibility(View.GONE);
                hintBottom.setPadding(0, 0, paddingRight, 0);
            }
            return root;
        }

        /**
         * The popup y is the view's top plus a dp offset. Above the midpoint it is 22 dp.
         * Otherwise it starts at -197 dp and rises by 40 dp for fewer than 5 reasons, 40 more for
         * fewer than 3, and 44 more for none. Examples: 4 reasons give -157, 2 give -117, and 0
         * give -73.
         */
        int getOffsetY() {
            float offsetY;
            if (isTopHalf) {
                offsetY = 22;
            } else {
                offsetY = -118;
                offsetY -= 39;
                int size = REASON_LIST.size();
                if (size < 5) {
                    offsetY += 40;
                }
                if (size < 3) {
                    offsetY += 40;
                }
                if (size == 0) {
                    offsetY += 44;
                }
                offsetY -= 40;
            }
            offsetY = DensityUtil.dp2px(offsetY);
            return locs[1] + (int) offsetY;
        }

        int getAnimationSelector() {
            if (isTopHalf) {
                // The threshold here is 100 raw pixels, not dp.
                return paddingRight > 100 ? R.style.fb_popup_zoom_in_out_up_left : R.style.fb_popup_zoom_in_out_up_right;
            } else {
                return paddingRight > 100 ? R.style.fb_popup_zoom_in_out_down_left : R.style.fb_popup_zoom_in_out_down_right;
            }
        }

        /**
         * With any flag set, the button reads OK in the primary red; otherwise it shows the
         * dislike label in grey, with a different grey in night mode.
         */
        private void updateOKBtn(TextView tvOK) {
            boolean selectedOne = false;
            for (boolean selected : MARKED) {
                if (selected) {
                    selectedOne = true;
                    break;
                }
            }
            int stringResId = R.string.dislike;
            if (selectedOne) {
                stringResId = R.string.ok;
                tvOK.setTextColor(ResourceUtil.getColor(R.color.skin_primary_red));
            } else {
                tvOK.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.text_gray : R.color.text_grey));
            }
            tvOK.setText(ResourceUtil.getString(stringResId));
        }

        private class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.Holder> {
            private final List<String> reasons;
            private final View.OnClickListener clickListener;

            ReasonAdapter(List<String> reasons, View.OnClickListener clickListener) {
                this.reasons = reasons;
                this.clickListener = clickListener;
            }

            @NonNull
            @Override
            public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popupwindow_bad_feedback_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull Holder holder, int position) {
                holder.vReason.setText(reasons.get(position));
                // The checked state is restored from MARKED on every bind, so recycled rows show
                // the right state.
                holder.vReason.setChecked(MARKED[position]);
                holder.vReason.setTag(position);
                holder.vReason.setOnClickListener(clickListener);
            }

            @Override
            public int getItemCount() {
                return reasons.size();
            }

            class Holder extends RecyclerView.ViewHolder {
                final CheckedTextView vReason;

                Holder(View itemView) {
                    super(itemView);
                    vReason = (CheckedTextView) itemView.findViewById(R.id.reason);
                }
            }
        }
    }
}
