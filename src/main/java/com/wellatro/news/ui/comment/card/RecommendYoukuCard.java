/*
 * Shows a recommended partner video with cover, title, a duration tag and a source label chosen by
 * the card's type. An exposure report is sent on the first bind of each holder. A tap opens the
 * partner app through the deep link when that app is installed and a link exists; otherwise it
 * opens the H5 link in YdWebViewActivity. Each tap is then reported, with extra feedback for one
 * card type.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.ReportYoukuApi;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.YoukuVideoCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.report.Report;

/**
 * Comment card for displaying youku info associated to news detail.
 */

public class RecommendYoukuCard extends BaseHolder implements View.OnClickListener {
    private YdNetworkImageView mImage;
    private TextView mTag;
    private TextView mTitle;
    private TextView mCount;
    private TextView mSource;
    private View mImageContainer;
    private VideoLiveCard mCard;
    private String mH5;
    private String mUrl;
    private String mDocId;
    /**
     * Set on the first bind and never reset, so exposure is reported once per holder instance,
     * even if the holder is later rebound to another card.
     */
    private boolean sendFeedback;
    private String mId;

    private static final String KEY_TITLE = "title";
    private static final String KEY_DETAIL = "open_detail";
    private static final String OPEN_APP = "app";
    private static final String OPEN_H5 = "h5";
    private static final String YOUKU_PACKAGE_NAME = "com.youku.phone";
    private static final String PACKAGE_NAME_1905 = "com.m1905.mobilefree";
    private static final String PACKAGE_NAME_KEEP = "com.gotokeep.keep";

    /**
     * This constructor leaves every view field null; only the View constructor prepares the holder
     * for onBind.
     */
    public RecommendYoukuCard(Context context) {
        super(context);
    }

    public RecommendYoukuCard(View itemView) {
        super(itemView);
        mImage = itemView.findViewById(R.id.news_image);
        mTag = itemView.findViewById(R.id.news_tag);
        mTitle = itemView.findViewById(R.id.news_title);
        mCount = itemView.findViewById(R.id.txtCount);//播放次数
        mSource = itemView.findViewById(R.id.news_source);
        mImageContainer = itemView.findViewById(R.id.video_image_container);
        // The width is set here to a third of the screen width; onBind later derives the height
        // from it.
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mImage, mImage.getLayoutParams());

        itemView.setOnClickListener(this);
    }

    public void onBind(VideoLiveCard card, int position) {
        // card.youkuCard must be non-null, because its fields are read without a check.
        YoukuVideoCard youkuCard = card.youkuCard;
        mCard = card;
        // The type checks run in a fixed order, and any card that is neither of the first two gets
        // the default label.
        if (card.is1905Card()) {
            mSource.setText(R.string.jump_1905);
        } else if (card.isKeepCard()) {
            mSource.setText(R.string.jump_keep);
        } else {
            mSource.setText(R.string.jump_youku);
        }

        mId = card.mSdkVideoId;
        mH5 = youkuCard.h5;
        mUrl = youkuCard.urlAndroid;
        mImage.setImageUrl(youkuCard.cover, 3, true);
        mTitle.setText(youkuCard.title);
        mTitle.setTextSize(FontUtil.getAdjustFixedFontSize(16f));

        mDocId = card.id;
        String durationString = null;
        try {
            // The duration is parsed as a float and truncated, so "125.7" becomes 125. A parse
            // failure leaves the string null, and the tag is hidden.
            durationString = MathUtils.getDurationString((int) Float.parseFloat(youkuCard.duration));
        } catch (Exception e) {
            LogUtils.printStackTrace(e);

        }
        if (TextUtils.isEmpty(durationString)) {
            mTag.setVisibility(View.GONE);
        } else {
            mTag.setVisibility(View.VISIBLE);
            mTag.setText(durationString);
        }

        if (!sendFeedback) {
            sendFeedback = true;
            // The extra feedback call is made only for the isYoukuCard type, while the Report
            // below is sent for every type.
            if (mCard.isYoukuCard()) {
                new ReportYoukuApi().sendFeedback(mId,
                        "" + GlobalDataCache.getInstance().getDefaultUserData().userid, "exposure");
            }
            ContentValues values = new ContentValues(1);
            values.put(KEY_TITLE, youkuCard.title);
            // The event number depends on the type: the is1905Card check first, then isYoukuCard,
            // else a third number.
            new Report.Builder(mCard.is1905Card() ? 3281 :
                    mCard.isYoukuCard() ? 3186 : 3283)
                    .page(34).docId(mDocId).extraParams(values).submit();
        }

        ViewGroup.LayoutParams params = mImage.getLayoutParams();
        // The height is set to a 10:16 ratio of the width; for example, a width of 360 gives a
        // height of 225.
        params.height = params.width * 10 / 16;
        mImage.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when both links are empty.
        if (TextUtils.isEmpty(mH5) && TextUtils.isEmpty(mUrl)) {
            return;
        }
        String packageName = null;
        boolean hasPackage = false;
        // Only the three checked types map to a package; any other type leaves hasPackage false
        // and takes the H5 path.
        if (mCard.is1905Card()) {
            packageName = PACKAGE_NAME_1905;
            hasPackage = ScanAppUtil.isPackageInstalled(packageName);
        } else if (mCard.isYoukuCard()) {
            packageName = YOUKU_PACKAGE_NAME;
            hasPackage = ScanAppUtil.isPackageInstalled(packageName);
        } else if (mCard.isKeepCard()) {
            packageName = PACKAGE_NAME_KEEP;
            hasPackage = ScanAppUtil.isPackageInstalled(packageName);
        }
        String videoTite = mTitle.getText().toString();
        // Without an app link the H5 page is opened instead.
        hasPackage = hasPackage && !TextUtils.isEmpty(mUrl);
        if (hasPackage) { // start app activity
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                // NEW_TASK lets the external app start from the item view's context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        } else { // open h5 page
            // Without an H5 link there is nothing to open here.
            if (TextUtils.isEmpty(mH5)) {
                return;
            }
            //如果url没有http,加上https
            if (mH5.indexOf("http") != 0) {
                mH5 = "https://" + mH5;
            }
            // The web page opens only when the tapped view's context is a BaseActivity; otherwise
            // only the reports below are sent.
            if (view.getContext() instanceof BaseActivity) {
                YdWebViewActivity.launchActivity(((Activity) view.getContext()), videoTite, true, mH5);
            }
        }
        if (mCard.isYoukuCard()) {
            new ReportYoukuApi().sendFeedback(mId, "" + GlobalDataCache.getInstance().getDefaultUserData().userid, hasPackage ? "openyouku_app" : "openyouku_h5");
        }

        // The report carries the title shown on screen and whether the tap took the app path or
        // the H5 path.
        ContentValues values = new ContentValues(2);
        values.put(KEY_TITLE, videoTite);
        values.put(KEY_DETAIL, hasPackage ? OPEN_APP : OPEN_H5);
        new Report.Builder(mCard.is1905Card() ? 3282 :
                mCard.isYoukuCard() ? 3187 : 3284)
                .page(34).docId(mDocId).extraParams(values).submit();
    }

}
