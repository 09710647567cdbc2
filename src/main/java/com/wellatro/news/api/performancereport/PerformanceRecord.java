package com.wellatro.news.api.performancereport;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;

import java.io.Serializable;

/**
 * Holds the timestamps and doc fields for one article open and derives intervals and a preload
 * mode from them. PerformanceDataSender fills the timestamps, calls calculate() and reads mode and
 * click2View; toString() serializes the annotated fields with Gson.
 */
public class PerformanceRecord implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName("docId")
    @Expose
    public String docId;

    @SerializedName("docTitle")
    @Expose
    public String docTitle;

    @SerializedName("userId")
    @Expose
    public long userId; // this item will be set in calculate()

    @SerializedName("reportTime")
    @Expose
    public long reportTime;

    @SerializedName("clickTs")
    @Expose
    public long clickTs;

    @SerializedName("viewTs")
    @Expose
    public long viewTs;

    @SerializedName("apiSendTs")
    @Expose
    public long apiSendTs;

    @SerializedName("apiReceiveTs")
    @Expose
    public long apiReceiveTs;

    @SerializedName("click2View")
    @Expose
    public long click2View;

    @SerializedName("send2Receive")
    @Expose
    public long send2Receive;

    @SerializedName("click2Send")
    @Expose
    public long click2Send;

    @SerializedName("receive2View")
    @Expose
    public long receive2View;

    @SerializedName("source")
    @Expose
    public String source;

    // Mode1 -> not preloaded; Mode2 -> preload sent before click, received after; Mode3 -> preload received before click; Mode4 -> already loaded
    @SerializedName("mode")
    @Expose
    public int mode;

    @SerializedName("mediaType")
    @Expose
    public int mediaType;

    @SerializedName("usingPrefetch")
    @Expose
    public Boolean usingPrefetch;

    @SerializedName("ctype")
    @Expose
    public String ctype;

    /**
     * Distinct bit values, though callers compare mode with ==; Mode0 marks a record that matched
     * no other case.
     */
    static int Mode0 = 0x1;
    static int Mode1 = 0x2;
    static int Mode2 = 0x4;
    static int Mode3 = 0x8;
    static int Mode4 = 0x10;

    @Override
    public String toString() {
        // Stamps reportTime on every call, so each serialization carries the time it was made.
        reportTime = System.currentTimeMillis();
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * All four intervals are plain differences, so a zero timestamp gives a negative or oversized
     * interval rather than an error.
     */
    public void calculate() {
        click2View = viewTs - clickTs;
        send2Receive = apiReceiveTs - apiSendTs;
        click2Send = apiSendTs - clickTs;
        receive2View = viewTs - apiReceiveTs;

        mode = Mode0;
        // Checked first: with click 1000, view 1400 and both API times 0, the mode is Mode4 even
        // though clickTs > 0.
        if (apiSendTs == apiReceiveTs && apiSendTs == 0 && click2View > 0) {
            mode = Mode4;
        } else {
            // With click 1000: send 1200 gives Mode1; send 800 and receive 1500 give Mode2; send
            // 700 and receive 900 give Mode3. Ties such as send equal to click fall through and
            // stay Mode0.
            if (clickTs < apiSendTs) {
                mode = Mode1;
            } else {
                if (apiSendTs < clickTs && clickTs < apiReceiveTs) {
                    mode = Mode2;
                } else {
                    if (apiReceiveTs < clickTs && apiReceiveTs != 0) {
                        mode = Mode3;
                    }
                }
            }
        }

        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        // Without an active account the user id is 0.
        if (acc != null) {
            userId = acc.userid;
        } else {
            userId = 0l;
        }
    }
}
