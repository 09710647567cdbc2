/*
 * Shows a dialog for writing a comment with text, emoji and GIF stickers, and hands the result to
 * AddCommentPresenter for sending and draft saving. Setup runs in onViewCreated through init,
 * which reads the presenter's default text, hint and emotion and wires the listeners. Panel state
 * comes from the parent dialog's getState and changeState, and onStateChange mirrors it onto the
 * two switcher icons. Sending goes through presenter.send, and the presenter reports back through
 * showProgress, onSendFinish and onSend. On dismiss, the unsent text and GIF are saved as a draft,
 * or cleared once a send has succeeded.
 */
package com.wellatro.news.ui.comment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wellatro.customwidgets.dialogframent.keyboardpanelswitch.PanelFrameLayout;
import com.wellatro.customwidgets.dialogframent.keyboardpanelswitch.PanelInputDialogFragment;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.comment.emotion.Emotion;
import com.wellatro.news.ui.comment.emotion.EmotionEditText;
import com.wellatro.news.ui.comment.emotion.EmotionGifPanelView;
import com.wellatro.news.ui.comment.emotion.EmotionGifViewGroup;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.comment.emotion.EmotionPanelView;
import com.wellatro.news.ui.comment.presenter.AddCommentPresenter;
import com.wellatro.news.ui.comment.utils.TemplateCommentsManager;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Holds the current GIF choice in defaultEmotion and the send outcome in isSendSuccess, and
 * onDismiss reads both to decide what draft to keep.
 */
public class AddCommentFragment extends PanelInputDialogFragment implements View.OnClickListener {
    private OnSendCallback mCallback;
    private AddCommentPresenter presenter;
    private EmotionGifViewGroup vComment;
    private Button vSend;
    private EmotionPanelView vEmotionPanel;
    private EmotionGifPanelView vGifEmotionPanel;
    private ProgressBar vProgress;
    private OnSendClickListener sendClickListener;
    private Emotion defaultEmotion;
    private ViewSwitcher vEmojiSwitcher;
    private ViewSwitcher vGifEmojiSwitcher;
    private View templateCommentTips;
    /**
     * Set once in init for an account where isWeMedia is true, from the presenter's shared flag as
     * it stood before init set that flag to true.
     */
    private boolean hasCheckWemedia;
    /**
     * 点击评论按钮直接evoke emoji panel
     */
    private boolean showEmoji;
    /**
     * Set only by onSendFinish, so after a successful send onDismiss stores an empty draft.
     */
    private boolean isSendSuccess;
    /**
     * True while the edit text's hint is a template comment from TemplateCommentsManager. In that
     * case, pressing send on empty text sends the hint text itself.
     */
    private boolean canSentHint;

    /**
     * Builds a result-only dialog with an "onlyForResult" argument. The typed text goes back
     * through callback in onSend. showEmoji and mCallback are plain fields, not arguments, so a
     * fragment the system recreates from its arguments loses them.
     */
    public static AddCommentFragment newInstance(boolean showEmoji, String hint, OnSendCallback callback) {
        AddCommentFragment dialogFragment = new AddCommentFragment();
        Bundle args = new Bundle();
        args.putString("hint", hint);
        args.putBoolean("onlyForResult", true);
        dialogFragment.setArguments(args);
        dialogFragment.showEmoji = showEmoji;
        dialogFragment.mCallback = callback;
        return dialogFragment;
    }

    /**
     * Packs the comment context (card, docId, replied-to comment, request and source ids, guest
     * and topic flags) into the arguments for the presenter to read. The optional GIF is stored
     * only when it is non-null. showEmoji is a plain field and does not survive recreation.
     */
    public static AddCommentFragment newInstance(boolean showEmoji,
                                                 final Card card,
                                                 final String docId,
                                                 final String defaultComment,
                                                 String hint,
                                                 final Comment comment,
                                                 final String actionSrc,
                                                 final String requestId,
                                                 final String commentFrom,
                                                 boolean isGuest,
                                                 boolean isTopic,
                                                 final Emotion defaultEmotion) {
        final AddCommentFragment dialogFrag = new AddCommentFragment();

        Bundle args = new Bundle();
        args.putString("default_comment", defaultComment);
        args.putString("hint", hint);
        args.putString("requestId", requestId);
        args.putSerializable("card", card);
        args.putString("docId", docId);
        args.putSerializable("comment", comment);
        args.putString("actionSrc", actionSrc);
        args.putString("commentFrom", commentFrom);
        args.putBoolean("isGuest", isGuest);
        args.putBoolean("isTopic", isTopic);
        if (defaultEmotion != null) {
            args.putSerializable("emotion", defaultEmotion);
        }
        dialogFrag.setArguments(args);
        dialogFrag.showEmoji = showEmoji;
        return dialogFrag;
    }

    @Override
    public int getTheme() {
        return R.style.CommentDialogStyle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Creates the presenter only once per fragment instance, so a new view keeps the same
        // presenter and its state.
        if (presenter == null) {
            presenter = new AddCommentPresenter(this);
        }
        return inflater.inflate(R.layout.fragment_add_comment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * The order of steps matters. The parent init must get the panel and edit text before any
     * state change. initCommentHint sets the template hint first, and a non-empty presenter hint
     * then replaces it and clears canSentHint. Each updateSendButton call only restyles the
     * button, so the last call wins. With both a draft and a hint, the hint step leaves the
     * inactive style, unless a GIF below restores the active style.
     */
    public void init(View vRoot) {
        PanelFrameLayout vPanel = (PanelFrameLayout) vRoot.findViewById(R.id.panel);
        vComment = (EmotionGifViewGroup) vRoot.findViewById(R.id.edtCommentGroup);
        init(vRoot, vPanel, vComment.getEdtComment());
        vSend = (Button) vRoot.findViewById(R.id.btnSend);
        initCommentHint(vComment.getEdtComment());
        updateSendButton(true);
        final HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        if (acc != null && acc.isWeMedia()) {
            // Reads the shared flag before setting it to true on the next line. Swapping these two
            // calls would make every later read return true.
            hasCheckWemedia = AddCommentPresenter.shouldShowWemedia(acc);
            AddCommentPresenter.setShouldShowWemedia(true);
        } else {
            hasCheckWemedia = false;
        }
        String defaultComment = presenter.getDefaultComment();
        if (!TextUtils.isEmpty(defaultComment)) {
            vComment.getEdtComment().setText(EmotionHelper.getEmotionText(defaultComment, vComment.getEdtComment().getTextSize()));
            // Puts the cursor at the end of the restored draft. It uses the raw string length, so
            // it assumes getEmotionText keeps the text the same length.
            vComment.getEdtComment().setSelection(defaultComment.length());
            updateSendButton(true);
        }
        String hint = presenter.getHint();
        if (!TextUtils.isEmpty(hint)) {
            vComment.getEdtComment().setHint(hint);
            canSentHint = false;
            updateSendButton(false);
        }

        vProgress = (ProgressBar) vRoot.findViewById(R.id.progressbar);
        vComment.setFocusable(true);

        defaultEmotion = presenter.getDefaultEmotion();
        // A missing GIF or one with an empty resource hides both the GIF preview and its close
        // button. Otherwise the preview is shown and the send button takes the active style.
        if (defaultEmotion == null || TextUtils.isEmpty(defaultEmotion.getRes())) {
            vComment.getIvGifEmotion().setVisibility(View.GONE);
            vComment.getIvGifEmotionClose().setVisibility(View.GONE);
        } else {
            vComment.setEmotionImageView(defaultEmotion.getRes());
            vComment.getIvGifEmotion().setVisibility(View.VISIBLE);
            vComment.getIvGifEmotionClose().setVisibility(View.VISIBLE);
            updateSendButton(true);
        }


        vEmojiSwitcher = (ViewSwitcher) vRoot.findViewById(R.id.emoji_switcher);
        vEmojiSwitcher.setOnClickListener(this);

        vGifEmojiSwitcher = (ViewSwitcher) vRoot.findViewById(R.id.gif_switcher);
        vGifEmojiSwitcher.setOnClickListener(this);
        // The GIF switcher is hidden when the presenter rules out the GIF panel, but the GIF panel
        // view is still wired below.
        vGifEmojiSwitcher.setVisibility(presenter.shouldShowGifPanel() ? View.VISIBLE : View.GONE);

        templateCommentTips = vRoot.findViewById(R.id.template_comment_tips);

        vComment.getEdtComment().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While a GIF preview is visible, the button keeps its active style even if the
                // text is emptied, because a GIF alone can be sent.
                if (vComment.ivGifEmotion.getVisibility() == View.GONE) {
                    updateSendButton(s.toString().isEmpty() == false);
                }
            }
        });

        vComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only the key-up half of BACK. Returning true consumes it so the dialog
                // is dismissed exactly once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            return true;
                    }
                }
                return false;
            }
        });
        vComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press returns the panel to state 1 (no emoji or GIF panel). Returning
                // false lets the view's own long-press handling run too.
                changeState(1);
                return false;
            }
        });

        // Closes the GIF preview. Emptied text returns the button to the inactive style.
        // defaultEmotion becomes a new Emotion rather than null, which the send and draft code
        // then see.
        vComment.setChoseEmotionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vComment.getIvGifEmotion().setVisibility(View.GONE);
                vComment.getIvGifEmotionClose().setVisibility(View.GONE);
                if (TextUtils.isEmpty(vComment.getEdtComment().getText().toString())) {
                    updateSendButton(false);
                }
                defaultEmotion = new Emotion();
            }
        });

        // The template switcher swaps the edit text's content for another template value chosen by
        // the view group.
        vComment.getCommentTemplateSwitcher().setOnClickListener(v -> vComment.setEditTextValueToRandomValue());

        ClickUtil.setClickListener(vSend, this);

        vEmotionPanel = (EmotionPanelView) vRoot.findViewById(R.id.emotion_panel);
        vEmotionPanel.setEmotionClickListener(new EmotionClickListener());

        vGifEmotionPanel = (EmotionGifPanelView) vRoot.findViewById(R.id.gif_emotion_panel);
        vGifEmotionPanel.setEmotionClickListener(new EmotionGifClickListener());

        // Clears the flag before posting, so the first changeState(2) happens after layout, and
        // the delayed check in onStart does not open the emoji panel a second time.
        if (showEmoji) {
            showEmoji = false;
            vComment.post(new Runnable() {
                @Override
                public void run() {
                    changeState(2);
                }
            });
        }

        // Shows the template tip at most once. The config is marked gone right away, and the tip
        // fades out 5000 ms later. onDismiss marks it gone again.
        if (GlobalConfig.getInstance().showCommentTemplateTips()) {
            templateCommentTips.setVisibility(View.VISIBLE);
            doTemplateCommentTipsIn();
            GlobalConfig.getInstance().setCommentTemplateTipsGone();
            templateCommentTips.postDelayed(() -> doTemplateCommentTipsOut(), 5000);
        }
    }

    /**
     * Sets a template comment as the hint and allows it to be sent. A null text view leaves
     * canSentHint unchanged.
     */
    private void initCommentHint(TextView commentTextView) {
        if (commentTextView == null) {
            return;
        }
        canSentHint = true;
        commentTextView.setHint(TemplateCommentsManager.getInstance().getTemplateComment(""));
    }

    private void doTemplateCommentTipsIn() {
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.template_comment_tips_in);
        animator.setTarget(templateCommentTips);
        animator.start();
    }

    private void doTemplateCommentTipsOut() {
        // The delayed fade-out can run after the fragment has detached. A null context then skips
        // the animation instead of failing to load the animator.
        if (getContext() == null) {
            return;
        }
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.template_comment_tips_out);
        animator.setTarget(templateCommentTips);
        animator.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Waits 100 ms so the dialog window exists first, and acts only if nothing has moved the
        // panel off state 0. It then opens the emoji panel when showEmoji is still set, and
        // otherwise state 1.
        vComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getState() != 0) {
                    return;
                }
                if (showEmoji) {
                    showEmoji = false;
                    changeState(2);
                } else {
                    changeState(1);
                }
            }
        }, 100);
    }

    /**
     * Saves a draft on every dismiss. For example, after typing "hi" and closing without sending,
     * the draft is "hi" plus the current GIF. After a successful send, the draft is "" with a new
     * Emotion.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        String comment;
        if (isSendSuccess) {
            comment = "";
        } else {
            comment = vComment.getEdtComment().getText().toString();
        }
        Emotion emotion = isSendSuccess ? new Emotion() : defaultEmotion;
        presenter.saveDraft(comment, emotion);

        GlobalConfig.getInstance().setCommentTemplateTipsGone();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Moves state 1 back to 0 when the fragment stops, but leaves states 2 and 3 as they are.
        if (getState() == 1) {
            changeState(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emoji_switcher:
                // Makes the emoji panel visible and the GIF panel INVISIBLE (still taking up
                // space) before toggling. A tap toggles between state 2 and state 1, and the event
                // is reported only on opening.
                vEmotionPanel.setVisibility(View.VISIBLE);
                vGifEmotionPanel.setVisibility(View.INVISIBLE);
                if (getState() == 2) {
                    changeState(1);
                } else {
                    changeState(2);
                    new Report.Builder(3264)
                            .actionId("EmotionIcon")
                            .submit();
                }
                break;
            case R.id.gif_switcher:
                // Mirrors the emoji case for the GIF panel, toggling between state 3 and state 1.
                vEmotionPanel.setVisibility(View.INVISIBLE);
                vGifEmotionPanel.setVisibility(View.VISIBLE);
                if (getState() == 3) {
                    changeState(1);
                } else {
                    changeState(3);
                    new Report.Builder(2502)
                            .card(6518)
                            .extraParams("pic_id", "attitude")
                            .submit();
                }
                break;
            case R.id.btnSend:
                // 1: comment with a GIF emotion, 0: plain text comment
                if (defaultEmotion != null && !TextUtils.isEmpty(defaultEmotion.getDesc())) {
                    // With a chosen GIF, the send type is 1, and the GIF description is wrapped in
                    // markers after the text. For example, text "nice" with description "smile"
                    // sends "nice#GIF#smile#GIF#".
                    presenter.send(vComment.getEdtComment().getText() + "#GIF#" + defaultEmotion.getDesc() + "#GIF#", 1);
                } else {
                    // Plain text uses type 0. Empty text falls back to the template hint only
                    // while canSentHint is true. If a presenter hint replaced the template, the
                    // empty text is sent as is.
                    String commentTextTemp = vComment.getEdtComment().getText().toString();
                    String commentRes = commentTextTemp;
                    if (canSentHint && TextUtils.isEmpty(commentTextTemp)) {
                        commentRes = vComment.getEdtComment().getHint().toString();
                    }
                    presenter.send(commentRes, 0);
                }
                break;
        }
    }

    @Override
    protected void onStateChange(int lastState, int state) {
        // 2: emotion panel shown, 3: GIF panel shown
        switch (state) {
            case 0:
            case 1:
                switchEmoji(0);
                switchGifEmoji(0);
                break;
            case 2:
                switchEmoji(1);
                switchGifEmoji(0);
                break;
            case 3:
                switchGifEmoji(1);
                switchEmoji(0);
                break;
        }
    }

    /**
     * Skips the switch when the child is already shown. Indexes other than 0 and 1 are ignored.
     */
    private void switchEmoji(int index) {
        if (vEmojiSwitcher.getDisplayedChild() == index) {
            return;
        }
        if (index == 0) {
            vEmojiSwitcher.setDisplayedChild(0);
        } else if (index == 1) {
            vEmojiSwitcher.setDisplayedChild(1);
        }
    }

    /**
     * The early return also keeps the 2501 report from firing again when the GIF icon is already
     * on child 1.
     */
    private void switchGifEmoji(int index) {
        if (vGifEmojiSwitcher.getDisplayedChild() == index) {
            return;
        }
        if (index == 0) {
            vGifEmojiSwitcher.setDisplayedChild(0);
        } else if (index == 1) {
            vGifEmojiSwitcher.setDisplayedChild(1);
            new Report.Builder(2501)
                    .card(6518)
                    .extraParams("page_count", 1)
                    .submit();
        }
    }

    /**
     * Replaces the GIF panel's content with a new emotion list, for example one the presenter has
     * loaded.
     */
    public void updateGifPanel(List<Emotion> emotions) {
        vGifEmotionPanel.updateData(emotions);
    }

    private class EmotionClickListener implements EmotionPanelView.OnEmotionClickListener {

        @Override
        public void onEmotionClick(Emotion emotion) {
            // Delete is sent as a KEYCODE_DEL key-down through the edit text's input connection,
            // so the edit text handles its own deletion. If the view is not an EmotionEditText or
            // has no connection, EmotionHelper.deleteEmotion does the deletion instead.
            if (emotion == Emotion.DEL) {
                boolean handled = false;
                if (vComment.getEdtComment() instanceof EmotionEditText) {
                    InputConnection inputConnection = vComment.getEdtComment().getInputConnection();
                    if (inputConnection != null) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        handled = true;
                    }
                }
                if (handled == false) {
                    EmotionHelper.deleteEmotion(vComment.getEdtComment());
                }
            } else {
                // Any other emotion is appended to the edit text as an emoji, unlike GIFs, which
                // live only in defaultEmotion.
                EmotionHelper.appendEmotion(vComment.getEdtComment(), emotion);
                new Report.Builder(3264)
                        .actionId("EmotionKeyboard")
                        .submit();
            }
        }
    }

    private class EmotionGifClickListener implements EmotionGifPanelView.OnEmotionClickListener {

        @Override
        public void onEmotionClick(Emotion emotion) {
            // Choosing a GIF shows its preview, sets the active button style and stores it as
            // defaultEmotion. A later pick replaces the earlier one, and the send path and draft
            // then read it.
            vComment.getIvGifEmotion().setVisibility(View.VISIBLE);
            vComment.getIvGifEmotionClose().setVisibility(View.VISIBLE);
            vComment.setEmotionImageView(emotion.getRes());
            updateSendButton(true);
            defaultEmotion = emotion;
            new Report.Builder(2502)
                    .card(6518)
                    .extraParams("pic_id", defaultEmotion.getDesc())
                    .submit();
        }
    }

    public interface OnSendCallback {
        /**
         * Called from onSend with the edit text's content, not the final string given to
         * presenter.send.
         */
        void onSentCommentText(String commentText);
    }

    public interface OnSendClickListener {
        /**
         * data是附加信息
         */
        void onSendFinish(int requestCode, int resultCode, Intent data);
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        sendClickListener = listener;
    }

    /**
     * Must run before the dialog is dismissed, so that onDismiss sees isSendSuccess and clears the
     * draft instead of keeping the sent text.
     */
    public void onSendFinish(int requestCode, int resultCode, Intent data) {
        isSendSuccess = true;
        if (sendClickListener != null) {
            sendClickListener.onSendFinish(requestCode, resultCode, data);
        }
    }

    public void showProgress(boolean show) {
        // Disables the send button while the progress bar is shown, so a second tap cannot start
        // another send until show is false again.
        vProgress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        vSend.setEnabled(!show);
    }

    public boolean hasCheckWemedia() {
        return hasCheckWemedia;
    }

    /**
     * Changes only the button's colours, never its enabled state. true gives the skin's active
     * background. false gives the inactive day or night resources, depending on NightModeConfig.
     */
    private void updateSendButton(Boolean hasWords) {
        if (hasWords) {
            vSend.setTextColor(vSend.getResources().getColor(R.color.text_white));
            vSend.setBackgroundResource(SkinLoaderProvider.getInstance().getShapeSolidRadius100SkinSecondaryBtnBg());
        } else {
            if (NightModeConfig.getInstance().getNightMode()) {
                vSend.setTextColor(vSend.getResources().getColor(R.color.subTitle_light_text_nt));
                vSend.setBackgroundResource(R.drawable.bg_rect_radius100_solid_press_state_nt);
            } else {
                vSend.setTextColor(vSend.getResources().getColor(R.color.subTitle_light_text));
                vSend.setBackgroundResource(R.drawable.bg_rect_radius100_solid_press_state);
            }
        }
    }

    /**
     * Does nothing for dialogs built without a callback, which includes every dialog from the full
     * newInstance.
     */
    public void onSend() {
        if (mCallback != null) {
            mCallback.onSentCommentText(vComment.getEdtComment().getText().toString());
        }
    }

    /**
     * Opens the URL and decodes the stream in the calling thread, so it must not run on Android's
     * main thread. It returns null on an IOException or when the bytes cannot be decoded.
     * try-with-resources closes the stream even when decoding throws.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            try (InputStream in = conn.getInputStream()) {
                map = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
        }
        return map;
    }
}
