/*
 * Holds the keys, IDs and paths the share helpers read, plus fixed URLs served by getters.
 * Instances come from the nested Builder, whose methods each set one field and return the builder
 * for chaining. No field is validated, and any field left unset stays null, or 0 for the numeric
 * ones. YdShare.setConfiguration stores the built object, and YdShare.share passes it to every
 * helper.
 */
package com.wellatro.share2;

public final class YdShareConfiguration {

    /**
     * These URL constants are fixed and have no builder setters. Their getters return the same
     * values for every configuration.
     */
    private static final String SHARE_IMAGE_URL = "http://static.news.example/img/app_share.jpg";
    private static final String SHARE_IMAGE_URL_WITH_WELLATRO_LOGO = "http://static.news.example/img/logo_144.png";
    private static final String SHARE_CHANNEL_URL_BASE = "http://www.news.example/channel/w/";
    private static final String NEW_SHARE_CHANNEL_URL_BASE = "http://www.news.example/channel/";
    private static final String NEW_SHARE_INTEREST_URL_BASE = "http://www.news.example/interest/";
    private static final String DOWNLOAD_URL = "https://download.news.example/?f=app_rec";

    /**
     * Written only by Builder methods inside this class. They have no setters after build, though
     * see the note on the builder's shared instance.
     */
    private String imageServer;
    private String cachePath;
    /**
     * An int left at 0 when shareLogo is not called; appFullLogo below behaves the same way.
     */
    private int shareLogo;
    private int appFullLogo;
    private String dingdingAppKey;
    private String qqAppId;
    private String qqAppKey;
    private String wechatAppId;
    private String wechatSecret;
    private String oemAppId;
    private String sinaWeiboAppKey;
    private String sinaWeiboCallbackUrl;
    private String sinaWeiboScope;
    /**
     * Stored as a long, unlike the other keys, so it defaults to 0 rather than null.
     */
    private long tencentWeiboAppKey;
    private String tencentWeiboAppKeySec;
    private String tencentWeiboRedirectUri;
    private String umcId;
    private String umcKey;

    /**
     * Package-private, so code outside com.wellatro.share2 can get an instance only through
     * Builder.
     */
    YdShareConfiguration() {
    }

    public String getImageServer() {
        return imageServer;
    }

    public int getShareLogo() {
        return shareLogo;
    }

    public int getAppFullLogo() {
        return appFullLogo;
    }

    public String getDingdingAppKey() {
        return dingdingAppKey;
    }

    /**
     * The getters are spelled getQQAppId and getQQAppKey, while the matching builder methods are
     * qqAppId and qqAppKey.
     */
    public String getQQAppId() {
        return qqAppId;
    }

    public String getQQAppKey() {
        return qqAppKey;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWechatSecret() {
        return wechatSecret;
    }

    public String getOemAppId() {
        return oemAppId;
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * Each of these URL getters returns its constant unchanged, whatever the builder set.
     */
    public String getShareImageUrl() {
        return SHARE_IMAGE_URL;
    }

    public String getShareImageUrlWithWellatroLogo() {
        return SHARE_IMAGE_URL_WITH_WELLATRO_LOGO;
    }

    public String getShareChannelUrlBase() {
        return SHARE_CHANNEL_URL_BASE;
    }

    public String getNewShareChannelUrlBase() {
        return NEW_SHARE_CHANNEL_URL_BASE;
    }

    public String getNewShareInterestUrlBase() {
        return NEW_SHARE_INTEREST_URL_BASE;
    }

    public String getDownloadUrl() {
        return DOWNLOAD_URL;
    }

    public String getSinaWeiboAppKey() {
        return sinaWeiboAppKey;
    }

    public String getSinaWeiboCallbackUrl() {
        return sinaWeiboCallbackUrl;
    }

    public String getSinaWeiboScope() {
        return sinaWeiboScope;
    }

    public long getTencentWeiboAppKey() {
        return tencentWeiboAppKey;
    }

    public String getTencentWeiboAppKeySec() {
        return tencentWeiboAppKeySec;
    }

    public String getTencentWeiboRedirectUri() {
        return tencentWeiboRedirectUri;
    }

    public String getUmcId() {
        return umcId;
    }

    public String getUmcKey() {
        return umcKey;
    }

    /**
     * Each setter writes straight into the one configuration object and returns this, so calls can
     * chain in any order and a repeated call overwrites the earlier value.
     */
    public static final class Builder {
        /**
         * Created once per Builder and returned as is by build, so calling build twice gives the
         * same object. A setter called after build changes the configuration already handed out.
         */
        private final YdShareConfiguration configuration = new YdShareConfiguration();

        public Builder imageServer(String imageServer) {
            configuration.imageServer = imageServer;
            return this;
        }

        public Builder shareLogo(int logo) {
            configuration.shareLogo = logo;
            return this;
        }

        public Builder appFullLogo(int appFullLogo) {
            configuration.appFullLogo = appFullLogo;
            return this;
        }

        public Builder dingdingAppKey(String dingdingAppKey) {
            configuration.dingdingAppKey = dingdingAppKey;
            return this;
        }

        public Builder qqAppId(String qqAppId) {
            configuration.qqAppId = qqAppId;
            return this;
        }

        public Builder qqAppKey(String qqAppKey) {
            configuration.qqAppKey = qqAppKey;
            return this;
        }

        public Builder wechatAppId(String wechatAppId) {
            configuration.wechatAppId = wechatAppId;
            return this;
        }

        public Builder wechatSecret(String wechatSecret) {
            configuration.wechatSecret = wechatSecret;
            return this;
        }

        public Builder oemAppId(String oemAppId) {
            configuration.oemAppId = oemAppId;
            return this;
        }

        public Builder cachePath(String cachePath) {
            configuration.cachePath = cachePath;
            return this;
        }


        public Builder sinaWeiboAppKey(String sinaWeiboAppKey) {
            configuration.sinaWeiboAppKey = sinaWeiboAppKey;
            return this;
        }

        public Builder sinaWeiboCallbackUrl(String sinaWeiboCallbackUrl) {
            configuration.sinaWeiboCallbackUrl = sinaWeiboCallbackUrl;
            return this;
        }

        public Builder sinaWeiboScope(String sinaWeiboScope) {
            configuration.sinaWeiboScope = sinaWeiboScope;
            return this;
        }

        /**
         * Takes a long to match the field; the other key setters take String.
         */
        public Builder tencentWeiboAppKey(long tencentWeiboAppKey) {
            configuration.tencentWeiboAppKey = tencentWeiboAppKey;
            return this;
        }

        public Builder tencentWeiboAppKeySec(String tencentWeiboAppKeySec) {
            configuration.tencentWeiboAppKeySec = tencentWeiboAppKeySec;
            return this;
        }

        public Builder tencentWeiboRedirectUri(String tencentWeiboRedirectUri) {
            configuration.tencentWeiboRedirectUri = tencentWeiboRedirectUri;
            return this;
        }


        public Builder umcId(String umcId) {
            configuration.umcId = umcId;
            return this;
        }

        public Builder umcKey(String umcKey) {
            configuration.umcKey = umcKey;
            return this;
        }

        /**
         * Does no check for required fields, so a configuration with every key unset is accepted
         * and passes YdShare's checkIfInited.
         */
        public YdShareConfiguration build() {
            return configuration;
        }
    }
}
