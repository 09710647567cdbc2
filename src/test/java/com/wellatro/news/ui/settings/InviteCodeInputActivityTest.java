package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.wellatro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The invite code page: the commit button is live only with text in the box, and a code that is
 * not 11 letters or digits is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeInputActivityTest {

    @Test
    public void malformedCodeIsRefusedBeforeAnyRequest() {
        InviteCodeInputActivity page = Robolectric.buildActivity(InviteCodeInputActivity.class).setup().get();
        EditText code = (EditText) page.findViewById(R.id.invitecode);
        assertFalse(page.findViewById(R.id.btn_commit_invite_code).isEnabled());

        code.setText("abc-123-xyz");
        assertTrue(page.findViewById(R.id.btn_commit_invite_code).isEnabled());
        // The button drops a tap within 500 ms of the clock's start (ClickUtil): the clock is moved on first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.btn_commit_invite_code).performClick();

        assertEquals(page.getString(R.string.invite_code_error), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
