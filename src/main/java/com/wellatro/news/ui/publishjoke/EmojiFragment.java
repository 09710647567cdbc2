/*
 * Coordinates the soft keyboard and an emoji panel under a host's text field through a three-value
 * state: 0 collapsed, 1 keyboard, 2 emoji panel. The host creates it with newInstance, then hands
 * over its EmotionEditText and toggle ViewSwitcher through setView. Taps on those views and
 * keyboard show or hide events from KeyboardObserver all go through changeState. changeState moves
 * the panel, keyboard and switcher together and reports the new state to the Host. Emoji taps from
 * EmotionPanelView are written into the same edit text.
 */
package com.wellatro.news.ui.publishjoke;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.ViewSwitcher;

import com.wellatro.customwidgets.dialogframent.keyboardpanelswitch.KeyboardObserver;
import com.wellatro.customwidgets.dialogframent.keyboardpanelswitch.OnKeyboardChangeListener;
import com.wellatro.customwidgets.dialogframent.keyboardpanelswitch.PanelFrameLayout;
import com.wellatro.news.R;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.comment.emotion.Emotion;
import com.wellatro.news.ui.comment.emotion.EmotionEditText;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.comment.emotion.EmotionPanelView;
import com.wellatro.news.util.YdUtil;

public class EmojiFragment extends BaseFragment {
    /**
     * Only changeState writes this field.
     */
    private int state = 0;
    private PanelFrameLayout vPanel;
    private ViewSwitcher vEmojiSwitcher;
    private EmotionEditText vEditText;
    /**
     * Set only through newInstance, not kept in the arguments; changeState skips the callback when
     * it is null.
     */
    private Host mHost;
    private KeyboardObserver keyboardObserver;
    private EmotionPanelView vEmotionPanel;

    public static EmojiFragment newInstance(Host host) {
        EmojiFragment fragment = new EmojiFragment();
        fragment.mHost = host;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_emoji, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        //初始化PanelFrameLayout
        vPanel = (PanelFrameLayout) view.findViewById(R.id.panel);
        // The observer reports both keyboard visibility and keyboard height, so the panel's height
        // can follow the keyboard's.
        keyboardObserver = new KeyboardObserver();
        keyboardObserver.setTarget(view, new OnKeyboardChangeListener() {
            @Override
            public void onVisibilityChange(boolean isShowing) {
                if (isShowing) {
                    changeState(1);
                } else {
                    // A hide event changes the state only while the keyboard state is current, so
                    // a hide while the emoji panel is open (state 2) leaves the panel showing.
                    if (state != 1) return;
                    changeState(0);
                }
            }

            @Override
            public void onPanelHeightChange(int newHeight) {
                vPanel.setPanelHeight(newHeight);
            }
        });
        // Sizes the panel before any keyboard height has been reported, using the observer's
        // default height.
        vPanel.setPanelHeight(keyboardObserver.getDefaultPanelHeight());
        vEmotionPanel = (EmotionPanelView) view.findViewById(R.id.emotion_panel);
        vEmotionPanel.setEmotionClickListener(new EmotionClickListener());
    }

    /**
     * Must be called before any changeState call, since changeState uses vEditText and
     * vEmojiSwitcher without null checks.
     */
    public void setView(@NonNull ViewSwitcher viewSwitcher, @NonNull EmotionEditText editText) {
        vEmojiSwitcher = viewSwitcher;
        vEditText = editText;
        vEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(1);
            }
        });
        vEmojiSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: from collapsed or keyboard it opens the emoji panel; from the emoji
                // panel it goes back to the keyboard, not to collapsed.
                switch (state) {
                    case 0:
                    case 1:
                        changeState(2);
                        break;
                    case 2:
                        changeState(1);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    public int getState() {
        return state;
    }

    /**
     * Child 0 is shown for states 0 and 1, child 1 for the emoji panel; an index already
     * displayed, or any other index, is left alone.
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

    public void changeState(int state) {
        // Asking for the current state again does nothing, not even a Host callback.
        if (this.state == state) {
            return;
        }
        switch (state) {
            case 0:     //收起
                // Collapsing hides both the panel and the keyboard; the explicit requestLayout
                // applies the panel change.
                vPanel.setShowing(false);
                vPanel.requestLayout();
                YdUtil.hideKeyboard(vEditText);
                switchEmoji(0);
                break;
            case 1:     //键盘
                // Unlike state 0, no layout request is made here; the keyboard is shown right
                // after the panel is hidden.
                vPanel.setShowing(false);
                YdUtil.showKeyboard(vEditText);
                switchEmoji(0);
                break;
            case 2:     //表情
                vPanel.setShowing(true);
                // Coming from collapsed there is no keyboard to hide, so the layout is requested
                // directly; coming from the keyboard, the keyboard is hidden instead.
                if (this.state == 0) {
                    vPanel.requestLayout();
                } else {
                    YdUtil.hideKeyboard(vEditText);
                }
                switchEmoji(1);
                break;
            default:
                break;
        }
        // The field is updated only after the switch, so the cases above can still read the
        // previous state through this.state.
        this.state = state;
        if (mHost != null) {
            mHost.onStateChanged(this.state);
        }
    }

    public interface Host {
        void onStateChanged(int state);
    }

    public class EmotionClickListener implements EmotionPanelView.OnEmotionClickListener {

        @Override
        public void onEmotionClick(Emotion emotion) {
            // Delete acts as a backspace: first as a real DEL key event through the edit text's
            // input connection, and only when no connection is available through
            // EmotionHelper.deleteEmotion.
            if (emotion == Emotion.DEL) {
                boolean handled = false;
                if (vEditText instanceof EmotionEditText) {
                    InputConnection inputConnection = vEditText.getInputConnection();
                    if (inputConnection != null) {
                        inputConnection.sendKeyEvent(
                                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        handled = true;
                    }
                }
                if (!handled) {
                    EmotionHelper.deleteEmotion(vEditText);
                }
            } else {
                // Every other emotion is appended to the text through EmotionHelper.
                EmotionHelper.appendEmotion(vEditText, emotion);
            }
        }
    }
}
