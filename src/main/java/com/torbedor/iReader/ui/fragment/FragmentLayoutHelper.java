package com.torbedor.iReader.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * Lays a view into the host's screen: content (or, when null, the layout layoutId inflated with
 * the host) is added to the fragment's view. A null content with layoutId 0 adds nothing.
 */
public class FragmentLayoutHelper {

    final BaseSupportFragment fragment;
    final ActivityBase host;
    final View content;

    public FragmentLayoutHelper(BaseSupportFragment fragment, ActivityBase host, View content, int layoutId) {
        this.fragment = fragment;
        this.host = host;
        View view = content;
        if (view == null && layoutId != 0) {
            view = host.getLayoutInflater().inflate(layoutId, null);
        }
        this.content = view;
        if (view != null && fragment.getView() instanceof ViewGroup) {
            ((ViewGroup) fragment.getView()).addView(view);
        }
    }
}
