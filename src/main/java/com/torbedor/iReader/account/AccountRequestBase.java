/*
 * Shared base for account requests: it parses the server's JSON login response, decides whether
 * the returned user may replace the current one, saves the account and then follows up with
 * registration or a zyeid fetch. Only the most recently marked request counts as active, through a
 * class-wide timestamp, so late responses from older requests can be told apart. It also signs
 * parameter maps with a timestamp and a hash of the sorted parameters.
 */
package com.torbedor.iReader.account;

import android.os.SystemClock;

import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorLogger;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.util.Map;

import org.json.JSONObject;

public abstract class AccountRequestBase implements SessionCheckable
{
    public static final int ERROR_FAILED = -1;
    public static final int ERROR_TIMEOUT = -2;
    static final String KEY_TIMESTAMP = "timestamp";
    static final String KEY_SIGN = "sign";
    protected IAccountChangeCallback callback;
    protected String userName;
    protected int errorCode;
    protected String errorMessage;
    protected LoginType loginType;
    protected String pcodeSid;
    /**
     * When set, a successful parse returns true without saving any account info.
     */
    private boolean skipSave;
    protected boolean isNewlyBind;
    protected boolean isMergedFlag;
    private boolean fallbackEnabled;
    /**
     * Uptime of this request's last markActive; it is compared with lastActiveMs, which every
     * instance shares.
     */
    private long activeMs;
    private static long lastActiveMs;
    /**
     * Starts empty; it replaces the stored user name in the same-user check when loginType is
     * NeedBindPhone.
     */
    protected String lastInputName;

    public AccountRequestBase()
    {
        lastInputName = "";
    }

    @Override
    public void markActive()
    {
        // Locks on the class because lastActiveMs is static; marking one request makes every
        // earlier one inactive.
        synchronized (com.torbedor.iReader.account.AccountRequestBase.class)
        {
            activeMs = SystemClock.uptimeMillis();
            lastActiveMs = activeMs;
        }
    }

    @Override
    public boolean isActive()
    {
        synchronized (com.torbedor.iReader.account.AccountRequestBase.class)
        {
            // Two requests marked in the same uptime millisecond would both count as active.
            if (lastActiveMs == activeMs)
                return true;
        }
       return false; 
    }

    public void setCallback(IAccountChangeCallback changeFallback)
    {
        callback = changeFallback;
    }

    protected boolean parseResponse(String response)
    {
        try
        {
            JSONObject object = new JSONObject(response);
            // A missing code or msg throws into the catch below, so the result is false.
            errorCode = object.getInt(AccountResponseKeys.KEY_CODE);
            errorMessage = object.getString(AccountResponseKeys.KEY_MSG);
            if (errorCode == 0)
            {
                JSONObject body = object.getJSONObject(AccountResponseKeys.KEY_BODY);
                String uuserName = body.getString(AccountResponseKeys.KEY_NAME);
                String regType = body.getString(AccountResponseKeys.KEY_REG_TYPE);
                String authorPwd = body.optString(AccountResponseKeys.KEY_TOKEN, "");
                String nickName = body.optString(AccountResponseKeys.KEY_NICK, "");
                String avatar = body.optString(AccountResponseKeys.KEY_AVATAR, "");
                String zyeValue = body.optString(AccountResponseKeys.KEY_ZYEID, "");
                pcodeSid = body.optString(AccountResponseKeys.KEY_PCODE_SID, null);
                isNewlyBind = body.optBoolean(AccountResponseKeys.KEY_NEWLY_BIND, false);
                isMergedFlag = body.optBoolean(AccountResponseKeys.KEY_MERGED_FLAG, false);
                String newPhoneValue = body.optString(AccountResponseKeys.KEY_PHONE, "");
                // Flows that skip the account check (ChangePwd, NeedBindPhone, BundPhone without
                // merge) must get back the same user; otherwise the result is false with errorCode
                // -2, the ERROR_TIMEOUT value.
                if (!needsAccountCheck() && isUserChanged(uuserName))
                {
                    errorCode = -2;
                    return false;
                }
                if (loginType == LoginType.BundPhone)
                    BehaviorLogger.logBindPhone();
                // For other flows the callback may refuse the switch; then nothing is saved, and
                // the result is true only when fallback is enabled and one name is empty or both
                // match.
                if (callback != null && needsAccountCheck() && !callback.onBeforeAccountChange(Account.getInstance().getUserName(), uuserName))
                {
                    boolean canFallback = fallbackEnabled && (StringUtil.isEmpty(Account.getInstance().getUserName()) || StringUtil.isEmpty(uuserName) || Account.getInstance().getUserName().equals(uuserName));
                    return canFallback;
                }
                // Forget logins and requests with skipSave set return true without touching stored
                // account data.
                if (loginType != LoginType.Forget && !skipSave)
                {
                    Account.getInstance().saveAccountInfo(avatar, uuserName, regType, nickName, authorPwd, newPhoneValue);
                    Account.getInstance().setZyeid(zyeValue);
                    Account.getInstance().setLoginInfo(userName, loginType);
                    refreshAccount();
                }
                return true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    protected boolean needsAccountCheck()
    {
        // Example: BundPhone with merged_flag true needs the check and BundPhone with false does
        // not; ChangePwd and NeedBindPhone never need it.
        return loginType != LoginType.ChangePwd && (loginType != LoginType.BundPhone || isMergedFlag) && loginType != LoginType.NeedBindPhone;
    }

    protected boolean isUserChanged(String user)
    {
        return !getCurrentUserName().equals(user);
    }

    private String getCurrentUserName()
    {
        if (loginType == LoginType.NeedBindPhone)
            return lastInputName;
        else
            return Account.getInstance().getUserName();
    }

    public static void signParams(Map<String, String> params)
    {
        // The timestamp is put in before sorting so the signature covers it; the sign entry is
        // added afterwards and is not covered.
        params.put(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        String paramVal = Util.getSortedParamStr(params);
        params.put(KEY_SIGN, Security.hash(paramVal));
    }

    public static void signParamsWithAccount(Map<String, String> params)
    {
        params.put(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        String paramVal = Util.getSortedParamStr(params);
        // Same as signParams, but the signature comes from the current account's sign method
        // instead of Security.hash.
        params.put(KEY_SIGN, Account.getInstance().sign(paramVal));
    }

    public static void refreshAccount()
    {
        // With no account yet it registers one instead, and this call fetches no zyeid.
        if (!Account.getInstance().hasAccount())
        {
            RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.startRegister();
            return;
        }
        // Fetching is skipped when a zyeid is already stored; ZyeIdFetcher also throttles repeated
        // calls.
        if (!Account.getInstance().hasZyeid())
        {
            ZyeIdFetcher zyeIdFetcher = new ZyeIdFetcher();
            zyeIdFetcher.fetchZyeId(Account.getInstance().getUserName());
        }
    }

    public static void refreshAccountWithCallback(LoginCallback loginCallback, ZyeIdCallback zyeCallback)
    {
        // Same order as refreshAccount, but the login and zyeid callbacks are passed on to the
        // register or fetch call.
        if (!Account.getInstance().hasAccount())
        {
            RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.register(loginCallback);
            return;
        }
        if (!Account.getInstance().hasZyeid())
        {
            ZyeIdFetcher zyeIdFetcher = new ZyeIdFetcher();
            zyeIdFetcher.fetchZyeId(Account.getInstance().getUserName(), zyeCallback);
        }
    }

    public void setSkipSave(boolean flag)
    {
        skipSave = flag;
    }

    /** A refused account switch still counts as success when it is the same user. */
    public void setEnabled(boolean enabled)
    {
        fallbackEnabled = enabled;
    }

    /**
     * JSON field names read by parseResponse; every body field except name and reg_type is read as
     * optional.
     */
    class AccountResponseKeys
    {
        static final String KEY_CODE = "code";
        static final String KEY_MSG = "msg";
        static final String KEY_BODY = "body";
        static final String KEY_NAME = "name";
        static final String KEY_REG_TYPE = "reg_type";
        static final String KEY_NICK = "nick";
        static final String KEY_AVATAR = "avatar";
        static final String KEY_TOKEN = "token";
        static final String KEY_NEW_PHONE = "newphone";
        static final String KEY_PCODE_SID = "pcode_sid";
        static final String KEY_NEWLY_BIND = "is_newly_bind";
        static final String KEY_MERGED_FLAG = "merged_flag";
        static final String KEY_ZYEID = "zyeid";
        static final String KEY_PHONE = "phone";

    }
}
