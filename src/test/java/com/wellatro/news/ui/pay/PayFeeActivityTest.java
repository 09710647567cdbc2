package com.wellatro.news.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.wellatro.news.R;
import com.wellatro.news.ui.IntentConstants;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The tip screen, opened with the article's pay data as its caller hands it in: a preset amount
 * paid through Alipay reaches the payment stand-in, which answers unpaid, so the screen reports
 * the failure and never shows its success view; a typed amount above the cap of 200 is cut back
 * to 200 and not submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFeeActivityTest {
    private static NewsApiServer server;
    private PayFeeActivity pay;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void openPayFee() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        PayFeeData data = new PayFeeData();
        data.docid = "d101";
        data.mediaId = "42";
        data.docPublishTime = "2026-12-01 08:00:00";
        data.targetNickname = "Editor";
        data.targetAvatar = server.baseUrl() + "/avatar.png";
        data.docTitle = "Title";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFeeActivity.class)
                .putExtra(IntentConstants.PAY_FEE_DATA, data);
        pay = Robolectric.buildActivity(PayFeeActivity.class, intent).setup().get();
    }

    @Test
    public void presetAmountThroughAlipayEndsUnpaid() {
        pay.findViewById(R.id.txt_check_payfee_alipay).performClick();
        GridView grid = (GridView) pay.findViewById(R.id.grid_payfee_money);
        View cell = grid.getAdapter().getView(2, null, grid);
        cell.findViewById(R.id.ll_item_payfee_layout).performClick();
        pay.findViewById(R.id.img_btn_payfee_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(pay.getString(R.string.payfee_prompt_pay_fail), ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, pay.findViewById(R.id.ll_payfee_paysuccess).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.img_btn_payfee_pay).getVisibility());
    }

    @Test
    public void typedAmountAboveTheCapIsCutBackAndNotSubmitted() {
        pay.findViewById(R.id.txt_check_payfee_alipay).performClick();
        pay.findViewById(R.id.txt_payfee_custom).performClick();
        EditText custom = (EditText) pay.findViewById(R.id.edit_payfee_custom);
        custom.setText("250");
        pay.findViewById(R.id.img_btn_payfee_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("200", custom.getText().toString());
        assertEquals(pay.getString(R.string.payfee_prompt_beyond_bound), ShadowToast.getTextOfLatestToast());
    }
}
