/*
 * Click listener that calls finish on the AboutFragment it holds whenever the view it is attached
 * to is clicked.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutBackClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.finish();
    }
}
