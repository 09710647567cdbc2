/*
 * A TextSwitcher that never takes focus: requestFocus always answers false and getFocusedChild
 * always reports null, while setText only forwards to the parent. getTextView builds the nested
 * OpiTextView, a TextView that turns any request to become GONE into INVISIBLE, so the view keeps
 * its place in the layout instead of collapsing.
 */
package com.wellatro.news.opi;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

public class OpiTextSwitcher extends TextSwitcher {

    public OpiTextSwitcher(Context context) {
        super(context);
    }

    public OpiTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return false;
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);
    }

    @Override
    public View getFocusedChild() {
        return null;
    }

    public static TextView getTextView(Context context) {
        return new OpiTextView(context);
    }

    public static class OpiTextView extends TextView {
        public OpiTextView(Context context) {
            super(context);
        }

        public OpiTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setVisibility(int visibility) {
            // VISIBLE and INVISIBLE pass through unchanged.
            if (visibility == View.GONE) {
                visibility = View.INVISIBLE;
            }
            super.setVisibility(visibility);
        }
    }
}
