/*
 * Click listener that calls finish on the DgViewFragment it holds whenever the view it is attached
 * to is clicked.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class DgViewBackClickListener implements View.OnClickListener {
    final DgViewFragment fragment;

    DgViewBackClickListener(DgViewFragment dgViewFragment) {
        this.fragment = dgViewFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.finish();
    }
}
