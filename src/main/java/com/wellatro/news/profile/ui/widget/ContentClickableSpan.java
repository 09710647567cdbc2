/*
 * The empty updateDrawState skips ClickableSpan's default styling, so clickable text keeps the
 * paint's own colour and gets no underline.
 */
package com.wellatro.news.profile.ui.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ContentClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
    }
}
