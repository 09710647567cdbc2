package com.wellatro.news.push.fakedlg.base;

import com.wellatro.news.preference.BaseConfig;

public class FwndLocalConfig extends BaseConfig {

    private static final String FILE_NAME = "fwnd_data";
    private static final String OVERLAY_PERMISSION = "overlay_permission";
    private static FwndLocalConfig instance;

    public static synchronized FwndLocalConfig getInstance() {
        if (instance == null) {
            synchronized (FwndLocalConfig.class) {
                if (instance == null) {
                    instance = new FwndLocalConfig();
                }
            }
        }
        return instance;
    }

    public FwndLocalConfig() {
        super(FILE_NAME);
    }

    public boolean checkOverlayPermission() {
        return getBoolean(OVERLAY_PERMISSION, true);
    }

    public void setOverlayPermission(boolean open) {
        commitBoolean(OVERLAY_PERMISSION, open);
    }
}
