package com.torbedor.iReader.mine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.mine.model.MineData;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;

/**
 * The head of the mine screen: the user's avatar and name, and their balance. A tap reports what
 * was tapped to the MineHeadListener: 1 log in (no one logged in), 3 the avatar, 4 the name, 11
 * the balance.
 */
public class MineHeadView extends LinearLayout implements View.OnClickListener {

    public static final int CLICK_LOGIN = 1;
    public static final int CLICK_AVATAR = 3;
    public static final int CLICK_NAME = 4;
    public static final int CLICK_BALANCE = 11;

    public interface MineHeadListener {
        void onHeadClick(View v, int what);
    }

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView accountView;
    private final MaterialProgressBar loadingView;
    private MineHeadListener listener;
    private boolean active;

    public MineHeadView(Context context) {
        this(context, null);
    }

    public MineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Util.dipToPixel(context, 20);
        setPadding(pad, pad, pad, pad);
        int size = Util.dipToPixel(context, 60);
        avatarView = new ImageView(context);
        avatarView.setOnClickListener(this);
        addView(avatarView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad / 2, 0, 0, 0);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameView.setOnClickListener(this);
        texts.addView(nameView);
        accountView = new TextView(context);
        accountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        accountView.setOnClickListener(this);
        texts.addView(accountView);
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        loadingView = new MaterialProgressBar(context);
        loadingView.setVisibility(GONE);
        int p = Util.dipToPixel(context, 24);
        addView(loadingView, new LayoutParams(p, p));
        reset();
    }

    public void setHeadListener(MineHeadListener listener) {
        this.listener = listener;
    }

    /** An inactive head (its screen gone) no longer reports taps. */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void onClick(View v) {
        if (!active || listener == null) {
            return;
        }
        if (!PluginRely.isLoginSuccess()) {
            listener.onHeadClick(v, CLICK_LOGIN);
        } else if (v == avatarView) {
            listener.onHeadClick(v, CLICK_AVATAR);
        } else if (v == nameView) {
            listener.onHeadClick(v, CLICK_NAME);
        } else if (v == accountView) {
            listener.onHeadClick(v, CLICK_BALANCE);
        }
    }

    /** Where the guide tip points. */
    public View getAnchorView() {
        return avatarView;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /** isDefault: the picture is the stand-in avatar, not the user's own. */
    public void setAvatar(Bitmap bitmap, boolean isDefault) {
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        }
        avatarView.setAlpha(isDefault ? 0.6f : 1f);
    }

    public void setAccount(MineData.Account account) {
        if (account == null || !PluginRely.isLoginSuccess()) {
            accountView.setText("");
        } else {
            accountView.setText(account.balance + " / " + account.voucher);
        }
    }

    public void setMineData(MineData data) {
        if (data != null && data.userInfo != null && !TextUtils.isEmpty(data.userInfo.nick)) {
            nameView.setText(data.userInfo.nick);
        }
        setAccount(data == null ? null : data.account);
        loadingView.stopProgressAnim();
        loadingView.setVisibility(GONE);
    }

    /** The account changed or its state (status) is known: the loading sign goes while it settles. */
    public void setStatus(boolean isChanged, int status) {
        if (isChanged) {
            showLoading();
        }
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        loadingView.startProgressAnim();
    }

    public void clearData() {
        accountView.setText("");
    }

    /** Back to the logged-out look. */
    public void reset() {
        nameView.setText(PluginRely.isLoginSuccess() ? PluginRely.getUserName() : "");
        avatarView.setImageResource(android.R.drawable.sym_def_app_icon);
        avatarView.setAlpha(0.6f);
        clearData();
        loadingView.stopProgressAnim();
        loadingView.setVisibility(GONE);
    }

    public void onStop() {
        loadingView.stopProgressAnim();
    }
}
