package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.wellatro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A nickname must be 4 to 40 units long once trimmed; a shorter or empty one is refused and the
 * page stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class NicknameEditActivityTest {

    @Test
    public void tooShortOrEmptyNameIsRefused() {
        NicknameEditActivity page = Robolectric.buildActivity(NicknameEditActivity.class).setup().get();
        EditText name = page.findViewById(R.id.nickname);

        name.setText("  ab  ");
        page.onSave(null);
        assertFalse(page.isFinishing());

        name.setText("   ");
        page.onSave(null);
        assertFalse(page.isFinishing());
    }
}
