/*
 * Click listener that calls finish on the DgConfigFragment it holds whenever the view it is
 * attached to is clicked.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class DgConfigBackClickListener implements View.OnClickListener {
    final DgConfigFragment fragment;

    DgConfigBackClickListener(DgConfigFragment dgConfigFragment) {
        this.fragment = dgConfigFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.finish();
    }
}
