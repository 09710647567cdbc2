/*
 * Runs when the close button of the floating window is tapped. It reads the bean tag and a
 * location tag from the tapped view, and takes the float view and the comma-separated page
 * location list from the shared FloatImageListener holder. It saves the closed float's id, fades
 * the float view out, and then logs one close click event for each configured page key that
 * appears in the location string.
 */
package com.torbedor.iReader.globalDialog;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.globalDialog.bean.GlobalDialogBean;

import java.util.Arrays;
import java.util.List;

class FloatCloseClickListener implements View.OnClickListener{

    final FloatImageListener holder;

    FloatCloseClickListener(FloatImageListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        GlobalDialogBean tag = (GlobalDialogBean) v.getTag();

        // 记录点击的浮窗id
        if (tag != null ){
            // This runs only when the view carries a GlobalDialogBean tag, and it overwrites any
            // id stored earlier under deleted_float_id.
            SPHelperTemp.getInstance().setInt("deleted_float_id", tag.id);
        }
        // 浮窗消融
        if (holder.fragment.mFloatView != null && holder.fragment.mFloatView.getParent() != null) {
            // The fade goes from fully opaque to transparent over 300 ms. It is skipped when there
            // is no float view or the view is already detached from its parent. The end of the
            // fade is handled by FloatHideAnimationListener.
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
            aa.setDuration(300);
            aa.setAnimationListener(new FloatHideAnimationListener(this));
            holder.fragment.mFloatView.startAnimation(aa);
        }

        //记录点击
        String location = (String) v.getTag(R.id.global_dialog_location_tag);
        if (!TextUtils.isEmpty(location) ){
            // Example: a pageLocation of "shelf,store" gives two keys. A location string that
            // contains both keys logs two events, each with its own page_key.
            List<String> pageLocationList = Arrays.asList(holder.bean.pageLocation.split(","));

            for (int i = 0; i < pageLocationList.size(); i++) {
                if (location.contains(pageLocationList.get(i))){
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("page_type", "float_window");
                    map.put("page_key", pageLocationList.get(i));
                    map.put("cli_res_type", "close");
                    map.put("cli_res_id", tag.actId);
                    map.put("block_type",  "float_window");
                    map.put("block_name",  "浮窗");
                    map.put("block_id", String.valueOf(tag.id));
                    BEvent.clickEvent(map, true, null);
                }
            }
        }
    }
}
