/*
 * Runs a login by SMS: it sends a message carrying a fresh UUID from the phone, then polls the
 * server with that same UUID until the poll succeeds or stops. The SMS send result starts a
 * polling thread, and each poll's response comes back through SmsLoginHttpListener, which posts
 * success to the handler, reports an error or polls again. Polls are spaced at least three seconds
 * apart and stop once polling has run more than fifteen seconds, on cancel, or after any error.
 * Results reach callback3, and toasts show success or failure.
 */
package com.torbedor.iReader.account;

import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.SmsSender;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import java.util.Map;
import java.util.UUID;

public class SmsLogin extends AccountRequestBase
{
    public static final int ERROR_FAILED2 = -1;
    public static final int ERROR_TIMEOUT2 = -2;
    public static final int ERROR_SERVER = -3;
    public static final int ERROR_NETWORK = -4;
    private static final String DEFAULT_CHANNEL = "12114";
    private static final String DEFAULT_SMS_FORMAT = "阅读#REG:%s";
    private static final int MSG_LOGIN_SUCCESS = 100;
    private static final int MSG_LOGIN_ERROR = 200;
    private static final int CODE_NEED_VERIFY = 30016;
    /**
     * Wall-clock time of the last poll, used to space polls apart.
     */
    private long lastAttemptMs;
    /**
     * The same id goes into the SMS content and into the unique_id of every poll.
     */
    private String sessionUuid;
    Handler handler;
    AccountLoginCallback callback3;
    /**
     * Set by cancel, and so by every handleError; checked before each poll.
     */
    private boolean cancelled = false;
    private HttpTask httpTask;

    public void startSmsLogin()
    {
        // Clearing the flag and calling markActive make this the current session, so responses to
        // an earlier run count as stale.
        cancelled = false;
        markActive();
        initHandler();
        sessionUuid = generateUuid();
        if (callback3 != null)
            callback3.onLoading();
        // SIM type codes as strings: 0, 1 and 3 select the cmcc, unicom and telecom keys; an empty
        // or any other value keeps the unknow keys.
        String cmcc = String.valueOf(0);
        String unicom = String.valueOf(1);
        String channel = String.valueOf(3);
        String channelKey = "login_sms_channel_unknow";
        String formatKey = "login_sms_format_unknow";
        String simType = DeviceInfor.getSimType();
        if (!TextUtils.isEmpty(simType))
        {
            if (unicom.equals(simType))
            {
                channelKey = "login_sms_channel_unicom";
                formatKey = "login_sms_format_unicom";
            } else if (channel.equals(simType))
            {
                channelKey = "login_sms_channel_telecom";
                formatKey = "login_sms_format_telecom";
            } else if (cmcc.equals(simType))
            {
                channelKey = "login_sms_channel_cmcc";
                formatKey = "login_sms_format_cmcc";
            }
        }
        String content = null;
        try
        {
            // channel still holds the SIM code string from above, so it is cleared before the
            // preference is read.
            channel = null;
            String format = SPHelper.getInstance().getString(formatKey, "阅读#REG:%s");
            channel = SPHelper.getInstance().getString(channelKey, "12114");
            // If format is malformed, String.format throws; content then stays null and the
            // default format is used below.
            content = String.format(format, sessionUuid);
        } catch (Exception e)
        {
            // the defaults below are used instead
        }
        // Empty stored values fall back to the defaults as well, not only values lost to an
        // exception.
        if (TextUtils.isEmpty(channel))
            channel = "12114";
        if (TextUtils.isEmpty(content))
            content = String.format("阅读#REG:%s", sessionUuid);
        LOG.E("LOG", (new StringBuilder()).append("channel:").append(channel).append(",content:").append(content).toString());
        // SmsSendCallback starts polling when the send succeeds; LoginTimeoutRunnable fails the
        // login with -1.
        SmsSender.send(channel, content, new SmsSendCallback(this), null, new LoginTimeoutRunnable(this));
    }

    public void cancel()
    {
        cancelled = true;
    }

    private Map<String, String> buildParams()
    {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("ver", "1.0");
        map.put("channel_id", Device.CHANNEL_ID);
        map.put("version_id", Device.APP_UPDATE_VERSION);
        map.put("imei", DeviceInfor.getIMEI());
        map.put("device", DeviceInfor.mModelNumber);
        map.put("user_name", Account.getInstance().getUserName());
        map.put("unique_id", sessionUuid);
        map.put("is_bindme", "1");
        map.put("encrypt_method", "1");
        // Signed last, so the timestamp and signature cover every field above.
        signParams(map);
        return map;
    }

    private String generateUuid()
    {
        return UUID.randomUUID().toString();
    }

    private void initHandler()
    {
        handler = new LoginHandler(this);
    }

    /**
     * Ends the session with an error: it stops polling, shows a toast unless the code is -4 or 0,
     * clears errorMessage after using it, and reports failure with the code to callback3.
     */
    void handleError(int errorCode)
    {
label0:
        {
            cancel();
            if (errorCode != -4)
            {
                if (errorCode == 0)
                    break label0;
                // Appends the fail tip to the server's message when there is one; otherwise shows
                // the generic login-fail text.
                APP.showToast(TextUtils.isEmpty(errorMessage) ? com.torbedor.iReader.app.LoadingText.TIP_LOGIN_FAIL : (new StringBuilder()).append(errorMessage).append(APP.getString(R.string.login_fail_tip)).toString());
                errorMessage = "";
            }
        }
        // Drops any queued error messages so none is delivered after this one.
        handler.removeMessages(SmsLogin.MSG_LOGIN_ERROR);
        if (callback3 != null)
            callback3.onLoginResult(false, null, errorCode, "", null, false, false);
    }

    /**
     * Reached through handler message 100; passes pcodeSid and the bind flags parsed from the
     * response on to callback3.
     */
    final void onLoginSuccess()
    {
        APP.showToast(com.torbedor.iReader.app.LoadingText.TIP_LOGIN_SUCCESS);
        handler.removeMessages(SmsLogin.MSG_LOGIN_ERROR);
        if (callback3 != null && callback3 != null)
            callback3.onLoginResult(true, null, 0, "", pcodeSid, isNewlyBind, isMergedFlag);
    }

    class SmsLoginTask extends Thread
    {
        private static final int MIN_INTERVAL_MS = 3000;
        private static final int TIMEOUT_MS = 15000;
        /**
         * Stays 0 until the first poll, which starts the timeout window.
         */
        private long startTime = 0L;
        // outer instance, used by SmsLoginHttpListener
        final SmsLogin owner = SmsLogin.this;
        private HttpEventListener listener = new SmsLoginHttpListener(this);

        @Override
        public void run()
        {
            super.run();
            sendRequest();
        }

        final void sendRequest()
        {
            // A cancelled session, which includes one after any handleError, sends no more polls.
            if (cancelled)
                return;
            if (checkTimeout())
                return;
            try
            {
                // keep at least MIN_INTERVAL_MS between two requests
                long elapsed = System.currentTimeMillis() - lastAttemptMs;
                // Example: a poll 1200 ms after the last one first sleeps 1800 ms; a gap of zero
                // or less, such as after the clock moves back, causes no sleep.
                if (elapsed < MIN_INTERVAL_MS && elapsed > 0L)
                {
                    long sleepTime = MIN_INTERVAL_MS - elapsed;
                    Thread.sleep(sleepTime);
                    LOG.I("LOGIN", "sleep " + sleepTime);
                }
            } catch (InterruptedException e)
            {
                // An interrupt cuts the wait short and the poll is sent anyway.
                LOG.e(e);
            }
            lastAttemptMs = System.currentTimeMillis();
            Map<String, String> params = buildParams();
            // Each poll gets a new HttpTask, and all of them report to the same listener.
            httpTask = new HttpTask(listener);
            LOG.log2File(URL.URL_ACCOUNT_SMS_LOGIN, params);
            httpTask.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_SMS_LOGIN), params);
        }

        // fails with -2 once polling has gone on longer than TIMEOUT_MS
        private boolean checkTimeout()
        {
            if (startTime == 0L)
            {
                // The first call only starts the window and never times out.
                startTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - startTime > TIMEOUT_MS)
            {
                handleError(-2);
                return true;
            }
            return false;
        }
    }

    class SmsLoginParamKeys
    {
        static final String KEY_UNIQUE_ID = "unique_id";
        static final String KEY_IMEI = "imei";
        static final String KEY_DEVICE = "device";
        static final String KEY_CHANNEL_ID = "channel_id";
        static final String KEY_VERSION_ID = "version_id";
        static final String KEY_USER_NAME = "user_name";
        static final String KEY_IS_BINDME = "is_bindme";
        static final String KEY_VER = "ver";
    }
}
