package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

/**
 * The bar under a download list. On the list it offers "manage" (mode 1); while managing it is a
 * select-all toggle (mode 0). Its action button pauses / starts all downloads on the downloading
 * tab, and clears all / leaves managing on the downloaded tab.
 */
public class ManageView extends LinearLayout {

    /** What the bar's buttons mean to the list. */
    public interface ManageViewCallback {
        void onManageClicked();

        void onCancelClicked();

        void onSelectAllClicked(boolean checkedAll);

        void onPauseAllClicked();

        void onStartAllClicked();

        void onClearAllClicked();
    }

    /** The bar's own buttons, before they are given their meaning. */
    interface Listener {
        void onToggleClick();

        void onToggleChecked();

        void onToggleUnchecked();

        void onActionChecked();

        void onActionUnchecked();
    }

    boolean checked;
    int mode = 1;
    Listener listener;
    final ImageView iconView;
    private final TextView toggleText;
    private final TextView actionView;
    private boolean downloadedTab;

    public ManageView(Context context) {
        this(context, null);
    }

    public ManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Util.dipToPixel(context, 16);
        setPadding(pad, 0, pad, 0);
        iconView = new PressFadeImageView(this, context);
        iconView.setOnClickListener(new ManageViewToggleListener(this, context));
        addView(iconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toggleText = new PressFadeTextView(this, context);
        toggleText.setOnClickListener(new ManageViewToggleListener(this, context));
        addView(toggleText, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        toggleText.setGravity(Gravity.CENTER_VERTICAL);
        actionView = new TextView(context);
        actionView.setGravity(Gravity.CENTER);
        actionView.setOnClickListener(new ManageViewActionListener(this, context));
        addView(actionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refresh(context);
    }

    /** The downloaded tab clears; the downloading tab pauses and starts. */
    public void setDownloadedTab(boolean downloaded) {
        downloadedTab = downloaded;
        refresh(getContext());
    }

    public void setManageViewCallback(final ManageViewCallback callback) {
        listener = callback == null ? null : new Listener() {
            @Override
            public void onToggleClick() {
                // "manage" pressed: the bar becomes the select-all toggle
                mode = 0;
                checked = false;
                updateToggleState(getContext(), false);
                callback.onManageClicked();
            }

            @Override
            public void onToggleChecked() {
                callback.onSelectAllClicked(true);
            }

            @Override
            public void onToggleUnchecked() {
                callback.onSelectAllClicked(false);
            }

            @Override
            public void onActionChecked() {
                if (downloadedTab) {
                    callback.onClearAllClicked();
                } else {
                    callback.onPauseAllClicked();
                }
            }

            @Override
            public void onActionUnchecked() {
                if (downloadedTab) {
                    mode = 1;
                    checked = false;
                    refresh(getContext());
                    callback.onCancelClicked();
                } else {
                    callback.onStartAllClicked();
                }
            }
        };
    }

    private void refresh(Context context) {
        if (mode == 1) {
            toggleText.setText(R.string.download_manage);
            iconView.setImageResource(android.R.drawable.ic_menu_manage);
        } else {
            updateToggleState(context, checked);
        }
        updateActionState(context, false);
    }

    /** Shows the select-all toggle as all chosen or not. */
    void updateToggleState(Context context, boolean allChecked) {
        toggleText.setText(allChecked ? R.string.download_unselect_all : R.string.download_select_all);
        iconView.setImageResource(allChecked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }

    /** Shows the action button for its next press. */
    void updateActionState(Context context, boolean actionChecked) {
        if (downloadedTab) {
            actionView.setText(actionChecked ? R.string.download_cancel : R.string.download_clear_all);
        } else {
            actionView.setText(actionChecked ? R.string.download_start_all : R.string.download_pause_all);
        }
    }
}
