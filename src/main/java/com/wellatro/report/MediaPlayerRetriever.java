/*
 * Reads playback statistics from an ijkplayer instance into a MediaPlayerInfo and turns such a
 * snapshot into multi-line, tab-separated text. A shared instance is created lazily by
 * getInstance, and the class keeps no other state. Sizes and speeds use decimal units (1 KB = 1000
 * bytes), and all numbers are formatted with a fixed locale.
 */
package com.wellatro.report;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;

public class MediaPlayerRetriever {
    private static final String DECODER_UNKNOWN = "DECODER_UNKNOWN";
    private static final String DECODER_AVCODEC = "DECODER_AVCODEC";
    private static final String DECODER_MEDIACODEC = "DECODER_MEDIACODEC";
    private static final String DECODER_VIDEOTOOLBOX = "DECODER_VIDEOTOOLBOX";
    private static volatile MediaPlayerRetriever sInstance;

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a partly
     * built instance.
     */
    public static MediaPlayerRetriever getInstance() {
        if (sInstance == null) {
            synchronized (MediaPlayerRetriever.class) {
                if (sInstance == null) {
                    sInstance = new MediaPlayerRetriever();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns "Error" for null; otherwise one "label:\tvalue" line per statistic, each ending in a
     * newline.
     */
    public String getDisplayStr(MediaPlayerInfo info) {
        if (info == null)
            return "Error";
        String str = "";
        str += "Video Decoder:\t" + info.decoder + '\n';
        str += "Decode FPS:\t" + format("%.2f", info.decodeFramesPerSecond) + '\n';
        str += "Output FPS:\t" + format("%.2f", info.outputFramesPerSecond) + '\n';
        str += "Video Cache:\t" + format("%s, %s", formattedDurationMilli(info.videoCachedDuration), formattedSize(info.videoCachedBytes)) + '\n';
        str += "Audio Cache:\t" + format("%s, %s", formattedDurationMilli(info.audioCachedDuration), formattedSize(info.audioCachedBytes)) + '\n';
        str += "Seek Load Cost:\t" + format("%d ms", info.seekLoadDuration) + '\n';
        str += "Tcp Speed:\t" + format("%s", formattedSpeed(info.tcpSpeed)) + '\n';
        // Divides by 1000 for display: 128000 gives "128.00 kbs".
        str += "Bit Rate:\t" + format("%.2f kbs", info.bitRate / 1000f) + '\n';

        return str;
    }

    /**
     * Accepts an IjkMediaPlayer directly or a MediaPlayerProxy wrapping one; returns null for null
     * input or any other kind of player, so callers must check the result.
     */
    public MediaPlayerInfo getMediaPlayerInfo(IMediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return null;
        }
        IjkMediaPlayer ijkMediaPlayer = null;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ijkMediaPlayer = (IjkMediaPlayer) mediaPlayer;
        } else if (mediaPlayer instanceof MediaPlayerProxy) {
            MediaPlayerProxy proxy = (MediaPlayerProxy) mediaPlayer;
            IMediaPlayer internal = proxy.getInternalMediaPlayer();
            if (internal != null) {
                if (internal instanceof IjkMediaPlayer) {
                    ijkMediaPlayer = (IjkMediaPlayer) internal;
                }
            }
        }
        if (ijkMediaPlayer == null) {
            return null;
        }

        return new MediaPlayerInfo.Builder()
                .decoder(getDecoderStr(ijkMediaPlayer.getVideoDecoder()))
                .outputFramesPerSecond(ijkMediaPlayer.getVideoOutputFramesPerSecond())
                .decodeFramesPerSecond(ijkMediaPlayer.getVideoDecodeFramesPerSecond())
                .videoCachedDuration(ijkMediaPlayer.getVideoCachedDuration())
                .audioCachedDuration(ijkMediaPlayer.getAudioCachedDuration())
                .videoCachedBytes(ijkMediaPlayer.getVideoCachedBytes())
                .audioCachedBytes(ijkMediaPlayer.getAudioCachedBytes())
                .tcpSpeed(ijkMediaPlayer.getTcpSpeed())
                .bitRate(ijkMediaPlayer.getBitRate())
                .seekLoadDuration(ijkMediaPlayer.getSeekLoadDuration())
                .build();
    }

    /**
     * The known decoder constants map to their names; any other value, like the unknown constant,
     * gives DECODER_UNKNOWN.
     */
    private String getDecoderStr(int decoder) {
        String str;
        switch (decoder) {
            case IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC:
                str = DECODER_AVCODEC;
                break;
            case IjkMediaPlayer.FFP_PROPV_DECODER_VIDEOTOOLBOX:
                str = DECODER_VIDEOTOOLBOX;
                break;
            case IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC:
                str = DECODER_MEDIACODEC;
                break;
            case IjkMediaPlayer.FFP_PROPV_DECODER_UNKNOWN:
                str = DECODER_UNKNOWN;
                break;
            default:
                str = DECODER_UNKNOWN;
        }
        return str;
    }

    /**
     * Examples: 150000 gives "0.15 MB", 512 gives "0.5 KB", 42 gives "42 B"; MB starts at 100000
     * bytes, not at 1000000.
     */
    private String formattedSize(long bytes) {
        String out;
        if (bytes >= 100 * 1000) {
            out = format("%.2f MB", ((float) bytes) / 1000 / 1000);
        } else if (bytes >= 100) {
            out = format("%.1f KB", ((float) bytes) / 1000);
        } else {
            out = format("%d B", bytes);
        }
        return out;
    }

    /**
     * Examples: 1500 gives "1.50 sec", 800 gives "800 msec".
     */
    private String formattedDurationMilli(long duration) {
        String out;
        if (duration >= 1000) {
            out = format("%.2f sec", ((float) duration) / 1000);
        } else {
            out = format("%d msec", duration);
        }
        return out;
    }

    private String formattedSpeed(long bytes) {
        if (bytes <= 0)
            return "0 B/s";

        // Multiplying and dividing by 1000 leaves the value unchanged, so the input is treated as
        // bytes per second: 2500000 gives "2.50 MB/s", 1500 gives "1.5 KB/s", 999 gives "999 B/s".
        float bytes_per_sec = ((float) bytes) * 1000 / 1000;
        String out;
        if (bytes_per_sec >= 1000 * 1000) {
            out = format("%.2f MB/s", bytes_per_sec / 1000 / 1000);
        } else if (bytes_per_sec >= 1000) {
            out = format("%.1f KB/s", bytes_per_sec / 1000);
        } else {
            out = format("%d B/s", (long) bytes_per_sec);
        }
        return out;
    }

    private String format(String format, Object... args) {
        // A fixed locale keeps the output the same whatever the device's default locale is.
        return String.format(Locale.CHINA, format, args);
    }
}
