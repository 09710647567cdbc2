package com.torbedor.iReader.setting.ui;

import com.chaozh.iReaderFree.R;

/**
 * Reading settings of PDF books: those of text books without the page-turn styles, which lay out
 * text pages and do not apply to fixed PDF pages.
 */
public class FragmentSettingPDF extends FragmentSettingDefault {

    @Override
    protected void initPreferences() {
        super.initPreferences();
        removePreferenceByKey(getString(R.string.setting_key_book_bian));
        removePreferenceByKey(getString(R.string.setting_key_cover_flower));
    }
}
