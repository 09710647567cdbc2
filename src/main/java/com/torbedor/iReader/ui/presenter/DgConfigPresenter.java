/*
 * Stores debug overrides for the app's configuration in the preference file
 * "com.torbedor.iReader.dg.SP". The public fields start from the current AppConfig, Device and URL
 * values, and the fragment can change them. saveConfig writes them with apply() and clearConfig
 * empties the file; both then call AppConfig.reload(). apply() updates the in-memory preferences
 * at once, so anything that reads this file during the reload sees the new values.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.ui.fragment.DgConfigFragment;

public class DgConfigPresenter extends FragmentPresenter<DgConfigFragment> {

    public int urlType = AppConfig.urlType;
    public int configure = AppConfig.configTarget;
    public String channel = Device.CHANNEL_ID;
    public String innerVersion = Device.APP_UPDATE_VERSION;
    /**
     * saveConfig takes the host from its customHost parameter, not from this field.
     */
    public String customHost = URL.URL_BASE_PHP;
    /**
     * -1 means no topic was chosen, and saveConfig then leaves the stored topic as it is.
     */
    public int topic = -1;
    /**
     * Null until onCreate runs initModeNames.
     */
    public SparseArray<String> modeNames;

    public DgConfigPresenter(DgConfigFragment v) {
        super(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModeNames();
    }

    private void initModeNames() {
        modeNames = new SparseArray<String>();
        modeNames.put(1, "灰度");
        modeNames.put(2, "仿真");
        modeNames.put(3, "正式");
    }

    /**
     * Null or empty arguments are skipped, so the stored value stays. urlType and topic are read
     * from the fields, not from arguments. Of the arguments only configure is copied back into its
     * field; channel and customHost shadow fields that stay unchanged.
     */
    public void saveConfig(String configure, String channel, String version, String customHost) {
        IreaderApplication app = IreaderApplication.getInstance();
        SharedPreferences.Editor e = app.getSharedPreferences("com.torbedor.iReader.dg.SP", APP.getPreferenceMode()).edit();

        // Written on every save, even when no other value changed.
        e.putInt("com.torbedor.iReader.UrlType", urlType);
        // the configure target is only stored for url type 2
        if (urlType == 2 && !TextUtils.isEmpty(configure)) {
            // Integer.parseInt throws NumberFormatException on text such as "abc". That happens
            // before apply(), so nothing from this call is saved. For "3" the field becomes 3 and
            // is stored.
            this.configure = Integer.parseInt(configure);
            e.putInt("com.torbedor.iReader.configure", this.configure);
        }
        if (!TextUtils.isEmpty(channel)) {
            e.putString("com.torbedor.iReader.channel", channel);
        }
        if (!TextUtils.isEmpty(version)) {
            e.putString("com.torbedor.iReader.innerversion", version);
        }

        if (!TextUtils.isEmpty(customHost)) {
            e.putString("com.torbedor.iReader.custom_host", customHost);
        }

        if (topic != -1) {
            e.putInt("com.torbedor.iReader.topic", topic);
        }

        e.apply();
        AppConfig.reload();
    }

    public void clearConfig() {
        IreaderApplication app = IreaderApplication.getInstance();
        SharedPreferences.Editor e = app.getSharedPreferences("com.torbedor.iReader.dg.SP", APP.getPreferenceMode()).edit();
        // Removes every key in this file, including ones this class never writes.
        e.clear().apply();
        AppConfig.reload();
    }
}
