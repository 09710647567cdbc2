/*
 * When the switch toggles, stores the EPUB font setting, notifies global observers, sets the
 * switch's accessibility description to its on or off form, and shows a success toast.
 */
package com.torbedor.iReader.ui.window;

import android.widget.CompoundButton;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.ToastHelper;

class EpubSettingFontListener implements CompoundButton.OnCheckedChangeListener {

    final EpubSettingFontDilaog mDialog;

   	EpubSettingFontListener(EpubSettingFontDilaog d) {
		mDialog = d;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigMgr.getInstance().getReadConfig().changeEpubFont(isChecked);
        GlobalObserver.getInstance().notifyEpubFontSwitchChange(isChecked);
		Util.setContentDesc(mDialog.mFontSwitchView, "epub_support_change_font/" + (isChecked?"on":"off"));  // 朗读
		ToastHelper.showToast(R.string.set_success);
	}

}
