/*
 * Creates a long-screenshot helper for the current screen after checking, in order, the activity,
 * storage read permission, writable external storage and QR encoding support; a failed check shows
 * a prompt or starts loading the QR plugin, and returns null. It then searches the window's view
 * tree for the first visible WebView or vertically scrollable RecyclerView, and only a WebView
 * yields a helper, initialised with that view, the title and the url.
 */
package com.wellatro.news.util.longscreenshot;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.plugin.DownloadDialogMgr;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.longscreenshot.helper.ILongScreenShotHelper;
import com.wellatro.news.util.longscreenshot.helper.WebViewLongScreenShotHelper;

public final class LongShortCutHelperFactory {
    public static ILongScreenShotHelper create(Activity activity, String title, String url) {
        ILongScreenShotHelper longShortCutHelper = null;

        if (activity == null) {
            return null;
        }


        if (!PermissionUtil.hasPermissionGroup("android.permission.READ_EXTERNAL_STORAGE")) {
            CustomizedToastUtil.showPrompt(R.string.user_need_turn_on_storage_permission, false);
            return null;
        }

        if (!StorageUtil.isExternalStorageWritable()) {
            CustomizedToastUtil.showPrompt(R.string.sdcard_not_ready, false);
            return null;
        }

        // The plugin load is started but this call still returns null, so the caller has to ask
        // for a helper again once the plugin is available.
        if(!QrUtils.canEncode()){
            DownloadDialogMgr.startLoadPlugin(activity, "zxingplug", null);
            return null;
        }

        //遍历方式查找
        View long_short_cut = findView(activity);
        if(long_short_cut instanceof WebView){
            longShortCutHelper = new WebViewLongScreenShotHelper();
        }else{
            CustomizedToastUtil.showPrompt("请将页面滑动到正文范围内再开始截图",false);
        }
        if(longShortCutHelper != null){
            longShortCutHelper.setViewAndInitData(long_short_cut, title, url);
        }

        return longShortCutHelper;
    }

    private static View findView(Activity activity){
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        return findView(root);
    }

    /**
     * Searches depth-first in child order; a matching WebView or RecyclerView that is not visible
     * is skipped without searching inside it, and the search moves on to its siblings.
     */
    private static View findView(ViewGroup root){
        int count = root.getChildCount();
        View view = null;
        for(int i =0 ;i<count; i++){
            view = root.getChildAt(i);
            if ((view instanceof WebView) || (view instanceof RecyclerView && ((RecyclerView)view).getLayoutManager().canScrollVertically())) {
                Rect rect = new Rect();
                boolean result = view.getGlobalVisibleRect(rect);
                if(result && view.isShown()){
                    return view;
                }
            }else if(view instanceof ViewGroup){
                View v = findView((ViewGroup)view);
                if(v != null){
                    view = v;
                    return view;
                }
            }
        }
        return null;
    }

    public interface onCallBackListener {
        void mergeFinish(String file);
    }
}
