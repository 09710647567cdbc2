/*
 * Binds a picture-gallery card into one grid cell: a cover image scaled to a shared column width,
 * a hot badge, a picture count, comment and thumb-up counts, a title coloured by read state and an
 * optional source row. The constructor looks up the views and, on first construction, computes the
 * static column width from the screen size. onBind stores the card that every click handler later
 * acts on, so it has to run before any click. Clicking the image reports the click, records the
 * card as read, opens the detail page and recolours the title, while the thumb-up and comment
 * views go to their own handlers.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.CommentActivity;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class HomeBoyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = HomeBoyViewHolder.class.getSimpleName();
    private static final String NAME = "homeboy";
    private Card mCard;
    private int mPosition;
    /**
     * Column width in pixels, shared by every instance; -1 means not yet computed, and once set it
     * is never recomputed because getScreenParameters only runs while it is -1.
     */
    private static int mWidth = -1;

    private YdNetworkImageView mImageView;
    //为正文页做准备
    protected int pageEnumid = 17;
    //顶标签图片
    private ImageView mTopRecommendImage;
    //图片个数
    private TextView mPicture_number;
    //发文女郎增加其他控件
    private TextView mTxtThumbUpCount;
    private View above_layout;//除图片底下显示的东西，用于控制可点范围

    //图片标题文字
    private TextView mTitle;

    //来源信息
    private LinearLayout mSourceLayout;
    //来源信息头像
    private YdRoundedImageView mSource_image;
    //来源信息名称
    private TextView mSourceName;
    private TextView mTxtCommentCount;
    private LinearLayout channel_beauty_item;

    private View mSourceMiddleDivider;
    /**
     * Cast to Activity when launching the detail and comment pages, so the item view must be
     * inflated with an Activity context.
     */
    private final Context mContext;


    public HomeBoyViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Views are looked up before the width is computed, though neither step depends on the
        // other.
        init();
        if (mWidth == -1) {
            getScreenParameters(mContext);
        }
    }

    /**
     * Only the image, thumb-up count and comment count get this holder as click listener; the
     * title and source row are not clickable.
     */
    private void init() {
        mImageView = (YdNetworkImageView) itemView.findViewById(R.id.img);
        mImageView.setOnClickListener(this);

        mTopRecommendImage = (ImageView) itemView.findViewById(R.id.toppage_recommend_image);
        mPicture_number = (TextView) itemView.findViewById(R.id.picture_number);
        //发文女郎
        mTxtThumbUpCount =  (TextView) itemView.findViewById(R.id.txtThumbUpCount);
        mTxtThumbUpCount.setOnClickListener(this);
        mTxtCommentCount = (TextView) itemView.findViewById(R.id.txtCommentCount);
        mTxtCommentCount.setOnClickListener(this);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mSourceLayout = (LinearLayout) itemView.findViewById(R.id.source_information_layout);
        mSource_image = (YdRoundedImageView) itemView.findViewById(R.id.source_image);
        mSource_image.withRoundAsCircle(true);
        mSourceName = (TextView) itemView.findViewById(R.id.source_name);
        mSourceMiddleDivider = itemView.findViewById(R.id.source_middleDivider);
        above_layout = itemView.findViewById(R.id.above_layout);
        channel_beauty_item = (LinearLayout) itemView.findViewById(R.id.channel_beauty_item);
    }
    //绑定，等同于refreshView

    /**
     * 尽量按照这个方法进行视图的刷新
     * @param item 数据对象
     * @param position 位置
     */
    public void onBind(Card item, int position) {
        mCard = item;
        mPosition = position;
        PictureGalleryCard pictureCard = (PictureGalleryCard) item;

        if (pictureCard == null) {
            return;
        }

        // Scales the card's aspect ratio to the column width in double arithmetic, then truncates.
        // Example: mWidth 508 and a 600x900 card give 508*900/600 = 762.
        int height = (int) ((mWidth * pictureCard.height * 1.0) / pictureCard.width);
        int width = mWidth;
        // Hides the image when the first URL is empty or either size is -1; otherwise the computed
        // height is applied.
        if (TextUtils.isEmpty(pictureCard.imageUrls.get(0)) || pictureCard.width == -1 || pictureCard.height == -1) {
            mImageView.setVisibility(View.GONE);
        } else {
            // Only the height is changed; the width stays as the layout defines it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.height = height;
            mImageView.setLayoutParams(layoutParams);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageUrl(pictureCard.imageUrls.get(0), 7, false);
        }

        if (pictureCard.showHotFlag) {
            mTopRecommendImage.setVisibility(View.VISIBLE);
        } else {
            mTopRecommendImage.setVisibility(View.GONE);
        }
        // The count shows whenever the array exists, so an empty array still shows a count of 0.
        if (pictureCard.gallery_items != null) {
            //图集的图片数量
            mPicture_number.setVisibility(View.VISIBLE);
            mPicture_number.setText(mContext.getResources().getString(R.string.picture_gallery_unit, String.valueOf(pictureCard.gallery_items.length)));
        } else {
            mPicture_number.setVisibility(View.GONE);
        }

        // A zero count clears the view's text.
        if (pictureCard.commentCount != 0) {
            mTxtCommentCount.setText(CommentUtil.getString(pictureCard.commentCount));
        } else {
            mTxtCommentCount.setText("");
        }

        // The same drawable is passed as the second and fourth ids; the text colour is set
        // separately by updateThumbUpTxt.
        UserActionUtil.updateThumbUpIcon(mTxtThumbUpCount, mCard, R.drawable.girl_ranklist_dig, R.drawable.girl_ranklist_dig_h, R.drawable.girl_ranklist_dig_nt, R.drawable.girl_ranklist_dig_h);
        updateThumbUpTxt();

        if (TextUtils.isEmpty(pictureCard.title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            // The read flag from the global cache picks the read or unread title colour.
            boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.id);
            setTitleColor(mTitle, hasRead);
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(pictureCard.title);
        }

        //来源信息
        if (TextUtils.isEmpty(pictureCard.sourceName) || TextUtils.isEmpty(pictureCard.sourcePic)) {
            mSourceLayout.setVisibility(View.GONE);
            mSourceMiddleDivider.setVisibility(View.GONE);
        } else {
            mSourceLayout.setVisibility(View.VISIBLE);
            mSource_image.setImageUrl(pictureCard.sourcePic, 4, false);
            mSourceName.setText(pictureCard.sourceName);
            mSourceName.setEllipsize(TextUtils.TruncateAt.END);
            mSourceMiddleDivider.setVisibility(View.VISIBLE);
        }

    }
    private static void getScreenParameters(Context context) {
        WindowManager wmg = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        Display display = wmg.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int width = screenSize.x;
        // (screen width - 4 decorations - 2 side spaces) / 2. Example: a 1080 px screen with an 8
        // px decoration and a 16 px side space gives (1080 - 32 - 32) / 2 = 508.
        mWidth = (int) ((width - context.getResources().getDimension(R.dimen.picture_homeboy_decoration) * 4 - context.getResources().getDimension(R.dimen.picture_homeboy_recycleview_left_right_space) - context.getResources().getDimension(R.dimen.picture_homeboy_recycleview_left_right_space)) * 1.0 / 2);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; the three ids match the views registered in init.
        if (view.getId() == R.id.txtThumbUpCount) {
            this.onThumbUpClicked(view);
        } else if (view.getId() == R.id.txtCommentCount) {
            this.onCommentClicked(view);
        } else if (view.getId() == R.id.img) {
            // The click is reported before the detail page is launched.
            YdReportHelper.reportClickDoc(pageEnumid, mCard, 0, null,
                    CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
            launchActivity();
        }
    }
    protected void launchActivity() {
        if (mCard == null) {
            return;
        }
        // Records the card id as read before launching, then recolours the title to its read
        // colour without a rebind.
        UserConfig.getInstance().setReadDocIdForRefresh(mCard.cType, mCard.id);
        NewsActivity.launchActivity((Activity) mContext, mCard, 0, 0, null,
                null, null, Card.PageType.PictureGallery, 56, null, null);
        changeToReaded();
    }
    public void onThumbUpClicked(View v) {
        // The scale animation plays only while the card is not yet thumbed up.
        if (!mCard.isUp) {
            AnimationUtil.scaleView(v);
        }
        UserActionUtil.onThumbUpClick(mContext, mCard, 0, NAME, v, mTxtThumbUpCount, R.drawable.girl_ranklist_dig, R.drawable.girl_ranklist_dig_h, R.drawable.girl_ranklist_dig_nt, R.drawable.girl_ranklist_dig_h);
        // Recolours the count from whatever isUp holds after the click has been handled.
        updateThumbUpTxt();
    }
    public void onCommentClicked(View v) {
        CommentActivity.launchActivity((Activity) mContext, mCard.id, mCard.channelFromId, false);
        YdReportHelper.reportComment(904, pageEnumid, mCard, null, null, 0,
                null, 0, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
    }

    /**
     * Thumbed-up cards use one colour in both modes; otherwise the colour follows night mode.
     */
    private void updateThumbUpTxt() {
        if (mCard.isUp) {
            mTxtThumbUpCount.setTextColor(mContext.getResources().getColor(R.color.homeboy_up));
        } else {
            if (NightModeConfig.getInstance().getNightMode()) {
                mTxtThumbUpCount.setTextColor(mContext.getResources().getColor(R.color.homeboy_comment_nt));
            } else {
                mTxtThumbUpCount.setTextColor(mContext.getResources().getColor(R.color.homeboy_comment));
            }
        }
    }
    /**
     * Chooses among four colours: read or unread, each in a night-mode and a day-mode variant.
     */
    protected void setTitleColor(TextView textView, boolean hasRead) {
        textView.setTextColor(hasRead ? (NightModeConfig.getInstance().getNightMode() ? mContext.getResources().getColor(R.color.content_text_readed_nt) : mContext.getResources().getColor(R.color.content_text_readed)) :
                (NightModeConfig.getInstance().getNightMode() ? mContext.getResources().getColor(R.color.title_text_nt) : mContext.getResources().getColor(R.color.title_text)));
    }
    /**
     * Changes only the colour; the read record itself is stored in launchActivity.
     */
    public void changeToReaded() {
        setTitleColor(mTitle, true);
    }
}
