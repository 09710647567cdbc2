/*
 * Reads the mobile country and network codes and the serving cell's identity from
 * TelephonyManager, then packs them with the neighbouring-cell list into an immutable CellInfo
 * through a private Builder. Any value that cannot be read stays -1. Exceptions from parsing and
 * from the cell and neighbour lookups are swallowed, leaving those fields at their defaults.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.List;

public final class CellLocationHelper {

    public static CellInfo getCellLocationInfo(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getNetworkOperator();

        int mcc = -1;
        int mnc = -1;

        // The operator string is a three-digit MCC followed by the MNC, so "310260" gives mcc 310
        // and mnc 260. Requiring more than 3 characters keeps the MNC substring non-empty. If only
        // the MNC part fails to parse, mcc keeps its parsed value while mnc stays -1.
        if (!TextUtils.isEmpty(operator) && operator.length() > 3) {
            try {
                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3));
            } catch (Exception e) {

            }
        }

        int cid = -1;
        int lac = -1;
        int sid = -1;
        try {
            // Either location permission is enough. Without both, lac, cid and sid all stay -1. A
            // Throwable thrown partway keeps whatever fields were already assigned.
            if ((ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    ||
                    (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                CellLocation location = telManager.getCellLocation();
                if (location != null) {
                    // For CDMA, the network id goes to lac, the base station id to cid and the
                    // system id to sid. GSM has no system id, so sid stays -1. Any other location
                    // type leaves all three at -1.
                    if (location instanceof CdmaCellLocation) {
                        CdmaCellLocation cdmaLocation = ((CdmaCellLocation) location);
                        lac = cdmaLocation.getNetworkId();
                        cid = cdmaLocation.getBaseStationId();
                        sid = cdmaLocation.getSystemId();
                    } else if (location instanceof GsmCellLocation) {
                        GsmCellLocation gsmLocation = ((GsmCellLocation) location);
                        lac = gsmLocation.getLac();
                        cid = gsmLocation.getCid();
                    }
                }
            }
        } catch (Throwable e) {

        }


        // The neighbour list is passed through as returned, or null if it cannot be read.
        List<NeighboringCellInfo> neighboringCellInfos = null;
        try {
            neighboringCellInfos = telManager.getNeighboringCellInfo();
        } catch (Throwable e) {

        }
        Builder builder = new Builder()
                .setMobileCountryCode(mcc)
                .setMobileNetworkCode(mnc)
                .setLocationAreaCode(lac)
                .setCellId(cid)
                .setSystemId(sid)
                .setNeighboringCellInfos(neighboringCellInfos);

        return builder.build();
    }

    /**
     * Because Builder is private, other classes get instances only from getCellLocationInfo. All
     * fields are final, and the neighbour list is the same reference the Builder held.
     */
    public static final class CellInfo {
        private final int mcc;
        private final int mnc;
        private final int lac;
        private final int cid;
        private final int sid;
        private final List<NeighboringCellInfo> neighboringCellInfos;

        public CellInfo(Builder builder) {
            this.mcc = builder.mcc;
            this.mnc = builder.mnc;
            this.lac = builder.lac;
            this.cid = builder.cid;
            this.sid = builder.sid;
            this.neighboringCellInfos = builder.neighboringCellInfos;
        }

        public int getMobileCountryCode() {
            return mcc;
        }

        public int getMobileNetworkCode() {
            return mnc;
        }

        public int getLocationAreaCode() {
            return lac;
        }

        public int getCellId() {
            return cid;
        }

        public int getSystemId() {
            return sid;
        }

        public List<NeighboringCellInfo> getNeighboringCellInfos() {
            return neighboringCellInfos;
        }
    }

    /**
     * Unset ints default to 0 and the list to null. getCellLocationInfo sets all six, so the -1
     * sentinels come from there, not from here.
     */
    private static final class Builder {
        private int mcc;
        private int mnc;
        private int lac;
        private int cid;
        private int sid;
        private List<NeighboringCellInfo> neighboringCellInfos;

        public Builder setMobileCountryCode(int mcc) {
            this.mcc = mcc;
            return this;
        }

        public Builder setMobileNetworkCode(int mnc) {
            this.mnc = mnc;
            return this;
        }

        public Builder setLocationAreaCode(int lac) {
            this.lac = lac;
            return this;
        }

        public Builder setCellId(int cid) {
            this.cid = cid;
            return this;
        }

        public Builder setSystemId(int sid) {
            this.sid = sid;
            return this;
        }

        public Builder setNeighboringCellInfos(List<NeighboringCellInfo> neighboringCellInfos) {
            this.neighboringCellInfos = neighboringCellInfos;
            return this;
        }

        public CellInfo build() {
            return new CellInfo(this);
        }
    }
}
