/*
 * Builds an author card image and feeds it into the share flow. When its view is created,
 * AuthorShareFragment shows a ShareVideoPictureFragment dialog as a child. That dialog lays out
 * the author's name, counts, badges, avatar and a QR code of the adapter's URL. When a share type
 * is chosen, doWhat renders the card view to a bitmap file and stores the path in the static str
 * and on the ImageShareDataAdapter, then hands over to the base class. shareAction1 is the entry
 * point: it builds the arguments and shows the panel from a FragmentActivity.
 */
package com.wellatro.news.ui.share2.popupInList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wellatro.news.ImageLoaderMgr;
import com.wellatro.news.R;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.data.WemediaUserInfo;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ImageShareDataAdapter;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.share2.IShareDataAdapter;

public class AuthorShareFragment extends ShareFragment {
    /**
     * Shared by all instances. doWhat writes the last saved card path here, and shareAction1
     * passes whatever value it holds at that moment to the new adapter, so it is null before the
     * first share.
     */
    public static String str;
    /**
     * Card dialog shown as a child; its public view field is what doWhat renders to a file.
     */
    public ShareVideoPictureFragment shareVideoPictureFragment;

    public static AuthorShareFragment newInstance(ArgumentBuilder builder) {
        AuthorShareFragment fragment = new AuthorShareFragment();
        if (builder != null) {
            // Arguments come only from builder.build(); without a builder none are set.
            fragment.setArguments(builder.build());
        }

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ProfileUserItem shareCardInfo = (ProfileUserItem) getArguments().getSerializable("profileinfo");
        // The adapter read here replaces the inherited shareDataAdapter field, and the same
        // instance is handed to the card dialog so its QR code uses this adapter's URL.
        shareDataAdapter = (IShareDataAdapter) getArguments().getSerializable("shareDataAdapter");
        int profileinfo_fans = getArguments().getInt("profileinfofans");
        // Looking the dialog up by tag first reuses the one the child fragment manager restores
        // after recreation, so a new one is created and shown only when none exists.
        shareVideoPictureFragment = (ShareVideoPictureFragment) getChildFragmentManager().findFragmentByTag(ShareVideoPictureFragment.PROFILE_CARD);
        if (shareVideoPictureFragment == null) {
            shareVideoPictureFragment = ShareVideoPictureFragment.newInstance(shareCardInfo, profileinfo_fans, shareDataAdapter);
            shareVideoPictureFragment.show(getChildFragmentManager(), ShareVideoPictureFragment.PROFILE_CARD);
        }
    }


    @Override
    public void doWhat(int type) {
        // Renders the card's current view to a file before sharing; if the dialog's view has not
        // been created yet, loadBitmap returns null and that null becomes the image path.
        str = loadBitmap(getContext(), shareVideoPictureFragment.view);
        // Only an ImageShareDataAdapter receives the new path; any other adapter goes to
        // super.doWhat unchanged.
        if (shareDataAdapter instanceof ImageShareDataAdapter) {
            ((ImageShareDataAdapter) shareDataAdapter).setImagePath(str);
        }
        // Runs last so the adapter already holds the new path when the base class handles the
        // chosen type.
        super.doWhat(type);
    }

    public static void shareAction1(Context mContext, ProfileUserItem profileinfo, int fans) {

        // Does nothing unless the context is a FragmentActivity, since showing the panel needs its
        // support fragment manager; profileinfo and its wemediaUserInfo are dereferenced for the
        // channel, so both must be non-null.
        if (mContext instanceof FragmentActivity) {

            // str is passed as it stands at this moment, which is the path from an earlier doWhat,
            // if any.
            ArgumentBuilder builder = new ArgumentBuilder().shareDataAdapter(new ImageShareDataAdapter("名片分享", str, profileinfo.wemediaUserInfo.getWeMediaChannel()))
                    .scenario(ShareFragment.SCENARIO_SHARE_AUTHOR_CARD).profileinfo(profileinfo).profileinfoFans(fans);

            AuthorShareFragment fragment = AuthorShareFragment.newInstance(builder);
            // Shown with a null tag, so each call adds a new panel.
            fragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);
        }
    }

    /**
     * 将View转换为Bitmap
     */
    public static String loadBitmap(Context mContext, View v) {

        // Returns null for a null view, the saved file path on success, and "" when FileUtil gives
        // back an empty or null path, so callers must handle both null and "".
        if (v == null) {
            return null;
        }

        // UNSPECIFIED with size 0 lets the view take whatever size its content wants, so the image
        // matches the card's natural size rather than the size of the dialog window.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measure the view
        v.measure(w, h);
        // Sets a specific position for the view
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        // Bitmap for Drawing Cache
        v.buildDrawingCache();
        // The drawing cache reflects the layout just done at the origin; FileUtil decides where
        // the bitmap is written.
        String fileLoc = FileUtil.saveBitmap(mContext, v.getDrawingCache());
        return TextUtils.isEmpty(fileLoc) ? "" : fileLoc;
    }

    /**
     * Transparent, non-modal dialog placed 327dp above the bottom of the screen that shows the
     * author card; its root view is also what gets rendered into the shared image.
     */
    public static class ShareVideoPictureFragment extends DialogFragment {

        /**
         * Used both as the argument key for the profile and as the tag the parent looks this
         * dialog up by.
         */
        public static final String PROFILE_CARD = "profileCard";
        /**
         * This key carries the share adapter, not a path; newInstance and onViewCreated both use
         * it that way.
         */
        public static final String IMAGE_PATH = "imagePath";
        public static final String PROFILE_INFO_FANS = "profileinfofans";

        public YdNetworkImageView imageView;
        private ProfileUserItem mProfileCard;
        private int mProfileInfoFans;
        private IShareDataAdapter mAdapter;

        private YdImageView mYDlogo;
        private YdImageView mVIconImageview;
        private ImageView mPersonAvatar;
        private ImageView mPersonAvatarShandow;
        private YdTextView mPersonname;
        private View mGapLine;
        private YdTextView mPersonFllowNum;
        private YdTextView mPersonFansNum;
        private YdTextView mPersonPublicNum;
        private YdLinearLayout mNumOfFansLineanerLayout;
        private YdLinearLayout mNumOfFllowLineanerLayout;
        private YdLinearLayout mNumOfPublicLineanerLayout;
        private YdLinearLayout mNumOfReadLineanerLayout;
        private YdTextView mPersonReadNum;
        private YdTextView mPersonVerification;
        private ImageView mChangefengImage;
        private YdImageView mPersonQr;
        private View mLeftCircle;
        private View mRightCircle;

        /**
         * Root view inflated in onCreateView and kept public so the parent can render it; it stays
         * null until then.
         */
        public View view;

        /**
         * An empty public constructor lets the framework recreate the dialog; data travels only
         * through arguments.
         */
        public ShareVideoPictureFragment() {
        }

        public static ShareVideoPictureFragment newInstance(ProfileUserItem card, int fans, IShareDataAdapter record) {
            ShareVideoPictureFragment fragment = new ShareVideoPictureFragment();
            Bundle args = new Bundle();
            args.putSerializable(PROFILE_CARD, card);
            args.putSerializable(IMAGE_PATH, record);
            args.putInt(PROFILE_INFO_FANS, fans);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated with attachToRoot false because the dialog attaches the view itself.
            view = inflater.inflate(R.layout.fragment_share_author_picture, container, false);
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // requestFeature must run before the window's content is set, and that happens
                // only after onCreateView returns.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind
                // it, and clearing FLAG_DIM_BEHIND keeps those windows from darkening.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.format = PixelFormat.TRANSLUCENT;//使背景透明
                params.gravity = Gravity.BOTTOM | Gravity.CENTER; //将布局固定在中间底部
                // With bottom gravity, y counts upward from the bottom edge, so the card sits
                // 327dp above it; the transparent background drawable removes the dialog's default
                // frame.
                params.y = DensityUtil.dp2px(327);
                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            return view;
        }

        @Override
        @CallSuper
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            Bundle bundle = getArguments();
            mProfileCard = (ProfileUserItem) bundle.getSerializable(PROFILE_CARD);
            // Read from the same IMAGE_PATH key that newInstance wrote the adapter to.
            mAdapter = (IShareDataAdapter) bundle.getSerializable(IMAGE_PATH);

            mProfileInfoFans = bundle.getInt(PROFILE_INFO_FANS);
            mYDlogo = view.findViewById(R.id.wellatro_logo);
            mVIconImageview = (YdImageView) view.findViewById(R.id.person_info_v_icon_image_view);
            mPersonAvatar = (ImageView) view.findViewById(R.id.person_info_avatar_image_view);
            mPersonAvatarShandow = (ImageView) view.findViewById(R.id.person_info_avatar_image_view_background);
            mPersonname = view.findViewById(R.id.person_info_user_name_text_view);
            mGapLine = view.findViewById(R.id.line1);
            String fontPath = "fonts/DIN Alternate Bold.ttf";
            // Bold font from assets for the four count fields; createFromAsset throws if the file
            // is missing.
            Typeface tfBold = Typeface.createFromAsset(getContext().getAssets(), fontPath);

            mVIconImageview = view.findViewById(R.id.person_info_v_icon_image_view);

            mPersonVerification = view.findViewById(R.id.person_info_verification_text_view);

            mPersonFansNum = view.findViewById(R.id.person_info_number_of_fans_text_view);
            mNumOfFansLineanerLayout = view.findViewById(R.id.person_info_number_of_fans_linear_layout);

            mPersonFllowNum = view.findViewById(R.id.person_info_number_of_following_text_view);
            mNumOfFllowLineanerLayout = view.findViewById(R.id.person_info_number_of_following_linear_layout);

            mPersonPublicNum = view.findViewById(R.id.person_info_number_of_publish_text_view);
            mNumOfPublicLineanerLayout = view.findViewById(R.id.person_info_number_of_publish_linear_layout);

            mPersonReadNum = view.findViewById(R.id.person_info_number_of_read_text_view);
            mNumOfReadLineanerLayout = view.findViewById(R.id.person_info_number_of_read_linear_layout);

            mChangefengImage = view.findViewById(R.id.person_info_changfeng_tag_image_view);

            mPersonQr = view.findViewById(R.id.person_qr);


            mPersonFansNum.setTypeface(tfBold);
            mPersonFllowNum.setTypeface(tfBold);
            mPersonPublicNum.setTypeface(tfBold);
            mPersonReadNum.setTypeface(tfBold);

            // The avatar is requested only when a profile URL exists; otherwise the layout's
            // default image stays.
            if (mProfileCard != null && !TextUtils.isEmpty(mProfileCard.getProfile())) {
                RequestImageInfo requestInfo = RequestImageInfo.newBuilder()
                        .requestUrl(mProfileCard.getProfile())
                        .customizedImageSize("200x200&")
                        .build();
                ImageLoaderMgr.getInstance().createImageLoader(getActivity()).withImageRequestInfo(requestInfo)
                        .withCacheImageOnly(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                // Returning false leaves the failure to Glide's default handling,
                                // and the avatar keeps its current image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Assumes the loaded resource is a BitmapDrawable; the bitmap is
                                // passed through toRoundBitmap before display, and returning false
                                // lets Glide deliver it to its target too.
                                Bitmap cacheBitmap = ((BitmapDrawable) resource).getBitmap();
                                mPersonAvatar.setImageBitmap(BitmapUtils.toRoundBitmap(cacheBitmap));
                                return false;
                            }
                        });
            }
            // Runs at once, while the avatar may arrive later through the listener.
            showPersonCard();
        }


        private void showPersonCard() {

            // Falls back to an empty name, so a missing profile or nickname leaves the text view
            // blank.
            String defText = "";
            if (mProfileCard != null && !TextUtils.isEmpty(mProfileCard.getNickName())) {
                defText = mProfileCard.getNickName();
            }
            mPersonname.setText(defText);

            // A count of 0 still shows the row; only a negative count or a null profile hides it.
            if (mProfileCard != null && mProfileCard.followingCount >= 0) {
                mNumOfFllowLineanerLayout.setVisibility(View.VISIBLE);
                mPersonFllowNum.setText(MathUtils.formatNumber(mProfileCard.followingCount, false, false));
            } else {
                mNumOfFllowLineanerLayout.setVisibility(View.GONE);
            }


            // Visibility follows the profile's followerCount, but the number shown is the fans
            // value from the arguments; for example, a followerCount of -1 hides the row whatever
            // fans is.
            if (mProfileCard != null && mProfileCard.followerCount >= 0) {
                mPersonFansNum.setText(MathUtils.formatNumber(mProfileInfoFans, false, false));
                mNumOfFansLineanerLayout.setVisibility(View.VISIBLE);
            } else {
                mNumOfFansLineanerLayout.setVisibility(View.GONE);
            }


            // The badge, publish, read, verification and tag rows all depend on info; a null info
            // hides every one of them.
            WemediaUserInfo info = mProfileCard.wemediaUserInfo;
            // A plusV above 0 picks a badge drawable through ImageUtil; 0 or less hides the icon.
            if (info != null && info.plusV > 0) {
                mVIconImageview.setImageResource(ImageUtil.selectRoundVIconForAuthorCard(info.plusV));
                mVIconImageview.setVisibility(View.VISIBLE);
            } else {
                mVIconImageview.setVisibility(View.GONE);
            }


            if (info != null && info.hasPublishCount()) {
                mNumOfPublicLineanerLayout.setVisibility(View.VISIBLE);
                mPersonPublicNum.setText(MathUtils.formatNumber(info.postCount, true, false));
            } else {
                mNumOfPublicLineanerLayout.setVisibility(View.GONE);
            }


            if (info != null && info.hasReadCount()) {
                mNumOfReadLineanerLayout.setVisibility(View.VISIBLE);
                mPersonReadNum.setText(MathUtils.formatNumber(info.getAccountClickCount(), true, false));
            } else {
                mNumOfReadLineanerLayout.setVisibility(View.GONE);
            }

            if (info != null && !TextUtils.isEmpty(info.authentication)) {
                // The authentication text is formatted into a string resource rather than shown
                // raw.
                mPersonVerification.setText(getResources().getString(R.string.author_card_verification, info.authentication));
                mPersonVerification.setVisibility(View.VISIBLE);
            } else {
                mPersonVerification.setVisibility(View.GONE);
            }


            if (info != null && info.hasChangFengTag()) {
                mChangefengImage.setVisibility(View.VISIBLE);
            } else {
                mChangefengImage.setVisibility(View.GONE);
            }

            Bitmap qrBitmap = null;

            // The cast requires the adapter to be an ImageShareDataAdapter; its URL becomes the QR
            // content.
            String mQRString = ((ImageShareDataAdapter) mAdapter).getUrl();
            if (!TextUtils.isEmpty(mQRString)) {
                try {
                    // Encoded at size 120 with a transparent colour argument; any exception is
                    // logged and qrBitmap stays null.
                    qrBitmap = QrUtils.encode(mQRString, 120, Color.TRANSPARENT);
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
            }
            // A null bitmap clears the QR view, so an empty URL or a failed encoding leaves it
            // blank.
            mPersonQr.setImageBitmap(qrBitmap);
        }

    }


}
