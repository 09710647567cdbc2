package com.torbedor.iReader.setting.ui;

import android.preference.Preference;

/** A reading settings screen (text, PDF or comic books). */
public class AbsReaderFragmentSetting extends AbsFragmentSetting {

    /** Takes the item with key off the screen, wherever it sits; a missing one is ignored. */
    protected void removePreferenceByKey(String key) {
        Preference pref = findPreference(key);
        if (pref != null) {
            getPreferenceScreen().removePreference(pref);
        }
    }
}
