package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.emotion.EmotionGifViewGroup;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The comment box's emotion panel (in night mode, whose page dots it colours): its switcher opens
 * the groups, and a tapped emotion is typed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCommentFragmentTest {

    @Test
    public void emotionSwitcherOpensThePanelAndATappedEmotionIsTyped() {
        if (!NightModeConfig.getInstance().getNightMode()) {
            NightModeUtil.switchNightMode();
        }
        try {
            openPanelAndTypeAnEmotion();
        } finally {
            NightModeUtil.switchNightMode();
        }
    }

    private static void openPanelAndTypeAnEmotion() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as CommentHelper.launchAddCommentUI opens it
        AddCommentFragment box = AddCommentFragment.newInstance(true, "hint", null);
        box.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        View boxView = box.getView();

        boxView.findViewById(R.id.emoji_switcher).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = boxView.findViewById(R.id.emotion_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup dots = (ViewGroup) panel.findViewById(R.id.indicator);
        assertEquals(0xFF7A7D84, ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor());
        RecyclerView thumbnails = (RecyclerView) panel.findViewById(R.id.thumbnails);
        thumbnails.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        thumbnails.layout(0, 0, 1080, 120);
        assertTrue(thumbnails.getChildAt(0) instanceof ImageView);

        GridView grid = (GridView) ((android.support.v4.view.ViewPager) panel.findViewById(R.id.pager)).getChildAt(0);
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
        String typed = ((EmotionGifViewGroup) boxView.findViewById(R.id.edtCommentGroup)).getEdtComment().getText().toString();
        assertTrue(typed, typed.startsWith("[") && typed.endsWith("]"));
        box.dismiss();
    }
}
