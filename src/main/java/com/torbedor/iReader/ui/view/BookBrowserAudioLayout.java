package com.torbedor.iReader.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.RoundImageView;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.PlayerListener;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

import audiobook.RelateBook;

/**
 * The offer of the audio book that goes with the book being read, floating over the page: its
 * round cover, "listen" with its name, and a close button (setOnCloseListener); a tap on the rest
 * goes to the view's own click listener. While that audio book plays, the cover turns, one turn
 * every ROTATE_DURATION ms; AudioPlaybackCallback hears the player for as long as the view is on
 * the screen and brings the state up to date on each change.
 */
public class BookBrowserAudioLayout extends LinearLayout {

    static final int ROTATE_DURATION = 8000;
    /** The cover starts turning this long after the media is ready, once sound comes. */
    static final int PREPARED_DELAY = 500;

    ImageView rotatingView;
    private TextView nameView;
    private ImageView closeView;
    private RelateBook relateBook;
    private ValueAnimator rotateAnimator;
    private final AudioPlaybackCallback playbackCallback = new AudioPlaybackCallback(this);

    /** Hears the player and refreshes the layout on the main thread. */
    static class AudioPlaybackCallback implements PlayerListener {
        final BookBrowserAudioLayout layout;
        private int weight;

        AudioPlaybackCallback(BookBrowserAudioLayout layout) {
            this.layout = layout;
        }

        @Override
        public int getWeight() {
            return weight;
        }

        @Override
        public void setWeight(int weight) {
            this.weight = weight;
        }

        @Override
        public void onMediaError(int type, int progress, Exception e) {
            layout.post(new AudioPlayTask(this));
        }

        @Override
        public void loadPlayTasker(int chapterId, int bufferProgress) {
        }

        @Override
        public void cancel(int bookId, int chapterId) {
            layout.post(new AudioPlayTask(this));
        }

        @Override
        public void loadPlayTaskerFinish(ChapterBean chapter, String bookName) {
        }

        @Override
        public void loadFeeTasker(ChapterBean chapter) {
        }

        @Override
        public void loadFeeTaskerFinish(ChapterBean chapter) {
        }

        @Override
        public void onBufferingProgressChanged(ChapterBean chapter, int progress) {
        }

        @Override
        public void onMediaParepared(ChapterBean chapter, int mediaType) {
            layout.post(new AudioPlayDelayedTask(this, PREPARED_DELAY));
        }

        @Override
        public void onPlayerStateChanged(ChapterBean chapter, String bookName, int state) {
            layout.post(new AudioPlayTask(this));
        }

        @Override
        public void onPlayPositionChanged(ChapterBean chapter, int position) {
        }

        @Override
        public void onCompletion(ChapterBean chapter) {
            layout.post(new AudioResumeTask(this));
        }
    }

    public BookBrowserAudioLayout(Context context) {
        this(context, null);
    }

    public BookBrowserAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Util.dipToPixel(context, 6);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6FFFFFF);
        background.setCornerRadius(Util.dipToPixel(context, 30));
        background.setStroke(1, Color.LTGRAY);
        setBackgroundDrawable(background);

        int coverSize = Util.dipToPixel(context, 40);
        rotatingView = new RoundImageView(context);
        ((RoundImageView) rotatingView).setBorderType(RoundImageView.BORDER_CIRCLE);
        rotatingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rotatingView.setImageResource(R.drawable.icon_relate_audio_cover);
        addView(rotatingView, new LayoutParams(coverSize, coverSize));

        nameView = new TextView(context);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(0xFF333333);
        nameView.setMaxWidth(Util.dipToPixel(context, 180));
        nameView.setPadding(padding * 2, 0, padding * 2, 0);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.icon_relate_audio_close);
        closeView.setPadding(padding, padding, padding, padding);
        Util.setContentDesc(closeView, "close_audio_button");
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(RelateBook book) {
        relateBook = book;
        if (book == null) {
            return;
        }
        nameView.setText(getResources().getString(R.string.read_relate_audio_listen, book.bookName));
        if (!TextUtils.isEmpty(book.picUrl)) {
            VolleyLoader.getInstance().get(book.picUrl, PATH.getCoverDir() + "audio_" + book.bookId + ".jpg", new ImageListener() {
                @Override
                public void onResponse(ImageContainer response, boolean isImmediate) {
                    if (response.mBitmap != null && relateBook != null && response.mCacheKey != null
                            && response.mCacheKey.endsWith("audio_" + relateBook.bookId + ".jpg")) {
                        rotatingView.setImageBitmap(response.mBitmap);
                    }
                }

                @Override
                public void onErrorResponse(ErrorVolley error) {
                }
            });
        }
        updateState(0, true);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    /**
     * Turns the cover while the offered book is the one playing (starting after delayMillis), or
     * stops it; animate false only sets the cover straight.
     */
    void updateState(int delayMillis, boolean animate) {
        boolean playing = relateBook != null && relateBook.isPlayingBook();
        if (playing && animate) {
            if (rotateAnimator == null) {
                rotateAnimator = ValueAnimator.ofFloat(0f, 1f);
                rotateAnimator.setDuration(ROTATE_DURATION);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.addUpdateListener(new RotateUpdateListener(this));
            }
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.setStartDelay(delayMillis);
                rotateAnimator.start();
            }
        } else {
            stopRotate();
        }
    }

    private void stopRotate() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        rotatingView.setRotation(0f);
    }

    /** Forgets the offer: the cover stops and goes back to the placeholder. */
    public void reset() {
        stopRotate();
        relateBook = null;
        nameView.setText("");
        rotatingView.setImageResource(R.drawable.icon_relate_audio_cover);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VoicePlayerManager.getInstance().addListener(playbackCallback);
        updateState(0, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        VoicePlayerManager.getInstance().removeListener(playbackCallback);
        stopRotate();
        super.onDetachedFromWindow();
    }
}
