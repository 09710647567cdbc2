/*
 * Singleton that fetches the pop and float window configuration, keeps it in two bean lists, and
 * picks the bean that fits the current page. fetchDialogData feeds parseDialogData, which writes
 * the raw JSON to a cache file, pre-caches pictures and registers pop locations with
 * DialogShownRecord; when parsing throws, the cache file is parsed instead. Pages call
 * checkToShowDialog or checkToShowFloat, which set currentTarget and currentKey, the shared state
 * every location string is built from. Matching walks a list in order and returns the first bean
 * whose time window, network rule, stored record and page location all fit.
 */
package com.torbedor.iReader.globalDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.globalDialog.bean.GlobalDialogBean;
import com.torbedor.iReader.module.proxy.BusinessProxy;
import com.torbedor.iReader.module.proxy.ProxyFactory;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.net.HttpRequest;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import dialogrecord.DialogShownRecord;

/**
 * 全局弹窗与浮窗的管理
 */
public class GlobalDialogMgr {

    public static final String KEY = "key"; // 区分相同页面的标识
    public static final String KEY_TARGET = "target"; // 页面的标志

    public static final String FILE_JSON_DIALOG = "global_dialog.json";
    public static final String SP_SHOW_DATE = "dialog_show_date";//{id}_date
    public static final String SP_DELETED_FLOAT_ID = "deleted_float_id";

    /**
     * Each list is created on the first bean parsed into it and is only appended to here.
     * Copy-on-write lets the matching loops iterate while a parse appends.
     */
    private CopyOnWriteArrayList<GlobalDialogBean> floatDialogs;
    private CopyOnWriteArrayList<GlobalDialogBean> popDialogs;

    /**
     * Set by checkToShowDialog and checkToShowFloat; read by the tasks and listeners to build the
     * current location.
     */
    String currentTarget;
    String currentKey;// 用于区分相同页面

    /**
     * The one pop dialog. DialogDisplayTask replaces it, and dismissDialog and dismissStaleDialog
     * close it.
     */
    ZYDialog dialog;//弹窗

    private GlobalDialogMgr() {
        // The handler registered here is what DialogShowCheckTask triggers through
        // DialogShownRecord.handle.
        DialogShownRecord.setHandler(new PopDialogHandler(this));
    }

    /**
     * 拉取数据
     */
    public void fetchDialogData() {
        String url = new StringBuilder(URL.URL_GLOBAL_DIALOG).toString();
        url = URL.appendURLParam(url);
        HttpRequest request = new HttpRequest();
        request.setOnHttpEventListener(new DialogDataHttpListener(this));
        LOG.I("fetchDialogData", url);
        request.loadUrl(url);
    }

    /**
     * 解析数据
     */
    void parseDialogData(String response, boolean isCache) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A code other than 0, or a missing body, is ignored without a cache fallback; only a
            // thrown exception falls back.
            if (jsonObject.optInt("code") == 0) {
                JSONObject body = jsonObject.optJSONObject("body");
                if (body == null)
                    return;

                if (!isCache) {//缓存数据不需要重复缓存
                    // Saved before the list is read, so a response with a malformed list is still
                    // cached.
                    saveCachedData(response);
                }

                JSONObject listJsons = body.optJSONObject("list");
                if (listJsons != null) {
                    JSONArray popJsonArray = listJsons.optJSONArray("pop");
                    JSONArray floatJsonArray = listJsons.optJSONArray("float");
                    if (popJsonArray != null && popJsonArray.length() > 0) {
                        // Walked from last to first, so the last JSON entry is appended first and
                        // wins the first-match search.
                        for (int i = popJsonArray.length() - 1; i >= 0; i--) {
                            // A non-object element throws, and the catch below stops parsing the
                            // remaining entries.
                            JSONObject object = (JSONObject) popJsonArray.get(i);
                            if (popDialogs == null)
                                popDialogs = new CopyOnWriteArrayList<>();

                            GlobalDialogBean bean = JSON.parseObject(object.toString(), GlobalDialogBean.class);
                            if (bean != null) {
                                cachePopPicture(bean.picUrl);
                                popDialogs.add(bean);
                                DialogShownRecord.record(bean.pageLocation);
                            }
                        }
                    }
                    if (floatJsonArray != null && floatJsonArray.length() > 0) {
                        for (int i = floatJsonArray.length() - 1; i >= 0; i--) {
                            JSONObject object = (JSONObject) floatJsonArray.get(i);
                            if (floatDialogs == null)
                                floatDialogs = new CopyOnWriteArrayList<>();

                            GlobalDialogBean bean = JSON.parseObject(object.toString(), GlobalDialogBean.class);
                            if (bean != null) {
                                cacheFloatPicture(bean.picUrl);
                                floatDialogs.add(bean);
                            }
                        }
                    }
                }

                if (!isCache) {
                    // The body time is in seconds and seeds the millisecond server clock only if
                    // none is set, e.g. 1700000000 becomes 1700000000000.
                    long serverTime = body.optLong("time");
                    if (Util.getServerTime() == -1 && serverTime > 0) {
                        Util.setServerTime(serverTime * 1000);
                    }
                }
            }
        } catch (Throwable e) {
            LOG.e(e);
            // Only a failed fresh parse falls back to the cache; a failed cache parse ends here,
            // so the two never recurse.
            if (!isCache) {
                loadCachedData();
            }
        }
    }

    public void checkToShowDialog(String target, String key) {
        currentTarget = target;
        currentKey = key;
        IreaderApplication.getInstance().getHandler().post(new DialogShowCheckTask(this, target));
    }

    //显示浮窗
    public boolean checkToShowFloat(BaseFragment baseFragment, String target, String key, boolean shouldBufferExpose) {
        currentTarget = target;
        currentKey = key;
        // Built from the values just set, e.g. target "shelf" and key "7" give
        // "target=shelf&key=7".
        String location = getCurrentLocationParam();
        GlobalDialogBean findDialogBean = findFloatDialog(location, shouldBufferExpose);
        return showFloatView(baseFragment, target, findDialogBean);
    }

    final String getCurrentLocationParam() {
        return buildLocationParam(currentTarget, currentKey);
    }

    /**
     * 创建页面参数
     *
     * @param target CheckShowTarget
     * @param key    标记
     * @return location
     */
    String buildLocationParam(String target, String key) {
        // An empty or null key drops the key part, so target "shelf" gives "target=shelf"; a null
        // target appends "null".
        return new StringBuilder()
                .append(KEY_TARGET)
                .append("=")
                .append(target)
                .append(TextUtils.isEmpty(key) ? "" : "&" + KEY + "=" + key)
                .toString();
    }

    /**
     * 匹配最佳弹窗
     */
    GlobalDialogBean findPopDialog(String location) {
        if (TextUtils.isEmpty(location) || popDialogs == null)
            return null;
        if (popDialogs.size() == 0) {
            return null;
        }

        //同一个识别id,每天一次
        String showRecord = SPHelperTemp.getInstance().getString(SP_SHOW_DATE, "");
        // With no stored record the id stays -1 and the date stays null.
        int showRecordId = -1;
        String showRecordDate = null;
        if (!TextUtils.isEmpty(showRecord)) {
            String[] split = showRecord.split("_");
            showRecordId = Integer.parseInt(split[0]);
            showRecordDate = split[1];
        }

        //只取一条符合条件
        long curTime = Util.getServerTimeOrPhoneTime() / 1000;
        for (GlobalDialogBean item : popDialogs) {
            if (curTime >= item.startTime && curTime <= item.endTime && isNetworkMatch(item)) {
                try {

                    // showType 1 hides a bean only on the day its id was stored; any other
                    // showType hides it for as long as its id is the stored one.
                    if (item.showType == 1) {
                        String curDate = DATE.getDateYMD(curTime * 1000);
                        if (!(item.id == showRecordId && curDate.equals(showRecordDate))) {
                            List<String> locations = Arrays.asList(item.pageLocation.split(","));
                            for (int i = 0; i < locations.size(); i++) {
                                // Matching is by substring, e.g. entry "target=shelf" matches
                                // "target=shelf&key=7". A null pageLocation throws and is caught,
                                // so that bean is skipped.
                                if (location.contains(locations.get(i))) {
                                    return item;
                                }
                            }
                        }
                    } else {
                        if (item.id != showRecordId) {//若未show过
                            List<String> locations = Arrays.asList(item.pageLocation.split(","));
                            for (int i = 0; i < locations.size(); i++) {
                                if (location.contains(locations.get(i))) {
                                    return item;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    LOG.e(e);
                }
            }
        }
        return null;
    }

    /**
     * 匹配最佳浮窗
     *
     * @param shouldRecordExpose 是否需要记录曝光
     */
    GlobalDialogBean findFloatDialog(String location, boolean shouldRecordExpose) {
        if (TextUtils.isEmpty(location))
            return null;

        if (floatDialogs == null) {
            return null;
        }

        // Only one deleted id is stored, so a float is skipped only while it is the last one
        // deleted.
        int deletedFloatId = SPHelperTemp.getInstance().getInt(SP_DELETED_FLOAT_ID, -1);

        //只取一条符合条件
        long curTime = Util.getServerTimeOrPhoneTime() / 1000;
        for (GlobalDialogBean item : floatDialogs) {
            // Unlike pop beans, floats ignore the network rule and have no show record.
            if (curTime >= item.startTime && curTime <= item.endTime) {
                if (item.id == deletedFloatId)   //已删除过此小窗
                    continue;

                List<String> locations = Arrays.asList(item.pageLocation.split(","));
                for (int i = 0; i < locations.size(); i++) {
                    if (location.contains(locations.get(i))) {
                        // Exposure is reported only when the caller asks, and only for the bean
                        // that is returned.
                        if (shouldRecordExpose) {
                            //秒针监控：添加广告埋点
                            if (!TextUtils.isEmpty(item.miaozhenExposeUrl)) {
                                ProxyFactory.createProxy(BusinessProxy.class).onExpose(item.miaozhenExposeUrl);//秒针 展示
                                LOG.E("gdt", "浮窗秒针显示曝光");
                            }

                            ArrayMap<String, String> params = new ArrayMap<>();
                            params.put("page_type", "float_window");
                            // page_key is the matched location entry, not currentKey.
                            params.put("page_key", locations.get(i));
                            params.put("cli_res_type", "expose");
                            params.put("cli_res_id", item.actId);
                            params.put("block_type", "float_window");
                            params.put("block_name", "浮窗");
                            params.put("block_id", String.valueOf(item.id));
                            BEvent.showEvent(params, true, null);
                        }
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据网络状态来判断是否需要匹配
     */
    private boolean isNetworkMatch(GlobalDialogBean bean) {
        boolean result;
        // Compares DeviceInfor.getNetType results as they are: type 2 needs 3, type 3 needs
        // anything but -1 and 3, and type 1 or an unknown type always matches.
        switch (bean.internetType) {
            case 1: //全部网络
                result = true;
                break;
            case 2:
                result = DeviceInfor.getNetType(APP.getAppContext()) == 3;
                break;
            case 3:
                result = DeviceInfor.getNetType(APP.getAppContext()) != -1
                        && DeviceInfor.getNetType(APP.getAppContext()) != 3;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }

    //弹出弹窗
    void postShowDialog(Activity activity, GlobalDialogBean dialogBean) {
        IreaderApplication.getInstance().runOnUiThread(new DialogDisplayTask(this, dialogBean, activity));
    }

    /**
     * 显示小窗
     *
     * @return true：开始加载小窗
     */
    private boolean showFloatView(BaseFragment baseFragment, String location, GlobalDialogBean dialogBean) {
        // With no bean, an existing float view is removed from its parent and cleared, and the
        // method returns false.
        if (dialogBean == null) {
            // 不显示浮窗时移除
            if (baseFragment.mFloatView != null && baseFragment.mFloatView.getParent() != null) {
                ((ViewGroup) baseFragment.mFloatView.getParent()).removeView(baseFragment.mFloatView);
                baseFragment.mFloatView = null;
            }
        } else {
            // The tag is compared by identity, so a bean object from a later parse reloads even
            // with the same content.
            if (baseFragment.mFloatView == null || baseFragment.mFloatView.getTag() != dialogBean) {//检查是否为同一个浮窗
                VolleyLoader.getInstance().get(dialogBean.picUrl, PluginRely.getCacheDir() + dialogBean.picUrl.hashCode(), new FloatImageListener(this, baseFragment, dialogBean));
                return true;
            }
        }
        return false;
    }

    // 缓存弹窗中的图片
    final void cachePopPicture(String picUrl) {
        String filepath = PluginRely.getCacheDir() + picUrl.hashCode();
        // The download runs later on the application handler, to the path DialogDisplayTask reads.
        IreaderApplication.getInstance().getHandler().post(new PopPictureCacheTask(this, picUrl, filepath));
    }

    // 缓存小窗中的图片
    private void cacheFloatPicture(String picUrl) {
        String filepath = PluginRely.getCacheDir() + picUrl.hashCode();
        // Float pictures are queued on the UI thread, whereas pop pictures go to the handler.
        IreaderApplication.getInstance().runOnUiThread(new MessageRunnable(this, picUrl, filepath));
    }

    ZYDialog createDialog(Context context, View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_global, null);
        ImageView iv = (ImageView) root.findViewById(R.id.iv_dialog);
        ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close);
        // Both views share one listener, which tells them apart by view id.
        ivClose.setOnClickListener(onClickListener);
        iv.setOnClickListener(onClickListener);

        ZYDialog.setTagOnZYClick(iv);
        ZYDialog.setTagOnZYClick(ivClose);

        return ZYDialog.newDialog(context)
                .setBackgroundResource(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setRootView(root)
                .setOnDismissListener(onDismissListener)
                .create();
    }

    final void loadCachedData() {
        String json_string_source;
        String file_path = getCacheFilePath();
        // A missing cache file leaves the lists unchanged.
        if (FILE.isExist(file_path)) {
            json_string_source = FILE.read(file_path);
            parseDialogData(json_string_source, true);
        }
    }

    private void saveCachedData(String data) {
        String file_path = getCacheFilePath();
        // The old file is removed before the new response is written as bytes in the platform
        // default charset.
        FILE.delete(file_path);
        byte[] data_temp = data.getBytes();
        FILE.writeFile(data_temp, file_path);
    }

    private String getCacheFilePath() {
        return PATH.getCacheDir() + FILE_JSON_DIALOG;
    }

    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 正在展示的弹窗仍匹配当前页面时返回 true，否则将其关闭并返回 false
     */
    final boolean dismissStaleDialog(String newLocation) {
        boolean canShowDialog = false;
        // Also returns false when the location is empty or nothing is showing; nothing is
        // dismissed then.
        if (!TextUtils.isEmpty(newLocation) && dialog != null && dialog.isShowing()) {
            GlobalDialogBean dialogBean = findPopDialog(newLocation);
            if (dialogBean == null) {
                // The dismiss listener is cleared first, so this forced dismissal doesn't run the
                // listener that DialogDisplayTask attached.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            } else if (dialog.getContentView() != null && !newLocation.equals(dialog.getRootView().getTag())) {// 检查页面是否变化
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            } else {
                canShowDialog = true;
            }
        }
        return canShowDialog;
    }

    /**
     * The instance, and with it the handler registration, is created on the first getInstance
     * call, and class initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final GlobalDialogMgr instance = new GlobalDialogMgr();
    }

    public static final GlobalDialogMgr getInstance() {
        return InstanceHolder.instance;
    }
}
