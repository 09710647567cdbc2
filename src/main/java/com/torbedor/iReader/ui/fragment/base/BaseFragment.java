/*
 * Base fragment that ties an optional presenter, a message handler helper, an optional
 * reflectively loaded plugin and global dialog checks into the fragment lifecycle. Handler
 * messages go to the presenter first, then to a weakly held parent callback. Activity launches go
 * through a CoverFragmentManager when one is set, and otherwise through the normal fragment path.
 * The fragment holds result code and data, finishing and animating flags, and an immersive flag
 * that is worked out on attach. mHelper is created in onAttach and again in onActivityCreated, and
 * onResume, onPause, onStop and onDestroy call it directly, so it must exist before those run.
 */
package com.torbedor.iReader.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import screen.ScreenHelper;
import com.ireader.ireadersdk.IreaderApi;
import com.torbedor.iReader.Plug.ILifeCycle;
import com.torbedor.iReader.View.box.NightShadowFrameLayout;
import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.globalDialog.GlobalDialogMgr;
import com.torbedor.iReader.globalDialog.PhoneTimeTipDialog;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.theme.base.ThemeFragment;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.iReader.ui.view.BaseView;
import com.torbedor.iReader.ui.view.FloatViewGroup;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.iReader.ui.window.WindowControl;

import java.lang.ref.WeakReference;

import evsafen.AudioEvsaFenUtils;

/**
 * P is the presenter type; implementing Callback lets the handler built in onCreateHandlerMessager
 * deliver messages to handleMessage.
 */
public class BaseFragment<P extends FragmentPresenter> extends ThemeFragment implements Callback, GlobalObserver.NightChangeObserver, BaseView<P> {
    /**
     * Weak, so the fragment never keeps its parent alive; set in onAttach when the activity is a
     * Callback, or by setParentCallbak, and the latest assignment wins.
     */
    private WeakReference<Callback> parentCallback;
    /**
     * Stays RESULT_CANCELED (0) until setResult or setResultCode changes it.
     */
    int resultCode = RESULT_CANCELED;
    int requestCode = 0;
    public WindowControl mControl;
    Intent resultData = null;
    /**
     * When non-null, activity launches, finish requests and the handler context all go through
     * this manager instead of the host activity.
     */
    private CoverFragmentManager coverFragmentManager;
    public HandlerMessageHelper mHelper = null;
    /**
     * Starts true and is replaced with isTransparentStatusBarAble() on every onAttach.
     */
    private boolean immersive = true;
    public static final int RESULT_CANCELED = 0;
    /**
     * Created at most once, in onViewCreated, when the plugin is loaded; every lifecycle forward
     * checks it for null.
     */
    private ILifeCycle pluginLifeCycle;
    @VersionCode(730)
    public int mFloatOffset = 0;

    /**
     * Returns false, so the event is not consumed unless a subclass overrides this.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * The presenter gets the message first and a true result stops the chain; otherwise the parent
     * callback decides, if it has not been collected. With no presenter and a collected parent the
     * message counts as unhandled (false).
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (mPresenter != null) {
            if (mPresenter.handleMessage(msg)) {
                return true;
            }
        }
        Callback parent = parentCallback != null ? parentCallback.get() : null;
        return parent != null && parent.handleMessage(msg);
    }

    /**
     * Null until mHelper exists, which first happens in onAttach.
     */
    public Handler getHandler() {
        if (mHelper != null)
            return mHelper.getHandler();
        return null;
    }

    public boolean onBackPress() {
        return false;
    }

    /**
     * Synchronized so that code and data change together; this overload also clears any earlier
     * result data.
     */
    public final void setResult(int resultCode) {
        synchronized (this) {
            this.resultCode = resultCode;
            this.resultData = null;
        }
    }

    public final void setResult(int resultCode, Intent resultData) {
        synchronized (this) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }
    }

    public Intent getResultData() {
        return resultData;
    }

    public int getResultCode() {
        return resultCode;
    }


    /**
     * Unlike setResult, this does not lock and leaves resultData as it was.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getRequestCode() {
        return requestCode;
    }


    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }


    public boolean isFullScreen() {
        return true;
    }


    public void setCoverFragmentManager(CoverFragmentManager coverFragmentManager) {
        this.coverFragmentManager = coverFragmentManager;
    }

    /**
     * The context is the cover manager's context cast to Activity when a manager is set, else the
     * host activity; this fragment is passed for both other parameters.
     */
    protected HandlerMessageHelper onCreateHandlerMessager() {
        return new HandlerMessageHelper(coverFragmentManager == null ? getActivity() : (Activity) coverFragmentManager.getContext(), this, this);
    }


    public CoverFragmentManager getCoverFragmentManager() {
        return coverFragmentManager;
    }

    /**
     * A failure to launch is logged and swallowed, so the caller gets no exception and no result.
     */
    @Override
    public void startActivityForResult(Intent intent,
                                       int requestCode) {
        try {
            if (coverFragmentManager != null)
                coverFragmentManager.startActivityForResult(BaseFragment.this, intent, requestCode);
            else
                BaseFragment.super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        }
    }

    /**
     * When routed through the cover manager, the options bundle is not passed on.
     */
    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        try {
            if (coverFragmentManager != null)
                coverFragmentManager.startActivity(BaseFragment.this, intent);
            else
                BaseFragment.super.startActivity(intent, options);
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        }
    }

    /**
     * Does nothing here; subclasses that need results override it.
     */
    protected void onFragmentResult(int reqeustCode, int resultCode, Intent data) {
    }

    /**
     * Casts the host to ActivityBase, which throws if the fragment is detached or hosted by
     * another activity type; the dialog helpers below do the same.
     */
    public boolean isStoped() {
        return ((ActivityBase) getActivity()).isStoped();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showProgressDialog(String message) {
        ((ActivityBase) getActivity()).showProgressDialog(message);
    }

    public void showProgressDialog(String message, APP.CancelCallback cancel, Object tag) {
        ((ActivityBase) getActivity()).showProgressDialog(message, cancel, tag);
    }

    public void hideProgressDialog() {
        ((ActivityBase) getActivity()).hideProgressDialog();
    }

    public boolean canRecyle() {
        return true;
    }


    public boolean isShowDialog() {
        return ((ActivityBase) getActivity()).isShowDialog();
    }

    /**
     * May stay null; every lifecycle forward below checks it first.
     */
    public P mPresenter;
    /**
     * 浮动按钮
     */
    public FloatViewGroup mFloatView;
    /**
     * 键盘助手类
     */
    public ZyEditorView mEditorView;
    public ListDialogHelper mListDialogHelper;


    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The presenter writes its state into the same bundle after the fragment's own state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    /**
     * ScreenHelper.translucentLevel is set up lazily the first time it reads 0. The result then
     * needs subclass support, a level of at least 2 and a class simple name other than the two
     * excluded ones, so level 1 gives false.
     */
    public final boolean isTransparentStatusBarAble() {
        if (ScreenHelper.translucentLevel == 0) {
            ScreenHelper.initTranslucentLevel(getActivity(), true);
        }
        return isSupportTranslucentBar() && ScreenHelper.translucentLevel >= 2
                && !getClass().getSimpleName().equals("ActivityPDFCrop")
                && !getClass().getSimpleName().equals("ActivityPDF2");
    }

    protected boolean isSupportTranslucentBar() {
        return true;
    }

    /**
     * The parent callback is captured before the presenter runs, and the helper is created here
     * only if none exists yet.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Callback) {
            parentCallback = new WeakReference<Callback>((Callback) activity);
        }
        if (mPresenter != null) {
            mPresenter.onAttach(activity);
        }
        if (mHelper == null) {
            mHelper = onCreateHandlerMessager();
        }
        immersive = isTransparentStatusBarAble();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The night observer is registered only when the root view is a NightShadowFrameLayout,
        // but onDestroy unregisters in every case.
        if (getView() != null && getView() instanceof NightShadowFrameLayout) {
            GlobalObserver.getInstance().registerNightChangeObserver(this);
        }
        if (mPresenter != null) {
            mPresenter.onViewCreated(view, savedInstanceState);
        }
        // The class is looked up in the cache and loaded and cached on a miss. Any Throwable is
        // logged and leaves the plugin null, so the next onViewCreated tries again.
        if (pluginLifeCycle == null && PluginManager.isLoaded("pluginwebdiff_common")) {
            try {
                Class CommonPlugin = ClassCacheHelper.get("com.torbedor.common.plugin.CommonPlugin");
                if (CommonPlugin == null) {
                    CommonPlugin = IreaderApplication.getInstance().getClassLoader().loadClass("com.torbedor.common.plugin.CommonPlugin");
                    ClassCacheHelper.put("com.torbedor.common.plugin.CommonPlugin", CommonPlugin);
                }
                pluginLifeCycle = (ILifeCycle) CommonPlugin.newInstance();
            } catch (Throwable e) {
                LOG.e(e);
            }
        }
        if (pluginLifeCycle != null) {
            pluginLifeCycle.onCreate(this);
        }
        // true marks the view-created check; onResume makes the same call with false.
        GlobalDialogMgr.getInstance().checkToShowFloat(this, getClass().getSimpleName(), getKey(), true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This always replaces the helper made in onAttach, so the handler is rebuilt with the
        // context available now.
        mHelper = onCreateHandlerMessager();
        if (mPresenter != null) {
            mPresenter.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        if (pluginLifeCycle != null) {
            pluginLifeCycle.onStart(this);
        }
    }

    @Override
    public void onResume() {
        // mHelper must already exist here. setWindowControl creates mControl lazily, so before the
        // first resume the key handling below finds no control and does nothing.
        super.onResume();
        LOG.I("OnResume", "Fragment " + this);
        LOG.E("LifeTime", "BaseFragment OnResume " + this.getClass().getSimpleName() + " " + System.currentTimeMillis());
        APP.setCurrentFragment(this);
        AccountRequestBase.refreshAccount();
        mHelper.onResume();
        PhoneTimeTipDialog.showOnFragment(this);
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        setWindowControl();
        AccountRequestBase.refreshAccount();
        AudioEvsaFenUtils.toggleAnim(false);
        GlobalDialogMgr.getInstance().checkToShowFloat(this, getClass().getSimpleName(), getKey(), false);
        if (mEditorView != null) {
            mEditorView.onResume();
        }
        if (pluginLifeCycle != null) {
            pluginLifeCycle.onResume(this);
        }
        GlobalDialogMgr.getInstance().checkToShowDialog(getClass().getSimpleName(), getKey());
        // Only the two named fragment classes report the show, and the listener is reset
        // afterwards, so the report happens once.
        if (IreaderApi.getShowListener() != null) {
            if ("BookStoreFragment".equals(getClass().getSimpleName())||"WebFragment".equals(getClass().getSimpleName())) {
                IreaderApi.getShowListener().onNovelShow();
                IreaderApi.resetShowListener();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The float view is hidden before the helper and presenter pause.
        if (mFloatView != null) {
            mFloatView.setShown(false);
        }
        mHelper.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        if (mEditorView != null) {
            mEditorView.onPause();
        }
        if (pluginLifeCycle != null) {
            pluginLifeCycle.onPause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mHelper.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        if (pluginLifeCycle != null) {
            pluginLifeCycle.onStop(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }

    /**
     * The presenter's onDestroy runs before destroyUI.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalObserver.getInstance().unRegisterNightChangeObserver(this);
        mHelper.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.destroyUI();
        }
        if (pluginLifeCycle != null) {
            pluginLifeCycle.onDestory(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    /**
     * Only works with a cover manager and a live handler; the runnable built for this fragment is
     * posted to the application, and without both nothing happens.
     */
    public void finish() {
        if (getCoverFragmentManager() != null) {
            if (getHandler() != null) {
                CloudTableSchema cancleFragmentRunable = new CloudTableSchema(this);
                IreaderApplication.getInstance().post(cancleFragmentRunable);
            }
        }
    }

    /**
     * Unlike finish, this does not need a handler, only a cover manager.
     */
    public void finishWithoutAnimation() {
        if (getCoverFragmentManager() != null) {
            BookPlayLauncher cancleFragmentRunable = new BookPlayLauncher(this);
            IreaderApplication.getInstance().post(cancleFragmentRunable);
        }
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    public View findViewById(int ID) {
        if (getView() != null) {
            return getView().findViewById(ID);
        }
        return null;
    }


    public void setParentCallbak(Callback callback) {
        parentCallback = new WeakReference<>(callback);
    }

    /**
     * Creates the control once; later calls keep the same instance.
     */
    protected void setWindowControl() {

        if (mControl == null) {
            mControl = new WindowControl(this);
        }
    }

    public WindowControl getWindowControl() {
        return mControl;
    }


    /**
     * Keys reach the control only while its menu is shown, and this always returns false.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mControl != null && mControl.hasShowMenu()) {
            mControl.dispathKey(event);
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    public boolean isTranslucentStatus() {
        return false;
    }

    /**
     * True only for the MENU key when a control exists, no menu is shown and onMenuOpened returns
     * true; the base onMenuOpened returns false.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_MENU && mControl != null && !mControl.hasShowMenu() && onMenuOpened();
    }

    public boolean onMenuOpened() {
        return false;
    }

    public boolean hasWebView() {
        return false;
    }

    public boolean needsetFitsSystemWindows() {
        return false;
    }

    /**
     * 没有进出场动画时才启用手势
     */
    protected boolean enableGesture() {
        return onCreateAnimation(true) == 0 && onCreateAnimation(false) == 0;
    }

    /**
     * 是否允许向右滑动
     */
    @VersionCode(770)
    public boolean enableScrollRight() {
        return true;
    }

    private boolean finishing;

    protected void setIsFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    /**
     * A finishing or destroyed host activity (isDestroyed checked on API 17 and later) decides
     * first; any Throwable from those checks is ignored and the local flag is used.
     */
    public boolean isFinishing() {
        try {
            if (getActivity() != null
                    && (getActivity().isFinishing() || Build.VERSION.SDK_INT >= 17 && getActivity().isDestroyed())) {
                return true;
            }
        } catch (Throwable e) {

        }
        return finishing;
    }

    private boolean animating;

    /**
     * The flag is stored before onAnimation runs, so isAnimating already reports the new value
     * inside that hook.
     */
    protected final void setIsAnimating(boolean isAnimating) {
        this.animating = isAnimating;
        onAnimation(animating);
    }

    /**
     * 动画播放处理
     */
    protected void onAnimation(boolean isAnimating) {
        // onResume also calls toggleAnim(false), which clears a state left on by an animation.
        AudioEvsaFenUtils.toggleAnim(isAnimating);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * 返回 0 表示没有进出场动画
     */
    protected int onCreateAnimation(boolean enter) {
        return 0;
    }

    @Override
    public void onNightChanged() {
        if (getView() != null) {
            boolean isNightShadowFrameLayout = getView() instanceof NightShadowFrameLayout;
        }
    }

    /**
     * True only when a view exists and is shown; any exception is logged and counts as not
     * showing.
     */
    public boolean isShowing() {
        try {
            if (getView() != null && getView().isShown()) {
                return true;
            }
        } catch (Throwable e) {
            LOG.E("log", e.getMessage());
        }
        return false;
    }

    public void replaceFragment(BaseFragment topFragmentBeforeIsMeFragment, BaseFragment f) {
    }

    public void onSmoothScrollToTop() {
    }

    /**
     * Holds the value computed at the last onAttach.
     */
    public boolean getIsImmersive() {
        return immersive;
    }

    /**
     * Only the editor view is told of the mode change.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        if (mEditorView != null) {
            mEditorView.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    /**
     * 页面的 key，供全局弹窗判断使用，子类按需重写
     */
    protected String getKey() {
        return null;
    }

    @VersionCode(720)
    public String getFragmentKey() {
        return getKey();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In multi-window mode dialogs are dismissed before the editor view gets the new
        // configuration.
        if (APP.isInMultiWindowMode) {
            tryDismissDialog();
        }
        if (mEditorView != null) {
            mEditorView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 进入分屏模式，强制隐藏 Dialog
     */
    protected void tryDismissDialog() {
        if (mListDialogHelper != null) {
            mListDialogHelper.tryDimissAlertDialog();
        }
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Defaults to SOFT_INPUT_ADJUST_PAN; subclasses return a different soft-input mode when
     * needed.
     */
    public int getInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }
}
