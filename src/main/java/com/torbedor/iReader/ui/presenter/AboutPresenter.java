package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.ui.fragment.AboutFragment;

/** The presenter of the about screen; the screen shows fixed information only. */
public class AboutPresenter extends FragmentPresenter<AboutFragment> {

    public AboutPresenter(AboutFragment view) {
        super(view);
    }
}
