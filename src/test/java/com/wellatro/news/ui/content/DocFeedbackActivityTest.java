package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report screen of an article, opened as the article's menu opens it: it offers the reasons,
 * and a reason picked and sent closes it with the report taken.
 */
@RunWith(RobolectricTestRunner.class)
public class DocFeedbackActivityTest {

    @Test
    public void pickedReasonIsSentAndTheScreenCloses() {
        // An article no list shows: a report takes the article out of the app's lists for the
        // rest of the process, and later tests list the stand-in's articles.
        News card = new News();
        card.id = "d999";
        // the extras of the article menu's report entry (FontDialogFragment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocFeedbackActivity.class);
        intent.putExtra("docid", "d999");
        intent.putExtra("channelid", "c3");
        intent.putExtra("feedback_at_bottom", true);
        Bundle b = new Bundle();
        b.putSerializable("card", card);
        intent.putExtras(b);
        DocFeedbackActivity screen = Robolectric.buildActivity(DocFeedbackActivity.class, intent).setup().get();

        GridView reasons = screen.findViewById(R.id.reason_grid);
        assertTrue(reasons.getAdapter().getCount() > 1);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        screen.findViewById(R.id.btnSend).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
