// Stand-in for SiliCompressor's video compression (the library is not served): the video's tracks
// are copied, sample by sample, into a new MP4 file in the destination folder, named with the given
// prefix. It does not re-encode: the overload with a smaller width, height and bitrate keeps the
// source's size and bitrate.
package com.iceteck.silicompressorr;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class SiliCompressor {

    private static final int BUFFER_SIZE = 1024 * 1024;

    private SiliCompressor() {
    }

    /**
     * Writes the video into destDir and answers the new file's path.
     */
    public static String compressVideo(String srcPath, String destDir, String... filePrefix) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + destDir);
        }
        String prefix = filePrefix != null && filePrefix.length > 0 && filePrefix[0] != null ? filePrefix[0] : "";
        File dest = new File(dir, prefix + "VIDEO_" + System.currentTimeMillis() + ".mp4");
        copyTracks(srcPath, dest.getAbsolutePath());
        return dest.getAbsolutePath();
    }

    public static String compressVideo(String srcPath, String destDir, int outWidth, int outHeight, int bitrate,
                                       String... filePrefix) throws IOException {
        return compressVideo(srcPath, destDir, filePrefix);
    }

    private static void copyTracks(String srcPath, String destPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
