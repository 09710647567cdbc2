package com.wellatro.news.push.fakedlg.toast;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.wellatro.news.push.fakedlg.base.FWindowParamsBuilder;
import com.wellatro.news.push.fakedlg.base.IFWindow;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 支持生效全局设置悬浮窗位置的Toast控件
 */
public abstract class EnhancedToast implements IFWindow {

    private static final String TAG = "EnhancedToast";

    private static final String CLASSNAME_INotificationManager_STUB = "android.app.INotificationManager$Stub";

    private Toast toast;
    private View mView;
    private WindowManager mWM;
    private Method show;
    private Method show2;
    private Method hide;
    private Object mTN;
    private Object mHandler;
    private Context mContext;
    private final int animations = -1;
    private int mDuration;

    private Object INotificationManager;
    /**
     * The handler is bound to the main looper, so the delayed hide runs on the UI thread whatever
     * thread schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showFlg;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private FWindowParamsBuilder builder;
    private WindowManager.LayoutParams params;

    /**
     * setDuration must be called before this, because the duration is read here. The view and
     * builder must exist before show(), since initTN reads both.
     */
    @Override
    public void onCreate(Context context) {
        mContext = context;
        toast = new Toast(mContext);
        mView = onCreateView(context);
        builder = getParamsBuilder();
        // Only gravity comes from the builder here. Width, height, flags and animation are written
        // into the TN params in initTN.
        setGravity(builder.windowParamsGravity, 0, 0);

        show(mDuration);
    }

    private void show(int duration) {
        // Stops the same TN from being enqueued twice.
        if (showFlg) {
            return;
        }
        // The view is set before initTN, which copies toast.getView() into mNextView.
        toast.setView(mView);
        if (!initTN()) {
            return;
        }
        // The notification service proxy is looked up once and reused.
        if (INotificationManager == null) {
            INotificationManager = ReflectUtil.stubAsInterface(CLASSNAME_INotificationManager_STUB, ReflectUtil.ServiceManager.getService(Context.NOTIFICATION_SERVICE));
        }
        try {
            Object pkg = ReflectUtil.invokeMethod(ContextUtil.getContext(), "getOpPackageName", new Class[0]);
            // The TN is enqueued directly with the notification service. The last argument, 1,
            // equals Toast.LENGTH_LONG.
            INotificationManager.getClass().getMethod("enqueueToast", String.class,
                    ReflectUtil.classForName("android.app.ITransientNotification"),
                    int.class).invoke(INotificationManager, pkg, mTN, 1);
            // Set only after enqueueToast returns without throwing.
            showFlg = true;
            if (duration > 0) {
                handler.postDelayed(hideRunnable, duration * 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless shown. Clears the toast afterwards, so showing again needs a fresh
     * onCreate.
     */
    private void hide() {
        if (!showFlg) {
            return;
        }
        try {
            hide.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast = null;
        showFlg = false;
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public View getView() {
        return toast.getView();
    }

    @Override
    public void onDestroy() {
        // Pending delayed hides are cancelled first so none fires after destruction.
        handler.removeCallbacksAndMessages(null);
        hide();
    }

    @Override
    public void setDuration(int t) {
        mDuration = t;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public boolean isShowing() {
        return showFlg;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * 初始化TN的相关信息
     * <b>
     * 参考Toast控件的show方法实现展开
     * </b>
     *
     * @return 是否初始化成功
     */
    private boolean initTN() {
        try {
            // Reads Toast's private TN. Any failure in this chain returns false, and show() then
            // gives up without enqueueing.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            mTN = tnField.get(toast);

            try {
                show = mTN.getClass().getMethod("show");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                show2 = mTN.getClass().getMethod("show", IBinder.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Unlike show, a missing hide method fails initialisation.
            hide = mTN.getClass().getMethod("hide");

            Field tnParamsField = mTN.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            params = (WindowManager.LayoutParams) tnParamsField.get(mTN);

            mHandler = ReflectUtil.getFieldValue(mTN, "mHandler");

            // These writes go into the TN's own params object, so the toast window uses this size
            // and these flags.
            params.width = builder.windowParamsWidth;
            params.height = builder.windowParamsHeight;
            params.flags = builder.windowParamsFlag;
            // -1 keeps the toast's default animation.
            if (builder.windowAnimations != -1) {
                params.windowAnimations = builder.windowAnimations;
            }

            // TN displays mNextView. The toast is not shown through Toast.show() here, so this
            // field is set by hand.
            Field tnNextViewField = mTN.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(mTN, toast.getView());

            mWM = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 创建Toast展示的View
     */
    protected abstract View onCreateView(Context context);

    /**
     * 全局Layout配置
     */
    protected abstract FWindowParamsBuilder getParamsBuilder();

}
