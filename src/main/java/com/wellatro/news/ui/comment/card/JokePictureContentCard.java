/*
 * Shows a joke with a single picture: text with emotion markup, plus an image sized to the screen
 * width and loaded through a download into the local image cache. onBind stores the card in
 * mJokeContentCardWithPic. The image tap handler, the download callbacks and onClick all read that
 * field. A download callback draws the file only if the holder is still bound to the same card. A
 * tap on the image opens the slide viewer and submits a report, and onClick opens the joke's
 * source url in a web view. mContext comes only from setContext. Binding a card that has an image
 * needs it set, because its window service gives the screen width.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Dimension;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureSize;
import com.wellatro.news.ui.pinch2zoom.YdSampledScaleImageView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.Report;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;

public class JokePictureContentCard extends RecyclerView.ViewHolder implements View.OnClickListener, FontUtil.OnFontSizeChangeListener {

    private final TextView mTvContent;
    /**
     * The card bound most recently; it stays null until the first non-null bind. Download
     * callbacks compare against it by identity.
     */
    private JokeCard mJokeContentCardWithPic;
    private Context mContext;
    private final TextView mLongPicIcon;
    private final YdSampledScaleImageView ydNetworkImageView;
    @Dimension(unit =  Dimension.DP)
    private float originCommentSize;

    /**
     * The context has to be an Activity for image taps to open the viewer, and it has to be
     * non-null before binding a card that has an image.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    public JokePictureContentCard(View itemView) {
        super(itemView);
        mTvContent = (TextView) itemView.findViewById(R.id.tvContent);
        mTvContent.setTextSize(FontUtil.getListTextSize());
        mLongPicIcon = (TextView) itemView.findViewById(R.id.long_pic_icon);
        ydNetworkImageView = (YdSampledScaleImageView) itemView.findViewById(R.id.yd_network_imageview);
        ydNetworkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also returns when setContext was never called, because null is not an instance
                // of Activity.
                if (!(mContext instanceof Activity) || ((Activity)mContext).isFinishing()) {
                    return;
                }
                // Always opens the card's main image at index 0; the report that follows carries
                // no document id.
                SlideViewActivity.launchActivity(mContext,
                        mJokeContentCardWithPic.image, mJokeContentCardWithPic, 0, 0, 34);
                new Report.Builder(3121)
                        .page(34)
                        .card(41)
                        .submit();
            }
        });

        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
    }

    public void onBind(final JokeCard jokeCardWithPicture) {
        if (null != jokeCardWithPicture) {
            this.mJokeContentCardWithPic = jokeCardWithPicture;
            mTvContent.setText(EmotionHelper.getEmotionText(jokeCardWithPicture.summary, mTvContent.getTextSize()));
            // An empty or null image url leaves the image view, its size and the long-picture
            // marker as the previous bind left them.
            final String url = jokeCardWithPicture.image;
            if (!TextUtils.isEmpty(url)) {
                // The size entry is looked up by the first element of imageUrls, not by image, so
                // the map has to hold that key.
                PictureSize wh_picture = jokeCardWithPicture.pictureArrayMap.get(
                        jokeCardWithPicture.imageUrls.get(0));
                // A picture that needs cutting is shown as a square crop with the long-picture
                // marker visible.
                if (wh_picture.isNeedCut()) {
                    mLongPicIcon.setVisibility(View.VISIBLE);
                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displaysMetrics = new DisplayMetrics();

                    wm.getDefaultDisplay().getMetrics(displaysMetrics);
                    int width = displaysMetrics.widthPixels;
                    // The height is copied from the full screen width before the margin is taken
                    // off, so both sides end up equal. For example, at 1080 px and density 3, each
                    // side is 1080 - 90 = 990.
                    int cutHeight = width;
                    width -= 30*displaysMetrics.density;
                    cutHeight -= 30*displaysMetrics.density;
                    ViewGroup.LayoutParams layoutParams = ydNetworkImageView.getLayoutParams();
                    layoutParams.height = cutHeight;
                    layoutParams.width = width;
                    ydNetworkImageView.setLayoutParams(layoutParams);
                    // The full url carries the original picture dimensions. The cache file name is
                    // a digest of that url, so the same picture maps to the same file.
                    String fullUrl = FullImageUrlHelper.getFullUrl(url, wh_picture.width, wh_picture.height);
                    String imagePath = StorageUtil.getImageCachePath() + "/" + StorageUtil.getImageDigestName(fullUrl, 0, null);
                    if (!TextUtils.isEmpty(fullUrl)) {
                        YDDownloadManager mQueue = YDDownloadManager.Companion.getInstance();
                        DownloadEntity entity = new DownloadEntityBuilder()
                                .setUrl(fullUrl)
                                .setPath(imagePath)
                                .absolutePath(true)
                                .build();
                        mQueue.addTask(entity, new YDDownloadSimpleListener() {
                            @Override
                            public void onFinish(String url, File file) {
                                // The holder may be rebound to another card before the download
                                // ends. Without the identity check, a recycled row would show the
                                // wrong picture.
                                if (file != null && file.exists() && mJokeContentCardWithPic == jokeCardWithPicture) {
                                    ydNetworkImageView.setImage(file.getAbsolutePath());
                                }
                            }
                        });
                    }
                } else {
                    mLongPicIcon.setVisibility(View.GONE);
                    // Height keeps the picture's aspect ratio at the margin-reduced screen width.
                    // For example, a 600x900 picture gives a ratio of 1.5; on a 1080 px, density 3
                    // screen the width is 990 and the height is (int)(990 * 1.5) = 1485.
                    float ratio = (float)wh_picture.height/ wh_picture.width;

                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displaysMetrics = new DisplayMetrics();

                    wm.getDefaultDisplay().getMetrics(displaysMetrics);
                    int width = displaysMetrics.widthPixels;

                    width -= 30*displaysMetrics.density;
                    // The cast truncates any fraction of a pixel.
                    int height = (int)(width *ratio);

                    ViewGroup.LayoutParams layoutParams = ydNetworkImageView.getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.width = width;
                    ydNetworkImageView.setLayoutParams(layoutParams);
                    String fullUrl = FullImageUrlHelper.getFullUrl(url, wh_picture.width, wh_picture.height);
                    String imagePath = StorageUtil.getImageCachePath() + "/" + StorageUtil.getImageDigestName(fullUrl, 0, null);
                    if (!TextUtils.isEmpty(fullUrl)) {
                        YDDownloadManager mQueue = YDDownloadManager.Companion.getInstance();
                        DownloadEntity entity = new DownloadEntityBuilder()
                                .setUrl(fullUrl)
                                .setPath(imagePath)
                                .absolutePath(true)
                                .build();
                        mQueue.addTask(entity, new YDDownloadSimpleListener() {
                            @Override
                            public void onFinish(String url, File file) {
                                if (file != null && file.exists() && mJokeContentCardWithPic == jokeCardWithPicture) {
                                    ydNetworkImageView.setImage(file.getAbsolutePath());
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Does nothing until a card has been bound.
     */
    @Override
    public void onClick(View v) {
        if (null != mJokeContentCardWithPic)
            launchSourceLink(mJokeContentCardWithPic.url);
    }

    private void launchSourceLink(final String url) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // Uses the item view's own context, so this path works even if setContext was never
        // called.
        Context context = itemView.getContext();
        Intent intent = new Intent(context, HipuWebViewActivity.class);
        intent.putExtra("url",url);
        // The log metadata and impression id are passed along so the web view can attribute the
        // visit to this card.
        intent.putExtra("logmeta", mJokeContentCardWithPic.log_meta);
        intent.putExtra("impid", mJokeContentCardWithPic.impId);
        context.startActivity(intent);
    }

    /**
     * The selected text is sent to the handler only when both selection ends are set; otherwise
     * nothing is sent.
     */
    public void getSelectedText(Handler handler) {
        if (mTvContent.getSelectionStart() == -1) {
            return;
        }

        if (mTvContent.getSelectionEnd() == -1) {
            return;
        }
        // The ends are ordered because a selection can be made backwards, and then its start lies
        // after its end.
        int start = Math.min(mTvContent.getSelectionStart(), mTvContent.getSelectionEnd());
        int end = Math.max(mTvContent.getSelectionStart(), mTvContent.getSelectionEnd());
        CharSequence word = mTvContent.getText().subSequence(start, end);

        Message msg = handler.obtainMessage();
        msg.obj = word.toString();
        // dispatchMessage handles the message right away on the calling thread instead of posting
        // it to the handler's queue.
        handler.dispatchMessage(msg);
    }

    @Override
    public void onFontSizeChange() {
        // Captured only once, so each font change scales from the original size rather than from
        // the last scaled one.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(mTvContent.getTextSize());
        }

        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));
    }
}
