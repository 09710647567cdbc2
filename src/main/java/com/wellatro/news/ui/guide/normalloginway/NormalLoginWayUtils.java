/*
 * Provides the focus listener shared by both login fields. Gaining focus scales the field's
 * underline to full width and shows its clear button if the field has text. Losing focus scales
 * the underline to zero and hides the clear button.
 */
package com.wellatro.news.ui.guide.normalloginway;

import android.animation.TimeInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class NormalLoginWayUtils {
    private NormalLoginWayUtils() {

    }

    static void configEditText(final EditText editText, final View focusedLineView,
                               final TimeInterpolator timeInterpolator, final View clearView) {
        // Any null argument makes the call a no-op, and the field is left without this focus
        // listener.
        if (editText == null || focusedLineView == null || timeInterpolator == null || clearView == null) {
            return;
        }

        // This replaces any focus listener already set on the field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedLineView.animate().scaleX(1).setInterpolator(timeInterpolator).start();

                    if (!TextUtils.isEmpty(editText.getText())) {
                        clearView.setVisibility(View.VISIBLE);
                    } else {
                        clearView.setVisibility(View.GONE);
                    }
                } else {
                    focusedLineView.animate().scaleX(0).setInterpolator(timeInterpolator).start();

                    clearView.setVisibility(View.GONE);
                }
            }
        });
    }
}
