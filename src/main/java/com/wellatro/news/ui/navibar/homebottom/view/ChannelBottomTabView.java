/*
 * Renders a bottom navigation tab for channel-style entries by filling in the hooks of
 * BaseBottomTabView. Its red dot depends on a read point stored through HomebottomUtils under a
 * key made by concatenating the item's groupId, type and name. updateUI shows the dot while the
 * item's redPoint is greater than the stored value, and onTabClick stores the current value so the
 * dot hides. Icons come from the skin data for FM and TV ids and from a bundled home drawable
 * otherwise.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.HomebottomUtils;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.ResourceUtil;

public class ChannelBottomTabView extends BaseBottomTabView {
   private static final String TAG = ChannelBottomTabView.class.getSimpleName();

   public ChannelBottomTabView(Context context) {
      super(context);
   }

   public ChannelBottomTabView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public ChannelBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Ignores updateCount and always hides the count view, so this tab signals updates only through
    * the red dot.
    */
   protected void updateRedDot(int updateCount) {
      this.mUpdateCount.setVisibility(View.GONE);
   }

   protected void updateUI() {
      super.updateUI();
      // The red dot stays visible until the tab's red-point value has been marked as read
      this.mRedDot.setVisibility(this.mItemData.redPoint > HomebottomUtils.getReadPoint(this.mItemData.groupId + this.mItemData.type + this.mItemData.name) ? View.VISIBLE : View.GONE);
   }

   public void onTabClick() {
      // mItemData is used without a null check, so an item must be bound before a click. Example:
      // with redPoint 3 and a stored read point of 2 the dot was shown; storing 3 here makes the
      // next updateUI test 3 > 3 and keep it hidden.
      this.updateRedDot(0);
      this.mRedDot.setVisibility(View.GONE);
      HomebottomUtils.configReadPoint(this.mItemData.groupId + this.mItemData.type + this.mItemData.name, this.mItemData.redPoint);
   }

   /**
    * Returns the bundled tab_home drawable when either argument is null or the id is neither FM
    * nor TV. The fallback is loaded first and is replaced only in the two skinned cases.
    */
   protected Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
      if (data != null && currentSkinData != null) {
         Drawable result = ResourceUtil.getDrawable(R.drawable.tab_home);
         switch (data.id) {
            case FM:
               result = currentSkinData.getDrawable(BottomTabType.FM);
               break;
            case TV:
               result = currentSkinData.getDrawable(BottomTabType.TV);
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
    * Follows the same rules as getIconDrawable, but uses tab_home_h and the skin's highlighted
    * drawables.
    */
   protected Drawable getHighIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
      if (data != null && currentSkinData != null) {
         Drawable result = ResourceUtil.getDrawable(R.drawable.tab_home_h);
         switch (data.id) {
            case FM:
               result = currentSkinData.getHighDrawable(BottomTabType.FM);
               break;
            case TV:
               result = currentSkinData.getHighDrawable(BottomTabType.TV);
               break;
            default:
               return result;
         }
         return result;
      } else {
         return ResourceUtil.getDrawable(R.drawable.tab_home_h);
      }
   }

   @LayoutRes
   protected int getLayout() {
      return R.layout.home_bottom_tab_app_item;
   }
}
