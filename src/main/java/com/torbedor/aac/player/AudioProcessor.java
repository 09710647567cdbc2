package com.torbedor.aac.player;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One stage between the decoded PCM and the track: takes input buffers, gives output buffers.
 */
public interface AudioProcessor {

    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** The stage cannot take input of this format. */
    final class UnhandledFormatException extends Exception {
        public UnhandledFormatException(int sampleRateHz, int channelCount, int encoding) {
            super("Unhandled format: " + sampleRateHz + " Hz, " + channelCount + " channels in encoding " + encoding);
        }
    }

    /** Sets the input format; true when it differs from the last one (the stage must be flushed). */
    boolean configure(int sampleRateHz, int channelCount, int encoding) throws UnhandledFormatException;

    /** Whether the stage changes its input; an inactive one is skipped. */
    boolean isActive();

    int getOutputChannelCount();

    int getOutputEncoding();

    /** Takes what it can of the buffer's remaining bytes. */
    void queueInput(ByteBuffer buffer);

    /** No more input follows: what is held back is given out. */
    void queueEndOfStream();

    /** The output made since the last call; empty when there is none. */
    ByteBuffer getOutput();

    /** The end of stream was queued and every output byte was taken. */
    boolean isEnded();

    /** Drops held input and output, keeping the format. */
    void flush();

    /** Drops everything, format included. */
    void release();
}
