/*
 * Plays 16-bit PCM through an android.media.AudioTrack with adjustable speed and pitch. On API 23
 * and up, write passes bytes straight to the platform track, and speed and pitch are set with
 * PlaybackParams; a failed change is retried once after a second on a main-looper handler, then
 * reported by a toast at most once a day. Below API 23, write loops on handleBuffer, which feeds
 * the bytes through the processor chain (processBuffers) into writeBuffer, limited by the room
 * left in bufferSize. A speed change below API 23 waits until the processors have drained under
 * the old values. reset hands the old track to a background thread for release, and
 * releasingConditionVariable makes the next initialize wait until that release ends.
 */
package com.torbedor.aac.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.torbedor.iReader.plugin.PluginRely;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class AudioTrack {
    private static final int BUFFER_MULTIPLICATION_FACTOR = 4;
    private static final int ERROR_BAD_VALUE = -2;
    /**
     * Upper bound for the computed buffer size: at 44100 Hz, 750000 us is 33075 frames, which at 4
     * bytes a frame is 132300 bytes, unless the platform minimum is larger.
     */
    private static final long MAX_BUFFER_DURATION_US = 750000;
    private static final int MODE_STATIC = 0;
    /**
     * Lower bound for the computed buffer size: at 44100 Hz, 250000 us is 11025 frames, which at 4
     * bytes a frame is 44100 bytes.
     */
    private static final long MIN_BUFFER_DURATION_US = 250000;
    /**
     * Compared against getPlayState results in handleBuffer, setVolume and AudioTrackUtil.
     */
    private static final int PLAYSTATE_PAUSED = 2;
    private static final int PLAYSTATE_PLAYING = 3;
    private static final int PLAYSTATE_STOPPED = 1;
    /**
     * Message code for the delayed speed retry that reSetSpeed schedules on mHandler.
     */
    private static final int RESET_SPEED = 0x1;
    /**
     * Start-time states used by handleBuffer: NOT_SET until the first buffer arrives, IN_SYNC
     * while timestamps match, and NEED_SYNC for one step after a drift of more than 200 ms.
     */
    private static final int START_IN_SYNC = 1;
    private static final int START_NEED_SYNC = 2;
    private static final int START_NOT_SET = 0;
    /**
     * Compared against getState in initializeAudioTrack; any other state counts as a failed
     * creation.
     */
    private static final int STATE_INITIALIZED = 1;
    private static final String TAG = "AudioTrack";
    /**
     * When true, initialize also keeps a second small track bound to the same audio session id.
     */
    private static boolean enablePreV21AudioSessionWorkaround = false;
    /**
     * The platform track; null means not initialized. It is replaced by initialize, cleared by
     * reset, and read from main-looper callbacks.
     */
    volatile android.media.AudioTrack audioTrack;
    /**
     * Cap, in bytes, on data written to the track but not yet passed by the playback head;
     * writeBuffer writes only into the room below it.
     */
    private int bufferSize;
    private int channelConfig;
    /**
     * Non-null while a speed or pitch change waits for the processors to drain under the old
     * values; handleBuffer applies it once the drain ends.
     */
    private PlaybackParameters drainingPlaybackParameters;
    private int encoding;
    /**
     * Buffer being consumed by handleBuffer. It stays set across calls so that a partly consumed
     * buffer resumes where it stopped.
     */
    ByteBuffer inputBuffer;
    /**
     * Set by release. It ends the retry loop in write and stops reSetSpeed from scheduling or
     * toasting.
     */
    private volatile boolean isRelease;
    private android.media.AudioTrack keepSessionIdAudioTrack;
    /**
     * Count of RESET_SPEED attempts since the last setPlaybackParameters. At 1 or more, a new
     * failure shows a toast instead of scheduling another retry.
     */
    int mRetryCount;
    /**
     * Last-stage buffer that the track has taken only part of. writeBuffer accepts no other buffer
     * until this one is fully written.
     */
    ByteBuffer outputBuffer;
    private int outputEncoding;
    /**
     * Bytes per frame after processing, used to turn the playback head position into bytes.
     */
    private int outputPcmFrameSize;
    /**
     * Bytes per frame of the input before processing, used to turn submittedPcmBytes into frames.
     */
    private int pcmFrameSize;
    volatile boolean playing;
    /**
     * Byte-array copy of outputBuffer, because the track is written through its byte[] write; it
     * is reused while it is large enough.
     */
    private byte[] preV21OutputBuffer;
    /**
     * Number of bytes of preV21OutputBuffer already accepted by the track.
     */
    private int preV21OutputBufferOffset;
    private int sampleRate = 44100;
    /**
     * Media time of the first submitted frame, shifted when handleBuffer resyncs.
     */
    private long startMediaTimeUs;
    /**
     * Input bytes accepted by handleBuffer before processing.
     */
    private long submittedPcmBytes;
    /**
     * Bytes accepted by the track, compared with the playback head to find the bytes still
     * pending.
     */
    private long writtenPcmBytes;
    /**
     * Last requested speed and pitch, applied through PlaybackParams on API 23 and up and used in
     * the retry toast text.
     */
    float mSpeed = 1.0f;
    float mPitch = 1.0f;

    /**
     * Starts open. reset closes it before releasing the old track on another thread, and
     * initialize blocks on it.
     */
    final ConditionVariable releasingConditionVariable;
    final AudioTrackUtil audioTrackUtil;
    /**
     * Starts at 0 and is passed to each new track's constructor; it is then updated to the created
     * track's id, so later tracks reuse that session.
     */
    int audioSessionId;
    /**
     * Holds only the sonic processor; resetAudioProcessors copies it into audioProcessors.
     */
    final AudioProcessor[] availableAudioProcessors;
    private float volume;
    private int startMediaTimeState;
    private PlaybackParameters playbackParameters;
    /**
     * -1 when no drain is running; otherwise the index of the processor being drained, so a drain
     * can resume across calls.
     */
    private int drainingAudioProcessorIndex;
    private AudioProcessor[] audioProcessors;
    /**
     * outputBuffers[i] holds the latest output of audioProcessors[i], which is read as the input
     * of stage i + 1.
     */
    private ByteBuffer[] outputBuffers;
    /**
     * Parameters that took effect after completed drains. Only the last entry is read, by
     * setPlaybackParameters and reset.
     */
    private final LinkedList<PlaybackParametersCheckpoint> playbackParametersCheckpoints;

    private Handler mHandler;
    private final SonicAudioProcessor sonicAudioProcessor;

    /**
     * Wraps a parameters value recorded when a drain finishes in handleBuffer.
     */
    private static final class PlaybackParametersCheckpoint {
        private final PlaybackParameters playbackParameters;

        private PlaybackParametersCheckpoint(PlaybackParameters playbackParameters) {
            this.playbackParameters = playbackParameters;
        }
    }

    /**
     * The handler is built before configure runs, because configure calls setPlaybackParameters
     * and that calls removeMessages on it. On API 23 and up, that same path creates the platform
     * track during construction, since no track exists yet.
     */
    public AudioTrack() {
        sonicAudioProcessor = new SonicAudioProcessor();
        releasingConditionVariable = new ConditionVariable(true);
        audioTrackUtil = new AudioTrackUtil();
        mHandler = new Handler(Looper.getMainLooper()) {
            // Runs on the main thread. Each RESET_SPEED raises mRetryCount and reapplies speed and
            // pitch. If that throws again, the count is already at least 1, so a toast is shown,
            // limited to once a day by canShowToast, and no further retry is scheduled.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RESET_SPEED:
                        mRetryCount++;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PlaybackParams param = new PlaybackParams();
                            param.setSpeed(mSpeed);
                            param.setPitch(mPitch);
                            if (audioTrack != null) {
                                try {
                                    audioTrack.setPlaybackParams(param);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(mRetryCount >= 1) {
                                        // Speeds of 2.0 and 1.0 print as "2" and "1"; other
                                        // speeds, such as 1.5, print as "1.5".
                                        String showString = mSpeed == 2.0f || mSpeed == 1.0f ? String.valueOf((int) mSpeed) : String.valueOf(mSpeed);
                                        if (canShowToast()) {
                                            PluginRely.showToast(showString + "倍速播放失效，请重试");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        availableAudioProcessors = new AudioProcessor[]{sonicAudioProcessor};
        volume = 1.0f;
        startMediaTimeState = START_NOT_SET;
        audioSessionId = 0;
        playbackParameters = PlaybackParameters.DEFAULT;
        drainingAudioProcessorIndex = -1;
        audioProcessors = new AudioProcessor[0];
        outputBuffers = new ByteBuffer[0];
        playbackParametersCheckpoints = new LinkedList<>();
        try {
            // Two channels, 44100 Hz, 16-bit PCM, with a buffer size of 0 so that configure
            // computes it. A failure is only printed.
            configure(2, sampleRate, AudioFormat.ENCODING_PCM_16BIT, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContext(Context context) {
        sonicAudioProcessor.setContext(context);
    }

    public android.media.AudioTrack getAudioTrack(){
        return audioTrack;
    }

    /**
     * Configures the processors, maps the resulting channel count to a channel mask, and returns
     * early when nothing has changed. Otherwise it tears down the current track and stores the new
     * format and buffer size.
     */
    private void configure(int channelCount, int sampleRate, int encoding, int specifiedBufferSize) throws AudioTrack.ConfigurationException {
        // Uses the input channel count before any processor changes it, because this size measures
        // submitted bytes. The 2 bytes per sample assume 16-bit samples.
        this.pcmFrameSize = channelCount * 2;
        boolean flush = false;
        AudioProcessor[] availableAudioProcessors = this.availableAudioProcessors;
        int length = availableAudioProcessors.length;
        int i = 0;
        while (i < length) {
            AudioProcessor audioProcessor = availableAudioProcessors[i];
            try {
                // If any processor reports a changed configuration, resetAudioProcessors runs
                // after the loop.
                flush |= audioProcessor.configure(sampleRate, channelCount, encoding);
                // An active processor's output format becomes the input of the next step, and the
                // final values choose the channel mask.
                if (audioProcessor.isActive()) {
                    channelCount = audioProcessor.getOutputChannelCount();
                    encoding = audioProcessor.getOutputEncoding();
                }
                i++;
            } catch (AudioProcessor.UnhandledFormatException e) {
                throw new AudioTrack.ConfigurationException(e);
            }
        }
        if (flush) {
            resetAudioProcessors();
        }
        int channelConfig;
        // A channel count of 0, or above 8, throws ConfigurationException.
        switch (channelCount) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelConfig = 12;
                break;
            case 3:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
                break;
            case 4:
                channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
                break;
            case 5:
                channelConfig = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
                break;
            case 6:
                channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
                break;
            case 7:
                channelConfig = AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
                break;
            case 8:
                channelConfig = C.CHANNEL_OUT_7POINT1_SURROUND;
                break;
            default:
                throw new AudioTrack.ConfigurationException("Unsupported channel count: " + channelCount);
        }

        // NVIDIA "foster" devices use 5.1 for 3 and 5 channels and 7.1 for 7 channels.
        if ("foster".equals(Build.DEVICE) && "NVIDIA".equals(Build.MANUFACTURER)) {
            switch (channelCount) {
                case 3:
                case 5:
                    channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
                    break;
                case 7:
                    channelConfig = C.CHANNEL_OUT_7POINT1_SURROUND;
                    break;
                default:
                    break;
            }
        }

        // Returns early only when no flush is needed, a track exists, and encoding, sample rate
        // and channel mask all match. On the first call from the constructor no track exists, so
        // this always continues.
        if (!(flush || !isInitialized() || this.encoding != encoding || this.sampleRate != sampleRate || this.channelConfig != channelConfig)) {
            return;
        }
        reset();
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        outputEncoding = AudioFormat.ENCODING_PCM_16BIT;
        // Uses the channel count after the processor chain, because this size is compared with the
        // track's playback head.
        outputPcmFrameSize = channelCount * 2;
        // A specified size of 0 means "compute". The computed size is 4 times the platform
        // minimum, clamped between 250 ms and 750 ms worth of bytes. For example, a 14144-byte
        // minimum gives 56576, which lies within 44100 to 132300 and is kept.
        if (specifiedBufferSize != 0) {
            this.bufferSize = specifiedBufferSize;
        } else {
            int minBufferSize = android.media.AudioTrack.getMinBufferSize(sampleRate, channelConfig, outputEncoding);
            // getMinBufferSize reports an unsupported combination as -2, the same value as
            // ERROR_BAD_VALUE, so that result is checked here.
            Assertions.checkState(minBufferSize != -2);
            specifiedBufferSize = minBufferSize * 4;
            int minAppBufferSize = ((int) durationUsToFrames(MIN_BUFFER_DURATION_US)) * outputPcmFrameSize;
            int maxAppBufferSize = (int) Math.max((long) minBufferSize, durationUsToFrames(MAX_BUFFER_DURATION_US) * ((long) outputPcmFrameSize));
            if (specifiedBufferSize < minAppBufferSize) {
                specifiedBufferSize = minAppBufferSize;
            } else if (specifiedBufferSize > maxAppBufferSize) {
                specifiedBufferSize = maxAppBufferSize;
            }
            this.bufferSize = specifiedBufferSize;
        }
        // Reapplies the stored parameters to the new configuration; on API 23 and up this also
        // creates a track if none exists.
        setPlaybackParameters(this.playbackParameters);
    }

    /**
     * Rebuilds audioProcessors from every available processor, without filtering on isActive. It
     * then sizes outputBuffers to match, flushes each processor and seeds its slot with its
     * current output, so processBuffers starts from consistent stage outputs.
     */
    private void resetAudioProcessors() {
        AudioProcessor[] availableAudioProcessors = this.availableAudioProcessors;
        List<AudioProcessor> newAudioProcessors = new ArrayList<>();
        for (AudioProcessor audioProcessor : availableAudioProcessors) {
            newAudioProcessors.add(audioProcessor);
        }
        this.audioProcessors = newAudioProcessors.toArray(new AudioProcessor[newAudioProcessors.size()]);
        this.outputBuffers = new ByteBuffer[this.audioProcessors.length];
        for (int i = 0; i < this.outputBuffers.length; i++) {
            AudioProcessor audioProcessor2 = this.audioProcessors[i];
            audioProcessor2.flush();
            this.outputBuffers[i] = audioProcessor2.getOutput();
        }
    }

    /**
     * Called lazily by handleBuffer, setPlaybackParameters and write. It creates the track, adopts
     * its session id, points audioTrackUtil at it and applies the stored volume.
     */
    private void initialize() throws AudioTrack.InitializationException {
        // Waits for any release that reset started on another thread, so a new track is not
        // created while the old one is still being flushed and released.
        this.releasingConditionVariable.block();
        audioTrack = initializeAudioTrack();
        int audioSessionId = audioTrack.getAudioSessionId();
        if (enablePreV21AudioSessionWorkaround) {
            // A keeper track bound to a different session is released first, then a new one is
            // created for the current session.
            if (!(keepSessionIdAudioTrack == null || audioSessionId == keepSessionIdAudioTrack.getAudioSessionId())) {
                releaseKeepSessionIdAudioTrack();
            }
            if (keepSessionIdAudioTrack == null) {
                keepSessionIdAudioTrack = initializeKeepSessionIdAudioTrack(audioSessionId);
            }
        }
        if (this.audioSessionId != audioSessionId) {
            this.audioSessionId = audioSessionId;
        }
        boolean needsPassthroughWorkarounds = needsPassthroughWorkarounds();
        audioTrackUtil.reconfigure(audioTrack, needsPassthroughWorkarounds);
        // Applies the stored volume to the new track.
        setVolumeInternal();
    }

    /**
     * Sets playing even when no track exists yet, so that handleBuffer or write starts the track
     * once it is created. On API 23 and up a failure to set speed schedules a retry.
     * setVolume(1.0f) has an effect only if the stored volume differs and the track is playing or
     * paused.
     */
    public void play() {
        playing = true;
        if (isInitialized()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams param = new PlaybackParams();
                param.setSpeed(mSpeed);
                param.setPitch(mPitch);
                try {
                    audioTrack.setPlaybackParams(param);
                } catch (Exception e) {
                    e.printStackTrace();
                    reSetSpeed(mSpeed);
                }
            }
            setVolume(1.0f);
            audioTrack.play();
        }
    }

    /**
     * Returns true once the whole buffer is consumed, and false when the caller must pass the same
     * buffer again. It is synchronized, so calls run one at a time.
     */
    private synchronized boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs) throws AudioTrack.InitializationException, AudioTrack.WriteException {
        // Passing a buffer other than the pending one drops the pending one.
        if (!(this.inputBuffer == null || this.inputBuffer == buffer)) {
            this.inputBuffer = null;
        }
        if (!isInitialized()) {
            initialize();
            // Starts the newly created track if play was called before it existed.
            if (this.playing) {
                this.playing = true;
                audioTrack.play();
            }
        }
        // Processes the buffer unless passthrough workarounds apply and the track is paused, or
        // stopped with a nonzero head position; in that case it returns false without consuming
        // anything.
        if (!needsPassthroughWorkarounds() || !(audioTrack.getPlayState() == PLAYSTATE_PAUSED || (audioTrack.getPlayState() == PLAYSTATE_STOPPED && audioTrackUtil.getPlaybackHeadPosition() != 0))) {
            if (this.inputBuffer == null) {
                // An empty new buffer counts as consumed.
                if (!buffer.hasRemaining()) {
                    return true;
                }
                // A pending speed change first drains the processors under the old values. Until
                // the drain ends this returns false and the same buffer is retried; after it, a
                // checkpoint is recorded and the processors are rebuilt.
                if (this.drainingPlaybackParameters != null) {
                    if (!drainAudioProcessorsToEndOfStream()) {
                        return false;
                    }
                    this.playbackParametersCheckpoints.add(new PlaybackParametersCheckpoint(this.drainingPlaybackParameters));
                    this.drainingPlaybackParameters = null;
                    resetAudioProcessors();
                }
                // The first buffer sets the start time, with negative times clamped to 0.
                if (this.startMediaTimeState == START_NOT_SET) {
                    this.startMediaTimeUs = Math.max(0, presentationTimeUs);
                    this.startMediaTimeState = START_IN_SYNC;
                } else {
                    // Expected time is start plus the duration of submitted frames. For example,
                    // with start 0 and 441000 bytes at 4 bytes a frame, that is 110250 frames, or
                    // 2500000 us at 44100 Hz. A buffer stamped 3000000 is 500000 off, which
                    // exceeds 200000, so start becomes 500000.
                    long expectedPresentationTimeUs = this.startMediaTimeUs + framesToDurationUs(getSubmittedFrames());
                    if (this.startMediaTimeState == START_IN_SYNC && Math.abs(expectedPresentationTimeUs - presentationTimeUs) > 200000) {
                        this.startMediaTimeState = START_NEED_SYNC;
                    }
                    if (this.startMediaTimeState == START_NEED_SYNC) {
                        this.startMediaTimeUs = (presentationTimeUs - expectedPresentationTimeUs) + this.startMediaTimeUs;
                        this.startMediaTimeState = START_IN_SYNC;
                    }
                }
                // Counts bytes before processing, matching the pcmFrameSize division in
                // getSubmittedFrames.
                this.submittedPcmBytes += (long) buffer.remaining();
                this.inputBuffer = buffer;
            }
            processBuffers();
            // A buffer with bytes left stays in inputBuffer, and false tells the caller to retry
            // it.
            if (!this.inputBuffer.hasRemaining()) {
                this.inputBuffer = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the stages from last to first. Index count is the sink, which writes to the track;
     * lower indexes are processors, each fed by the previous stage's output, and stage 0 by
     * inputBuffer or EMPTY_BUFFER. New output moves the index forward so it is pushed downstream
     * first. A stage whose input still has bytes left means downstream is full, so the method
     * returns. An empty input steps back to an earlier stage, and the loop ends after stage 0.
     */
    private void processBuffers() throws AudioTrack.WriteException {
        if(audioProcessors.length == 0){
            audioProcessors = new AudioProcessor[]{sonicAudioProcessor};
        }
        int count = this.audioProcessors.length;
        int index = count;
        while (index >= 0) {
            ByteBuffer input;
            if (index > 0) {
                input = this.outputBuffers[index - 1];
            } else {
                input = this.inputBuffer != null ? this.inputBuffer : AudioProcessor.EMPTY_BUFFER;
            }
            if (index == count) {
                writeBuffer(input);
            } else {
                AudioProcessor audioProcessor = this.audioProcessors[index];
                audioProcessor.queueInput(input);
                ByteBuffer output = audioProcessor.getOutput();
                this.outputBuffers[index] = output;
                if (output.hasRemaining()) {
                    // Pass the new output on to the next stage first.
                    index++;
                    continue;
                }
            }
            if (input.hasRemaining()) {
                return;
            }
            index--;
        }
    }

    /**
     * Returns true when the buffer is empty or fully written, and false when the track took only
     * part of it. The first call for a buffer copies its remaining bytes into preV21OutputBuffer
     * without moving its position. Each write then advances both the copy offset and the buffer
     * position by the bytes the track accepted, keeping them in step.
     */
    private boolean writeBuffer(ByteBuffer buffer) throws AudioTrack.WriteException {

        if (buffer.hasRemaining()) {
            if (this.outputBuffer != null) {
                // While a partial write is pending, only that same buffer may be passed.
                Assertions.checkArgument(this.outputBuffer == buffer);
            } else {
                this.outputBuffer = buffer;
                int bytesRemaining = buffer.remaining();
                if (this.preV21OutputBuffer == null || this.preV21OutputBuffer.length < bytesRemaining) {
                    this.preV21OutputBuffer = new byte[bytesRemaining];
                }
                int originalPosition = buffer.position();
                buffer.get(this.preV21OutputBuffer, 0, bytesRemaining);
                ((Buffer) buffer).position(originalPosition);
                this.preV21OutputBufferOffset = 0;
            }
            int offset;
            int bytesRemaining = buffer.remaining();
            // Pending bytes are those written minus those the playback head has passed. For
            // example, with 100000 bytes written and the head at 15000 frames of 4 bytes (60000
            // bytes), 40000 are pending; a bufferSize of 56576 then leaves 16576 bytes of room.
            int bytesPending = (int) (this.writtenPcmBytes - (this.audioTrackUtil.getPlaybackHeadPosition() * ((long) this.outputPcmFrameSize)));
            int bytesToWrite = this.bufferSize - bytesPending;
            if (bytesToWrite > 0) {
                offset = this.audioTrack.write(this.preV21OutputBuffer, this.preV21OutputBufferOffset, Math.min(bytesRemaining, bytesToWrite));
                if (offset > 0) {
                    this.preV21OutputBufferOffset += offset;
                    ((Buffer) buffer).position(buffer.position() + offset);
                }
            } else {
                offset = 0;
            }
            // A negative return from write is a platform error code, so it is thrown as
            // WriteException.
            if (offset < 0) {
                throw new AudioTrack.WriteException(offset);
            }
            this.writtenPcmBytes += (long) offset;
            // After a partial write outputBuffer stays set, so the next call resumes from the
            // stored offset.
            if (offset != bytesRemaining) {
                return false;
            }
            this.outputBuffer = null;
        }
        return true;
    }

    /**
     * Drains the processors one at a time: it queues end of stream to the current processor, pumps
     * the chain, and waits for isEnded before moving on. drainingAudioProcessorIndex keeps the
     * position, so after a false return the next call resumes without queueing end of stream again
     * to the same processor. It returns true, and resets the index to -1, only after every
     * processor has ended and any partly written outputBuffer has been flushed.
     */
    private boolean drainAudioProcessorsToEndOfStream() throws AudioTrack.WriteException {
        boolean audioProcessorNeedsEndOfStream = false;
        if (this.drainingAudioProcessorIndex == -1) {
            this.drainingAudioProcessorIndex = 0;
            audioProcessorNeedsEndOfStream = true;
        }
        while (this.drainingAudioProcessorIndex < this.audioProcessors.length) {
            AudioProcessor audioProcessor = this.audioProcessors[this.drainingAudioProcessorIndex];
            if (audioProcessorNeedsEndOfStream) {
                audioProcessor.queueEndOfStream();
            }
            processBuffers();
            if (!audioProcessor.isEnded()) {
                return false;
            }
            audioProcessorNeedsEndOfStream = true;
            this.drainingAudioProcessorIndex++;
        }
        if (this.outputBuffer != null) {
            writeBuffer(this.outputBuffer);
            if (this.outputBuffer != null) {
                return false;
            }
        }
        this.drainingAudioProcessorIndex = -1;
        return true;
    }

    /**
     * Cancels any pending retry and resets the retry count. On API 23 and up the platform track
     * applies speed and pitch directly: a track is created if absent, and a failure schedules a
     * retry. Below API 23 the sonic processor takes the values, and its setters' results form the
     * new parameters.
     */
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        mHandler.removeMessages(RESET_SPEED);
        mRetryCount = 0;
        mSpeed = playbackParameters.speed;
        mPitch = playbackParameters.pitch;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!isInitialized()){
                try {
                    initialize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PlaybackParams param = new PlaybackParams();
            param.setSpeed(mSpeed);
            param.setPitch(mPitch);
            if(audioTrack != null){
                try {
                    audioTrack.setPlaybackParams(param);
                } catch (Exception e) {
                    reSetSpeed(mSpeed);
                    e.printStackTrace();
                }
            }
        } else {
            playbackParameters = new PlaybackParameters(sonicAudioProcessor.setSpeed(playbackParameters.speed),
                    sonicAudioProcessor.setPitch(playbackParameters.pitch));
            // The newest value in effect is the pending drain value, else the last checkpoint,
            // else the current parameters. A change against it on a live track waits for
            // handleBuffer to drain; without a track it applies at once and the processors are
            // rebuilt.
            PlaybackParameters oldPlaybackParameters =
                    this.drainingPlaybackParameters != null
                            ? this.drainingPlaybackParameters
                            : !this.playbackParametersCheckpoints.isEmpty()
                            ? this.playbackParametersCheckpoints.getLast().playbackParameters
                            : this.playbackParameters;
            if (!playbackParameters.equals(oldPlaybackParameters)) {
                if (isInitialized()) {
                    this.drainingPlaybackParameters = playbackParameters;
                } else {
                    this.playbackParameters = playbackParameters;
                    resetAudioProcessors();
                }
            }
        }
    }

    /**
     * The new volume is stored and applied only when a track exists and is playing or paused;
     * otherwise the call has no effect and the old volume is kept.
     */
    public void setVolume(float volume) {
        if (this.volume != volume) {
            if (audioTrack != null)
                if (audioTrack.getPlayState() == android.media.AudioTrack.PLAYSTATE_PLAYING || audioTrack.getPlayState() == PLAYSTATE_PAUSED) {
                    this.volume = volume;
                    setVolumeInternal();
                }
        }
    }

    /**
     * API 21 and up use setVolume; older versions use setStereoVolume with the same gain on both
     * channels.
     */
    private void setVolumeInternal() {
        if (!isInitialized()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setVolumeInternalV21(audioTrack, this.volume);
        } else {
            setVolumeInternalV3(audioTrack, this.volume);
        }
    }

    /**
     * Posted to the main looper, so it runs after work posted earlier. It zeroes both byte
     * counters and pauses through audioTrackUtil, which skips the pause while a stop time is
     * recorded.
     */
    public void pause() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isInitialized()) {
                    writtenPcmBytes = 0;
                    submittedPcmBytes = 0;
                    if (audioTrackUtil != null) {
                        resetSyncParams();
                        audioTrackUtil.pause();
                    }
                }
            }
        });
    }

    /**
     * Runs only when a track exists. It commits the newest parameters (the pending drain value,
     * else the last checkpoint), clears checkpoints and pending buffers, and flushes the
     * processors. It then clears the drain and start-time state, pauses a playing track, detaches
     * it, and flushes and releases it on a new thread.
     */
    final void reset() {
        if (isInitialized()) {
            this.submittedPcmBytes = 0;
            this.writtenPcmBytes = 0;
            if (this.drainingPlaybackParameters != null) {
                this.playbackParameters = this.drainingPlaybackParameters;
                this.drainingPlaybackParameters = null;
            } else if (!this.playbackParametersCheckpoints.isEmpty()) {
                this.playbackParameters = this.playbackParametersCheckpoints.getLast().playbackParameters;
            }
            this.playbackParametersCheckpoints.clear();
            this.inputBuffer = null;
            this.outputBuffer = null;
            for (int i = 0; i < this.audioProcessors.length; i++) {
                AudioProcessor audioProcessor = this.audioProcessors[i];
                audioProcessor.flush();
                this.outputBuffers[i] = audioProcessor.getOutput();
            }
            this.drainingAudioProcessorIndex = -1;
            this.startMediaTimeState = START_NOT_SET;
            resetSyncParams();
            if (this.audioTrack.getPlayState() == PLAYSTATE_PLAYING) {
                this.audioTrack.pause();
            }
            final android.media.AudioTrack oldAudioTrack = this.audioTrack;
            this.audioTrack = null;
            this.audioTrackUtil.reconfigure(null, false);
            // Closed before the release thread starts, so an initialize that follows blocks until
            // the release ends; finally reopens it even if flush or release throws.
            this.releasingConditionVariable.close();
            new Thread() {
                public void run() {
                    try {
                        oldAudioTrack.flush();
                        oldAudioTrack.release();
                    } finally {
                        releasingConditionVariable.open();
                    }

                }
            }.start();
        }
    }

    /**
     * isRelease is set at once, so write's loop and reSetSpeed stop. The pending retry is
     * cancelled, and the teardown is posted to the main looper: pause, reset, releasing the keeper
     * track and the processors, clearing the buffers, and setting playing to false.
     */
    public void release() {
        isRelease = true;
        mHandler.removeMessages(RESET_SPEED);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isInitialized()) {
                    writtenPcmBytes = 0;
                    submittedPcmBytes = 0;
                    if (audioTrackUtil != null) {
                        resetSyncParams();
                        audioTrackUtil.pause();
                    }
                    reset();
                    releaseKeepSessionIdAudioTrack();
                    if (audioProcessors != null) {
                        for (AudioProcessor audioProcessor : audioProcessors) {
                            audioProcessor.release();
                        }
                    }
                    drainingAudioProcessorIndex = -1;
                    inputBuffer = null;
                    outputBuffer = null;
                    playing = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PlaybackParams param = new PlaybackParams();
                        param.setSpeed(mSpeed);
                        param.setPitch(mPitch);
                        try {
                            audioTrack.setPlaybackParams(param);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the field before releasing on a new thread, so a second call does nothing.
     */
    final void releaseKeepSessionIdAudioTrack() {
        if (keepSessionIdAudioTrack == null) {
            return;
        }
        final android.media.AudioTrack toRelease = keepSessionIdAudioTrack;
        keepSessionIdAudioTrack = null;
        new Thread() {
            public void run() {
                toRelease.release();
            }
        }.start();
    }

    final boolean isInitialized() {
        return audioTrack != null;
    }

    /**
     * Multiplies before dividing to keep precision; for example, 44100 frames at 44100 Hz gives
     * 1000000 us.
     */
    private long framesToDurationUs(long frameCount) {
        return (1000000 * frameCount) / ((long) this.sampleRate);
    }

    /**
     * For example, 250000 us at 44100 Hz gives 11025 frames.
     */
    private long durationUsToFrames(long durationUs) {
        return (((long) this.sampleRate) * durationUs) / 1000000;
    }

    private long getSubmittedFrames() {
        return this.submittedPcmBytes / ((long) this.pcmFrameSize);
    }

    private long getWrittenFrames() {
        return this.writtenPcmBytes / ((long) this.outputPcmFrameSize);
    }

    final void resetSyncParams() {
    }

    /**
     * True only below API 23 when the output encoding is AC3 or E-AC3.
     */
    private boolean needsPassthroughWorkarounds() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (this.outputEncoding == AudioFormat.ENCODING_AC3 || this.outputEncoding == AudioFormat.ENCODING_E_AC3)) {
            return true;
        }
        return false;
    }

    /**
     * True when passthrough workarounds apply and the track is paused with its head at 0.
     */
    private boolean overrideHasPendingData() {
        return needsPassthroughWorkarounds() && this.audioTrack.getPlayState() == android.media.AudioTrack.PLAYSTATE_PAUSED && this.audioTrack.getPlaybackHeadPosition() == 0;
    }

    /**
     * Always builds a stereo 16-bit track at the current sampleRate, with twice the platform
     * minimum buffer and the stored session id. A track not in the initialized state is released
     * and an InitializationException is thrown. The sonic processor is then reconfigured for 2
     * channels and flushed, so its state starts fresh with the new track; errors there are only
     * printed.
     */
    private android.media.AudioTrack initializeAudioTrack() throws AudioTrack.InitializationException {
        int minBufferSize = android.media.AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        android.media.AudioTrack audioTrack;
        audioTrack = new android.media.AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2, 1,
                audioSessionId);

        int state = audioTrack.getState();
        if (state != STATE_INITIALIZED) {
            try {
                audioTrack.release();
            } catch (Exception e) {
                // The track has already failed to initialize, so it wouldn't be that surprising if release were to fail too. Swallow the exception.
            }
            throw new AudioTrack.InitializationException(state, this.sampleRate, this.channelConfig, this.bufferSize);
        }
        try {
            sonicAudioProcessor.configure(sampleRate, 2, encoding);
            sonicAudioProcessor.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioTrack;
    }

    /**
     * Builds a small track bound to the given session id, held only to keep that session alive
     * between tracks.
     */
    private android.media.AudioTrack initializeKeepSessionIdAudioTrack(int audioSessionId) {
        return new android.media.AudioTrack(AudioManager.STREAM_MUSIC, 4000, 4, AudioFormat.ENCODING_PCM_16BIT, 2, 0, audioSessionId);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setVolumeInternalV21(android.media.AudioTrack audioTrack, float volume) {
        audioTrack.setVolume(volume);
    }

    private static void setVolumeInternalV3(android.media.AudioTrack audioTrack, float volume) {
        audioTrack.setStereoVolume(volume, volume);
    }

    /**
     * On API 23 and up it creates the track on demand, posts play to the main looper if playing is
     * set, and returns the track's byte count, or -1 when there is no track.
     */
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if(!isInitialized()){
                try {
                    initialize();
                    if (this.playing)
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                play();
                            }
                        });
                } catch (Exception e ) {
                    e.printStackTrace();
                }
            }
            android.media.AudioTrack track = audioTrack;
            if(track != null) {
                return track.write(audioData,offsetInBytes,sizeInBytes);
            }
            return -1;
        } else {
            try {
                // One timestamp is taken per call and reused for every retry of the same buffer.
                long position = SystemClock.elapsedRealtime();
                // Little-endian order matches the byte layout of 16-bit PCM samples.
                ByteBuffer buffer = ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes).order(ByteOrder.LITTLE_ENDIAN);
                // Below M, the same buffer goes to handleBuffer until it has taken all of it, as the
                // track's own write waits for room (release ends the wait); the return is then 1,
                // not a byte count. If processing throws, the bytes go straight to the track.
                while (!handleBuffer(buffer, position) && !isRelease) {
                    // Waits 10 ms between attempts while the track has no room.
                    SystemClock.sleep(10);
                }
            } catch (Exception e ) {
                e.printStackTrace();
                try {
                    return audioTrack.write(audioData,offsetInBytes,sizeInBytes);
                } catch (Exception errorE) {
                    errorE.printStackTrace();
                    return -1;
                }
            }
        }

        return 1;
    }

    /**
     * Works only on API 23 and up, with a track present, no retry queued and no release started.
     * Before any retry, it schedules RESET_SPEED one second later only if the track reports no
     * parameters or a different speed. After a retry it shows the toast instead, and the text uses
     * the mSpeed field rather than the parameter.
     */
    private void reSetSpeed(final float mSpeed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (audioTrack != null && !mHandler.hasMessages(RESET_SPEED) && !isRelease) {
                if (mRetryCount < 1) {
                    PlaybackParams param = audioTrack.getPlaybackParams();
                    if(param == null || param.getSpeed() != mSpeed) {
                        mHandler.sendEmptyMessageDelayed(RESET_SPEED, 1000);
                    }
                } else {
                    String showString = this.mSpeed == 2.0f || this.mSpeed == 1.0f ? String.valueOf((int) this.mSpeed) : String.valueOf(this.mSpeed);
                    if(canShowToast()) {
                        PluginRely.showToast(showString + "倍速播放失效，请重试");
                    }
                }
            }
        }
    }

    /**
     * Allows one toast per calendar day. It compares today's yyyyMMdd string with the one stored
     * under "showSpeedError"; on a difference it stores today and returns true, so each call that
     * returns true uses up that day's allowance.
     */
    final boolean canShowToast() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        String today = formatter.format(date);
        String cacheDate = PluginRely.getSPString("showSpeedError","");
        if(today.equals(cacheDate)) {
            return false;
        } else {
            PluginRely.setSPString("showSpeedError", today);
            return true;
        }
    }

    /**
     * Turns the platform's 32-bit playback head into a 64-bit frame count, extending it across
     * wraps.
     */
    static class AudioTrackUtil {
        protected android.media.AudioTrack audioTrack;
        private long endPlaybackHeadPosition;
        private long lastRawPlaybackHeadPosition;
        private boolean needsPassthroughWorkaround;
        private long passthroughWorkaroundPauseOffset;
        private long rawPlaybackHeadWrapCount;
        private int sampleRate;
        private long stopPlaybackHeadPosition;
        private long stopTimestampUs;

        private AudioTrackUtil() {
        }

        /**
         * Resets wrap tracking and the stop marker. With a null track the previous sampleRate is
         * kept.
         */
        public void reconfigure(android.media.AudioTrack audioTrack, boolean needsPassthroughWorkaround) {
            this.audioTrack = audioTrack;
            this.needsPassthroughWorkaround = needsPassthroughWorkaround;
            // This value marks that no stop time is recorded; pause and getPlaybackHeadPosition
            // check for it.
            stopTimestampUs = -9223372036854775807L;
            lastRawPlaybackHeadPosition = 0;
            rawPlaybackHeadWrapCount = 0;
            passthroughWorkaroundPauseOffset = 0;
            if (audioTrack != null) {
                sampleRate = audioTrack.getSampleRate();
            }
        }

        public void pause() {
            if (stopTimestampUs != -9223372036854775807L) {
                return;
            }
            if (audioTrack != null)
                audioTrack.pause();
        }

        /**
         * With a stop time recorded, it extrapolates from that time at sampleRate, capped at
         * endPlaybackHeadPosition. Otherwise a stopped track gives 0, and any other state reads
         * the raw position and extends it. When no stop time is recorded, audioTrack must be
         * non-null.
         */
        public long getPlaybackHeadPosition() {
            if (stopTimestampUs != -9223372036854775807L) {
                long elapsedTimeSinceStopUs = (SystemClock.elapsedRealtime() * 1000) - stopTimestampUs;
                return Math.min(endPlaybackHeadPosition, stopPlaybackHeadPosition + ((((long) sampleRate) * elapsedTimeSinceStopUs) / 1000000));
            }
            int state = audioTrack.getPlayState();
            if (state == PLAYSTATE_STOPPED) {
                return 0;
            }
            // Masks the int so that a negative value past 2^31 is read as unsigned.
            long rawPlaybackHeadPosition = 0xFFFFFFFFL & ((long) audioTrack.getPlaybackHeadPosition());
            if (needsPassthroughWorkaround) {
                // A paused passthrough track that reads 0 keeps its last raw position as an
                // offset, so the count does not fall back.
                if (state == PLAYSTATE_PAUSED && rawPlaybackHeadPosition == 0) {
                    passthroughWorkaroundPauseOffset = lastRawPlaybackHeadPosition;
                }
                rawPlaybackHeadPosition += passthroughWorkaroundPauseOffset;
            }
            // A raw position lower than the last one counts as a wrap. For example, last
            // 4294967000 and now 500 raise the wrap count to 1 and return 4294967796.
            if (lastRawPlaybackHeadPosition > rawPlaybackHeadPosition) {
                rawPlaybackHeadWrapCount++;
            }
            lastRawPlaybackHeadPosition = rawPlaybackHeadPosition;
            return rawPlaybackHeadPosition + (rawPlaybackHeadWrapCount << 32);
        }
    }


    /**
     * Carries the negative result returned by the track's write.
     */
    public static final class WriteException extends Exception {
        public final int errorCode;

        public WriteException(int errorCode) {
            super("AudioTrack write failed: " + errorCode);
            this.errorCode = errorCode;
        }
    }

    /**
     * Keeps the state returned by getState; the message also holds the class's stored rate,
     * channel mask and buffer size.
     */
    public static final class InitializationException extends Exception {
        public final int audioTrackState;

        public InitializationException(int audioTrackState, int sampleRate, int channelConfig, int bufferSize) {
            super("AudioTrack init failed: " + audioTrackState + ", Config(" + sampleRate + ", " + channelConfig + ", " + bufferSize + ")");
            this.audioTrackState = audioTrackState;
        }
    }

    /**
     * Wraps a processor's format rejection, or reports an unsupported channel count from
     * configure.
     */
    public static final class ConfigurationException extends Exception {
        public ConfigurationException(Throwable cause) {
            super(cause);
        }

        public ConfigurationException(String message) {
            super(message);
        }
    }

}
