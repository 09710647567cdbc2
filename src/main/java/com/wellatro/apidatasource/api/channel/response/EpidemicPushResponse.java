/*
 * Carries push configuration values with no logic of its own: an exp number, an action config,
 * navigation entries, a display box and the raw JSON text.
 */
package com.wellatro.apidatasource.api.channel.response;

import java.util.ArrayList;

public class EpidemicPushResponse {
    public int exp;
    public Exp2Config exp2Config;
    public String json;
    /**
     * Starts as an empty list, so readers can loop over it without a null check when no entries
     * were filled.
     */
    public ArrayList<ExpNavConfig> expNavConfigList = new ArrayList<>();
    public boolean silenceUser; //true -a静默用户 false-b 唤醒用户
    public BoxConfig boxConfig;
    public static class ExpNavConfig {
        public String title;
        public String action;
        public String actionParams;
    }

    public static class Exp2Config {
        public String action;
        public String actionParams;
    }

    public static class BoxConfig {
        public String imageUrl;
        public String title;
        public String contentColor;
        public String action;
        public String actionParams;
    }
}
