/*
 * Runs when the floating window's image is tapped. If the view carries a GlobalDialogBean tag, it
 * opens that bean's jumpUrl. It then checks the location string in the view's location tag against
 * each key in the holder bean's comma-separated pageLocation. For every key that matches, it
 * reports the bean's third-party click URL if one is set and logs a click event.
 */
package com.torbedor.iReader.globalDialog;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.globalDialog.bean.GlobalDialogBean;
import com.torbedor.iReader.module.proxy.BusinessProxy;
import com.torbedor.iReader.module.proxy.ProxyFactory;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.LOG;

import java.util.Arrays;
import java.util.List;

class FloatJumpClickListener implements View.OnClickListener {

    final FloatImageListener holder;

    FloatJumpClickListener(FloatImageListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GlobalDialogBean tag = (GlobalDialogBean) v.getTag();

        // 跳转
        if (tag != null) {
            // The page opens from the holder fragment's activity. Without a bean tag this step is
            // skipped, but the logging below still runs.
            PluginRouter.startPage(holder.fragment.getActivity(), tag.jumpUrl, null);
        }

        //记录点击
        String location = (String) v.getTag(R.id.global_dialog_location_tag);
        if (!TextUtils.isEmpty(location)) {
            // Split on commas. Example: "shelf,store" gives two keys, and each key contained in
            // the location string is handled on its own.
            List<String> pageLocationList = Arrays.asList(holder.bean.pageLocation.split(","));

            for (int i = 0; i < pageLocationList.size(); i++) {
                if (location.contains(pageLocationList.get(i))) {

                    // The click URL is reported once per matching key, so a location that matches
                    // two keys reports it twice.
                    if (!TextUtils.isEmpty(holder.bean.miaozhenClickUrl)) {
                        ProxyFactory.createProxy(BusinessProxy.class).onClick(holder.bean.miaozhenClickUrl);
                        LOG.E("gdt","浮窗秒针点击曝光");
                    }

                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("page_type", "float_window");
                    map.put("page_key", pageLocationList.get(i));
                    map.put("cli_res_type", "float_window");
                    map.put("cli_res_id", tag.actId);
                    map.put("block_type", "float_window");
                    map.put("block_name", "浮窗");
                    map.put("block_id", String.valueOf(tag.id));

                    BEvent.clickEvent(map, true, null);
                }
            }
        }
    }
}
