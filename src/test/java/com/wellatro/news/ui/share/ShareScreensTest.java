package com.wellatro.news.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.replugin.export.imp.ShareImp;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.standin.StandInGuest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A plugin's share of a news live item: the transfer screen shows the app's share sheet over the
 * item, and its Weibo entry opens the Weibo editor with the item's title and link; the editor
 * counts what is left of the post's length, and sending from an account without Weibo first
 * binds Weibo, which fails here (no Weibo app), so the send is not made and can be tried again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pluginShareReachesTheWeiboEditor() throws Exception {
        Bundle item = new Bundle();
        item.putString("title", "Harbour lights festival opens");
        item.putString("content", "Boats and lanterns all week.");
        item.putString("docid", "d777");
        item.putInt("cardtype", 1);
        new ShareImp().share(ShareImp.PLUGIN, item);
        Intent transfer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareTransferActivity.class.getName(), transfer.getComponent().getClassName());

        ShareTransferActivity host = Robolectric.buildActivity(ShareTransferActivity.class, transfer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragment sheet = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareFragment) {
                sheet = (ShareFragment) f;
            }
        }
        assertTrue(sheet != null && sheet.isAdded());

        sheet.doWhat(14); // the sheet's Weibo entry
        Intent weibo = shadowOf(host).getNextStartedActivity();
        assertEquals(WeiboEditActivity.class.getName(), weibo.getComponent().getClassName());
        final WeiboEditActivity editor = Robolectric.buildActivity(WeiboEditActivity.class, weibo).setup().get();
        String title = ((EditText) editor.findViewById(R.id.defaultTitle)).getText().toString();
        assertTrue(title, title.startsWith("Harbour lights festival opens\n"));

        TextView left = (TextView) editor.findViewById(R.id.txtCount);
        int before = Integer.parseInt(left.getText().toString());
        ((EditText) editor.findViewById(R.id.weiboMessage)).setText("Going tonight");
        assertTrue(Integer.parseInt(left.getText().toString()) < before);

        // The bar's send button lies wholly below the status bar.
        View send = editor.findViewById(R.id.btnSend);
        StandInGuest.assertBelowStatusBar(send);
        StandInGuest.tap(send);
        StandInGuest.waitFor(() -> editor.getString(R.string.bind_weibo_failed).equals(ShadowToast.getTextOfLatestToast()));
        StandInGuest.waitFor(() -> editor.findViewById(R.id.btnSend).isEnabled());
        assertFalse(editor.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mailEntryWritesTheTitleAsTheSubject() throws Exception {
        Bundle item = new Bundle();
        item.putString("title", "Harbour lights festival opens");
        item.putString("content", "Boats and lanterns all week.");
        item.putString("docid", "d777");
        item.putInt("cardtype", 1);
        new ShareImp().share(ShareImp.PLUGIN, item);
        Intent transfer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareTransferActivity host = Robolectric.buildActivity(ShareTransferActivity.class, transfer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View mail = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareFragment) {
                mail = StandInGuest.findText(f.getView().findViewById(R.id.other_groupList), "邮箱");
            }
        }
        StandInGuest.tap(mail);

        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("Harbour lights festival opens", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Boats and lanterns all week."));
    }
}
