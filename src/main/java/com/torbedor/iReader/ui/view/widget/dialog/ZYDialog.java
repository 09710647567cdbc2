package com.torbedor.iReader.ui.view.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Map;
import dialog.DialogManager;
import java.util.WeakHashMap;

/**
 * A dialog laid out from a ZYDialogBuilder: the builder's root view, or header, content and footer
 * stacked in a panel with the builder's background, corner radius, margin and padding. The window
 * takes the builder's gravity, animation, format, dim amount, size and offsets. Views tagged with
 * setTagOnZYClick / setTagOnZYItemClick report their clicks to the builder's OnZY listeners. The
 * DialogManager knows while it is about to show and while it shows.
 */
public class ZYDialog extends Dialog {

    private static final Map<View, Boolean> clickTagged = new WeakHashMap<>();
    private static final Map<View, Boolean> itemClickTagged = new WeakHashMap<>();
    private static final Map<View, ZYDialog> roots = new WeakHashMap<>();

    private final ZYDialogBuilder builder;
    private final View rootView;
    private View contentView;

    public static ZYDialogBuilder newDialog(android.content.Context context) {
        return new ZYDialogBuilder(context);
    }

    /** Marks a view whose clicks go to the dialog's OnZYClickListener. */
    public static void setTagOnZYClick(View view) {
        if (view != null) {
            clickTagged.put(view, Boolean.TRUE);
        }
    }

    /** Marks a list whose item clicks go to the dialog's OnZYItemClickListener. */
    public static void setTagOnZYItemClick(AdapterView<?> view) {
        if (view != null) {
            itemClickTagged.put(view, Boolean.TRUE);
        }
    }

    /** The ZYDialog whose layout holds view, or null. */
    static ZYDialog findDialog(View view) {
        View v = view;
        while (v != null) {
            ZYDialog dialog = roots.get(v);
            if (dialog != null) {
                return dialog;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    protected ZYDialog(ZYDialogBuilder builder) {
        super(builder.getContext(), builder.getTheme());
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = builder.getRootView() != null ? builder.getRootView() : buildPanel();
        roots.put(rootView, this);
        setContentView(rootView);
        setCancelable(builder.isCancelable());
        setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside());
        if (builder.getOnDismissListener() != null) {
            setOnDismissListener(builder.getOnDismissListener());
        }
        if (builder.getOnCancelListener() != null) {
            setOnCancelListener(builder.getOnCancelListener());
        }
        if (builder.getOnKeyListener() != null) {
            setOnKeyListener(builder.getOnKeyListener());
        }
        if (builder.getOnZYShowListener() != null) {
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ZYDialog.this.builder.getOnZYShowListener().onShow(ZYDialog.this);
                }
            });
        }
        bindTaggedViews(rootView);
        setupWindow();
    }

    private View buildPanel() {
        FrameLayout container = new FrameLayout(getContext());
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundResource(builder.getBackgroundResource());
        final float rx = builder.getRadiusX();
        final float ry = builder.getRadiusY();
        if ((rx > 0 || ry > 0) && Build.VERSION.SDK_INT >= 21) {
            panel.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.max(rx, ry));
                }
            });
            panel.setClipToOutline(true);
        }
        if (builder.isSetPadding()) {
            int[] p = builder.getPadding();
            panel.setPadding(p[0], p[1], p[2], p[3]);
        }
        View header = builder.getHeaderView();
        if (header != null) {
            detach(header);
            panel.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View content = builder.getContentView();
        contentView = content;
        if (content != null) {
            detach(content);
            FrameLayout.LayoutParams cp = builder.getContentParams();
            LinearLayout.LayoutParams lp = cp != null ? new LinearLayout.LayoutParams(cp.width, cp.height)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            panel.addView(content, lp);
        }
        View footer = builder.getFooterView();
        if (footer != null) {
            detach(footer);
            panel.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.getGravity());
        if (builder.isSetMargin()) {
            int[] m = builder.getMargin();
            params.setMargins(m[0], m[1], m[2], m[3]);
        }
        container.addView(panel, params);
        return container;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void bindTaggedViews(View view) {
        if (clickTagged.containsKey(view) && builder.getOnZYClickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.getOnZYClickListener().onClick(ZYDialog.this, v);
                }
            });
        }
        if (view instanceof AdapterView && itemClickTagged.containsKey(view) && builder.getOnZYItemClickListener() != null) {
            ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    builder.getOnZYItemClickListener().onItemClick(ZYDialog.this, parent, v, position, id);
                }
            });
        } else if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindTaggedViews(group.getChildAt(i));
            }
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(builder.getGravity());
        if (builder.getUseAnimation()) {
            window.setWindowAnimations(builder.getAnimationId());
        }
        if (builder.getWindowFormat() != ZYDialogBuilder.INVALID) {
            window.setFormat(builder.getWindowFormat());
        }
        if (builder.getDimAmount() != ZYDialogBuilder.INVALID) {
            window.setDimAmount(builder.getDimAmount());
        }
        if (builder.getWindowSoftInputMode() != ZYDialogBuilder.INVALID) {
            window.setSoftInputMode(builder.getWindowSoftInputMode());
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = builder.getWindowWidth() != ZYDialogBuilder.INVALID ? builder.getWindowWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = builder.getWindowHeight() != ZYDialogBuilder.INVALID ? builder.getWindowHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (builder.getOffsetX() != ZYDialogBuilder.INVALID) {
            attrs.x = builder.getOffsetX();
        }
        if (builder.getOffsetY() != ZYDialogBuilder.INVALID) {
            attrs.y = builder.getOffsetY();
        }
        window.setAttributes(attrs);
        if (builder.isImmersive()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /** The builder's content view; null when the dialog was built from a root view. */
    public View getContentView() {
        return contentView;
    }

    @Override
    public void show() {
        DialogManager.getInstance().onShowRequested(this);
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        roots.put(rootView, this);
        DialogManager.getInstance().onShown(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        roots.remove(rootView);
        DialogManager.getInstance().onClosed(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        OnZYKeyListener l = builder.getOnZYKeyDownListener();
        if (l != null && l.onKeyCallback(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (builder.getOnZYCommonListener() != null) {
            builder.getOnZYCommonListener().onCommonEvent(this, OnZYCommonListener.EVENT_ATTACHED);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (builder.getOnZYCommonListener() != null) {
            builder.getOnZYCommonListener().onCommonEvent(this, OnZYCommonListener.EVENT_DETACHED);
        }
    }
}
