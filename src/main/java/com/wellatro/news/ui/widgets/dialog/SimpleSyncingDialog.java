/*
 * A progress dialog that spins an icon while a sync runs, until the caller turns it into a result
 * with setSuccess or setFailed. Those methods use views found in onCreate, so they only work after
 * the dialog has been shown.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;

public class SimpleSyncingDialog extends Dialog {
    private TextView mTxvMessage;
    private ImageView mImvIcon;

    public SimpleSyncingDialog(Context context) {
        super(context, R.style.SimpleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_syncing_dialog);
        // The mask is only switched on for night mode; otherwise it keeps its visibility from the
        // layout.
        if (NightModeConfig.getInstance().getNightMode()) {
            findViewById(R.id.mask).setVisibility(View.VISIBLE);
        }
        // Set after setContentView so the window spans the full width and only as tall as its
        // content.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        mTxvMessage = (TextView) findViewById(R.id.txv_message);
        mImvIcon = (ImageView) findViewById(R.id.imv_sync_icon);
        startLoadingAnimation();
    }

    /**
     * Success changes the message and swaps in a success icon. Failure changes only the message,
     * leaving the sync icon still.
     */
    public void setSuccess() {
        mTxvMessage.setText(R.string.sync_favorite_success);
        stopLoadingAnimation();
        mImvIcon.setImageResource(R.drawable.collection_sync_success);
    }

    public void setFailed() {
        mTxvMessage.setText(R.string.sync_favorite_canceled);
        stopLoadingAnimation();
    }

    private void startLoadingAnimation() {
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        mImvIcon.startAnimation(rotateAnim);
    }

    private void stopLoadingAnimation() {
        // Clearing the animation stops the spin but leaves the current image in place.
        mImvIcon.clearAnimation();
    }
}
