/*
 * On click, logs a behavior event, then opens the phone dialer filled with the about-page
 * telephone string and a left-push transition. If building or starting the dial intent throws, a
 * toast using the telphone_null string is shown instead.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class AboutFragmentDialClickListener implements View.OnClickListener {

    private final AboutFragment fragment;

    AboutFragmentDialClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The payload set=3 is sent under mu0801 before the try block, so the event is recorded
        // even when no dialer can be started.
        map.put("set", String.valueOf(3));
        BEvent.event("mu0801", map);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + APP.getString(R.string.about_telphone)));
            this.fragment.startActivity(intent);
            Util.overridePendingTransition(this.fragment.getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            APP.showToast(R.string.telphone_null);
        }
    }

}
