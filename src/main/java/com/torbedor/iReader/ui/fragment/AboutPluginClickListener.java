package com.torbedor.iReader.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.torbedor.iReader.plugin.PluginManager;

import java.util.Map;

/**
 * The "插件信息" row: lists each plug-in with the version the app carries.
 */
class AboutPluginClickListener implements View.OnClickListener {

    private final AboutFragment fragment;

    AboutPluginClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StringBuilder info = new StringBuilder();
        for (Map.Entry<String, Double> entry : PluginManager.getDefaultPlugin().entrySet()) {
            info.append(entry.getKey()).append(" : ").append(entry.getValue()).append('\n');
        }
        new AlertDialog.Builder(fragment.getActivity()).setTitle("插件信息").setMessage(info.toString())
                .setPositiveButton(android.R.string.ok, null).show();
    }

}
