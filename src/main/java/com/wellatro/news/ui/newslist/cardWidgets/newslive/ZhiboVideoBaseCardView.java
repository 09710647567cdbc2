/*
 * Base LinearLayout for a video live card, filled from a ListViewItemData whose data is a
 * VideoLiveCard. Every constructor routes through _init, which runs the subclass init hook and
 * then wires the shared video widgets before the subclass ones. setItemData stores the position
 * and card, normalizes tag_icon, then fills the shared video zone before calling the subclass
 * showItemData. Subclasses reuse hasRead, setTitleColor and getHighlightString for read-state
 * coloring and marker-based title highlighting, and receive clicks through onClick, which does
 * nothing here.
 */
package com.wellatro.news.ui.newslist.cardWidgets.newslive;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ZhiboCardViewActionHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public abstract class ZhiboVideoBaseCardView extends LinearLayout implements View.OnClickListener {
   protected ZhiboCardViewActionHelper mHelper;
   protected boolean mbFirst;
   protected String mChannelId;
   protected VideoLiveCard mCard;
   protected ListViewItemData mItemData;
   protected int mPosition;
   /**
    * Holds 1 until setItemData overwrites it with the caller's source type.
    */
   protected int mSourceType = 1;
   protected TextView mVideoTitle;
   protected TextView mVideoDuration;

   protected YdNetworkImageView mVideoImage;
   protected ImageView mVideoPlayButton;
   protected boolean mbNightMode;
   protected boolean mbViewInited;
   protected Context mContext;
   protected View middleDivider;
   protected View mTitleBackground;

   public ZhiboVideoBaseCardView(Context context) {
      super(context);
      _init(context);
   }

   public ZhiboVideoBaseCardView(Context context, AttributeSet atts) {
      super(context, atts);
      _init(context);
   }

   public ZhiboVideoBaseCardView(Context context, AttributeSet atts, int defStyleAttr) {
      super(context, atts, defStyleAttr);
      _init(context);
   }

   @TargetApi(21) public ZhiboVideoBaseCardView(Context context, AttributeSet atts, int defStyleAttr, int defStyleRes) {
      super(context, atts, defStyleAttr, defStyleRes);
      _init(context);
   }

   /**
    * Called from every constructor, so init and initWidgets run before any subclass field
    * initializers; subclass fields with initializers are still unset inside these hooks. The base
    * widgets are looked up before initWidgets, so subclasses can rely on them.
    */
   private void _init(Context context) {
      mContext = context;
      init();
      _initWidgets();
   }

   /**
    * Subclass hooks: init runs first at construction, initWidgets after the base widgets exist,
    * and showItemData on each bind after the video zone is filled.
    */
   protected abstract void init();

   protected abstract void initWidgets();

   protected abstract void showItemData();

   /**
    * Sticky cards are checked under their stickied doc id, all others under their own id; needs
    * mCard, so it is only valid after setItemData.
    */
   protected boolean hasRead() {
      boolean isDocRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);
      return isDocRead;
   }

   /**
    * itemData.data must be a VideoLiveCard, or the cast throws. The card itself is modified here
    * (isFromHot and tag_icon), so the change is visible to anything else holding the same card.
    */
   public void setItemData(@NonNull ListViewItemData itemData, int pos, boolean first, int sourceType, boolean isFromHot) {
      mPosition = pos;
      mbFirst = first;
      mItemData = itemData;
      mCard = (VideoLiveCard)mItemData.data;
      mCard.isFromHot = isFromHot;
      mChannelId = mCard.source_channel;
      mSourceType = sourceType;
      // A relative icon name such as "a.png" gets the fixed host prefix; a value already starting
      // with "http" (including "https") or an empty one is left untouched, so repeated binds never
      // prefix twice.
      if (!TextUtils.isEmpty(mCard.tag_icon) && !mCard.tag_icon.startsWith("http")) {
         mCard.tag_icon = "http://s.cdn-host.example/c/" + mCard.tag_icon;
      }

      _showItemData();
   }

   public void setZhiboActionHelper(ZhiboCardViewActionHelper helper) {
      mHelper = helper;
   }

   /**
    * The shared video zone is filled first so the subclass showItemData can override any of its
    * widgets.
    */
   protected void _showItemData() {
      showItemDataForVideoZone();
      showItemData();
   }

   /**
    * An empty image or title leaves that view as the previous bind left it. The duration label is
    * shown only when MathUtils returns a non-empty string for videoDuration.
    */
   private void showItemDataForVideoZone() {
      if (!TextUtils.isEmpty(mCard.image)) {
         mVideoImage.setVisibility(VISIBLE);
         mVideoImage.setCustomizedImageSize(960, 540);
         mVideoImage.setImageUrl(mCard.image, 5, false);
      }

      mVideoTitle.setTextSize(FontUtil.getListTextSize());
      if (!TextUtils.isEmpty(mCard.title)) {
         mVideoTitle.setText(getHighlightString(mCard.title));
      }

      mVideoDuration.setVisibility(View.GONE);
      final String duration = MathUtils.getDurationString(mCard.videoDuration);
      if (!TextUtils.isEmpty(duration)) {
         mVideoDuration.setText(duration);
         mVideoDuration.setVisibility(VISIBLE);
      } else {
         mVideoDuration.setVisibility(View.GONE);
      }

      // The divider is optional in the layout; when present, hideTopLine on the item decides
      // whether it shows.
      if (middleDivider != null) {
         if (mItemData.hideTopLine) {
            middleDivider.setVisibility(View.GONE);
         } else {
            middleDivider.setVisibility(View.VISIBLE);
         }
      }
   }

   protected void _initWidgets() {
      initWidgetsForVideoZone();
      initWidgets();
   }

   private void initWidgetsForVideoZone() {
      middleDivider = findViewById(R.id.middleDivider);
      mVideoTitle = (TextView)findViewById(R.id.video_title);
      mVideoTitle.setOnClickListener(this);
      mVideoImage = (YdNetworkImageView)findViewById(R.id.large_image);
      mVideoImage.setOnClickListener(this);
      mVideoPlayButton = (ImageView)findViewById(R.id.video_play_button);
      mVideoDuration = (TextView)findViewById(R.id.video_duration);
      mVideoPlayButton.setOnClickListener(this);

      mTitleBackground = findViewById(R.id.title_background);

      // Runs once after the first layout pass, when the image height is known, sizing the title
      // background to 35% of it; for example a 540 px image gives (int)(540 * 0.35) = 189 px. The
      // listener removes itself, using the older removal method below API 16, where
      // removeOnGlobalLayoutListener does not exist.
      mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override public void onGlobalLayout() {
            ViewGroup.LayoutParams lp = mTitleBackground.getLayoutParams();
            lp.height = (int)(mVideoImage.getHeight() * 0.35);
            mTitleBackground.setLayoutParams(lp);
            if (Build.VERSION.SDK_INT >= 16) {
               mTitleBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
               mTitleBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
         }
      });
   }

   @Override public void onClick(View v) {

   }

   public Card getCard() {
      return mCard;
   }

   protected CharSequence getHighlightString(String s) {
      if (TextUtils.isEmpty(s)) {
         return s;
      }
      final char start = '\u200b';
      if (s.indexOf('\u200b') < 0) {
         return s;
      }
      SpannableStringBuilder ssb = new SpannableStringBuilder(s);
      int left, right, from = 0, len = s.length();
      int color = SkinLoaderProvider.getInstance().getPrimaryColor();
      while (from < len) {
         left = s.indexOf(start, from);
         if (left == -1) {
            break;
         }
         ++left;
         right = s.indexOf(start, left);
         if (right == -1) {
            break;
         }
         from = right + 1;
         ForegroundColorSpan fcs = new ForegroundColorSpan(color);
         ssb.setSpan(fcs, left - 1, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      return ssb;
   }

   /**
    * Picks one of four colors from read state and night mode; a null view is ignored.
    */
   protected void setTitleColor(TextView textView, boolean isRead) {
      if (textView == null) {
         return;
      }
      int color;
      if (isRead) {
         if (getNightMode()) {
            color = getResources().getColor(R.color.content_text_readed_nt);
         } else {
            color = getResources().getColor(R.color.content_text_readed);
         }
      } else if (getNightMode()) {
         color = getResources().getColor(R.color.title_text_nt);
      } else {
         color = getResources().getColor(R.color.title_text);
      }
      textView.setTextColor(color);
   }

   protected boolean getNightMode() {
      return NightModeConfig.getInstance().getNightMode();
   }
}
