package com.wellatro.customwidgets.dialogframent.keyboardpanelswitch;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An input dialog whose keyboard and panels (emotions, GIFs) take turns in the same place. States:
 * 0 nothing open, 1 the keyboard, 2 and up a panel as high as the keyboard. Subclasses follow the
 * changes in onStateChange.
 */
public class PanelInputDialogFragment extends DialogFragment {
    private final KeyboardObserver keyboardObserver = new KeyboardObserver();
    private PanelFrameLayout panel;
    private EditText input;
    private int state;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Links the dialog's views: the panel takes the keyboard's height, and the keyboard closing by
     * itself (back key) closes the input.
     */
    protected void init(View root, final PanelFrameLayout panel, EditText input) {
        this.panel = panel;
        this.input = input;
        keyboardObserver.setTarget(root, new OnKeyboardChangeListener() {
            @Override
            public void onPanelHeightChange(int panelHeight) {
                panel.setPanelHeight(panelHeight);
            }

            @Override
            public void onVisibilityChange(boolean keyboardVisible) {
                if (keyboardVisible) {
                    changeState(1);
                } else if (state == 1) {
                    changeState(0);
                }
            }
        });
        panel.setPanelHeight(keyboardObserver.getDefaultPanelHeight());
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public int getState() {
        return state;
    }

    public void changeState(int newState) {
        if (newState == state || panel == null) {
            return;
        }
        int lastState = state;
        state = newState;
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (newState == 1) {
            panel.setShowing(false);
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            panel.setShowing(newState >= 2);
        }
        onStateChange(lastState, newState);
    }

    protected void onStateChange(int lastState, int state) {
        // for subclasses
    }
}
