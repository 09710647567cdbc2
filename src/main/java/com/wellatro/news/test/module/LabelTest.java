/*
 * Test row with its name as a label above a container that holds content built by a subclass.
 * Subclasses only supply that inner view; this class inflates the frame, sets the label text and
 * adds the child.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;

abstract public class LabelTest extends AbsTest {

    private static final long serialVersionUID = 7219014000036946976L;

    protected abstract View provideContentViewUnderLabel(@NonNull Context context,
                                                         @NonNull ViewGroup container);

    @NonNull
    @Override
    public View provideContentView(@NonNull Context context, @NonNull ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_label_test, parent, false);
        final TextView labelTextView = view.findViewById(R.id.label_text_view);
        labelTextView.setText(name());
        final FrameLayout container = view.findViewById(R.id.container_view);
        // The container is passed as the parent so the child can be inflated with matching layout
        // params before it is added.
        final View contentView = provideContentViewUnderLabel(context, container);
        container.addView(contentView);
        return view;
    }
}
