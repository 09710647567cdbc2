/*
 * Shows a full-screen, bottom-anchored dialog where the reader writes an idea about a passage,
 * optionally visible to everyone. Options come from a Bundle made by buildArgs or
 * buildArgsWithHint, plus putBookInfo. The constructor inflates the views and onCreate fills them
 * from that Bundle. For a private idea, submit dismisses and hands the trimmed text to
 * OnSubmitListener at once; for a public one it passes control to LoginHelper.checkLogin. Back and
 * close go through onCloseRequested, which asks before discarding edited text, and all input
 * events are forwarded to the host activity's onUserInteraction.
 */
package com.torbedor.iReader.idea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditText;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;

import java.util.HashMap;

/**
 * 编辑想法的对话框
 */
public class IdeaEditDialog extends Dialog {

    private static final boolean DEFAULT_ONLINE_BOOK = true;
    /**
     * Read from the reading config once, when the class is initialized, so later config changes
     * don't alter it.
     */
    private static final boolean DEFAULT_ONLY_FOR_SELF = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
    private static final String KEY_ONLINE_BOOK = "onlineBook";
    private static final String KEY_ONLY_FOR_SELF = "OnlyForSelf";
    private static final String KEY_CONTENT = "Content";
    private static final String KEY_SUMMARY = "Summary";
    private static final String KEY_HINT = "Hint";
    private static final String KEY_BOOK_NAME = "bookName";
    private static final String KEY_BOOK_ID = "bookID";

    /**
     * Set by submit and cleared by any touch, so it stays true only until the next touch reaches
     * the dialog.
     */
    public boolean submitted;
    /**
     * True keeps the idea private. It is reset from the Bundle in onCreate and forced to true for
     * offline books.
     */
    boolean forSelf = DEFAULT_ONLY_FOR_SELF;
    /**
     * Handles clicks on both the close button and the visibility row.
     */
    View.OnClickListener onClickListener = new SyncItemFactory(this);
    Activity activity;
    ViewGroup popupLayout;
    /**
     * Passed to the editor view's control bar in onCreate.
     */
    ZyEditorHelper.IInteractListener interactListener = new CartoonBookView(this);
    ImageView closeButton;
    ViewGroup permissionLayout;
    ScrollView scrollView;
    private int animStyle;
    private int gravity;
    private String summary;
    private String content;
    private String hint;
    private boolean onlineBook = DEFAULT_ONLINE_BOOK;
    private RelativeLayout rootLayout;
    private OnSubmitListener callback;
    private ImageView permissionIcon;
    private TextView permissionText;
    private TextView tintText;
    private TextView summaryText;
    private ViewGroup summaryLayout;
    private ViewGroup headLayout;
    private ViewGroup bottomLayout;
    private int colorForSelf;
    private int colorForAll;
    private ZyEditText editText;
    private ZyEditorView editorView;


    private Bundle bundle;

    /**
     * Views are created here, before onCreate, so fields such as editText exist as soon as the
     * dialog is constructed. The Bundle is only read later, in onCreate.
     */
    public IdeaEditDialog(Activity activity, OnSubmitListener callback,Bundle bundle) {
        super(activity, R.style.DialogYesDimEnabled);
        this.activity = activity;
        animStyle = R.style.Animation_menuAnim;
        gravity = Gravity.BOTTOM;
        this.callback = callback;
        this.bundle = bundle;
        initViews(this.activity);
    }


    @SuppressLint("InflateParams")
    private void initViews(Context context) {
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_idea, null);
        // Left and right padding come from entries 0 and 2 of DeviceFlags.getPaddings; top and
        // bottom stay 0.
        rootLayout.setPadding(com.torbedor.iReader.tools.DeviceFlags.getPaddings()[0], 0,
                com.torbedor.iReader.tools.DeviceFlags.getPaddings()[2],
                0);
        setContentView(rootLayout);

        closeButton = (ImageView) findViewById(R.id.iv_idea_close);
        tintText = (TextView) findViewById(R.id.tv_content_tint);
        permissionIcon = (ImageView) findViewById(R.id.iv_for_permission);
        editText = (ZyEditText) findViewById(R.id.share_edit_note);
        editorView = (ZyEditorView) findViewById(R.id.zyeditor_view);
        permissionText = (TextView) findViewById(R.id.tv_for_permission);
        summaryText = (TextView) findViewById(R.id.tv_edit_summary);
        summaryLayout = (ViewGroup) findViewById(R.id.ll_edit_summary);
        headLayout = (ViewGroup) findViewById(R.id.ll_head);
        permissionLayout = (ViewGroup) findViewById(R.id.ll_for_permission);
        scrollView = (ScrollView) findViewById(R.id.center_layout);
        bottomLayout = (ViewGroup) findViewById(R.id.ll_bottom);
        closeButton.setOnClickListener(onClickListener);
        permissionLayout.setOnClickListener(onClickListener);
        // With the UGC switch off the visibility row is hidden, leaving the user no control over
        // forSelf.
        if (!PluginRely.getUGCSwitch()) {
            permissionLayout.setVisibility(View.GONE);
        }
        // Text colors for the private and public states, used by updatePermissionUi.
        colorForSelf = context.getResources().getColor(R.color.color_A6222222);
        colorForAll = context.getResources().getColor(R.color.color_FF60a6f8);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {// 在整个屏幕内布局
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            getWindow().setAttributes(attrs);

        }
        // One summary line in landscape, two otherwise.
        summaryText.setMaxLines(ZyEditorHelper.isLandscape() ? 1 : 2);
        editorView.initControlBar(4, editText, 500, tintText, interactListener, true);
        editorView.initBEvent(getBookId(bundle), getBookName(bundle), 4);
        editorView.setVisibility(View.VISIBLE);
        // An empty summary hides the quoted-passage section.
        summary = getSummary(bundle);
        if (com.torbedor.iReader.tools.StringUtil.isEmpty(summary)) {
            summaryLayout.setVisibility(View.GONE);
        } else {
            summaryLayout.setVisibility(View.VISIBLE);
            summaryText.setText(summary);
        }
        hint = getHint(bundle);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        this.content = getContent(bundle);
        if (!TextUtils.isEmpty(this.content)) {
            // Prefilled text is shown, and after 400 ms ScrollToEndTask moves the scroll view to
            // its bottom.
            editText.setTextFormated(this.content);
            scrollView.postDelayed(new ScrollToEndTask(this), 400);
        }
        // onlineBook must be read before updatePermissionUi, which forces forSelf to true when
        // onlineBook is false.
        onlineBook = isOnlineBook(bundle);
        forSelf = isForSelf(bundle);
        updatePermissionUi();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to onCloseRequested, so an edited draft brings up the
        // discard prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCloseRequested();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    

    /**
     * Syncs the visibility row with forSelf and onlineBook. An online book shows the public or
     * private label, color and icon; an offline book is forced private. The row is enabled only
     * for online books.
     */
    final void updatePermissionUi() {
        if (onlineBook) {
            if (!forSelf) {
                permissionText.setText(APP.getString(R.string.booklist_detail_for_all));
                permissionText.setTextColor(colorForAll);
                permissionIcon.setImageResource(R.drawable.icon_for_all);
            } else {
                permissionText.setText(APP.getString(R.string.booklist_detail_for_self));
                permissionText.setTextColor(colorForSelf);
                permissionIcon.setImageResource(R.drawable.icon_for_self);
            }

        } else {
            forSelf = true;
            permissionText.setText(APP.getString(R.string.booklist_detail_for_self));
            permissionIcon.setImageResource(R.drawable.icon_for_self);
        }
        permissionLayout.setEnabled(onlineBook);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // Window size, gravity and animation are set only when the dialog isn't already
            // showing.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.gravity = gravity;
            getWindow().setAttributes(attrs);
            if (animStyle != 0) {
                getWindow().setWindowAnimations(animStyle);
            }

        }

        // Both listeners are set on every call: the cancel listener may close the navigation bar,
        // and a DialogDismissListener on this dialog is attached for dismissal.
        setOnCancelListener(new CancelNavBarListener(this));

        setOnDismissListener(new DialogDismissListener(this));

        // A failure inside super.show is logged instead of being thrown to the caller.
        try {
            super.show();
        } catch (Exception exc) {
            LOG.e(exc);
        }
    }

    public void submit() {
        submitted = true;
        HashMap<String, String> map = new HashMap<>();
        // tg is "1" when the trimmed text is non-empty and "0" otherwise; text of three spaces
        // gives "0".
        map.put("tg", editText.getTextFormated().trim().length() > 0 ? "1":"0");
        map.put("uname", Account.getInstance().getUserName());
        BEvent.event("idear_complete",map);
        // A private idea needs no login check, so the dialog dismisses and reports at once.
        if (forSelf) {
            dismissAndCallback();
        } else {
            PluginResources runnable = new PluginResources(this);

            LoginFailedCallback runnable2 = new LoginFailedCallback(this);

            // For a public idea this method neither dismisses nor calls back. What happens next is
            // left to LoginHelper.checkLogin and to the listener objects built on this dialog,
            // which also receive the trimmed text.
            LoginHelper.checkLogin("idea", runnable,
                    new LoginRequestListener(this), APP.getString(R.string.dialog_idea_content_login), APP.getString(
                            R.string.dialog_idea_content_phone), editText.getTextFormated().trim(), runnable2);
        }
    }

    /**
     * Dismisses first, then passes the trimmed text, the summary and forSelf to the listener if
     * one is set.
     */
    final void dismissAndCallback() {
        dismiss();
        if (callback != null) {
            callback.onSubmit(editText.getTextFormated().trim(), summary, forSelf);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        notifyUserInteraction();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        submitted = false;
        notifyUserInteraction();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        notifyUserInteraction();
        return super.dispatchTrackballEvent(ev);
    }

    /**
     * Called for key, touch and trackball input, so the host activity's onUserInteraction also
     * runs for input aimed at the dialog.
     */
    private void notifyUserInteraction() {
        activity.onUserInteraction();
    }

    /**
     * Each getter returns "" or the default for a null Bundle. Summary, content and hint yield
     * null when the Bundle lacks the key, while book id and name fall back to "".
     */
    public String getSummary(Bundle bundle) {
        if (null == bundle)
            return "";

        return bundle.getString(KEY_SUMMARY);
    }

    public String getContent(Bundle bundle) {
        if (null == bundle)
            return "";

        return bundle.getString(KEY_CONTENT);
    }

    public String getHint(Bundle bundle) {
        if (null == bundle)
            return "";

        return bundle.getString(KEY_HINT);
    }

    /**
     * A missing key or a null Bundle gives DEFAULT_ONLY_FOR_SELF.
     */
    public boolean isForSelf(Bundle bundle) {
        if (null == bundle)
            return DEFAULT_ONLY_FOR_SELF;

        return bundle.getBoolean(KEY_ONLY_FOR_SELF, DEFAULT_ONLY_FOR_SELF);
    }

    public boolean isOnlineBook(Bundle bundle) {
        if (null == bundle)
            return DEFAULT_ONLINE_BOOK;

        return bundle.getBoolean(KEY_ONLINE_BOOK, DEFAULT_ONLINE_BOOK);
    }

    private String getBookId(Bundle bundle) {
        if (null == bundle)
            return "";

        return bundle.getString(KEY_BOOK_ID, "");
    }

    private String getBookName(Bundle bundle) {
        if (null == bundle)
            return "";

        return bundle.getString(KEY_BOOK_NAME, "");
    }

    /**
     * Adds the book id and name read by editorView.initBEvent in onCreate. A null Bundle is
     * ignored.
     */
    public static void putBookInfo(Bundle bundle, String bookId, String bookName) {
        if (null == bundle)
            return;

        bundle.putString(KEY_BOOK_ID, bookId);
        bundle.putString(KEY_BOOK_NAME, bookName);
    }

    /**
     * Stores empty or null texts as "", so the getters read "" rather than null for a Bundle built
     * here.
     */
    public static Bundle buildArgs(String summary, String content, boolean onlyForSelf, boolean online) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, StringUtil.isEmpty(content) ? "" : content);
        bundle.putString(KEY_SUMMARY, StringUtil.isEmpty(summary) ? "" : summary);
        bundle.putBoolean(KEY_ONLY_FOR_SELF, onlyForSelf);
        bundle.putBoolean(KEY_ONLINE_BOOK, online);
        return bundle;
    }

    /**
     * Same as buildArgs plus a hint, which onCreate shows only when it is non-empty.
     */
    public static Bundle buildArgsWithHint(String summary, String hint, String content, boolean onlyForSelf, boolean online) {
        Bundle bundle = buildArgs(summary, content, onlyForSelf, online);
        bundle.putString(KEY_HINT, StringUtil.isEmpty(hint) ? "" : hint);
        return bundle;
    }

    /**
     * Forward the host's resume, pause and multi-window changes to the editor view.
     */
    public void onResumeEditor() {
        editorView.onResume();
    }

    public void onPauseEditor() {
        editorView.onPause();
    }

    public void onMultiWindowChanged(boolean inMultiWindowMode) {
        editorView.onMultiWindowModeChanged(inMultiWindowMode);
    }

    public void setCallback(OnSubmitListener callback) {
        this.callback = callback;
    }

    /**
     * If the popup is visible, it is hidden and the dialog stays open. Otherwise the original
     * content is compared with the trimmed current text. For content "note" and typed text "note
     * ", trimming makes them equal, so the dialog closes without asking. Any other change brings
     * up the discard alert with AbandonChangeListener.
     */
    final void onCloseRequested() {
        BEvent.event("idear_close");
        if (popupLayout != null && popupLayout.getVisibility() == View.VISIBLE) {
            popupLayout.setVisibility(View.INVISIBLE);
        } else {
            if (content.equals(editText.getTextFormated().trim())) {
                dismiss();
            } else {
                showAlert(APP.getString(R.string.abandon_change),
                        APP.getString(R.string.dialog_idea_content_close),
                        R.array.alert_btn_d, new AbandonChangeListener(this));
            }
        }

    }

    /**
     * The alert appears only when the host is an ActivityBase; with any other host nothing is
     * shown and the runnable never runs. The runnable is wrapped in a DialogResultListener.
     */
    public void showAlert(String title, String tip, int btn, Runnable runnable) {
        if (activity != null) {
            if (!(activity instanceof ActivityBase)) {
                return;
            }
            ((ActivityBase) activity).getAlertDialogController().setListenerResult(new DialogResultListener(this, runnable));
            ((ActivityBase) activity).getAlertDialogController().showDialog(activity, tip, title, btn);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the trimmed idea text, the summary and the visibility after the dialog is
     * dismissed.
     */
    public interface OnSubmitListener {
        void onSubmit(String content, String summary, boolean forSelf);
    }
}
