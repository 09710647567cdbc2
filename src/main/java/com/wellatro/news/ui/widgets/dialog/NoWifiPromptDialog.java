/*
 * A prompt dialog with cancel and OK buttons and a "don't prompt again" toggle that starts out
 * checked. Toggling only changes the in-memory flag and its icon. Cancel and OK both store the
 * flag for the session through CacheUtil, report a click carrying the flag as "NoMoreAsk", and
 * dismiss. Every dismiss, by any path, ends in NoneWifiPromptUtil.reset.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NoneWifiPromptUtil;
import com.wellatro.news.util.SettingsUtil;

public class NoWifiPromptDialog extends Dialog implements View.OnClickListener{

    /**
     * Defaults to true, so on first display the check icon shows checked and the hint is visible.
     */
    boolean mbDontPromptAgain = true;
    View btnCancel;
    View btnOk;
    View lineDontPrompt;
    ImageView  imvCheck;
    View btnPromptHint;

	public NoWifiPromptDialog(Context context) {
		super(context);
	}

	public NoWifiPromptDialog(Context context, int theme) {
		super(context, theme);
	}

	public NoWifiPromptDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_wifi_alert_dlg);

        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnOk = findViewById(R.id.btnOK);
        btnOk.setOnClickListener(this);
        lineDontPrompt = findViewById(R.id.btnPrompt);
        lineDontPrompt.setOnClickListener(this);
        imvCheck = (ImageView)findViewById(R.id.btnCheck);
        btnPromptHint = findViewById(R.id.btnPromptHint);
        // Must run after imvCheck and btnPromptHint are found, because updatePrompt writes to
        // both.
        updatePrompt();
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel){
            saveDontPromptAgainBySession();
            // The third argument tells the buttons apart: 2 for cancel here, 1 for OK below. The 0
            // and 69 are the same for both.
            YdReportHelper.reportDialogClick(0, 69
                    , 2, getPromptReportParams());
            dismiss();
        }else if (v.getId() == R.id.btnOK){
            // Only OK sets ImageUtil.loadingImage to 3; cancel leaves it as it was.
            ImageUtil.loadingImage = 3;
            saveDontPromptAgainBySession();
            YdReportHelper.reportDialogClick(0, 69
                    , 1, getPromptReportParams());
            dismiss();
        }else if (v.getId() == R.id.btnPrompt){
            // Nothing is saved here. The new value is stored only when cancel or OK is pressed.
            mbDontPromptAgain = !mbDontPromptAgain;
            updatePrompt();
        }
    }

    private ContentValues getPromptReportParams() {
        ContentValues values = new ContentValues();
        values.put("NoMoreAsk",mbDontPromptAgain ? "1":"0");
        return values;
    }

    /**
     * Both branches pick the same hint view and differ only in icon and visibility. INVISIBLE
     * keeps the hint's space, so the layout does not shift when toggled.
     */
    private void updatePrompt(){
        int resImage;
        View btn;
        int visual;
        if (mbDontPromptAgain){
            resImage = R.drawable.checked;
            btn = btnPromptHint;
            visual = View.VISIBLE;
        }else{
            resImage = R.drawable.check;
            btn = btnPromptHint;
            visual = View.INVISIBLE;
        }
        btn.setVisibility(visual);
        imvCheck.setImageResource(resImage);
    }

    /**
     * Writes the flag to the persistent setting "dont_show_wifi_tip", unlike the session-only
     * store below.
     */
    private void saveDontPromptAgain(){
        SettingsUtil.writeBoolean("dont_show_wifi_tip", mbDontPromptAgain);
    }

    private void saveDontPromptAgainBySession(){
        CacheUtil.setDontNeedNoPicAlert(mbDontPromptAgain);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss on every close, including the ones made by cancel and OK.
        NoneWifiPromptUtil.reset();
    }
}
