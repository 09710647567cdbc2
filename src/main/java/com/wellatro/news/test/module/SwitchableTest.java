/*
 * Test row with its name and a switch. The switch starts from checkedInitially when the view is
 * built, and each toggle goes to onCheckChange. The view references are kept in fields so
 * isChecked and invalidName can reach them later, which means they point at the most recently
 * built view.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;

public abstract class SwitchableTest extends AbsTest {

    private static final long serialVersionUID = -5866495054201720625L;
    private TextView mNameTextView;

    protected YdSwitchButton mSwitchButton;

    @NonNull
    @Override
    public View provideContentView(@NonNull Context context, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_test, parent, false);
        mNameTextView = view.findViewById(R.id.name_text_view);
        mNameTextView.setText(name());
        mSwitchButton = view.findViewById(R.id.switch_button);
        // The state is set before the listener is attached, so applying the initial value does not
        // call onCheckChange.
        mSwitchButton.setChecked(checkedInitially());
        mSwitchButton.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton view, boolean isChecked) {
                SwitchableTest.this.onCheckChange(view, isChecked);
            }
        });
        return view;
    }

    abstract protected void onCheckChange(@NonNull YdSwitchButton button, boolean isChecked);

    protected boolean checkedInitially() {
        return false;
    }

    protected boolean isChecked() {
        // Before any view has been built there is no switch, so this reports false.
        if (mSwitchButton != null) {
            return mSwitchButton.isChecked();
        }
        return false;
    }

    protected void invalidName() {
        // Must be called after provideContentView, since that is where the text view field is set.
        mNameTextView.setText(name());
    }
}
