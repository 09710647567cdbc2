package com.wellatro.news.ui.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's confirmation dialog: the builder's texts show, a screen without a title shows none,
 * and a button tells the listener which side was chosen, then closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleDialogTest {

    @Test
    public void showsTextsAndReportsRightChoiceThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();
        SimpleDialog dialog = new SimpleDialog.SimpleDialogBuilder()
                .setMessage("确定清空阅读历史吗？")
                .setLeftBtnStr("取消")
                .setRightBtnStr("确定")
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog d) {
                        chosen.add("left");
                    }

                    @Override
                    public void onBtnRightClick(Dialog d) {
                        chosen.add("right");
                    }
                })
                .createDialog(activity);
        dialog.show();

        assertEquals("确定清空阅读历史吗？", ((TextView) dialog.findViewById(R.id.txv_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.txv_title).getVisibility());
        TextView right = dialog.findViewById(R.id.txv_right_btn);
        assertEquals("确定", right.getText().toString());

        right.performClick();
        assertEquals("right", chosen.get(0));
        assertEquals(1, chosen.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void titleFromResourceShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDialog dialog = new SimpleDialog.SimpleDialogBuilder()
                .setTitle(R.string.app_name)
                .setMessage("m")
                .createDialog(activity);
        dialog.show();
        TextView title = dialog.findViewById(R.id.txv_title);
        assertTrue(title.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
    }
}
