package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.IdeaSyncCallback;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.AnimateCircleImageView;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.view.BookBrowserAudioLayout;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.uploadicon.AvatarUploadManager;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback, JNITokenLoader,
        GlobalObserver.EpubFontSwitchObserver, BookBrowserListener {

    public static final String DICT_DIR = "dict";
    public static final String DICT_FILE = "dict.utf8.xdb";

    public static boolean isBookOpenFlag = false;
    private View rootView;

    public BookModel book;//图书内核的对象
    IReadWidget readWidget;
    AbsWindow autoScrollWindow;
    boolean audioVisible;
    private RectF bounds;

    String bookId;//当前图书的id
    long mLastTime;
    public LayoutCore mLayoutCore;
    public BookView bookView;
    public String bookPath;
    public String bookName = "";
    int mCurrentChapter = -1;

    public ConfigChanger mConfigChanger;
    IdeaEditDialog ideaDialog;
    AbsWindow bottomWindow;

    BookBrowserAudioLayout mAudioLayout;
    private ValueAnimator mAudioAnimator;
    private boolean mAudioAdShowing, mAudioAdLoaded;

    private InsertPageAdContainerFrameLayout mInsertAdContainer;
    boolean mAdCheckPending;

    boolean mNeedRefresh;
    public boolean isReading;
    private boolean mIsPause;
    private boolean mIsStop;
    boolean mIsInit = false;
    public MotionEvent mLastMotionEvent = null;
    private int[] mPaddings = {0, 0, 0, 0};
    private int mDefaultGap = Util.dipToPixel2(6);
    boolean mLayoutReady = false;

    static class BrightnessHelper {

        private static Field buttonBrightnessField;

        /**
         * A found Field is cached, so later calls return true at once. A failed lookup is not
         * cached and is retried on every call.
         */
        static boolean isSupported() {
            if (buttonBrightnessField != null) {
                return true;
            }
            boolean result;
            try {
                buttonBrightnessField = Class.forName("android.view.WindowManager$LayoutParams").getField("buttonBrightness");
                result = true;
            } catch (ClassNotFoundException e) {
                LOG.e(e);
                result = false;
            } catch (NoSuchFieldException e) {
                LOG.e(e);
                result = false;
            }
            return result;
        }

        static void setButtonBrightness(WindowManager.LayoutParams attributes, float buttonBrightness) {
            // This does nothing until isSupported has found the field.
            if (buttonBrightnessField == null) {
                return;
            }
            try {
                buttonBrightnessField.setFloat(attributes, buttonBrightness);
            } catch (IllegalArgumentException e) {
                LOG.e(e);
            } catch (IllegalAccessException e) {
                LOG.e(e);
            }
        }
    }

    private void reportChapAdShow(String adId) {
        LOG.D("chapad2", "reportChapAdShowEvent mBook: " + book + " adId: " + adId);

        // Without a book item there is no id or name to report, so no event is sent.
        if (book == null || book.getBookItem() == null) {
            return;
        }

        String bookID = "" + book.getBookItem().mBookID;
        String bookName = book.getBookItem().mName;

        Map<String, String> result = new ArrayMap<>();
        result.put("page_type", "reading");
        result.put("page_name", bookName);
        result.put("page_key", bookID);
        result.put("cli_res_type", "show");
        result.put("block_type", "ad");
        result.put("block_id", adId);
        BEvent.showEvent(result, true, null);

        LOG.D("chapad2", "reportChapAdShowEvent done, bookId: " + bookID + " bookName: "
                + bookName + " adId: " + adId);
    }

    // 获取图书 key(为 "0" 时使用 bookId)
    final String getBookKey2() {
        String key = getBookId3();
        if ("0".equals(key)) {
            key = bookId;
        }
        return key;
    }

    // 展示推荐有声书
    public void showRelateBook(RelateBookModel.RelateBook relateBook, boolean anim) {
        // This is set before validation so that refreshAudioLayout treats even an empty or invalid
        // result as loaded and does not ask the presenter again.
        if (!mAudioAdLoaded) {
            mAudioAdLoaded = true;
        }

        if (relateBook == null || TextUtils.isEmpty(relateBook.bookId) || Integer.valueOf(relateBook.bookId) <= 0 || StringUtil.isBlank(relateBook.bookName)) {
            hideAudioLayout();
            mAudioAdShowing = false;
            return;
        }

        // mAudioAdShowing records the outcome so a later refreshAudioLayout can re-show or hide
        // the layout without reloading. The exposure is reported only when the layout is actually
        // shown.
        if (mAudioLayout != null) {
            mAudioAdShowing = true;
            // 展示
            mAudioLayout.setData(relateBook);
            // 跳转点击
            mAudioLayout.setOnClickListener(new RelateBookClickListener(this, relateBook));
            // 关闭点击
            mAudioLayout.setOnCloseListener(new RelateBookCloseListener(this, relateBook));
            if (canShowAudioAd()) {
                showAudioLayout(anim);
                // 广告曝光统计
                mPresenter.reportListenExpose(getBookKey2(), getBookName2(), relateBook.bookId);
            }
        }
    }

    private void createAudioLayout() {
        mAudioLayout = new BookBrowserAudioLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = Util.dipToPixel2(20);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 22%
        params.bottomMargin = (int) (PluginRely.getDisplayHeight() * 0.22f);
        mAudioLayout.setLayoutParams(params);
        ((ViewGroup) rootView).addView(mAudioLayout);
        // It starts INVISIBLE rather than VISIBLE so showAudioLayout does not take the "already
        // shown" shortcut and skip the fade.
        mAudioLayout.setVisibility(View.INVISIBLE);
    }

    private void showAudioLayout(boolean anim) {
        // A detached layout (no parent) is rebuilt, so the fragment's root view may be recreated
        // without keeping stale state here.
        if (mAudioLayout == null || mAudioLayout.getParent() == null) {
            createAudioLayout();
        }
        // An already visible layout only gets full alpha, which finishes a fade that was cancelled
        // partway.
        if (mAudioLayout.getVisibility() == View.VISIBLE) {
            mAudioLayout.setAlpha(1.0f);
            return;
        }

        if (!anim) {
            mAudioLayout.setAlpha(1.0f);
            mAudioLayout.setVisibility(View.VISIBLE);
            return;
        }

        // The animator is created once and reused: alpha goes from 0 to 1 over 300 ms, and
        // AudioLayoutAnimatorListener is attached only on this first creation.
        if (mAudioAnimator == null) {
            mAudioAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mAudioAnimator.setDuration(300);
            mAudioAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue();
                    mAudioLayout.setAlpha(alpha);
                }
            });
            mAudioAnimator.addListener(new AudioLayoutAnimatorListener(this));
        }

        // 没有动画，则开始
        if (!mAudioAnimator.isRunning()) {
            mAudioLayout.setAlpha(0f);
            mAudioLayout.setVisibility(View.VISIBLE);
            mAudioAnimator.start();
        }

    }

    final void hideAudioLayout() {
        // Cancel first so the update listener cannot set the alpha again after the layout is
        // hidden.
        if (mAudioAnimator != null && mAudioAnimator.isRunning()) {
            mAudioAnimator.cancel();
        }
        // Only a visible layout is reset and set to GONE. A layout that was never shown stays
        // INVISIBLE, and either way the next showAudioLayout takes the fade or no-animation path.
        if (mAudioLayout != null && mAudioLayout.getVisibility() == View.VISIBLE) {
            mAudioLayout.reset();
            mAudioLayout.setVisibility(View.GONE);
        }
    }

    private void refreshAudioLayout(boolean isNewBook) {
        if (getView() == null || book == null || book.getBookItem() == null) {
            return;
        }
        // 不是图书
        if (book.getBookItem().mResourceType != 0) {
            return;
        }
        if (canShowAudioAd()) {
            String key = getBookKey2();
            // A key of "0" means neither getBookId3 nor bookId gave an id, so nothing is loaded.
            if ("0".equals(key)) {
                return;
            }
            // Once loaded, the stored decision is replayed, animated only for a new book.
            if (mAudioAdLoaded) {
                if (mAudioAdShowing) {
                    showAudioLayout(isNewBook);
                } else {
                    hideAudioLayout();
                }
            } else { // 获取广告，再调展示
                mPresenter.loadRechargeInfo(key, isNewBook);
            }
        } else {
            hideAudioLayout();
        }
    }

    /**
     * This dereferences mLayoutCore without a null check, so it must be called only after the
     * layout core exists. It shares the auto-scroll, effect-mode and direction checks with
     * isReadyForAd.
     */
    private boolean canShowAudioAd() {
        return isFirstPage()
                && !mLayoutCore.mIsAutoScrolling
                && ConfigMgr.getInstance().getReadConfig().mBookEffectMode != 3
                && ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0;
    }


    /**
     * The checks use <= 0, so an index of -1 also counts as the first page. hasPrevPage must also
     * be false.
     */
    final boolean isFirstPage() {
        return mLayoutCore.getChapIndexCur() <= 0
                && mLayoutCore.getPageIndexCur() <= 0
                && !mLayoutCore.hasPrevPage();
    }

    /**
     * This is the null-safe variant: it needs an opened book but, unlike canShowAudioAd, not the
     * first page.
     */
    private boolean isReadyForAd() {
        return mLayoutCore != null
                && mLayoutCore.isBookOpened()
                && !mLayoutCore.mIsAutoScrolling
                && ConfigMgr.getInstance().getReadConfig().mBookEffectMode != 3
                && ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0;
    }

    final void postAdCheck() {
        // mAdCheckPending lets only one delayed check be queued. While it stays set, further calls
        // are dropped until something clears it.
        if (mAdCheckPending || rootView == null || !isReadyForAd()) {
            return;
        }

        mAdCheckPending = true;
        rootView.postDelayed(new AdCheckRunnable(this), 200);
    }


    public void refreshLayout() {
        // requestLayout is called before scheduleRefresh.
        bookView.requestLayout();
        scheduleRefresh();
    }


    @Override
    public void setBounds(RectF rect) {
        // A null rect is ignored, so the previous bounds stay.
        if (rect != null) {
            bounds = rect;
        }
    }

    public RectF getBounds() {
        return bounds;
    }

    @Override
    protected boolean enableGesture() {
        return false;
    }

    // 想法同步后，若包含当前章节则刷新排版
    static class FragmentWeakListener implements IdeaSyncCallback.OnSyncListener {
        private WeakReference<BookBrowserFragment> mFragmentRef;

        public FragmentWeakListener(BookBrowserFragment fragment) {
            mFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSync(boolean success, ArrayList<Integer> chapters) {
            if (mFragmentRef == null || mFragmentRef.get() == null) {
                return;
            }
            if (mFragmentRef.get().mLayoutCore == null) {
                return;
            }
            // The page is relaid out only when the synced chapters include the one being read. The
            // config is applied before the refresh is scheduled, so the refresh draws the new
            // layout.
            if (chapters.contains(mFragmentRef.get().mCurrentChapter)) {
                mFragmentRef.get().mLayoutCore.applyConfigChange();
                mFragmentRef.get().scheduleRefresh();
            }
        }
    }

    class JsCallbackKeys {
        static final String KEY_CALLBACK = "callback";
        static final String KEY_DATA = "data";
        static final String KEY_BEFORE_CLOSE = "before_close";
        static final String KEY_LOCATION = "location";
    }

    private static class HeaderHolder extends IdeaItemHolder {
        public TextView titleView;
    }

    static class IdeaItemHolder {
        public ViewGroup container;
        public TextView nicknameView;
        public AnimateCircleImageView avatarView;
        public ImageView iconLeft;
        public TextView likeCountView;
        public ImageView iconRight;
        public ImageView arrowIcon;
        public TextView authorView;
        public ImageView authorIcon;
        public TextView contentView;
        public View dividerLine;
        public String avatarPath;
        /**
         * 点赞动画 +1
         */
        public TextView actionView;

        private IdeaItemHolder() {}
    }

    public class IdeaListAdapter extends BaseAdapter {
        private PersonalClickListener mPersonalClickListener = new PersonalClickListener();
        private ArrayList<IdeaBean> ideas;
        private boolean isDark;
        private boolean isTemplateDark;

        public IdeaListAdapter(ArrayList<IdeaBean> datas, boolean isDark, boolean isTemplateDark) {
            ideas = datas;
            this.isDark = isDark;
            this.isTemplateDark = isTemplateDark;
        }

        public void setNightMode(boolean isDark) {
            this.isDark = isDark;
        }

        /**
         * A null list clears the adapter. When the list is empty or index is 1, the data replaces
         * it, but only if the data is non-empty, so an empty first page keeps the old list.
         * Otherwise only what Util.getDifferent returns is appended. The data is cloned so later
         * changes to the caller's list do not reach the adapter.
         */
        public synchronized void setData(ArrayList<IdeaBean> data, int index) {
            if (data != null) {
                if (ideas == null || ideas.size() == 0 || index == 1) {
                    if (data.size() > 0) {
                        ideas = (ArrayList<IdeaBean>) data.clone();
                    }
                } else {
                    ArrayList<IdeaBean> temp = (ArrayList<IdeaBean>) data.clone();
                    ideas.addAll(Util.getDifferent(ideas, temp));
                }
            } else {
                ideas = null;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ideas == null ? 0 : ideas.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns the position, not the IdeaBean. Callers needing the bean read it from
            // the view tag.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final IdeaBean item = ideas.get(position);
            View view = null;
            final IdeaItemHolder holder;
            if (convertView == null) {// 加载列表项布局
                holder = new IdeaItemHolder();
                view = View.inflate(getActivity(), R.layout.list_item_idea, null);
                bindViews(holder, view);
            } else {
                holder = (IdeaItemHolder) convertView.getTag();
                view = convertView;
            }
            // Rows are recycled, so every branch below sets each view's colour, visibility and
            // layout rules again. A branch that skips a view would keep the previous item's state.
            if (isDark) {
                holder.nicknameView.setTextColor(APP.getResources().getColor(R.color.color_dark_text_tertiary));
                holder.contentView.setTextColor(APP.getResources().getColor(R.color.color_dark_text_secondary));
            } else {
                holder.nicknameView.setTextColor(APP.getResources().getColor(R.color.color_common_text_tertiary));
                holder.contentView.setTextColor(APP.getResources().getColor(R.color.color_common_text_primary));
            }
            holder.iconLeft.setVisibility(item.isPrivate() ? View.VISIBLE : View.INVISIBLE);
            if (!item.isPrivate() && isTemplateDark) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.authorView.setVisibility(item.level > 0 ? View.VISIBLE : View.INVISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.arrowIcon.getLayoutParams();
                if (item.is_vip) {
                    holder.arrowIcon.setImageResource(R.drawable.vip_list);
                    // The margin is reset to 0 for non-VIP items because the LayoutParams object
                    // is shared by recycled rows.
                    params.rightMargin = Util.dipToPixel2(getActivity(), 5);
                } else {
                    holder.arrowIcon.setImageDrawable(null);
                    params.rightMargin = 0;
                }
                holder.authorView.setText("LV" + item.level);
                if (!TextUtils.isEmpty(item.getCycleId()) && !TextUtils.isEmpty(item.getTopicId())) {
                    holder.iconRight.setVisibility(View.VISIBLE);
                    holder.likeCountView.setVisibility(View.VISIBLE);
                    if (item.isAuthor) {
                        holder.authorIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params01 = (RelativeLayout.LayoutParams) holder.authorIcon.getLayoutParams();
                        // Passing 0 removes ALIGN_PARENT_RIGHT that the other branch may have left
                        // on this recycled row, so the author icon sits left of the like icon.
                        params01.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        params01.addRule(RelativeLayout.LEFT_OF, holder.iconRight.getId());
                    } else {
                        holder.authorIcon.setVisibility(View.INVISIBLE);
                    }
                    if (item.liked) {
                        holder.iconRight.setImageResource(R.drawable.up_press);
                        holder.likeCountView.setTextColor(getResources().getColor(R.color.color_common_text_accent));
                    } else {
                        holder.iconRight.setImageResource(R.drawable.up_default);
                        holder.likeCountView.setTextColor(getResources().getColor(R.color.color_common_text_secondary));
                    }
                    holder.iconRight.setClickable(true);
                    bindLikeClick(holder.iconRight, holder.likeCountView, holder.actionView, item, position);
                    holder.likeCountView.setText(Util.getFormatNum(item.likeNum));
                    holder.authorView.setTag(item);
                    holder.arrowIcon.setTag(item);
                    holder.authorView.setOnClickListener(mPersonalClickListener);
                    holder.arrowIcon.setOnClickListener(mPersonalClickListener);
                } else {
                    holder.iconRight.setVisibility(View.INVISIBLE);
                    holder.likeCountView.setVisibility(View.INVISIBLE);
                    if (item.isAuthor) {
                        holder.authorIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params01 = (RelativeLayout.LayoutParams) holder.authorIcon.getLayoutParams();
                        params01.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        holder.authorIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holder.iconRight.setVisibility(View.INVISIBLE);
                holder.likeCountView.setVisibility(View.INVISIBLE);
                holder.authorIcon.setVisibility(View.INVISIBLE);
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.authorView.setVisibility(View.INVISIBLE);
            }

            holder.nicknameView.setText(item.getNickName());
            holder.contentView.setText(item.getRemarkFormat() == null ? item.getRemark() : item.getRemarkFormat());
            // The divider is hidden only on the last row, and only when there are fewer than 15
            // rows. With 10 rows, row 9 has no divider. With 15 rows, every row has one.
            holder.dividerLine.setVisibility(position != getCount() - 1 || getCount() >= 15 ? View.VISIBLE : View.INVISIBLE);

            // 设置头像
            loadAvatar(holder, item);

            holder.nicknameView.setTag(item);
            holder.avatarView.setTag(item);
            holder.nicknameView.setOnClickListener(mPersonalClickListener);
            holder.avatarView.setOnClickListener(mPersonalClickListener);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIdeaDetail(item, position);
                }
            });

            return view;
        }

        private void bindViews(IdeaItemHolder holder, View view) {
            holder.container = (ViewGroup) view.findViewById(R.id.layoutRoot);
            holder.nicknameView = (TextView) view.findViewById(R.id.tv_user);
            holder.avatarView = (AnimateCircleImageView) view.findViewById(R.id.iv_avatar);
            holder.iconLeft = (ImageView) view.findViewById(R.id.iv_permission);
            holder.likeCountView = (TextView) view.findViewById(R.id.tv_up);
            holder.iconRight = (ImageView) view.findViewById(R.id.iv_up);
            holder.arrowIcon = (ImageView) view.findViewById(R.id.iv_vip);
            holder.authorView = (TextView) view.findViewById(R.id.tv_level);
            holder.authorIcon = (ImageView) view.findViewById(R.id.iv_author);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.dividerLine = view.findViewById(R.id.divide_line);
            holder.actionView = (TextView) view.findViewById(R.id.tv_count_anim);
            Bitmap d = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_default_avatar);
            DrawableCover dc = new DrawableCover(getActivity(), null, d, null, -1);
            holder.avatarView.setImageDrawable(dc);
            // getView reads the holder back from this tag when a row is recycled.
            view.setTag(holder);
        }


        // 设置头像
        private void loadAvatar(final IdeaItemHolder holder, IdeaBean item) {
            String userIcon = null;
            if (item.isOrthersIdea()) {
                userIcon = item.getUserIcon();
            } else {
                userIcon = Account.getInstance().getUserIcon();
            }
            String avatarFrame = item.isOrthersIdea() ? item.getUserAvatarUrl() : AvatarUploadManager.getInstance().getAvatarInfo().frameUrl;
            // The cache path is stored on the holder and is passed with it to AvatarLoadListener.
            holder.avatarPath = PATH.getUsrHeadPicPath(userIcon);

            // The default avatar is set first so a recycled row does not show the previous user's
            // picture while loading. A fetch is made only for a non-empty icon that belongs to
            // another user, or to the current account when it has an avatar.
            holder.avatarView.setImageResource(R.drawable.idea_default_avatar);
            holder.avatarView.setFrame(avatarFrame);
            if (!StringUtil.isEmpty(userIcon)
                    && (item.isOrthersIdea() || Account.getInstance().hasAvatar())) {
                VolleyLoader.getInstance().get(userIcon, holder.avatarPath, new AvatarLoadListener(this, holder));
            }
        }

        private void bindLikeClick(ImageView iconRight, TextView likeCountView, TextView actionView, IdeaBean ideaBean, int pos) {
            iconRight.setOnClickListener(new IdeaLikeClickListener(this, iconRight, ideaBean, likeCountView, actionView, pos));
        }

        private void openIdeaDetail(IdeaBean item, int pos) {
            // Rapid repeated taps are ignored.
            if (Util.inQuickClick()) {
                return;
            }
            if (item.isPrivate()) {
                // Inside this branch isPublic is always false. isChange is true when the remark is
                // empty.
                boolean isPublic = !item.isPrivate();
                boolean isChange = TextUtils.isEmpty(item.getRemark());
                Bundle bundle = IdeaEditDialog.buildArgs(item.getSummary(), item.getRemark(),
                        true, book != null && book.getBookItem() != null && book.getBookItem().mBookID > 0 ? true : false);
                putBookInfoToBundle(bundle);
                ideaDialog = new IdeaEditDialog(getActivity(), new IdeaEditSubmitListener(this, item, isPublic, isChange), bundle);
                ideaDialog.show();
                mControl.dissmiss(900000002);
            } else {
                Intent intent = new Intent(getActivity(), ActivityOnline.class);

                if (item.isOrthersIdea()) {// 他人想法
                    try {
                        String key = item.getId();
                        // The idea key is also appended to the URL as "&key=BIDEA" followed by the
                        // key, before the format arguments are filled in.
                        String url = String.format(URL.URL_IDEA_OTHER_DETAIL + "&key=BIDEA" + key, key, item.getCycleId(), String.valueOf(book.getBookItem().mBookID), URLEncoder.encode(item.getUnique(), "utf-8"));
                        intent.putExtra("url", URL.appendURLParam(url));
                    } catch (UnsupportedEncodingException e) {
                        LOG.e(e);
                    }
                } else {// 我的想法
                    try {
                        String key = String.valueOf(book.getBookItem().mBookID);
                        String url = String.format(URL.URL_IDEA_OWNER_DETAIL + "&key=BIDEA" + key, key, URLEncoder.encode(item.getUnique(), "utf-8"));
                        intent.putExtra("url", URL.appendURLParam(url));
                    } catch (UnsupportedEncodingException e) {
                        LOG.e(e);
                    }
                }


                // Request code 4099 identifies this detail page's result.
                startActivityForResult(intent, 4099);
                Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
            }

            // Both events are sent for private and public ideas alike.
            ArrayMap<String, String> action_params1 = new ArrayMap<>();
            action_params1.put("idear id", item.getId());
            action_params1.put("pca", "readingMenu");// 来源
            BEvent.event("contEntra_user", action_params1);

            ArrayMap<String, String> action_params = new ArrayMap<>();
            action_params.put("page_type", "reading");
            action_params.put("page_name", "书籍阅读页");
            action_params.put("page_key", String.valueOf(book.getBookItem().mBookID));
            action_params.put("cli_res_type", "note");
            action_params.put("cli_res_name", "想法");
            action_params.put("block_type", "window");
            action_params.put("block_name", "想法弹窗");
            action_params.put("cli_res_pos", String.valueOf(pos));
            action_params.put("cli_res_id", item.getId());
            BEvent.clickEvent(action_params, true, null);
        }

        class PersonalClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // The clicked view's tag must be an IdeaBean, which getView sets on the nickname,
                // avatar, level and VIP views.
                IdeaBean tag = (IdeaBean) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("userName", tag.getUserId());
                bundle.putString("userIcon", tag.isOrthersIdea() ? tag.getUserIcon() : Account.getInstance().getUserIcon());
                bundle.putString("avatarFrame", tag.isOrthersIdea() ? tag.getUserAvatarUrl() : AvatarUploadManager.getInstance().getAvatarInfo().frameUrl);
                PluginRouter.startPage(getActivity(), PluginRouter.pluginUrl("pluginwebdiff_bookdetail") + "/PersonalFragment", bundle, -1, true);
            }
        }
    }

}
