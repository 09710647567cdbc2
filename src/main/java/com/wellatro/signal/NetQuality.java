/*
 * Value object for a single sample. The factories fill its three public fields, and isPoor judges
 * the sample according to its source type.
 */
package com.wellatro.signal;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;

/**
 * Describes the quality of the user's network connection, combining the signal
 * strength of wifi or the mobile network, the video download speed and the
 * bandwidth quality reported by ConnectionClassManager.
 */
public class NetQuality {
    public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
    public static final int SIGNAL_STRENGTH_POOR = 1;
    public static final int SIGNAL_STRENGTH_MODERATE = 2;
    public static final int SIGNAL_STRENGTH_GOOD = 3;
    public static final int SIGNAL_STRENGTH_GREAT = 4;
    /**
     * Matches the length of SIGNAL_STRENGTH_NAMES and is the bin count WifiObservable passes to
     * calculateSignalLevel.
     */
    public static final int NUM_SIGNAL_STRENGTH_BINS = 5;
    public static final String[] SIGNAL_STRENGTH_NAMES = {
            "none", "poor", "moderate", "good", "great"
    };

    public ConnectionQuality connectionQuality;
    public int signalLevel;
    public SampleType sampleType;

    /**
     * Takes a snapshot of the manager's bandwidth quality at creation. Later bandwidth changes
     * reach stored samples only when RxNetQuality copies them in.
     */
    public static NetQuality createNetQuality(SampleType sampleType, int signalLevel) {
        NetQuality netQuality = new NetQuality();
        netQuality.connectionQuality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
        netQuality.signalLevel = signalLevel;
        netQuality.sampleType = sampleType;
        return netQuality;
    }

    public static NetQuality createNetQuality(SampleType sampleType, ConnectionQuality connectionQuality, int signalLevel) {
        NetQuality netQuality = new NetQuality();
        netQuality.connectionQuality = connectionQuality;
        netQuality.signalLevel = signalLevel;
        netQuality.sampleType = sampleType;
        return netQuality;
    }

    /**
     * UNKNOWN is never poor. API and VIDEO samples are poor only when connectionQuality is POOR.
     * All other types are judged by signal level below.
     */
    public boolean isPoor() {
        if (this.sampleType == SampleType.UNKNOWN) {
            return false;
        }
        if (this.sampleType == SampleType.API) {
            if (this.connectionQuality == ConnectionQuality.POOR) {
                 return true;
            }
        } else if (this.sampleType == SampleType.VIDEO) {
            if (this.connectionQuality == ConnectionQuality.POOR) {
                return true;
            }
        } else {
            // Relies on the declaration order of ConnectionQuality. For example, level 1 is poor,
            // level 2 is poor only with MODERATE or a lower-ordered quality, and level 3 is never
            // poor.
            return this.signalLevel < SIGNAL_STRENGTH_MODERATE ||
                    (this.signalLevel == SIGNAL_STRENGTH_MODERATE && this.connectionQuality.ordinal() <= ConnectionQuality.MODERATE.ordinal());
        }
        return false;
    }

    @Override
    public String toString() {
        return "NetQuality{" +
                "signalLevel=" + signalLevel +
                ", sampleType=" + sampleType +
                ", connectionQuality=" + connectionQuality +
                '}';
    }
}
