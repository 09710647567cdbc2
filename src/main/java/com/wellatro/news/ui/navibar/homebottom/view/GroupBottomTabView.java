/*
 * Renders a general bottom tab whose icon and red dot depend on the item's id. As in the channel
 * tab, the red dot compares the item's redPoint with a read point saved through HomebottomUtils
 * under a groupId+type+name key, and a click saves the current value. The customRedpoint hook lets
 * an override take over the dot. While attached to a window, the view listens on the default
 * EventBus for a sticky badge event and, on the home page tab only, shows or hides a count of 1 in
 * the update-count view.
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
import com.wellatro.news.event.oppo.badge.OppoBadgeEvent;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.HomebottomUtils;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBottomTabView extends BaseBottomTabView {
   public GroupBottomTabView(Context context) {
      super(context);
   }

   public GroupBottomTabView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public GroupBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Ignores its argument and hides the count view; the badge event handler is what shows it.
    */
   protected void updateRedDot(int updateCount) {
      this.mUpdateCount.setVisibility(View.GONE);
   }

   protected void updateUI() {
      super.updateUI();
      if (!this.customRedpoint()) {
         // The red dot stays visible until the tab's red-point value has been marked as read
         this.mRedDot.setVisibility(this.mItemData.redPoint > HomebottomUtils.getReadPoint(this.mItemData.groupId + this.mItemData.type + this.mItemData.name) ? View.VISIBLE : View.GONE);
      }
   }

   /**
    * updateUI checks this hook, and returning true leaves mRedDot untouched by the read-point
    * comparison so an override can manage the dot itself.
    */
   protected boolean customRedpoint() {
      return false;
   }

   public void onTabClick() {
      // Does nothing until an item is bound. Example: redPoint 5 against a saved 4 shows the dot;
      // saving 5 makes later updateUI calls test 5 > 5 and keep the dot hidden until the item
      // arrives with a larger value.
      if (this.mItemData != null) {
         this.updateRedDot(0);
         this.mRedDot.setVisibility(View.GONE);
         HomebottomUtils.configReadPoint(this.mItemData.groupId + this.mItemData.type + this.mItemData.name, this.mItemData.redPoint);
      }
   }

   /**
    * Skinned drawables cover HOME_PAGE, NOVEL, VIDEO, SHORT_VIDEO and FM. Any other id, or a null
    * argument, yields the bundled tab_home drawable.
    */
   protected Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
      if (data != null && currentSkinData != null) {
         Drawable result = ResourceUtil.getDrawable(R.drawable.tab_home);
         switch (data.id) {
            case HOME_PAGE:
               result = currentSkinData.getDrawable(BottomTabType.HOME_PAGE);
               break;
            case NOVEL:
               result = currentSkinData.getDrawable(BottomTabType.NOVEL);
               break;
            case VIDEO:
               result = currentSkinData.getDrawable(BottomTabType.VIDEO);
               break;
            case SHORT_VIDEO:
               result = currentSkinData.getDrawable(BottomTabType.SHORT_VIDEO);
               break;
            case FM:
               result = currentSkinData.getDrawable(BottomTabType.FM);
               break;
            default:
               return result;
         }
         return result;
      } else {
         return ResourceUtil.getDrawable(R.drawable.tab_home);
      }
   }

   /**
    * An id not listed here takes the default branch and returns the tab_home_h
    * resource.
    */
   protected Drawable getHighIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
      if (data != null && currentSkinData != null) {
         Drawable result = ResourceUtil.getDrawable(R.drawable.tab_home_h);
         switch (data.id) {
            case HOME_PAGE:
               result = currentSkinData.getHighDrawable(BottomTabType.HOME_PAGE);
               break;
            case NOVEL:
               result = currentSkinData.getHighDrawable(BottomTabType.NOVEL);
               break;
            case VIDEO:
               result = currentSkinData.getHighDrawable(BottomTabType.VIDEO);
               break;
            case SHORT_VIDEO:
               result = currentSkinData.getHighDrawable(BottomTabType.SHORT_VIDEO);
               break;
            case FM:
               result = currentSkinData.getHighDrawable(BottomTabType.FM);
               break;
            default:
               return result;
         }
         return result;
      } else {
         return ResourceUtil.getDrawable(R.drawable.tab_home_h);
      }
   }

   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Registering is what delivers the sticky badge event: EventBus hands the latest posted one
      // to a sticky subscriber as soon as it registers, so a tab attached after the post still
      // sees it. The guard avoids the exception on a duplicate register.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

   }

   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Unregistering on detach stops a removed tab from receiving events, and it ends the bus's
      // reference to the view.
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   @LayoutRes
   protected int getLayout() {
      return R.layout.home_bottom_tab_app_item;
   }

   @Subscribe(
      sticky = true,
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(final IBaseEvent event) {
      if (event instanceof OppoBadgeEvent) {
         // The work is handed to ThreadUtils.post2UI even though the subscription is already
         // declared for the main thread.
         ThreadUtils.post2UI(new Runnable() {
            public void run() {
               // Only the home page tab shows the badge; the sticky event is consumed once handled
               if (GroupBottomTabView.this.mItemData != null && GroupBottomTabView.this.mItemData.id.isHomePage()) {
                  OppoBadgeEvent oppoBadgeEvent = (OppoBadgeEvent)event;
                  if (oppoBadgeEvent.isPendingShow()) {
                     // When isPendingShow is true, the count shows a fixed "1"; when it is false,
                     // the count is hidden only if it is currently visible.
                     if (GroupBottomTabView.this.mUpdateCount != null) {
                        GroupBottomTabView.this.mUpdateCount.setVisibility(View.VISIBLE);
                        GroupBottomTabView.this.mUpdateCount.setText("1");
                     }
                  } else if (GroupBottomTabView.this.mUpdateCount != null && GroupBottomTabView.this.mUpdateCount.getVisibility() == View.VISIBLE) {
                     GroupBottomTabView.this.mUpdateCount.setVisibility(View.GONE);
                  }

                  // Removal happens only inside the home page branch, so a tab with any other id
                  // leaves the sticky event in place for later subscribers.
                  EventBus.getDefault().removeStickyEvent(OppoBadgeEvent.class);
               }

            }
         });
      }

   }
}
