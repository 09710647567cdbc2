/*
 * Renders the bottom tab for followed content, whose red dot comes from RedPointManager rather
 * than from per-tab read points. While attached to a window, the view is subscribed to the default
 * EventBus and refreshes the dot whenever a FollowRedPointEvent arrives on the main thread.
 * Clicking the tab clears the manager's flag and then refreshes the dot. Icons always come from
 * the skin's FOLLOW entries.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.follow.presentation.ui.event.FollowRedPointEvent;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.RedPointManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowBottomTabView extends BaseBottomTabView {
   public FollowBottomTabView(Context context) {
      super(context);
   }

   public FollowBottomTabView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public FollowBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * The updateCount argument is unused: the dot follows the manager's flag, and the count view is
    * always hidden.
    */
   protected void updateRedDot(int updateCount) {
      if (RedPointManager.getInstance().needRedPointForMyFollowed()) {
         this.mRedDot.setVisibility(View.VISIBLE);
      } else {
         this.mRedDot.setVisibility(View.GONE);
      }

      this.mUpdateCount.setVisibility(View.GONE);
   }

   public void onTabClick() {
      // Clearing comes before the refresh so that updateRedDot reads the manager's state after the
      // click. A fixed version code is also written to GlobalConfig.
      RedPointManager.getInstance().clearRedPointForMyFollowed();
      GlobalConfig.getInstance().setOldVersionCode(55600);
      this.updateRedDot(0);
   }

   protected Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
      // Uses neither data nor a fallback resource, so currentSkinData must be non-null.
      return currentSkinData.getDrawable(BottomTabType.FOLLOW);
   }

   protected Drawable getHighIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
      return currentSkinData.getHighDrawable(BottomTabType.FOLLOW);
   }

   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The isRegistered check avoids the exception EventBus throws when the same subscriber
      // registers twice.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

   }

   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   @LayoutRes
   protected int getLayout() {
      return R.layout.home_bottom_tab_app_item;
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(IBaseEvent event) {
      // Any other IBaseEvent type posted on the bus is ignored.
      if (event instanceof FollowRedPointEvent) {
         this.updateRedDot(0);
      }

   }
}
