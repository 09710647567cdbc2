/*
 * Each click creates a new DgConfigFragment and hands it to the cover fragment manager of the
 * AboutFragment given at construction, so repeated clicks start separate instances.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class AboutFragmentConfigClickListener implements View.OnClickListener {

    private final AboutFragment fragment;

    AboutFragmentConfigClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DgConfigFragment configFragment = new DgConfigFragment();
        this.fragment.getCoverFragmentManager().startFragment(configFragment);
    }

}
