package com.torbedor.iReader.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A page waiting for the host's payment hears its end as 624 (paid) or 625 (not paid), once; a
 * page that stopped waiting hears nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerMessageHelperTest {

    @Test
    public void hostPaymentResultReachesTheWaitingPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> messages = new ArrayList<>();
        HandlerMessageHelper<Activity> helper = new HandlerMessageHelper<>(activity, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                messages.add(msg.what);
                return true;
            }
        }, null);

        helper.registerWxReceiver();
        activity.sendBroadcast(new Intent(HandlerMessageHelper.ACTION_PAY_RESULT).putExtra("result", "success")
                .setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent(HandlerMessageHelper.ACTION_PAY_RESULT).putExtra("result", "fail")
                .setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        helper.unregisterWxReceiver();
        activity.sendBroadcast(new Intent(HandlerMessageHelper.ACTION_PAY_RESULT).putExtra("result", "success")
                .setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[624, 625]", messages.toString());
    }
}
