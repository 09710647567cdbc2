/*
 * Turns raw user, device and network values into an immutable environment snapshot for reports.
 * Callers set any subset of Builder fields in any order and call build(). The private constructor
 * then fills a UID protocol object from the ids and maps the network string to a numeric code and
 * a name. Unset numbers reach it as 0 and unset strings as null.
 */
package com.wellatro.report;

import android.text.TextUtils;

import com.wellatro.news.report.protoc.UID;

public final class AppEnvironmentWrapper {

    private final long mCurrentTs;
    private final int mNetType;
    private final String mNetCarrierName;

    public UID getUid() {
        return mUid;
    }

    /**
     * Filled once by the constructor. getUid hands out this same instance, so changes made through
     * it show up in later reads.
     */
    private final UID mUid = new UID();

    public long getCurrentTs() {
        return mCurrentTs;
    }

    public int getNetType() {
        return mNetType;
    }

    public String getNetName() {
        return mNetName;
    }

    /**
     * Stays null unless the network string was "wifi" or contained "g".
     */
    private String mNetName;

    public String getNetCarrierName() {
        return mNetCarrierName;
    }

    public static class Builder {
        private long mUserId;
        private String mMd5Mac;
        private String mMd5Imei;
        private long mBucketId;
        private long mCurrentTs;
        private String mNetType;
        private String mNetOperator;

        public Builder userId(long user) {
            this.mUserId = user;
            return this;
        }

        public Builder md5Mac(String md5Mac) {
            this.mMd5Mac = md5Mac;
            return this;
        }

        public Builder md5Imei(String md5Imei) {
            this.mMd5Imei = md5Imei;
            return this;
        }

        public Builder bucketId(long bucketId) {
            this.mBucketId = bucketId;
            return this;
        }

        public Builder currentTs(long currentTs) {
            this.mCurrentTs = currentTs;
            return this;
        }

        public Builder netType(String netType) {
            this.mNetType = netType;
            return this;
        }

        public Builder netOperator(String netOperator) {
            this.mNetOperator = netOperator;
            return this;
        }

        public AppEnvironmentWrapper build() {
            return new AppEnvironmentWrapper(this);
        }
    }

    private AppEnvironmentWrapper(Builder builder) {
        // Stored as decimal text, so an unset user id becomes "0".
        this.mUid.userId = String.valueOf(builder.mUserId);
        this.mUid.macId = builder.mMd5Mac;
        this.mUid.deviceId = builder.mMd5Imei;
        this.mUid.bucketId = builder.mBucketId;
        this.mUid.type = 1;
        mCurrentTs = builder.mCurrentTs;
        final String netType = builder.mNetType;
        // TextUtils.equals accepts null. Only the exact lowercase "wifi" gives 2. Another non-null
        // string with a lowercase "g", e.g. "4g", gives 3 and keeps that string as the name. Null
        // or anything else, e.g. "WIFI", gives 0.
        if (TextUtils.equals(netType, "wifi")) {
            mNetType = 2;
            mNetName = "wifi";
        } else if (netType != null && netType.contains("g")) {
            mNetType = 3;
            mNetName = netType;
        } else {
            mNetType = 0;
        }
        mNetCarrierName = builder.mNetOperator;
    }
}
