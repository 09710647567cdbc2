/*
 * Assembles app and device metadata into an AppMeta protocol object for reports. Builder only
 * stores caller-supplied values. The private constructor copies them into the one AppMeta
 * instance, normalizes the market code, and reads model, brand and OS release from
 * android.os.Build at build time. getAppMeta returns that same instance rather than a copy.
 */
package com.wellatro.report;

import android.os.Build;

import com.wellatro.news.report.protoc.AppMeta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AppMetaWrapper {

    /**
     * Has no members and is dropped after compilation, so it only marks market() parameters. The
     * constructor's switch is what bounds the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SUPPORT_MARKET {
    }

    /**
     * Accepted market codes. Each is written to AppMeta.market unchanged.
     */
    public static final int MARKET_CHINA = 0;
    public static final int MARKET_US = 1;
    public static final int MARKET_CA = 2;

    private final AppMeta mMeta = new AppMeta();

    public AppMeta getAppMeta() {
        return mMeta;
    }

    public static class Builder {
        private String mAppId;
        private String mBuildNumber;
        private String mBundleVersion;
        private String mDistributionChannel;
        /**
         * Defaults to 0, the same as MARKET_CHINA, when market() is never called.
         */
        private int mMarket;
        private String mUdid;
        private String mMd5AndroidId;
        private int mScreenWidth;
        private int mScreenHeight;
        private float mDpi;

        public Builder appId(String appId) {
            this.mAppId = appId;
            return this;
        }

        public Builder buildNumber(String buildNumber) {
            this.mBuildNumber = buildNumber;
            return this;
        }

        public Builder bundleVersion(String bundleVersion) {
            this.mBundleVersion = bundleVersion;
            return this;
        }

        public Builder distributionChannel(String channel) {
            this.mDistributionChannel = channel;
            return this;
        }

        public Builder market(@SUPPORT_MARKET int market) {
            this.mMarket = market;
            return this;
        }

        public Builder udid(String udid) {
            this.mUdid = udid;
            return this;
        }

        public Builder md5AndroidId(String md5AndroidId) {
            this.mMd5AndroidId = md5AndroidId;
            return this;
        }

        public Builder screenWidth(int width) {
            this.mScreenWidth = width;
            return this;
        }

        public Builder screenHeight(int height) {
            this.mScreenHeight = height;
            return this;
        }

        public Builder dpi(float dpi) {
            this.mDpi = dpi;
            return this;
        }

        public AppMetaWrapper build() {
            return new AppMetaWrapper(this);
        }
    }

    private AppMetaWrapper(Builder builder) {
        this.mMeta.appId = builder.mAppId;
        this.mMeta.buildNumber = builder.mBuildNumber;
        this.mMeta.bundleVersion = builder.mBundleVersion;
        this.mMeta.distributionChannel = builder.mDistributionChannel;
        // Known codes map to themselves. Any other value, e.g. 7 or -1, falls back to 0.
        switch (builder.mMarket) {
            case MARKET_CHINA: {
                this.mMeta.market = 0;
                break;
            }
            case MARKET_US: {
                this.mMeta.market = 1;
                break;
            }
            case MARKET_CA: {
                this.mMeta.market = 2;
                break;
            }
            default:
                this.mMeta.market = 0;
                break;
        }
        this.mMeta.udid = builder.mUdid;
        this.mMeta.androidId = builder.mMd5AndroidId;
        // Model and brand come from the running device, not from Builder, so callers cannot
        // override them.
        this.mMeta.deviceName = Build.MODEL;
        this.mMeta.brand = Build.BRAND;
        this.mMeta.screenWidth = builder.mScreenWidth;
        this.mMeta.screentHeight = builder.mScreenHeight;
        //noinspection SuspiciousNameCombination
        this.mMeta.screenDensity = String.valueOf(builder.mDpi);
        // 0 identifies the Android platform
        this.mMeta.platform = 0;
        // Release string of the running OS, captured when build() runs.
        this.mMeta.operatingSystem = Build.VERSION.RELEASE;
    }

}
