package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.iReader.ui.view.BaseView;

/**
 * A settings screen built from preference XML. Its presenter, when attached, hears each step of the
 * screen's life. Items are taken off and put back by key.
 */
public class AbsFragmentSetting<P extends FragmentPresenter> extends PreferenceFragment implements BaseView<P> {

    protected P presenter;
    private Handler handler;

    public void attachPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        attachPresenter(presenter);
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Takes the item with key off the screen; a missing one is ignored. */
    public void removePreference(String key) {
        Preference pref = findPreference(key);
        if (pref != null && getPreferenceScreen() != null) {
            getPreferenceScreen().removePreference(pref);
        }
    }

    /** The item with key, or a new centred one with the title appended when it is not there. */
    public Preference findOrCreatePreference(String key, String title) {
        Preference pref = findPreference(key);
        if (pref == null) {
            PreferenceCenterHoriz created = new PreferenceCenterHoriz(getActivity());
            created.setKey(key);
            created.setTitle(title);
            getPreferenceScreen().addPreference(created);
            pref = created;
        }
        return pref;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter.destroyUI();
        }
    }
}
