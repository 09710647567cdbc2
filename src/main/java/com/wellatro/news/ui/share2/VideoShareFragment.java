/*
 * Shows a share sheet for a composed video picture and offers a static entry point that produces
 * that picture from a video card. shareAction loads the card's cover through the image loader and
 * passes it, with the title, formatted duration and article link, to QrUtils to compose the
 * picture. It then opens a new VideoShareFragment whose share adapter and arguments carry the
 * picture's URL. When that fragment's view is created, it reads key_video_pic_url from its
 * arguments and shows the picture in a small overlay dialog, ShareVideoPictureFragment, placed
 * near the bottom. An empty URL closes the sheet with a prompt instead.
 */
package com.wellatro.news.ui.share2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wellatro.news.ImageLoaderMgr;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.share2.business.adapter.ImageShareDataAdapter;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.EnhanceImgUtil;

public class VideoShareFragment extends ShareFragment {

    public static VideoShareFragment newInstance(ArgumentBuilder argumentBuilder) {
        VideoShareFragment shareFragment = new VideoShareFragment();
        if (argumentBuilder != null) {
            shareFragment.setArguments(argumentBuilder.build());
        }
        return shareFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String picUrl = getArguments().getString("key_video_pic_url");
        // Without a picture there is nothing to preview, so the sheet shows a failure prompt and
        // dismisses itself before the overlay is created.
        if (TextUtils.isEmpty(picUrl)) {
            CustomizedToastUtil.showPrompt("图片生成失败", false);
            dismiss();
            return;
        }
        ShareVideoPictureFragment fragment = ShareVideoPictureFragment.newInstance(picUrl);
        // The overlay is shown through the child fragment manager, so it belongs to this sheet
        // rather than to the activity.
        fragment.show(getChildFragmentManager(), null);
    }

    /**
     * Shows a loading dialog, then loads the card's cover and composes a share picture off the
     * calling thread. It opens the share sheet only when that picture was produced. The dialog
     * and the work are only for VideoLiveCard cards.
     */
    public static void shareAction(Context context, Card card) {
        final YdLoadingDialog dialog = new YdLoadingDialog(context);
        dialog.setText("图片生成...");
        dialog.setCanceledOnTouchOutside(false);
        if (card instanceof VideoLiveCard) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            final String shareUrl = "https://www.newsapp.example/article/" + card.id;
            RequestImageInfo requestImageInfo = RequestImageInfo.newBuilder()
                    .requestUrl(EnhanceImgUtil.urlBaseEnhanceTransformer(card.image))
                    .customizedImageSize(DensityUtil.dp2px(297.0F) + "x" + DensityUtil.dp2px(167.0F) + "&") // customize image size
                    .build();
            ImageLoaderMgr.getInstance().createImageLoader(context)
                    .withImageRequestInfo(requestImageInfo)
                    .withCacheImageOnly(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // On failure the loading dialog is closed and a prompt is shown; no
                            // share sheet is opened.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            CustomizedToastUtil.showPrompt("图片获取失败，请稍后再试", false);
                            // Returning false lets Glide go on to notify the target as usual
                            // instead of treating the failure as handled here.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // The cover arrives as a Drawable and is passed to QrUtils with the
                            // card title and its duration formatted by MathUtils. The cast to
                            // VideoLiveCard holds because this branch only runs for that type.
                            ThreadUtils.exec(new ThreadUtils.Provider<String>() {
                                @Nullable
                                @Override
                                public String provide() {
                                    //合成视频分享图片
                                    return QrUtils.getVideoSharePicture((Drawable) resource, card.title,
                                            MathUtils.getDurationString(((VideoLiveCard) card).videoDuration),
                                            shareUrl, context);
                                }
                            }, new ThreadUtils.Consumer<String>() {
                                @Override
                                public void consume(String picUrl) {
                                    // An empty result means composition failed: a prompt is shown,
                                    // the dialog is closed and no sheet is opened.
                                    if (TextUtils.isEmpty(picUrl)) {
                                        CustomizedToastUtil.showPrompt(context.getString(R.string.share_pic_failed), false);
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        return;
                                    }
                                    // The sheet needs a FragmentActivity to get a fragment
                                    // manager. Any other context, or a manager whose state is
                                    // saved or destroyed, gets no sheet, but the dialog below is
                                    // still closed.
                                    if (context instanceof FragmentActivity
                                            && !((FragmentActivity) context).getSupportFragmentManager().isStateSaved()
                                            && !((FragmentActivity) context).getSupportFragmentManager().isDestroyed()) {
                                        // The new sheet's adapter shares the composed picture, and
                                        // its arguments carry the same URL through videoPicUrl
                                        // along with the video-picture scenario constant.
                                        VideoShareFragment videoShareFragment = VideoShareFragment.newInstance(new ArgumentBuilder()
                                                .shareDataAdapter(new ImageShareDataAdapter("视频分享", picUrl, ""))
                                                .scenario(ShareFragment.SCENARIO_SHARE_VIDEO_PICTURE)
                                                .videoPicUrl(picUrl));
                                        videoShareFragment.show(((FragmentActivity) context).getSupportFragmentManager(), null);
                                    }

                                    // This is reached both when the sheet was shown and when the
                                    // context check skipped it, so the dialog does not stay open
                                    // after a picture is composed.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            // Returns false for the same reason as the failure path; the remaining
                            // work continues in the consumer above.
                            return false;
                        }
                    });
        }
    }

    /**
     * 弹出的窗口
     */
    public static class ShareVideoPictureFragment extends DialogFragment {
        /**
         * The Bundle key under which newInstance stores the picture URL and onViewCreated reads it
         * back.
         */
        public final static String IMAGE_URL = "image_url";

        public static ShareVideoPictureFragment newInstance(String url) {
            ShareVideoPictureFragment pictureFragment = new ShareVideoPictureFragment();
            Bundle bundle = new Bundle();
            bundle.putString(IMAGE_URL, url);
            pictureFragment.setArguments(bundle);
            return pictureFragment;
        }

        public YdNetworkImageView imageView;

        /**
         * Holds the URL string read from the arguments, which the image view is then loaded from.
         */
        private String mFileAddr;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_share_video_picture, container, false);
            // requestFeature is accepted here because DialogFragment sets the returned view as the
            // dialog's content only after onCreateView returns; calling it after content is set
            // throws.
            Window window = getDialog().getWindow(); //得到Dialog窗体
            if (window != null) {
                WindowManager.LayoutParams dialogParams = window.getAttributes(); //得到此窗体包含layout参数
                window.requestFeature(Window.FEATURE_NO_TITLE); //去除dialog的标题
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL); //窗口外的触摸事件交给下层处理
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //去除背景变暗
                dialogParams.format = PixelFormat.TRANSLUCENT;
                dialogParams.gravity = Gravity.BOTTOM | Gravity.CENTER;// 定义在底部显示
                // With bottom gravity, y is the offset up from the bottom edge, so the picture
                // sits 327dp above the bottom.
                dialogParams.y = DensityUtil.dp2px(327.0F);
                window.setAttributes(dialogParams);
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout is
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            return view;
        }

        @CallSuper
        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mFileAddr = getArguments().getString(IMAGE_URL);
            imageView = view.findViewById(R.id.image);
            imageView.setImageURI(Uri.parse(mFileAddr));
        }
    }
}
