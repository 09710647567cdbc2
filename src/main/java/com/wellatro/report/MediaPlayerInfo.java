/*
 * Immutable snapshot of playback statistics: decoder name, decode and output frame rates, audio
 * and video buffered bytes and durations, TCP speed, bit rate and seek load time. Instances are
 * made through Builder, where any value not set stays 0 and the decoder an empty string, and can
 * be passed between Android components as a Parcelable.
 */
package com.wellatro.report;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaPlayerInfo implements Parcelable {

    public final String decoder;
    public final long audioCachedBytes;
    public final long videoCachedBytes;
    public final long audioCachedDuration;
    public final long videoCachedDuration;
    public final float decodeFramesPerSecond;
    public final float outputFramesPerSecond;
    public final long tcpSpeed;
    public final long bitRate;
    public final long seekLoadDuration;

    /**
     * Arguments follow this order, not the field declaration order; build must pass them in the
     * same sequence, and the seven long parameters can be swapped without any compile error.
     */
    private MediaPlayerInfo(String decoder,
                            float outputFramesPerSecond,
                            float decodeFramesPerSecond,
                            long videoCachedDuration,
                            long audioCachedDuration,
                            long videoCachedBytes,
                            long audioCachedBytes,
                            long tcpSpeed,
                            long bitRate,
                            long seekLoadDuration) {
        this.decoder = decoder;
        this.outputFramesPerSecond = outputFramesPerSecond;
        this.decodeFramesPerSecond = decodeFramesPerSecond;
        this.videoCachedDuration = videoCachedDuration;
        this.audioCachedDuration = audioCachedDuration;
        this.videoCachedBytes = videoCachedBytes;
        this.audioCachedBytes = audioCachedBytes;
        this.tcpSpeed = tcpSpeed;
        this.bitRate = bitRate;
        this.seekLoadDuration = seekLoadDuration;
    }

    /**
     * Mutable staging for a MediaPlayerInfo; each setter returns the builder for chaining, and
     * every build call makes a new instance from the values set so far.
     */
    public static class Builder {
        private long audioCachedBytes;
        /**
         * Starts empty rather than null, so a built info has a non-null decoder unless
         * decoder(null) is called.
         */
        private String decoder = "";
        private long videoCachedBytes;
        private float decodeFramesPerSecond;
        private float outputFramesPerSecond;
        private long audioCachedDuration;
        private long videoCachedDuration;
        private long tcpSpeed;
        private long bitRate;
        private long seekLoadDuration;

        public Builder decoder(String decoder) {
            this.decoder = decoder;
            return this;
        }

        public Builder outputFramesPerSecond(float outputFramesPerSecond) {
            this.outputFramesPerSecond = outputFramesPerSecond;
            return this;

        }

        public Builder decodeFramesPerSecond(float decodeFramesPerSecond) {
            this.decodeFramesPerSecond = decodeFramesPerSecond;
            return this;

        }

        public Builder videoCachedDuration(long videoCachedDuration) {
            this.videoCachedDuration = videoCachedDuration;
            return this;
        }

        public Builder audioCachedDuration(long audioCachedDuration) {
            this.audioCachedDuration = audioCachedDuration;
            return this;
        }

        public Builder videoCachedBytes(long videoCachedBytes) {
            this.videoCachedBytes = videoCachedBytes;
            return this;
        }

        public Builder audioCachedBytes(long audioCachedBytes) {
            this.audioCachedBytes = audioCachedBytes;
            return this;
        }

        public Builder tcpSpeed(long tcpSpeed) {
            this.tcpSpeed = tcpSpeed;
            return this;
        }

        public Builder bitRate(long bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder seekLoadDuration(long seekLoadDuration) {
            this.seekLoadDuration = seekLoadDuration;
            return this;
        }

        public MediaPlayerInfo build() {
            return new MediaPlayerInfo(decoder,
                    outputFramesPerSecond,
                    decodeFramesPerSecond,
                    videoCachedDuration,
                    audioCachedDuration,
                    videoCachedBytes,
                    audioCachedBytes,
                    tcpSpeed,
                    bitRate,
                    seekLoadDuration);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * needs the same change in both places, or every later value is read into the wrong field.
     */
    protected MediaPlayerInfo(Parcel in) {
        decoder = in.readString();
        outputFramesPerSecond = in.readFloat();
        decodeFramesPerSecond = in.readFloat();
        videoCachedDuration = in.readLong();
        audioCachedDuration = in.readLong();
        videoCachedBytes = in.readLong();
        audioCachedBytes = in.readLong();
        tcpSpeed = in.readLong();
        bitRate = in.readLong();
        seekLoadDuration = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout read by the Parcel constructor.
        dest.writeString(decoder);
        dest.writeFloat(outputFramesPerSecond);
        dest.writeFloat(decodeFramesPerSecond);
        dest.writeLong(videoCachedDuration);
        dest.writeLong(audioCachedDuration);
        dest.writeLong(videoCachedBytes);
        dest.writeLong(audioCachedBytes);
        dest.writeLong(tcpSpeed);
        dest.writeLong(bitRate);
        dest.writeLong(seekLoadDuration);
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MediaPlayerInfo> CREATOR = new Parcelable.Creator<MediaPlayerInfo>() {
        @Override
        public MediaPlayerInfo createFromParcel(Parcel in) {
            return new MediaPlayerInfo(in);
        }

        @Override
        public MediaPlayerInfo[] newArray(int size) {
            return new MediaPlayerInfo[size];
        }
    };
}
