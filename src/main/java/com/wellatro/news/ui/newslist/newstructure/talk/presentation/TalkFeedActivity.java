/*
 * Shows a talk's header above a feed of its posts, with publish and share buttons. Static helpers
 * put a TalkInfo into the intent as a Serializable extra. onCreate looks up the views, applies
 * that TalkInfo and adds a TalkFeedFragment. The fragment reports fresher TalkInfo back through
 * updateTalkInfo, which keeps mTalkInfo and the header in step. The click handlers read mTalkInfo
 * at tap time. App bar offset changes fade the image and summary and slide the title toward the
 * back button as the header collapses.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.plugin.ugc.CommonUgcReceiverActivity;
import com.wellatro.news.plugin.ugc.UgcPlugin;
import com.wellatro.news.ugcvideo.mediainfo.ShortVideoTalkInfo;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.newslist.data.TalkInfo;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.TalkFeedShareDataAdapter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ObjectUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;

public class TalkFeedActivity extends HipuBaseAppCompatActivity {

    /**
     * Key for the Serializable TalkInfo extra that onCreate reads back.
     */
    public static final String EXTRA_TALK_INFO = "talk_info";

    private TalkInfo mTalkInfo;

    private AppBarLayout mAppBarLayout;
    private View mHeaderLayout;
    private View mBackView;
    private View mShareView;
    private YdNetworkImageView mImageView;
    private YdNetworkImageView mBackgroundImageView;
    private TextView mTitleTextView;
    private TextView mSummaryTextView;
    private View mPublishView;

    /**
     * Last vertical offset reported by the app bar; it starts at 0, the fully expanded position.
     */
    private int mCurrentOffset;

    @Nullable
    public static Intent createIntent(Context context, int talkId, String talkName) {
        // A non-positive id gives null instead of an intent, so callers must check the result
        // before starting it.
        if (talkId <= 0) {
            return null;
        }

        Intent intent = new Intent(context, TalkFeedActivity.class);
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.talkId = talkId;
        talkInfo.name = talkName;
        intent.putExtra(TalkFeedActivity.EXTRA_TALK_INFO, talkInfo);
        return intent;
    }

    /**
     * Leaves the name unset; only the id is carried until the fragment reports fuller info.
     */
    public static void launch(Context context, int talkId) {
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.talkId = talkId;
        launch(context, talkInfo);
    }

    public static void launch(Context context, int talkId, String talkName) {
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.talkId = talkId;
        talkInfo.name = talkName;
        launch(context, talkInfo);
    }

    public static void launch(Context context, TalkInfo talkInfo) {
        // A null TalkInfo or a non-positive id is ignored and nothing is started.
        if (talkInfo == null || talkInfo.talkId <= 0) {
            return;
        }

        Intent intent = new Intent(context, TalkFeedActivity.class);
        intent.putExtra(TalkFeedActivity.EXTRA_TALK_INFO, talkInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean allowSwipeEdge() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_feed);
        setStatusBarTextColor(true);

        initView();
        // initView must run first, because updateTalkInfo writes into the views it looks up.
        updateTalkInfo((TalkInfo) getIntent().getSerializableExtra(EXTRA_TALK_INFO));

        // Uses the id just stored by updateTalkInfo from the intent extra.
        TalkFeedFragment talkFeedFragment = TalkFeedFragment.newInstance(mTalkInfo.talkId);
        talkFeedFragment.setOnTalkInfoUpdateListener(new TalkFeedPresenter.OnTalkInfoUpdateListener() {
            @Override
            public void onTalkInfoUpdate(TalkInfo talkInfo) {
                updateTalkInfo(talkInfo);
            }
        });
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.talk_feed_container, talkFeedFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateTalkInfo(TalkInfo talkInfo) {
        // On the first call mTalkInfo is still null; equal info returns early, which avoids
        // reloading both images.
        if (ObjectUtils.equals(mTalkInfo, talkInfo)) {
            return;
        }

        mTalkInfo = talkInfo;
        // The background and the foreground use the same image URL; only the background gets the
        // blur.
        mBackgroundImageView.withImageUrl(mTalkInfo.image).withImageSize(0).withDirectUrl(true).withBlurEffect(20).build();
        mImageView.withImageUrl(mTalkInfo.image).withImageSize(0).withDirectUrl(true).build();
        mTitleTextView.setText(TextUtils.isEmpty(mTalkInfo.name) ? "" : mTalkInfo.name);
        mSummaryTextView.setText(mTalkInfo.summary);

        // Publish and share are shown only when the id is non-zero, the name is non-empty and the
        // device runs Lollipop or later; otherwise both are hidden.
        if (mTalkInfo.talkId != 0 && !TextUtils.isEmpty(mTalkInfo.name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPublishView.setVisibility(View.VISIBLE);
            mShareView.setVisibility(View.VISIBLE);
        } else {
            mPublishView.setVisibility(View.GONE);
            mShareView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mPublishView = findViewById(R.id.talk_feed_publish_view);
        mPublishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account check runs before the tap throttle, so a signed-out user sees the
                // prompt on every tap.
                if (!GlobalDataCache.getInstance().hasAccount()) {
                    CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.fabu_has_no_account_tip), false);
                    return;
                }
                if (TimeUtil.isFastClick(1000)) {
                    return;
                }
                // If no TalkInfo has arrived, the upload starts with id 0 and an empty name.
                int id = 0;
                String name = "";
                if (mTalkInfo != null) {
                    id = mTalkInfo.talkId;
                    name = mTalkInfo.name;
                }
                ShortVideoTalkInfo info = new ShortVideoTalkInfo(id, name);
                info.setAction("micro_talk");
                // Casts the view's context to Activity, so this view must sit inside an Activity
                // context.
                new UgcPlugin.Builder((Activity) v.getContext(), CommonUgcReceiverActivity.class)
                        .shortVideoTalkInfo(info)
                        .start();
            }
        });
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mBackgroundImageView = (YdNetworkImageView) findViewById(R.id.talk_feed_background_image_view);
        mImageView = (YdNetworkImageView) findViewById(R.id.talk_feed_image_view);
        mTitleTextView = (TextView) findViewById(R.id.talk_feed_title_text_view);
        mSummaryTextView = (TextView) findViewById(R.id.talk_feed_summary_text_view);
        mBackView = findViewById(R.id.btnBack);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mShareView = findViewById(R.id.share);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mTalkInfo when tapped, so the share uses the latest info reported by the
                // fragment.
                ShareFragment fragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                        .shareDataAdapter(new TalkFeedShareDataAdapter(mTalkInfo.talkId, mTalkInfo.name, mTalkInfo.summary, mTalkInfo.image)));
                fragment.show(getSupportFragmentManager(), ShareFragment.class.getSimpleName());
            }
        });

        // mHeaderLayout is assigned only inside configStatusBar.
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            configStatusBar();
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated identical offsets are skipped so the views are not updated again.
                if (mCurrentOffset == verticalOffset) {
                    return;
                }

                mCurrentOffset = verticalOffset;
                // verticalOffset is 0 when expanded and grows negative while collapsing. For
                // example, a header measured at 600 with a minimum height of 200 and an offset of
                // -100 gives 100 / 400 = 0.25.
                float offsetRatio = (float) -mCurrentOffset / (mHeaderLayout.getMeasuredHeight() - mHeaderLayout.getMinimumHeight());
                // Fades over the first 30% of the collapse. A ratio of 0 gives alpha 1, 0.15 gives
                // 1 - 0.5 = 0.5, and 0.3 or more gives 0; a negative ratio is clamped so alpha
                // stays 1.
                float alpha = 1 - Math.max(0, Math.min(offsetRatio, 0.3f) / 0.3f);
                mImageView.setAlpha(alpha);
                mSummaryTextView.setAlpha(alpha);

                // Horizontal gap between the back button's right edge and the title's left edge;
                // at a ratio of 1 the title moves left by the whole gap.
                int offsetX = mTitleTextView.getLeft() - mBackView.getRight();
                mTitleTextView.setTranslationX(-offsetX * offsetRatio);
                // The vertical distance that lines up the title's center with the back button's
                // center. Subtracting mCurrentOffset cancels the app bar's own scroll, so the
                // title moves only by the ratio-scaled part.
                float offsetY = mTitleTextView.getTop() - mBackView.getTop() - (mBackView.getMeasuredHeight() - mTitleTextView.getMeasuredHeight()) / 2f;
                mTitleTextView.setTranslationY(-offsetRatio * offsetY - mCurrentOffset);
            }
        });
    }

    /**
     * Adds the status bar height to the header's height and to its minimum height, and to the top
     * margins of the back and share buttons. This lets the header draw under the translucent
     * status bar while its buttons stay below it.
     */
    private void configStatusBar() {
        mHeaderLayout = findViewById(R.id.header_layout);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mHeaderLayout.getLayoutParams();
        lp.height += SystemBarUtils.getStatusBarHeight();
        mHeaderLayout.setLayoutParams(lp);
        mHeaderLayout.setMinimumHeight(mHeaderLayout.getMinimumHeight() + SystemBarUtils.getStatusBarHeight());

        lp = (ViewGroup.MarginLayoutParams) mBackView.getLayoutParams();
        lp.topMargin += SystemBarUtils.getStatusBarHeight();
        mBackView.setLayoutParams(lp);

        lp = (ViewGroup.MarginLayoutParams) mShareView.getLayoutParams();
        lp.topMargin += SystemBarUtils.getStatusBarHeight();
        mShareView.setLayoutParams(lp);
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }
}
