/*
 * Base activity that hands most lifecycle decisions to a listener obtained from CommonModule in
 * onCreate, so every later override (swipe-back, theme, push and deep-link checks, destroy,
 * page-enter report) depends on onCreate having run first. It tracks stay time through stayElement
 * on resume and pause, shows or clears a deep-link back button, and lets the back key return to
 * the deep-link source. Activity results are forwarded to one registered receiver. Background
 * tasks register weakly through addTaskToList and are detached and cancelled in onDestroy. A
 * denied permission request 1222 opens the app's system settings page, and a flag keeps the
 * PermissionGen failure callback from opening it a second time.
 */
package com.wellatro.news.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.opi.ActivityLaunchTestUtils;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.protoc.EnumNames;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReportPageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.AbstractSequentialList;
import java.util.LinkedList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

public abstract class HipuBaseAppCompatActivity extends BaseActivity implements ReportPage, IOnActivityResultSender {
    protected final String TAG = getClass().getSimpleName();
    public boolean isActive;
    protected StayReportElement stayElement;
    public int mSourceType;
    protected boolean mbCanShowNetworkChange = true;

    public long pageStartTime;

    public DeepLinkBackViewEntry deepLinkBackView;

    public String currentGroupId;
    public String currentGroupFromId;
    private ActivityNightModeCoverHelper activityNightModeCoverHelper;
    private HipuBaseAppCompatActivityListenerProvider.HipuBaseAppCompatActivityListener hipuBaseAppCompatActivityListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else so the measured time also covers the listener's pre-super work
        // and the base onCreate.
        pageStartTime = System.currentTimeMillis();
        hipuBaseAppCompatActivityListener = CommonModule.getHipuBaseAppCompatActivityListenerProvider().provideListener();
        // The listener is fetched and called before super.onCreate, and every delegating method
        // below relies on this field having been assigned here.
        hipuBaseAppCompatActivityListener.onCreateBeforeSuper(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // isActive is set true here and in onStart, and false in onStop, so it reflects the
        // started state rather than merely creation.
        this.isActive = true;
        ActivityLaunchTestUtils.activityCreate(TAG);

        currentGroupId = hipuBaseAppCompatActivityListener.getCurrentGroupId();
        currentGroupFromId = hipuBaseAppCompatActivityListener.getCurrentGroupFromId();

        // The back-button view is created only if canShowBtn holds at creation; onResume only
        // shows or clears an existing view and never creates one.
        if (DeepLinkBackUtil.canShowBtn()) {
            deepLinkBackView = new DeepLinkBackViewEntry(this);
        }
        // Subclasses that return false from autoReportEnter must call reportEnterPage themselves.
        if (autoReportEnter()) {
            reportEnterPage();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the back key is released and a deep-link return target exists, the button is
        // removed and openBackUrl's result decides whether the key is consumed, bypassing the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DeepLinkBackUtil.canBack()) {
                if (deepLinkBackView != null) {
                    deepLinkBackView.clearBtnView();
                }
                return DeepLinkBackUtil.openBackUrl(this);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Built after content setup, using the current global night mode; updateCover creates it
        // lazily if a night-mode change arrives before this point.
        activityNightModeCoverHelper = new ActivityNightModeCoverHelper(this, NightModeConfig.getInstance().getNightMode());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected boolean allowSwipeBack() {
        // Swipe-back requires both conditions: the listener must not forbid it, and it must also
        // allow it.
        return !shouldForbidSwipeBack() && hipuBaseAppCompatActivityListener.allowSwipeBack(this);
    }

    public boolean isPush() {
        return hipuBaseAppCompatActivityListener.isPush(this);
    }

    public boolean isDeepLink() {
        return hipuBaseAppCompatActivityListener.isDeepLink(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.isActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (stayElement != null) {
            stayElement.onPageVisible();
        }
        // On every resume the button is shown while canShowBtn still holds and cleared otherwise,
        // so it disappears once the deep-link condition ends.
        if (DeepLinkBackUtil.canShowBtn() && deepLinkBackView != null) {
            deepLinkBackView.showBackView();
        } else if (deepLinkBackView != null) {
            deepLinkBackView.clearBtnView();
        }
        ActivityLaunchTestUtils.activityResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (stayElement != null) {
            stayElement.onPageInVisible();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isActive = false;
    }

    @Override
    public int getPageEnumId() {
        // Default page id is 0; subclasses override it, and getPageName derives the reported name
        // from this value.
        return 0;
    }

    @Override
    public int getPageEnumIdIncludeFragment() {
        return ReportPageUtil.getValidePage(this);
    }

    @Override
    public String getPageName() {
        return EnumNames.fromPage(getPageEnumId());
    }

    @Override
    protected void onDestroy() {
        ActivityLaunchTestUtils.activityDestroy(TAG);
        super.onDestroy();
        // Dropping the receiver stops result forwarding for the destroyed activity.
        shareCallbackReceiver = null;
        hipuBaseAppCompatActivityListener.onDestroy(this);

        //Cancel ongoing task
        for (Reference<BaseTask> r : mOngoingTaskList) {
            // Tasks whose reference has been collected are skipped; live tasks have their listener
            // cleared first and are then cancelled.
            BaseTask t = r.get();
            if (t != null) {
                t.setListener(null);
                t.cancelTask();
            }
        }
        ThreadUtils.cancelUITask(this);
        ThreadUtils.delayCancelLogicTask(this, 2000L);
    }

    @Override
    protected final void updateCover(boolean isNight) {
        if (activityNightModeCoverHelper == null) {
            activityNightModeCoverHelper = new ActivityNightModeCoverHelper(this, NightModeConfig.getInstance().getNightMode());
        }
        activityNightModeCoverHelper.onNightmodeChanged(isNight);
    }

    @Override
    protected int getCurrentTheme(boolean isNight) {
        return hipuBaseAppCompatActivityListener.getCurrentTheme(this, isNight);
    }

    public boolean shouldForbidSwipeBack() {
        return hipuBaseAppCompatActivityListener.shouldForbidSwipeBack(this);
    }

    /**
     * Holds one receiver at a time; setReceiver replaces the previous one, null stops forwarding,
     * and the receiver's boolean result is ignored here.
     */
    private IOnActivityResultReceiver shareCallbackReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareCallbackReceiver != null) {
            shareCallbackReceiver.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setReceiver(IOnActivityResultReceiver receiver) {
        shareCallbackReceiver = receiver;
    }

    //Record all tasks ongoing for each activity
    private final AbstractSequentialList<Reference<BaseTask>> mOngoingTaskList = new LinkedList<>();

    /**
     * Tasks are held through WeakReference, so this list does not keep them alive; entries whose
     * task was collected remain until onDestroy skips them.
     */
    public void addTaskToList(BaseTask t) {
        mOngoingTaskList.add(new WeakReference<>(t));
    }

    /**
     * Removes entries whose live task has the same hashCode as t; a null t or a cleared reference
     * never matches, and any exception during the check is swallowed.
     */
    public void removeTaskFromList(BaseTask t) {
        for (int i = 0; i < mOngoingTaskList.size(); i++) {
            Reference<BaseTask> ref = mOngoingTaskList.get(i);
            try {
                if (ref != null && ref.get() != null && t != null && ref.get().hashCode() == t.hashCode()) {
                    mOngoingTaskList.remove(i);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 没有获得权限则跳转到应用的设置界面
        if (requestCode == 1222 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Reached only for request 1222 when grantResults[0] is denied; the other entries are
            // not checked, and the settings page is addressed by a package URI for this app.
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                // Set only after startActivity succeeds, so the @PermissionFail handler reached
                // through PermissionGen below returns early instead of opening settings again.
                settingsOpenedForPermission = true;
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        // Always passed on to PermissionGen, whether or not settings were opened above.
        PermissionGen.onRequestPermissionsResult(HipuBaseAppCompatActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ActivityLaunchTestUtils.activityFocus(TAG);
        }
    }

    private boolean settingsOpenedForPermission;

    /**
     * PermissionGen calls this when request 1222 fails. It opens this app's system settings page
     * unless onRequestPermissionsResult has already opened it.
     */
    @PermissionFail(requestCode = 1222)
    public void onRequestPermissionSuccess(){
        // The flag is consumed here, so a later failure that did not launch settings will open
        // them again.
        if (settingsOpenedForPermission) {
            settingsOpenedForPermission = false;
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    protected boolean autoReportEnter() {
        return true;
    }

    protected void reportEnterPage() {
        hipuBaseAppCompatActivityListener.reportEnterPage(this);
        // Runs after the listener's own report; with the default page id the name comes from
        // EnumNames.fromPage(0).
        ReportProxy.logEventWithParam(this, "enterPage", "page", getPageName());
    }
}
