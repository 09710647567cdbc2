/*
 * A support Fragment that stands in for an activity. On attach it wraps the real host in a
 * FragmentHostActivity with a wrapped context and builds a CoverFragmentManager on it, then
 * forwards start, resume, pause, stop, destroy, back presses, activity results and configuration
 * changes to that manager. It also keeps the app-wide current activity and base fragment pointers
 * up to date, registers for night-mode changes and, when a plugin is loaded, creates an ILifeCycle
 * object that gets the same lifecycle calls. Activity launches go first to PluginRouter and fall
 * back to the normal Fragment start.
 */
package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torbedor.iReader.Plug.ILifeCycle;
import com.torbedor.iReader.View.box.listener.BoxNightModeListener;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.ClassCacheHelper;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;
import valvivio.DownloadManager2;
import screen.ScreenHelper;

public class BaseSupportFragment extends Fragment implements Handler.Callback, GlobalObserver.NightChangeObserver, CoverFragmentManager.CoverFragmentManagerDelegate{
	
	public static final String DISABLE_EXIT_ANIM = "disable_exit_anim";

	/**
	 * True between onStop and the next onStart; onDestroy sets it back to false.
	 */
	protected boolean stopped;

	/**
	 * Owns the fallback handler that getHandler2 returns, and is torn down in onDestroy.
	 */
	private HandlerMessageHelper<ActivityBase> messageHelper = new HandlerMessageHelper(getActivity(), this, this);

	/**
	 * Sends messages to the page in front when possible: it uses the top cover fragment's handler
	 * and falls back to this fragment's helper handler when there is no manager, no top fragment
	 * or no handler on that fragment.
	 */
	public Handler getHandler2() {
		if(getCoverFragmentManager() != null && getCoverFragmentManager().getTopFragment() != null && getCoverFragmentManager().getTopFragment().getHandler() != null) {
			return getCoverFragmentManager().getTopFragment().getHandler();
		}else {
			return messageHelper.getHandler();
		}
	}


	public boolean isStopped() {
		return stopped;
	}
	
	/**
	 * True only when a cover manager exists and has consumed the press; otherwise the caller must
	 * handle the back press.
	 */
	public boolean handleBackPress() {
		return getCoverFragmentManager() != null && getCoverFragmentManager().onBackPress();
	}

	@Override
	public boolean handleMessage(Message msg) {
		onHandleMessage(msg);
		// Returning false after the hook lets the Handler also run its own handleMessage, as
		// Handler.Callback defines.
		return false;
	}
	
	/**
	 * Hook for subclasses; by default every message is ignored.
	 */
	protected void onHandleMessage(Message msg) {
	}
	
	protected void updateCurrActivity() {
		APP.setCurrActivity(getCurrActivity());
	}
	
	private void clearCurrActivity() {
		APP.setCurrActivity(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A plain Handler bound to the looper of the thread that runs onCreate, exposed for
		// subclasses.
		handler = new Handler();
		// Status bar and bottom bar heights are measured once and cached in IMenu globals.
		initStatusBarHeight();
		updateCurrActivity();
		APP.setBaseFragment(this);
		GlobalObserver.getInstance().registerNightChangeObserver(this);
		// The plugin lifecycle object is made at most once per fragment and only when the named
		// plugin is loaded. The class is looked up in ClassCacheHelper first and cached after
		// loading, so later fragments skip the class loader.
		if(lifeCycle == null ){

			if(PluginManager.isLoaded("pluginwebdiff_common")){
				try{
					Class<?> clss = ClassCacheHelper.get("com.torbedor.common.plugin.CommonPlugin");
					if(clss == null){
						clss = IreaderApplication.getInstance().getClassLoader().loadClass("com.torbedor.common.plugin.CommonPlugin");
						ClassCacheHelper.put("com.torbedor.common.plugin.CommonPlugin", clss);
					}
					lifeCycle = (ILifeCycle) clss.newInstance();
				}catch (Throwable throwable){
					// Any failure while loading or instantiating is only logged; lifeCycle stays
					// null, and each forwarding call is then skipped.
					LOG.e(throwable);
				}
			}
		}
		if(lifeCycle != null){
			lifeCycle.onCreate(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(getCoverFragmentManager() != null) {
			getCoverFragmentManager().onStart();
		}
		// Cleared after the cover manager has started and before the plugin lifecycle is told.
		stopped = false;
		if(lifeCycle != null){
			lifeCycle.onStart(this);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LOG.I("OnResume", "Fragment "+this);
		updateCurrActivity();
		if(getCoverFragmentManager() != null) {
			getCoverFragmentManager().onResume();
		}
		PATH.init();
		// Redraws the night-mode view, if there is one, so it shows the current mode; the cast
		// requires the listener to be a View.
		View view = (View) getNightListener();
		if (view != null) {
			view.invalidate();
		}
		if(lifeCycle != null){
			lifeCycle.onResume(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(getCoverFragmentManager() != null) {
			getCoverFragmentManager().onPause();
		}
		if(lifeCycle != null){
			lifeCycle.onPause(this);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(getCoverFragmentManager() != null) {
			getCoverFragmentManager().onStop();
		}
		stopped = true;
		if(lifeCycle != null){
			lifeCycle.onStop(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(getCoverFragmentManager() != null) {
			getCoverFragmentManager().onDestroy();
		}
		// Because destroy resets stopped, isStopped reports false after onDestroy.
		stopped = false;
		messageHelper.onDestroy();
		// Removes the observer added in onCreate, so night changes no longer reach this fragment.
		GlobalObserver.getInstance().unRegisterNightChangeObserver(this);
		// Sets the global current activity to null whatever it holds at this point.
		clearCurrActivity();
		if(lifeCycle != null) {
			lifeCycle.onDestory(this);
		}
	}

	/**
	 * Plugin lifecycle hooks; null when the plugin is not loaded or could not be created.
	 */
	private ILifeCycle lifeCycle;

	/**
	 * Built lazily on a night change, and only if createNightListener returns a listener.
	 */
	private BoxNightModeListener nightListener;
	

	public BoxNightModeListener getNightListener() {
		return nightListener;
	}
	
	/**
	 * Subclasses return a listener to get night-mode support; the default null turns it off.
	 */
	protected BoxNightModeListener createNightListener() {
		return null;
	}
	
	/**
	 * Set in onAttach and null before that, which is why each use checks it first.
	 */
	protected CoverFragmentManager coverManager;
	
	@Override
	public CoverFragmentManager getCoverFragmentManager() {
		return coverManager;
	}

	@Override
	public void onNightChanged() {
		// Only the first night change that yields a listener builds it and pushes the current
		// night setting into it; later changes leave an existing listener as it is.
		if (nightListener == null) {
			if (createNightListener() instanceof BoxNightModeListener) {
				nightListener = createNightListener();
				nightListener.setNightMode(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		updateCurrActivity();
		// For request 4096, RESULT_OK resumes pending downloads, except when the host
		// activity is Activity_BookBrowser_TXT.
		if (requestCode == 4096) {
			if (resultCode == Activity.RESULT_OK&&!(getActivity() instanceof Activity_BookBrowser_TXT)) {
                DownloadManager2.getInstance().resumePending();
            }
        }
		// The cover manager sees the result before the Fragment superclass does.
		if(getCoverFragmentManager() != null) {
			getCoverFragmentManager().onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initStatusBarHeight() {
		try {
			// 获取系统被拉下 状态栏的高度 暂时存为全局变量
			if (IMenu.MENU_HEAD_HEI == 0){
				IMenu.MENU_HEAD_HEI = Util.getStatusBarHeight();
				IMenu.MENU_FOOT_HEI=Util.getBottomStatusHeight(getActivity());
			}
		} catch (Exception e) {
			// A failure is only logged, and the cached heights keep their old values.
			LOG.E("log", e.getMessage());
		}
	}

	@Override
	public void startActivity(Intent intent) {
		try {
			// An intent with an explicit component is offered to PluginRouter by class name unless
			// its BUNDLE_KEY_SKIP_START_ACTIVITY extra is true; the normal start runs only when
			// the router declines. Here the router gets -1 as the request code.
			if (intent.getComponent() != null && !intent.getBooleanExtra("BUNDLE_KEY_SKIP_START_ACTIVITY", false)) {
				String className = intent.getComponent().getClassName();
				String url = PluginRouter.pageUrl(className);
				boolean startPage = PluginRouter.startPage(getActivity(), url, intent.getExtras(), -1, false);
				if (startPage == false) {
					super.startActivity(intent);
				}
			} else {
				super.startActivity(intent);
			}
		} catch (Throwable e) {
			// Any throwable, including a missing target activity, is logged and not rethrown, so
			// the caller gets no sign of failure.
			LOG.e(e);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			if (intent.getComponent() != null && !intent.getBooleanExtra("BUNDLE_KEY_SKIP_START_ACTIVITY", false)) {
				String className = intent.getComponent().getClassName();
				String url = PluginRouter.pageUrl(className);
				// Same routing as startActivity, except the caller's requestCode goes both to the
				// router and to the fallback start.
				boolean startPage = PluginRouter.startPage(getActivity(), url, intent.getExtras(), requestCode, false);
				if (startPage == false) {
					super.startActivityForResult(intent, requestCode);
				}
			} else {
				super.startActivityForResult(intent, requestCode);
			}
		} catch (Throwable e) {
			LOG.e(e);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The top cover fragment hears of the configuration change before this fragment's
		// superclass does.
		if(this.getCoverFragmentManager() != null) {
			BaseFragment f = this.getCoverFragmentManager().getTopFragment();
			if (f != null) {
				f.onConfigurationChanged(newConfig);
			}
		}
		super.onConfigurationChanged(newConfig);
	}
	
	public Handler handler;

	/** The handler of the page in front, whose handleMessage takes the message (getHandler2). */
	public Handler getMainHandler() {
		return getHandler2();
	}

	private ActivityBase activityBase;
	@Override
	public void onAttach(Context context) {
		// The superclass is given a FragmentHostActivity instead of the real context. The real
		// activity's window manager and window are copied into it by reflection, and its base
		// context is a FragmentContextWrapper.
		activityBase = new FragmentHostActivity(this, context);
		Util.setField(activityBase, "mWindowManager", (((Activity)context).getWindowManager()));
		Util.setField(activityBase, "mWindow", (((Activity)context).getWindow()));
		activityBase.attachBaseContext(new FragmentContextWrapper(this,context));
		super.onAttach(activityBase);

		// FragmentLayoutHelper is created only for what its constructor does; the instance is not
		// kept.
		new FragmentLayoutHelper(this, activityBase, null, 0);
		// The cover manager is built on the wrapper activity, run through onPostCreate and has
		// gestures turned off.
		coverManager = new CoverFragmentManager(activityBase);
		coverManager.onPostCreate();
		coverManager.setGuestureEnable(false);
	}

	public Context getAppContext() {
		return IreaderApplication.getInstance();
	}

	public final boolean isTabletLayout() {
		if(ScreenHelper.layoutMode == 0) {
			ScreenHelper.detectLayoutMode(getActivity(), true);
		}
		// Detects the layout mode lazily while it is still 0. A mode of 2 or more counts as
		// tablet, except for the two class names excluded by simple name.
		return ScreenHelper.layoutMode >= 2 && !getClass().getSimpleName().equals("ActivityPDFCrop") && !getClass().getSimpleName().equals("ActivityPDF2");
	}

	/**
	 * Returns the real activity when it is an ActivityBase, otherwise the wrapper made in
	 * onAttach, which is null before attach.
	 */
	private Activity getCurrActivity() {
		if(getActivity() instanceof ActivityBase) {
			return getActivity();
		}else {
			return activityBase;
		}
	}

	protected Fragment getCoverParentFragment() {
		return null;
	}
}
