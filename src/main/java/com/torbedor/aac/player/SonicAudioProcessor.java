package com.torbedor.aac.player;

import android.content.Context;
import android.media.AudioFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Changes the speed and pitch of 16-bit PCM for tracks that cannot do it themselves (before
 * Android M). The speed is changed by taking out or putting in whole pitch periods, each joined
 * with a cross-fade, so voices keep their pitch; the pitch is then changed by resampling, which
 * the stretch before it leaves out of the speed.
 */
public final class SonicAudioProcessor implements AudioProcessor {

    static final float MIN_VALUE = 0.1f;
    static final float MAX_VALUE = 8f;
    /** Pitch periods are looked for between these frequencies (Hz). */
    private static final int MIN_PITCH = 65;
    private static final int MAX_PITCH = 400;
    /** The pitch search compares about this many samples a second. */
    private static final int SEARCH_RATE = 4000;

    private Context context;
    private int sampleRateHz = -1;
    private int channelCount = -1;
    private float speed = 1f;
    private float pitch = 1f;
    private int minPeriod;
    private int maxPeriod;

    private short[] input = new short[0];
    private int inputFrames;
    private int copyRemaining;
    private short[] stretched = new short[0];
    private int stretchedFrames;
    private float resamplePosition;

    private ByteBuffer buffer = EMPTY_BUFFER;
    private ByteBuffer outputBuffer = EMPTY_BUFFER;
    private boolean inputEnded;

    public void setContext(Context context) {
        this.context = context;
    }

    /** Sets the speed, kept between 0.1 and 8; returns the speed set. */
    public float setSpeed(float speed) {
        this.speed = Math.max(MIN_VALUE, Math.min(MAX_VALUE, speed));
        return this.speed;
    }

    /** Sets the pitch, kept between 0.1 and 8; returns the pitch set. */
    public float setPitch(float pitch) {
        this.pitch = Math.max(MIN_VALUE, Math.min(MAX_VALUE, pitch));
        return this.pitch;
    }

    @Override
    public boolean configure(int sampleRateHz, int channelCount, int encoding) throws UnhandledFormatException {
        if (encoding != AudioFormat.ENCODING_PCM_16BIT) {
            throw new UnhandledFormatException(sampleRateHz, channelCount, encoding);
        }
        if (this.sampleRateHz == sampleRateHz && this.channelCount == channelCount) {
            return false;
        }
        this.sampleRateHz = sampleRateHz;
        this.channelCount = channelCount;
        minPeriod = Math.max(1, sampleRateHz / MAX_PITCH);
        maxPeriod = Math.max(minPeriod + 1, sampleRateHz / MIN_PITCH);
        return true;
    }

    @Override
    public boolean isActive() {
        return Math.abs(speed - 1f) >= 0.01f || Math.abs(pitch - 1f) >= 0.01f;
    }

    @Override
    public int getOutputChannelCount() {
        return channelCount;
    }

    @Override
    public int getOutputEncoding() {
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int frames = inputBuffer.remaining() / (2 * channelCount);
        if (frames > 0) {
            input = ensure(input, inputFrames + frames);
            int offset = inputFrames * channelCount;
            for (int i = 0; i < frames * channelCount; i++) {
                input[offset + i] = (short) ((inputBuffer.get() & 0xff) | (inputBuffer.get() << 8));
            }
            inputFrames += frames;
        }
        process();
    }

    @Override
    public void queueEndOfStream() {
        inputEnded = true;
        process();
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    @Override
    public boolean isEnded() {
        return inputEnded && !outputBuffer.hasRemaining() && inputFrames == 0;
    }

    @Override
    public void flush() {
        inputFrames = 0;
        copyRemaining = 0;
        stretchedFrames = 0;
        resamplePosition = 0f;
        outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
    }

    @Override
    public void release() {
        flush();
        sampleRateHz = -1;
        channelCount = -1;
        speed = 1f;
        pitch = 1f;
        input = new short[0];
        stretched = new short[0];
        buffer = EMPTY_BUFFER;
    }

    private void process() {
        stretch(speed / pitch);
        resample();
    }

    /** Moves input to the stretched buffer, factor times faster (below 1: slower). */
    private void stretch(float factor) {
        int position = 0;
        if (Math.abs(factor - 1f) < 0.0001f) {
            position = copy(position, inputFrames);
        } else {
            while (true) {
                if (copyRemaining > 0) {
                    int copied = Math.min(copyRemaining, inputFrames - position);
                    position = copy(position, copied);
                    copyRemaining -= copied;
                    if (copyRemaining > 0) {
                        break;
                    }
                }
                if (inputFrames - position < 2 * maxPeriod) {
                    break;
                }
                int period = findPeriod(position);
                if (factor > 1f) {
                    position = skipPeriod(position, period, factor);
                } else {
                    position = insertPeriod(position, period, factor);
                }
            }
        }
        if (inputEnded) {
            // Too little is left to find a period in: it goes out as it is.
            position = copy(position, inputFrames - position);
            copyRemaining = 0;
        }
        System.arraycopy(input, position * channelCount, input, 0, (inputFrames - position) * channelCount);
        inputFrames -= position;
    }

    /** Takes one period out: overlap frames fade from here into a period later. */
    private int skipPeriod(int position, int period, float factor) {
        int overlap;
        if (factor >= 2f) {
            overlap = (int) (period / (factor - 1f));
        } else {
            overlap = period;
            copyRemaining = (int) (period * (2f - factor) / (factor - 1f));
        }
        overlap = Math.max(1, overlap);
        crossFade(position, position + period, overlap);
        return position + period + overlap;
    }

    /** Puts one period in: the period as it is, then a fade from a period later back to here. */
    private int insertPeriod(int position, int period, float factor) {
        int overlap;
        if (factor < 0.5f) {
            overlap = (int) (period * factor / (1f - factor));
        } else {
            overlap = period;
            copyRemaining = (int) (period * (2f * factor - 1f) / (1f - factor));
        }
        overlap = Math.max(1, overlap);
        copyFrames(position, period);
        crossFade(position + period, position, overlap);
        return position + overlap;
    }

    /** Appends frames fading out from 'from' while fading in from 'to'. */
    private void crossFade(int from, int to, int frames) {
        stretched = ensure(stretched, stretchedFrames + frames);
        int out = stretchedFrames * channelCount;
        for (int i = 0; i < frames; i++) {
            for (int c = 0; c < channelCount; c++) {
                int a = input[(from + i) * channelCount + c];
                int b = input[(to + i) * channelCount + c];
                stretched[out++] = (short) ((a * (frames - i) + b * i) / frames);
            }
        }
        stretchedFrames += frames;
    }

    private int copy(int position, int frames) {
        copyFrames(position, frames);
        return position + frames;
    }

    private void copyFrames(int position, int frames) {
        stretched = ensure(stretched, stretchedFrames + frames);
        System.arraycopy(input, position * channelCount, stretched, stretchedFrames * channelCount, frames * channelCount);
        stretchedFrames += frames;
    }

    /**
     * The pitch period at position: the shift between minPeriod and maxPeriod at which the sound
     * differs least from itself (average magnitude difference of the channels' mean).
     */
    private int findPeriod(int position) {
        int step = Math.max(1, sampleRateHz / SEARCH_RATE);
        int best = minPeriod;
        long bestDiff = Long.MAX_VALUE;
        for (int period = minPeriod; period <= maxPeriod; period++) {
            long diff = 0;
            int count = 0;
            for (int i = 0; i < period; i += step) {
                diff += Math.abs(mono(position + i) - mono(position + period + i));
                count++;
            }
            diff = diff * 1024 / count;
            if (diff < bestDiff) {
                bestDiff = diff;
                best = period;
            }
        }
        return best;
    }

    private int mono(int frame) {
        int sum = 0;
        for (int c = 0; c < channelCount; c++) {
            sum += input[frame * channelCount + c];
        }
        return sum / channelCount;
    }

    /** Resamples the stretched frames by pitch (linear) into the output buffer. */
    private void resample() {
        int outFrames = 0;
        int capacity = (int) (stretchedFrames / pitch) + 2;
        ensureBuffer(capacity * channelCount * 2);
        if (Math.abs(pitch - 1f) < 0.0001f) {
            for (int i = 0; i < stretchedFrames * channelCount; i++) {
                putSample(stretched[i]);
            }
            outFrames = stretchedFrames;
            stretchedFrames = 0;
        } else {
            while (resamplePosition + 1 < stretchedFrames) {
                int frame = (int) resamplePosition;
                float fraction = resamplePosition - frame;
                for (int c = 0; c < channelCount; c++) {
                    int a = stretched[frame * channelCount + c];
                    int b = stretched[(frame + 1) * channelCount + c];
                    putSample((short) (a + (b - a) * fraction));
                }
                outFrames++;
                resamplePosition += pitch;
            }
            int used = Math.min((int) resamplePosition, stretchedFrames);
            System.arraycopy(stretched, used * channelCount, stretched, 0, (stretchedFrames - used) * channelCount);
            stretchedFrames -= used;
            resamplePosition -= used;
            if (inputEnded) {
                stretchedFrames = 0;
                resamplePosition = 0f;
            }
        }
        buffer.flip();
        outputBuffer = outFrames > 0 ? buffer : EMPTY_BUFFER;
    }

    private void putSample(short sample) {
        buffer.put((byte) sample);
        buffer.put((byte) (sample >> 8));
    }

    private void ensureBuffer(int bytes) {
        if (buffer.capacity() < bytes) {
            buffer = ByteBuffer.allocateDirect(bytes).order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer.clear();
        }
    }

    private short[] ensure(short[] array, int frames) {
        int size = frames * channelCount;
        if (array.length >= size) {
            return array;
        }
        short[] grown = new short[Math.max(size, array.length * 2)];
        System.arraycopy(array, 0, grown, 0, array.length);
        return grown;
    }
}
