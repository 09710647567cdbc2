/*
 * Builds and shows one ZYDialog at a time with a title, a content view and up to three footer
 * buttons, and passes its events on to listeners set on the controller. The showDialog overloads
 * fill in defaults (message views, button text from strings or array resources, touch-outside
 * cancelling), and all of them end in the eight-argument View form; showDialogSingle is a separate
 * variant of that form. Listener fields and paramObj are read when an event fires, not when the
 * dialog is built, so the setters may run before or after showing. The static helpers restyle
 * plain AlertDialogs for night mode, multi-window width and button colours.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cartoon.ui.CartoonReloadable;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

public final class AlertDialogController
{
    /**
     * The dialog this controller currently owns; replaced on every show and set to null by dismiss
     * and dismissAndNotify.
     */
    ZYDialog dialog;

    IDefaultFooterListener footerListener;

    IDismissListener dismissListener;

    DialogInterface.OnKeyListener keyListener;

    /**
     * Object handed to every listener in place of the one the footer supplies; dismiss() clears
     * it.
     */
    Object paramObj;

    public void setListenerResult(IDefaultFooterListener l)
    {
        footerListener = l;
    }

    public void setDismissListener(IDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener)
    {
        this.keyListener = onKeyListener;
    }

    public void showDialog(Context ctx, View view, String title, String btn1Text, String btn2Text, boolean cancelable, boolean canceledOnTouchOutside)
    {
        // Passes an empty middle label and moves btn2Text to the third slot, so the two labels
        // become the first and third footer buttons.
        showDialog(ctx, view, title, btn1Text, "", btn2Text, cancelable, canceledOnTouchOutside);
    }

    public void showDialog(Context ctx, String msg, String title, String btn1Text, String btn2Text, String btn3Text, boolean cancelable, boolean canceledOnTouchOutside)
    {
        View view = DefaultView.getDefaultContent(msg, null);
        showDialog(ctx, view, title, btn1Text, btn2Text, btn3Text, cancelable, canceledOnTouchOutside);
    }

    public void showDialog(Context ctx, View view, String title, String btn1Text, String btn2Text, String btn3Text, boolean cancelable, boolean canceledOnTouchOutside)
    {

        // Does nothing when the context or content is missing, or when the Activity is already
        // finishing, because no window can be shown over it.
        if (ctx == null || view == null)
            return;
        if (ctx instanceof Activity)
        {
            Activity act = (Activity) ctx;
            if (act.isFinishing())
                return;
        }
        // A previous dialog that is still visible is dismissed first so two never stack; a hidden
        // one is simply replaced by the new reference.
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
                dialog = null;
            }

        }
        // Wraps the footer callback so the listener gets paramObj as it stands at click time,
        // whatever object the footer passes.
        IDefaultFooterListener callback = new IDefaultFooterListener()
        {

            @Override
            public void onEvent(int which, Object obj)
            {
                if (footerListener != null)
                {
                    footerListener.onEvent(which, paramObj);
                }
            }
        };

        dialog = ZYDialog.newDialog(ctx)
                .setWindowFormat(PixelFormat.TRANSLUCENT)
                .setGravity(Gravity.CENTER)
                .setDefaultHeader(title)
                .setDefaultFooter(btn1Text, btn2Text, btn3Text, callback, paramObj).setContent(view)
                .setCancelable(cancelable)// 是否可以通过back关闭弹出框
                .setCanceledOnTouchOutside(canceledOnTouchOutside).setRadius(APP.getResources().getDimensionPixelSize(R.dimen.common_dialog_rectange_radius))
                .setBackgroundResource(R.drawable.dialog_rectange_background).create();
        // With no key listener set this returns false, so the dialog's own key handling, including
        // back-to-cancel when cancelable, still runs.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyListener != null)
                {
                    return keyListener.onKey(dialog, keyCode, event);
                }

                return false;
            }
        });
        // A cancel (back key or outside touch, when allowed) reports event 13 with paramObj to the
        // footer listener, apart from the button events.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (footerListener != null) {
                    footerListener.onEvent(13, paramObj);

                }
            }
        });
        dialog.show();


    }

    /**
     * Works like the eight-argument showDialog, but uses the dp_6 corner radius and adds a dismiss
     * listener that runs after every close.
     */
    public void showDialogSingle(Context ctx, View view, String title, String btn1Text, String btn2Text, String btn3Text, boolean cancelable, boolean canceledOnTouchOutside)
    {
        if (ctx == null || view == null)
            return;
        if (ctx instanceof Activity)
        {
            Activity act = (Activity) ctx;
            if (act.isFinishing())
                return;
        }
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
                dialog = null;
            }

        }
        StringUtil.isEmpty(btn2Text);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (layoutParams != null)
        {
            left = layoutParams.leftMargin;
        }
        if (layoutParams != null)
        {
            top = layoutParams.topMargin;
        }
        if (layoutParams != null)
        {
            right = layoutParams.rightMargin;
        }
        if (layoutParams != null)
        {
            bottom = layoutParams.bottomMargin;
        }
        IDefaultFooterListener callback = new IDefaultFooterListener()
        {

            @Override
            public void onEvent(int which, Object obj)
            {
                if (footerListener != null)
                {
                    footerListener.onEvent(which, paramObj);
                }
            }
        };
        dialog = ZYDialog.newDialog(ctx)
                .setWindowFormat(PixelFormat.TRANSLUCENT)
                .setGravity(Gravity.CENTER)
                .setDefaultHeader(title)
                .setDefaultFooter(btn1Text, btn2Text, btn3Text, callback, paramObj).setContent(view)
                .setCancelable(cancelable)// 是否可以通过back关闭弹出框
                .setCanceledOnTouchOutside(canceledOnTouchOutside).setRadius(APP.getResources().getDimensionPixelSize(R.dimen.dp_6))
                .setBackgroundResource(R.drawable.dialog_rectange_background).create();
        // Runs on every dismissal, whether by button, cancel or dismiss(). It notifies the dismiss
        // listener, sends message 920008 through APP, and refreshes the current activity when that
        // activity is CartoonReloadable and immersive reading is both enabled and supported.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (dismissListener != null)
                {
                    dismissListener.onDismiss(dialog, paramObj);
                }

                APP.sendEmptyMessage(920008);

                boolean abnormalContentView = ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive && DeviceInfor.isCanImmersive(IreaderApplication.getInstance());

                if (abnormalContentView && APP.getCurrActivity() instanceof CartoonReloadable)
                    ((CartoonReloadable) APP.getCurrActivity()).refresh();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyListener != null)
                {
                    return keyListener.onKey(dialog, keyCode, event);
                }

                return false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (footerListener != null) {
                    footerListener.onEvent(13, paramObj);
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        dialog.show();
    }

    // 关闭Dialog并通知footer监听器
    private void dismissAndNotify(int which, Object obj) {
        // Dismisses before notifying, so a listener that opens another dialog does not lose it to
        // this dismissal. Nulling the reference makes isShowing report false.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (footerListener != null) {
            footerListener.onEvent(which, obj);
        }
    }

    public void showDialog(Context ctx, View view, String title, String btn1Text, String btn2Text, boolean cancelable)
    {
        showDialog(ctx, view, title, btn1Text, btn2Text, cancelable, true);
    }

    /**
     * 显示对话框，按钮文字取自数组资源
     * 
     * @param context
     * @param title
     * @param textArrayId 按钮文字数组，长度1到3
     */
    public void showDialog(Context context, View content, String title, int textArrayId, boolean cancelable, boolean canceledOnTouchOutside)
    {
        // Worked mapping into the (btn1, btn2, btn3) slots: one entry {A} gives ("", "", A); two
        // entries {A, B} give (B, "", A); three entries {A, B, C} give (C, A, B). An array of more
        // than three entries leaves all three labels empty.
        String btn1 = "", btn2 = "", btn3 = "";
        CharSequence[] text = APP.getResources().getTextArray(textArrayId);
        if (text == null)
            return;
        // An empty array returns without showing anything.
        if (text.length < 1)
        {
            return;
        }
        if (text.length == 1)
        {
            btn2 = text[0].toString();
        } else if (text.length == 2)
        {
            btn2 = text[0].toString();
            btn1 = text[1].toString();
        } else if (text.length == 3)
        {
            btn1 = text[2].toString();
            btn3 = text[0].toString();
            btn2 = text[1].toString();
        }
        showDialog(context, content, title, btn1, btn3, btn2, cancelable, canceledOnTouchOutside);
    }

    /**
     * 显示带取消、确定按钮的对话框
     */
    public void showDialog(Context ctx, View view, String title, boolean cancelable, boolean canceledOnTouchOutside)
    {
        // Cancel goes in the first slot and OK in the third, with the middle slot empty.
        showDialog(ctx, view, title, APP.getString(R.string.btn_cancel), "", APP.getString(R.string.btn_ok), cancelable, canceledOnTouchOutside);
    }

    /**
     * 显示对话框，按钮文字取自数组资源
     * 
     * @param context
     * @param title
     * @param textArrayId 按钮文字数组，长度1到3
     */
    public void showDialog(Context context, View content, String title, int textArrayId, boolean cancelable)
    {
        showDialog(context, content, title, textArrayId, cancelable, true);
    }

    public void showDialog(Context ctx, View view, String title)
    {
        // On this path cancel and OK also land in the first and third slots, because the
        // seven-argument overload moves btn2Text to the third slot.
        showDialog(ctx, view, title, APP.getString(R.string.btn_cancel), APP.getString(R.string.btn_ok), true);
    }

    public void showDialog(Context ctx, String msg, String title, String btn1Text, String btn2Text, boolean cancelable, boolean canceledOnTouchOutside)
    {
        View view = DefaultView.getDefaultContent(msg, null);
        showDialog(ctx, view, title, btn1Text, btn2Text, cancelable, canceledOnTouchOutside);
    }

    public void showDialog(Context ctx, String msg, String title, String btn1Text, String btn2Text, boolean cancelable)
    {
        showDialog(ctx, msg, title, btn1Text, btn2Text, cancelable, true);
    }

    /**
     * 显示对话框，按钮文字取自数组资源
     * 
     * @param context
     * @param content
     * @param title
     * @param stringsId 按钮文字数组，长度1到3
     */
    public void showDialog(Context context, String content, String title, int stringsId)
    {
        showDialog(context, content, title, stringsId, true);
    }

    /**
     * 显示对话框，按钮文字取自数组资源
     * 
     * @param context
     * @param title
     * @param textArrayId 按钮文字数组，长度1到3
     */
    public void showDialog(Context context, String content, String title, int textArrayId, boolean cancelable)
    {
        View view = DefaultView.getDefaultContent(content, null);
        showDialog(context, view, title, textArrayId, cancelable);
    }

    // 显示带取消、确定按钮的对话框
    public void showDialog(Context context, String content, String title)
    {
        showDialog(context, content, title, APP.getString(R.string.btn_cancel), APP.getString(R.string.btn_ok), true);
    }

    public synchronized void dismiss()
    {
        // Synchronized together with setParamObj, so clearing paramObj cannot overlap with setting
        // it. Errors thrown by the window during dismissal are logged, not rethrown. Because
        // paramObj is cleared here, a later show needs setParamObj again.
        if (dialog != null && dialog.isShowing())
        {
            try
            {
                dialog.dismiss();
            } catch (Throwable e)
            {
                LOG.e(e);
            }
        }
        paramObj = null;
        dialog = null;
    }

    public synchronized void setParamObj(Object paramObj)
    {
        this.paramObj = paramObj;
    }

    public boolean isShowing()
    {
        return dialog != null && dialog.isShowing();
    }

    public void callBackNegativeClick()
    {
        // Acts as if the negative button were pressed: closes the dialog and reports event 12 with
        // the current paramObj.
        dismissAndNotify(12, paramObj);
    }

    /**
     * 黑夜模式，给全局Dialog加上半透明背景
     */
    public static void buildAlertNight(AlertDialog dialog)
    {
        // Each null check returns early, because the overlay needs the dialog's window and its
        // decor view.
        if (dialog == null)
        {
            return;
        }
        if (dialog.getWindow() == null)
        {
            return;
        }
        if (dialog.getWindow().getDecorView() == null)
        {
            return;
        }
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight)
        {
            ViewGroup decorView = (ViewGroup) dialog.getWindow().getDecorView();
            FrameLayout frameLayout = findFrameLayout(decorView);
            if (frameLayout == null)
            {
                return;
            }

            final View view = new View(APP.getAppContext());
            // Black at 60% opacity: 255 × 0.6 = 153, so the alpha is 153.
            view.setBackgroundColor(Color.argb(Math.round(255 * 0.6f), 0, 0, 0));
            // Adding the overlay is posted through APP's current handler, so it runs after this
            // method returns, not during the call.
            APP.getCurrHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                }
            });
        }
    }

    /**
     * 多窗口模式下设置全局Dialog宽度
     */
    public static void buildAlertScreen(AlertDialog dialog)
    {
        if (APP.isInMultiWindowMode)
        {
            if (dialog == null)
            {
                return;
            }

            // Unwraps the dialog context twice to reach the host Activity and reads that window's
            // current width; the cast throws if the context is wrapped any other way. The dialog
            // width is that width times the windowMinWidthMinor fraction: 1000 px × 0.9 gives 900
            // px.
            int appWidth = ((Activity) ((ContextThemeWrapper) ((ContextThemeWrapper) dialog.getContext()).getBaseContext()).getBaseContext()).getWindow().getDecorView().getWidth();
            float minorFactor = Util.getFractionFromAttribute(dialog.getContext(), android.R.attr.windowMinWidthMinor);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (appWidth * minorFactor);
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * 全局Dialog Button字体颜色
     */
    public  static void buildButtonColor(AlertDialog dialog, int positiveButtonColor, int negativeButtonColor, boolean isThreeBtn) {
        if (dialog == null) {
            return;
        }

        Button netralButton = null;
        // With three buttons and a neutral button present, the neutral text gets the secondary
        // colour and the caller's negative colour is replaced by the theme font colour. The colour
        // arguments are resource ids that getColor resolves.
        if (isThreeBtn) {
            netralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (netralButton != null) {
                netralButton.setTextColor(APP.getResources().getColor(R.color.color_common_text_secondary));
                negativeButtonColor = R.color.theme_color_font;
            }
        }

        Button posiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (posiveButton != null) {
            posiveButton.setTextColor(APP.getResources().getColor(positiveButtonColor));
        }
        if (negativeButton != null) {
            negativeButton.setTextColor(APP.getResources().getColor(negativeButtonColor));
        }

        // Any of the buttons may be null here; setSonyButtonBackground skips null ones and repeats
        // the same brand check.
        if (Util.isBrandAndLowerAndroid50("sony")) {
            setSonyButtonBackground(posiveButton, negativeButton, netralButton);
        }
    }
    /**
     * 获取全局Dialog container view
     */
    private static FrameLayout findFrameLayout(ViewGroup viewGroup)
    {
        // Scans children in order. The first FrameLayout found is returned. The first other
        // ViewGroup met is searched and its result is returned without trying later siblings.
        // Plain views are skipped, and a null child ends the search with null.
        for (int i = 0, size = viewGroup.getChildCount(); i < size; i++)
        {
            View child = viewGroup.getChildAt(i);
            if (child == null)
            {
                return null;
            }
            if (child instanceof FrameLayout)
            {
                return (FrameLayout) child;
            } else if (child instanceof ViewGroup)
            {
                return findFrameLayout((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * SONY手机 Dialog Button背景
     */
    private static void setSonyButtonBackground(Button... buttons) {
        if (Util.isBrandAndLowerAndroid50("sony")) {
            for (Button btn : buttons) {
                if (btn != null) {
                    btn.setBackgroundDrawable(APP.getResources().getDrawable(R.drawable.alert_button_v4_bg_selector));
                }
            }
        }
    }
}
