/*
 * Demo screen for the YdNetworkImageView builder: loading a remote image or a local drawable, and
 * changing corner radius, stroke and shadow. onCreate binds four buttons and three seek bars, sets
 * a starting stroke width of 100 and starts a direct load of the fixed URL. onClick sends each
 * button by id to one of the process methods, while each seek bar feeds its progress into one
 * image property. All of them act on the single networkImageView field, so later changes build on
 * whatever the earlier ones set.
 */
package com.wellatro.news.test;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.wellatro.news.R;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public class TestGlideActivity extends HipuBaseAppCompatActivity implements View.OnClickListener{

    /**
     * Fixed remote image used both by the first load in onCreate and by the network button.
     */
    private static final String URL = "http://img.example/image/0LLJRCR0fd?type=webp_219x146&net=wifi";
    private YdNetworkImageView networkImageView;
    private Button mNetButton;
    private Button mLocalButton;
    private Button mRotateButton;
    private Button mRoundButton;
    private SeekBar mRoundSeekBar;
    private SeekBar mStrokeSeekBar;
    private SeekBar mShadowSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_glide);
        networkImageView = (YdNetworkImageView)findViewById(R.id.glideimg);
        // Applied ahead of the first build() below; the stroke seek bar and the round button later
        // overwrite this width.
        networkImageView.withStrokeWidth(100);
        mNetButton = (Button)findViewById(R.id.test_glide_net);
        mNetButton.setOnClickListener(this);

        mLocalButton = (Button)findViewById(R.id.test_glide_local);
        mLocalButton.setOnClickListener(this);

        mRotateButton = (Button)findViewById(R.id.test_glide_rotate);
        mRotateButton.setOnClickListener(this);

        mRoundButton = (Button)findViewById(R.id.test_glide_round);
        mRoundButton.setOnClickListener(this);

        mRoundSeekBar = (SeekBar)findViewById(R.id.test_seekbar_round);
        mStrokeSeekBar = (SeekBar)findViewById(R.id.test_seekbar_stroke);
        mShadowSeekBar = (SeekBar)findViewById(R.id.test_seekbar_shadow);
        // withDirectUrl(true) is set on both URL loads in this class, here and in processNetImage;
        // build() ends the chain.
        networkImageView.withImageUrl(URL).withDirectUrl(true).build();

        mRoundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is passed straight through as the radius, so the usable range is
                // whatever range the seek bar has in the layout.
                networkImageView.withRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mStrokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The colour is forced to red on every change, so a black stroke left by the round
                // button turns red once this bar moves: after the round preset (black, 30),
                // dragging to 12 gives a red stroke of width 12.
                networkImageView.withStrokeColor(Color.RED);
                networkImageView.withStrokeWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mShadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the elevation follows the bar; alpha is reset to 1.0, fully opaque, on each
                // change.
                networkImageView.withShadowElevation(progress);
                networkImageView.withShadowAlpha(1.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onBack(View view) {
        // Back from the base activity's own back handler is routed to the standard back behaviour.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch and nothing happens.
        switch (v.getId()){
            case R.id.test_glide_local:
                processLocalImage();
                break;
            case R.id.test_glide_net:
                processNetImage();
                break;
            case R.id.test_glide_rotate:
                processRotateImage();
                break;
            case R.id.test_glide_round:
                processRoundImage();
                break;
        }
    }

    private void processNetImage() {
        // Repeats the network load with CENTER_CROP scaling and a status listener whose finished,
        // progress and failed callbacks have empty bodies.
        networkImageView.withImageUrl(URL).withDirectUrl(true).withResponseScaleType(ImageView.ScaleType.CENTER_CROP)
                .withResponseStatusListener(new OnImageResponseStatusListener() {
                    @Override
                    public void onFinished(Drawable response) {

                    }

                    @Override
                    public void onProgress(int percent, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onFailed() {

                    }
                }).build();
    }

    private void processLocalImage() {
        // Same chain as processNetImage, but the source is a bundled drawable resource instead of
        // the URL.
        networkImageView.withLocalDrawable(R.drawable.migu_live_large_gif).withResponseScaleType(ImageView.ScaleType.CENTER_CROP)
                .withResponseStatusListener(new OnImageResponseStatusListener() {
                    @Override
                    public void onFinished(Drawable response) {

                    }

                    @Override
                    public void onProgress(int percent, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onFailed() {

                    }
                }).build();
    }

    private void processRoundImage() {
        // Fixed preset: radius 100, stroke width 30 in black, shadow elevation 50 at full alpha,
        // replacing any values the seek bars set.
        networkImageView.withRadius(100)
                .withStrokeWidth(30).withStrokeColor(Color.BLACK).withShadowElevation(50).withShadowAlpha(1.0f);
    }

    private void processRotateImage() {
        // Animates the view's rotation property from 0 to 360 degrees, one full turn; each press
        // creates and starts a fresh animator.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(networkImageView, "rotation", 0f, 360f );
        // 4000 ms, so one turn takes four seconds.
        objectAnimator.setDuration(4000);
        objectAnimator.start();
    }
}
