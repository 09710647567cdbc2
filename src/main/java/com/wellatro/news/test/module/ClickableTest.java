/*
 * Test shown as a single row with its name, which forwards taps anywhere on the row to the
 * subclass's onClick.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;

public abstract class ClickableTest extends AbsTest {

    private static final long serialVersionUID = -5937610999156244668L;

    @NonNull
    @Override
    public View provideContentView(@NonNull Context context, @NonNull ViewGroup parent) {
        // Reuses the guide test layout, which is expected to hold the name text view looked up
        // next.
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_test, parent, false);
        final TextView nameTextView = view.findViewById(R.id.name_text_view);
        nameTextView.setText(name());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified call reaches the test's own onClick rather than the listener's
                // method of the same name.
                ClickableTest.this.onClick(v);
            }
        });
        return view;
    }

    protected abstract void onClick(@NonNull View view);
}
