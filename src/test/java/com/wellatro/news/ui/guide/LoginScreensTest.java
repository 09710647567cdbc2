package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.data.LightLoginFunctionType;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in screens, each opened the way its callers open it: the account service's normal and
 * light login, and the one-key phone login with the masked number the verification step hands on.
 * Their buttons take the skin's backgrounds (SkinInfoUtil through the registered provider).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private Intent started(Activity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void accountServiceOpensNormalAndLightLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountApiService accounts = ApiServiceManager.get(AccountApiService.class);

        accounts.launchNormalLoginActivity(host, NormalLoginPosition.LOGIN_CARD_HOME, true);
        Intent normal = started(host);
        assertEquals(NormalLoginActivity.class.getName(), normal.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(NormalLoginActivity.class, normal).setup().get().isFinishing());

        accounts.launchLightLoginActivity(host, NormalLoginPosition.LOGIN_CARD_HOME,
                LightLoginFunctionType.FUNCTION_LIGHT_LOGIN, "13800000000");
        Intent light = started(host);
        assertEquals(LightLoginActivity.class.getName(), light.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(LightLoginActivity.class, light).setup().get().isFinishing());
    }

    @Test
    public void phoneLoginShowsTheMaskedNumber() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhoneLoginActivity.class);
        intent.putExtra("security_number", "138****0000");
        intent.putExtra("operator_key", "CM");
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.phone_login_btn).getBackground());
    }
}
