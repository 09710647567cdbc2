/*
 * Publishes a short video. The edited video's description arrives as JSON in an intent extra, and
 * the user adds a title, a topic, a location, an originality flag and a choice to save a local
 * copy. The topic and location pickers are started for a result, and onActivityResult stores their
 * picks in mChosenNamedInfo and mChosenLocationInfo, which onPublish later reads. Publishing
 * builds a PublishVideoInfo and posts it, with optional music data, as an UgcVideoPublishEvent on
 * the default EventBus. The local copy is made through ThreadUtils.exec, where a producer copies
 * the file and registers it with MediaStore, and a consumer toasts when the producer returns null.
 */
package com.wellatro.news.ugcvideo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.plugin.ugc.UgcPlugin;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ugcvideo.event.UgcVideoPublishEvent;
import com.wellatro.news.ugcvideo.mediainfo.EditVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.INamedInfo;
import com.wellatro.news.ugcvideo.mediainfo.LocationInfo;
import com.wellatro.news.ugcvideo.mediainfo.MusicIntentData;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.ShortVideoTalkInfo;
import com.wellatro.news.ugcvideo.mediainfo.TopicInfo;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

public class UgcVideoPublishActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
    private static final String TAG = UgcVideoPublishActivity.class.getSimpleName();
    /**
     * Both the LengthFilter cap on the title and the denominator shown in the character counter.
     */
    private static final int MAX_TITLE_LENGTH = 40;
    /**
     * Once the title is longer than this, the count digits in the counter turn red.
     */
    private static final int HINT_LENGTH = 35;
    /**
     * The request codes let onActivityResult tell the topic picker's result from the location
     * picker's.
     */
    private static final int REQUEST_CODE_CHOOSE_TOPIC = 0x1;
    private static final int REQUEST_CODE_CHOOSE_LOCATION = 0x2;
    private static final String SAVE_TO_LOCAL_DIRECTORY = "wellatro_videostream";
    private static final String KEY_VIDEO_DATA = "video_data";
    /**
     * launch copies every entry of the music bundle into the intent, and onPublish reads a JSON
     * string under this key from it.
     */
    private static final String KEY_MUSIC_DATA = "music_data";
    private EditVideoInfo mEditVideoInfo;
    private EditText mTitleEditText;
    private CheckBox mSaveToLocalCheckBox;
    private CheckBox mIsOriginalCheckBox;
    /**
     * Set once in initView, and checked both for the checkbox's visibility and in onPublish.
     */
    private boolean hasOriginalRight;
    private TextView mLocationTextView;
    private TextView mTopicTextView;
    /**
     * Either a ShortVideoTalkInfo or a TopicInfo, since onPublish casts to one or the other; null
     * means no topic. It starts from UgcPlugin.getNameInfo().
     */
    private INamedInfo mChosenNamedInfo;
    private LocationInfo mChosenLocationInfo;
    /**
     * Set when the user opens the topic chooser or clears the topic, and passed along in the
     * publish event.
     */
    private boolean mHasInteractionWithChoosingTopic;

    private View mChooseTopicClearView;
    private ImageView mTopicArrow;
    private TextView mTopicJoinRedPack;// 话题右侧二级入口文案
    private ImageView mTopicRedPackIcon;// 话题右侧二级入口样式

    @Deprecated
    public static void launch(Context context, EditVideoInfo editVideoInfo, Bundle music) {
        Intent intent = new Intent(context, UgcVideoPublishActivity.class);
        intent.putExtra(KEY_VIDEO_DATA, new Gson().toJson(editVideoInfo));
        if (music != null && !music.isEmpty()) {
            intent.putExtras(music);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_video_publish);
        setToolbarTitleText("发布");

        Intent intent = getIntent();
        String jsonData = intent.getStringExtra(KEY_VIDEO_DATA);
        // Without video data nothing can be shown, so the activity finishes and returns before
        // initView builds any views.
        if (TextUtils.isEmpty(jsonData)) {
            ToastUtils.showShort(ContextUtil.getContext(), "缺少视频数据");
            finish();
            return;
        }
        mEditVideoInfo = new Gson().fromJson(jsonData, EditVideoInfo.class);
        // Any preset topic or talk becomes the initial choice, shown by updateTopicArea in
        // initView.
        mChosenNamedInfo = UgcPlugin.getNameInfo();
        initView();

        SystemBarUtils.setStatusBarTextColorBlack(this);
    }

    @Override
    public int getPageEnumId() {
        return 4003;
    }

    private void initView() {
        mTitleEditText = findViewById(R.id.publish_title_edit_text);
        mTitleEditText.requestFocus();
        mTitleEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // don't allow enter into the editText
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        mTitleEditText.setFilters(new InputFilter[]{new InputFilter() {

            @Nullable
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the input unchanged; text containing line breaks is passed
                // on without them, so pasting "ab\ncd" inserts "abcd".
                if (TextUtils.isEmpty(source)) {
                    return null;
                }
                String str = String.valueOf(source);
                if (str.contains("\r") || str.contains("\n")) {
                    str = str.replace("\r", "").replace("\n", "");
                    return str;
                }
                return null;
            }
        }, new InputFilter.LengthFilter(MAX_TITLE_LENGTH) {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // count is the room left once the replaced range is removed. With 38 characters
                // and no selection, typing 3 gives 2, which is below 3, so the toast shows and
                // super keeps only 2 of the characters. A negative count gives no toast.
                int count = MAX_TITLE_LENGTH - (dest.length() - (dend - dstart));
                if (count >= 0 && count < end - start) {
                    ToastUtils.toast(getString(R.string.title_max_length_tip, MAX_TITLE_LENGTH),
                            Gravity.CENTER, Toast.LENGTH_SHORT, DensityUtil.dp2px(60));
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});

        final TextView characterCountTextView = findViewById(R.id.publish_character_count_text_view);
        // Returning the same builder keeps getText() a SpannableStringBuilder, which onTextChanged
        // casts and edits in place.
        characterCountTextView.setSpannableFactory(new Spannable.Factory() {
            @Override
            public Spannable newSpannable(CharSequence source) {
                return (SpannableStringBuilder) source;
            }
        });
        // onTextChanged replaces characters from index 0, so it relies on the current length being
        // at the start of this formatted text.
        String text = getString(R.string.character_count, String.valueOf(mTitleEditText.getText().length()), String.valueOf(MAX_TITLE_LENGTH));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        characterCountTextView.setText(builder, TextView.BufferType.SPANNABLE);

        mTitleEditText.addTextChangedListener(new TextWatcher() {
            // Number of digits the count currently takes up; it starts at 1 for the single digit
            // of the initial length.
            private int mPreviousLength = 1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final SpannableStringBuilder stringBuilder = (SpannableStringBuilder) characterCountTextView.getText();
                // Going from 9 to 10 characters replaces the one digit "9" with "10", and
                // mPreviousLength becomes 2 for the next change.
                final int length = String.valueOf(s.length()).length();
                stringBuilder.replace(0, mPreviousLength, String.valueOf(s.length()));
                mPreviousLength = length;
                ForegroundColorSpan[] spans = stringBuilder.getSpans(0, stringBuilder.length(), ForegroundColorSpan.class);
                // The red span covers only the count digits. It is re-created whenever its end no
                // longer matches the digit count after the replace.
                if (s.length() > HINT_LENGTH) {
                    if (spans == null || spans.length == 0) {
                        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(UgcVideoPublishActivity.this, R.color.c_da3838)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        if (stringBuilder.getSpanEnd(spans[0]) != length) {
                            stringBuilder.removeSpan(spans[0]);
                            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(UgcVideoPublishActivity.this, R.color.c_da3838)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    // At or below the hint length, the red span is removed.
                    if (spans != null && spans.length > 0) {
                        stringBuilder.removeSpan(spans[0]);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final ImageView coverImageView = findViewById(R.id.publish_cover_image_view);
        // The cover is loaded from its file path at 106dp square, center-cropped, with 5dp rounded
        // corners.
        Glide.with(this).asBitmap().apply(new RequestOptions().override(DensityUtil.dp2px(106), DensityUtil.dp2px(106))
                .transforms(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(5))))
                .load(new File(mEditVideoInfo.getCoverPath())).into(coverImageView);

        mSaveToLocalCheckBox = findViewById(R.id.publish_save_to_local_check_box);
        mIsOriginalCheckBox = findViewById(R.id.publish_is_original);
        hasOriginalRight = UgcPublishUtil.isOriginalAccount();
        mIsOriginalCheckBox.setVisibility(hasOriginalRight ? View.VISIBLE : View.GONE);
        View publishButton = findViewById(R.id.publish_publish_view);
        publishButton.setBackgroundResource(R.drawable.background_red_rounded_corner_24);
        publishButton.setOnClickListener(this);
        // A tap on the background layout reaches onClick, which hides the keyboard.
        findViewById(R.id.publish_linear_layout).setOnClickListener(this);
        mLocationTextView = findViewById(R.id.locationDes);
        // Both the location and the topic text are capped at half the screen width minus 106dp. On
        // a 1080px screen at density 3 this is 540 - 318 = 222px.
        int maxMisSize = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(106);
        mLocationTextView.setMaxWidth(maxMisSize);

        mTopicTextView = findViewById(R.id.talk_name_text_view);
        mTopicJoinRedPack = findViewById(R.id.talk_red_join_bonus);
        mTopicRedPackIcon = findViewById(R.id.talk_red_pack);

        // a preset talk cannot be changed, so the topic chooser is hidden
        if (UgcPlugin.getNameInfo() instanceof ShortVideoTalkInfo){
            findViewById(R.id.choose_talk_layout).setVisibility(View.GONE);
        }

        mTopicTextView.setMaxWidth(maxMisSize);
        mChooseTopicClearView = findViewById(R.id.talk_clear_view);
        mChooseTopicClearView.setOnClickListener(this);
        mTopicArrow = findViewById(R.id.talk_more_view);
        updateTopicArea(mChosenNamedInfo);
        findViewById(R.id.chooseLocationLayout).setOnClickListener(this);
        // The listener is set even when the talk layout was hidden above.
        findViewById(R.id.choose_talk_layout).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current topic and location unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_TOPIC:
                // The returned topic replaces the current one; if it is null or has no name, the
                // "add topic" state is shown.
                mChosenNamedInfo = data.getParcelableExtra("topicInfo");
                updateTopicArea(mChosenNamedInfo);
                break;
            case REQUEST_CODE_CHOOSE_LOCATION:
                LocationInfo locationInfo = data.getParcelableExtra("locationInfo");
                // An empty id clears the location and restores the "add location" label.
                if (TextUtils.isEmpty(locationInfo.getId())) {
                    mLocationTextView.setText(getString(R.string.add_location));
                    mChosenLocationInfo = null;
                } else {
                    mLocationTextView.setText(locationInfo.getLocationName());
                    mChosenLocationInfo = locationInfo;
                }
                break;
        }
    }

    /**
     * With no named choice, shows the add-topic label and arrow; otherwise shows the name and the
     * clear button. The red-pack entry views are hidden in both branches.
     */
    private void updateTopicArea(INamedInfo chosenNamed) {
        if (chosenNamed == null || TextUtils.isEmpty(chosenNamed.getName())) {
            mChooseTopicClearView.setVisibility(View.GONE);
            mTopicArrow.setVisibility(View.VISIBLE);
            mTopicTextView.setText(getString(R.string.add_topic));
            mTopicJoinRedPack.setVisibility(View.GONE);
            mTopicRedPackIcon.setVisibility(View.GONE);
        } else {
            mTopicTextView.setText(mChosenNamedInfo.getName());
            mTopicJoinRedPack.setVisibility(View.GONE);
            mTopicRedPackIcon.setVisibility(View.GONE);
            mTopicArrow.setVisibility(View.GONE);
            mChooseTopicClearView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_talk_layout:
                mHasInteractionWithChoosingTopic = true;
                // The chosen topic comes back through onActivityResult under
                // REQUEST_CODE_CHOOSE_TOPIC.
                ChooseTopicActivity.launch(this, REQUEST_CODE_CHOOSE_TOPIC);
                new Report.Builder(801)
                        .page(getPageEnumId())
                        .actionId("microvideo_chose_theme_lab")
                        .submit();
                break;
            case R.id.chooseLocationLayout:
                Intent intent = new Intent(this, ChooseLocationActivity.class);
                // The current location id, or "" when there is none, is passed so the picker knows
                // the existing choice.
                intent.putExtra("locationId", mChosenLocationInfo == null ? "" : mChosenLocationInfo.getId());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_LOCATION);
                new Report.Builder(801)
                        .page(getPageEnumId())
                        .actionId("chose_geogra_lab")
                        .submit();
                break;
            case R.id.publish_publish_view:
                // An empty title blocks both the local save and publishing.
                if (TextUtils.isEmpty(mTitleEditText.getText())) {
                    ToastUtils.toast(getString(R.string.title_empty_tip), Gravity.CENTER, Toast.LENGTH_SHORT, DensityUtil.dp2px(60));
                    return;
                }
                if (mSaveToLocalCheckBox.isChecked()) {
                    // The copy runs on its own while publishing goes ahead without waiting for it.
                    ThreadUtils.exec(new SaveFileProducer(mEditVideoInfo), new SaveFileConsumer());
                }
                onPublish();
                break;
            case R.id.talk_clear_view:
                mHasInteractionWithChoosingTopic = true;
                mChosenNamedInfo = null;
                updateTopicArea(null);
                break;
            case R.id.publish_linear_layout:
                YdUtil.hideKeyboard(mTitleEditText);
                break;
        }
    }

    private void onPublish() {
        boolean isOriginal = false;
        // Original is sent only when the account has the right and the box is checked.
        if (hasOriginalRight && mIsOriginalCheckBox.isChecked()) {
            isOriginal = true;
        }
        PublishVideoInfo publishVideoInfo = null;
        if (mChosenNamedInfo instanceof ShortVideoTalkInfo) {
            // A talk is wrapped in a TopicInfo that carries its talk id as a string and its
            // action. UploadLittleVideoUrlsApi uses the action to send talk_id and talk_name
            // instead of s_fmids.
            TopicInfo t = new TopicInfo(String.valueOf(((ShortVideoTalkInfo) mChosenNamedInfo).getTalkId()), mChosenNamedInfo.getName());
            t.setAction(((ShortVideoTalkInfo) mChosenNamedInfo).getAction());
            publishVideoInfo = new PublishVideoInfo(mEditVideoInfo,
                    mChosenLocationInfo, mChosenNamedInfo == null ? null : Collections.singletonList(t),
                    mTitleEditText.getText().toString(), isOriginal);
        } else {
            // Any other non-null choice is cast to TopicInfo; null gives a null topic list.
            publishVideoInfo = new PublishVideoInfo(mEditVideoInfo,
                    mChosenLocationInfo, mChosenNamedInfo == null ? null : Collections.singletonList((TopicInfo) mChosenNamedInfo),
                    mTitleEditText.getText().toString(), isOriginal);
        }

        // Music data is optional; it stays null when the extra is missing or empty.
        String jsonData = getIntent().getStringExtra(KEY_MUSIC_DATA);
        MusicIntentData musicIntentData = null;
        if (!TextUtils.isEmpty(jsonData)) {
            musicIntentData = new Gson().fromJson(jsonData, MusicIntentData.class);
        }

        // The event carries everything needed to publish; this method neither uploads nor finishes
        // the activity.
        EventBus.getDefault().post(new UgcVideoPublishEvent(publishVideoInfo, musicIntentData, mHasInteractionWithChoosingTopic));
    }

    /**
     * Static nested, so it holds only the EditVideoInfo and not the activity.
     */
    private static class SaveFileProducer implements ThreadUtils.Provider<File> {
        private final EditVideoInfo mEditVideoInfo;

        SaveFileProducer(EditVideoInfo editVideoInfo) {
            mEditVideoInfo = editVideoInfo;
        }

        @Nullable
        @Override
        public File provide() {
            return saveToLocal();
        }

        /**
         * Copies the compiled video into the wellatro_videostream folder on external storage and
         * registers it with MediaStore. Returns null on any failure.
         */
        private File saveToLocal() {
            File localDirectory = new File(Environment.getExternalStorageDirectory(), SAVE_TO_LOCAL_DIRECTORY);
            // mkdir creates only this one folder level; if creation fails, null is returned and
            // the consumer shows the failure toast.
            if (!localDirectory.exists() && !localDirectory.mkdir()) {
                return null;
            }
            File compileFile = new File(mEditVideoInfo.getFilePath());
            String filename = compileFile.getName();
            // A name with no extension gets ".mp4", so "clip" becomes "clip.mp4", while "a.b"
            // stays as it is.
            if (filename.indexOf('.') < 0) {
                filename += ".mp4";
            }
            File localFile = new File(localDirectory, filename);
            // An existing file of the same name is replaced; the result of delete is ignored.
            if (localFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                localFile.delete();
            }
            try {
                // The nested finally blocks close the sink, then the source, even when writeAll
                // throws.
                BufferedSource source = Okio.buffer(Okio.source(compileFile));
                try {
                    BufferedSink sink = Okio.buffer(Okio.sink(localFile));
                    try {
                        sink.writeAll(source);
                    } finally {
                        sink.close();
                    }
                } finally {
                    source.close();
                }
                // Registering the copy with MediaStore by its absolute path, with mp4 type,
                // duration and the current time as date taken, lets it be listed as a video.
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.Video.Media.DURATION, mEditVideoInfo.getDuration());
                contentValues.put(MediaStore.Video.Media.DATA, localFile.getAbsolutePath());
                ContextUtil.getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                return localFile;
            } catch (FileNotFoundException e) {
                if (BuildConfig.DEBUG) {
                    Log.e(TAG, "Compile file or local file not found.");
                }
            } catch (IOException e) {
                if (BuildConfig.DEBUG) {
                    Log.e(TAG, "Error writing local file.");
                }
            }
            return null;
        }
    }

    private static class SaveFileConsumer implements ThreadUtils.Consumer<File> {
        @Override
        public void consume(@Nullable File file) {
            // Success is silent; only a null result shows the failure toast.
            if (file == null) {
                ToastUtils.showShort(ContextUtil.getContext(), ResourceUtil.getString(R.string.save_to_local_failed));
            }
        }
    }
}
