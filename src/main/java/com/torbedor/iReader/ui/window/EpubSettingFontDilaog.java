package com.torbedor.iReader.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Switch;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

/**
 * The epub font setting: one switch that lets the reader's chosen font replace the fonts an epub
 * brings (EpubSettingFontListener saves and announces each change).
 */
public class EpubSettingFontDilaog extends Dialog {

    Switch mFontSwitchView;

    public EpubSettingFontDilaog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFontSwitchView = new Switch(getContext());
        int padding = Util.dipToPixel(getContext(), 20);
        mFontSwitchView.setPadding(padding, padding, padding, padding);
        mFontSwitchView.setText(R.string.epub_setting_font);
        mFontSwitchView.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont);
        mFontSwitchView.setOnCheckedChangeListener(new EpubSettingFontListener(this));
        setContentView(mFontSwitchView);
    }
}
