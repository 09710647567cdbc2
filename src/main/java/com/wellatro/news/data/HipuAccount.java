/*
 * Holds one user account, whether guest, registered or third-party, and converts it between three
 * shapes: server JSON parsed by fromJSON and fromGuestJSON, the local JSON that saveAccount writes
 * into the "hipu_account" preferences and readAccount reads back through fromLocalJSON, and the
 * public fields in memory. The server parsers do more than build an object: they push any
 * non-placeholder cookie into the account API service and hand the result to the persistence
 * manager. Third-party tokens live in a per-account list that the add, remove and lookup methods
 * search linearly by thirdPartyId. clear() resets most fields and wipes the whole preference file.
 */
package com.wellatro.news.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.persistence.AccountPersistenceHelper;
import com.wellatro.news.data.persistence.AccountPersistenceManager;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.Log;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Structure of hipu account, and user related properties are keep here.
 * Guest account, Hipu register account & third party account share the same
 * basic info, hence are kept in this same class, the accountType information
 * have to be keep in this account class.
 */
public class HipuAccount {

    /**
     * Values of accountType. fromJSON and fromLocalJSON set them, and isGuestAccount can still
     * treat other types as guest when the username says so.
     */
    public static final int GUEST_ACCOUNT = 0;
    public static final int WELLATRO_ACCOUNT = 1;
    public static final int THIRDPARTY_ACCOUNT = 2;

    /**
     * Values of thirdPartyType and of ThirdPartyToken.thirdPartyId. fromJSON picks one from the
     * username prefix, and readAccount falls back to SINA for third-party accounts stored without
     * a version.
     */
    public static final int SINA = 0;
    public static final int TENCENT_WEIBO = 2;
    public static final int QZONE = 5;
    public static final int XIAOMI = 6;
    public static final int WECHAT = 8;
    public static final int OPPO = 10;

    /**
     * Version set by fromGuestJSON. readAccount reads a missing "version" key as 0 and treats that
     * as the older format.
     */
    public static final int ACCOUNT_VERSION = 2;

    /**
     * Placeholder session values: fromJSON and fromGuestJSON never forward this cookie to the API
     * service, and isValidAccount rejects this uid when registerStatus is 0.
     */
    public static final String API_DEFAULT_COOKIE = "JSESSIONID=constant-session-1";
    public static final long API_DEFAULT_UID = 385806;

    /**
     * The whole account is one JSON string stored under ACCOUNT_FIELD_NAME in this preferences
     * file, so saveAccount rewrites it as a unit.
     */
    public static final String PREFERENCE_FILE_NAME = "hipu_account";
    public static final String ACCOUNT_FIELD_NAME = "account";

    public static final String KEY_IS_BIND_WECHAT = "isbindwechat";

    private static final String TAG = HipuAccount.class.getSimpleName();

    // variables for keep the account information
    public long userid = -1;
    /**
     * credits is filled only from local JSON, while utk comes from both the server and the local
     * form.
     */
    public String username, nickname, credits, utk, profileImage;

    // variables for account type information: 0: guest account, 1: hipu account, 2: third party account
    public int accountType = GUEST_ACCOUNT;
    public int accountVersion = ACCOUNT_VERSION;

    // variables for storing third party information
    public String thirdPartyUid, thirdPartyOpenid, thirdPartyToken, thirdPartyExpire;
    public int thirdPartyType = -1;
    public String thirdPartyExtraInfo;

    /**
     * Exposed through isWeMedia and isGoveWemedia. is_gov is only read from server JSON when the
     * account is wemedia.
     */
    private boolean isWemediaAccount, isGoveWemedia;
    public String wemediaChannelFromId;
    public String userType;

    /**
     * None of these three is written by saveAccount, so their values do not survive a readAccount
     * round trip.
     */
    public String datiToken = "";
    public String currentCity = "";
    public String currentFromId = "";

    public boolean isbindmobile;
    public String maskmobile;//mask mobile
    public String trdaccountinfo;
    public boolean needrealname;
    public boolean isBindWechat;

    /**
     * Zeroed by fromJSON, restored from "collection_num" in local JSON, and raised by
     * addCollectionNum.
     */
    private int collectionNum;
    /**
     * Never null: it starts as an empty list, fromLocalJSON replaces it only with a non-null list,
     * and setThirdPartyTokenList copies into it instead of replacing it.
     */
    private List<ThirdPartyToken> thirdPartyTokenList = new LinkedList<>();
    public String introduction;

    public int registerStatus = 1; // 1 represent 'registered'
    /**
     * base info
     */
    public String gender = "";
    public String birthday = "";
    public String location = "";

    // only stored in memory, not persisted
    public static long mNewUserCreatedTimeMillis = -1;

    /**
     * Callback with a single flag saying whether a login succeeded.
     */
    public interface AccountChangeListener {
        void onAccountChange(boolean loginSuccess);
    }

    /**
     * Loads the saved account. An absent or empty stored string gives a new default account with
     * userid -1, as does a string that fails to parse, after a debug log. Otherwise fromLocalJSON
     * builds the account.
     */
    public static HipuAccount readAccount() {
        SharedPreferences setting=ContextUtil.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        String accountInfo = setting.getString(ACCOUNT_FIELD_NAME, null);
        if (TextUtils.isEmpty(accountInfo)) {
            if (TextUtils.isEmpty(accountInfo)) {
                return new HipuAccount();
            } else {
                //report persistent account success
                AccountPersistenceHelper.reportReadAccountSuccess();
                AccountPersistenceManager.getInstance().saveAccount2SP(accountInfo);
            }
        }

        try {
            JSONObject json=new JSONObject(accountInfo);
            HipuAccount acc = fromLocalJSON(json);
            // Overrides the -1 default of fromLocalJSON, so data saved without a version key
            // counts as version 0.
            acc.accountVersion = json.optInt("version", 0);
            // Example: a stored account with accountType 2 and no "version" key gets
            // thirdPartyType SINA, whatever "3rdPartyType" held.
            if (acc.accountVersion == 0) {
                if (acc.accountType == THIRDPARTY_ACCOUNT) {
                    acc.thirdPartyType = SINA; // upgrade from older version
                }
            }
            return acc;
        } catch (Exception e) {
            Log.d(TAG, "Read account info from shared preference failed");
        }

        return new HipuAccount();
    }


    /**
     * Builds a guest account from a server response via fromJSON, then forces guest type and the
     * current version and re-reads userid, utk and register_status. The passed username replaces
     * the server's when the server returned the placeholder unregistered user or a username of six
     * characters or fewer. For example, "abc123" is replaced and "abc1234" is kept. The passed
     * username also becomes the nickname when none came back.
     */
    public static HipuAccount fromGuestJSON(JSONObject account, String username) {
        HipuAccount acc = fromJSON(account);
        acc.accountType = GUEST_ACCOUNT;
        acc.accountVersion = ACCOUNT_VERSION;

        acc.userid = account.optLong("userid", -1);
        acc.utk = account.optString("utk");
        // this status is to show if user is registered or guest
        acc.registerStatus = account.optInt("register_status", 1);

        if ((acc.registerStatus == 0 && (acc.userid == API_DEFAULT_UID))
                || !guestUserNameValid(acc.username)) {
            //fake guest user from server or invalid username: keep the 'username' passed in
            acc.username = username;
        }

        // fromJSON has already applied this cookie. Here the cookie and the persistence call are
        // repeated with the username override in place.
        String cookie = account.optString("cookie");
        if (!TextUtils.isEmpty(cookie) && !API_DEFAULT_COOKIE.equals(cookie)) {
            ApiServiceManager.get(AccountApiService.class).setCookie(cookie);
        }

        //save new generated guest account from remote API to account persistence manager
        AccountPersistenceManager.getInstance().saveSessionFromGuest(acc, cookie);

        // An empty nickname, including the "" that optString gives for a missing key, falls back
        // to the username.
        if (TextUtils.isEmpty(acc.nickname)) {
            acc.nickname = username; // default, use username as nickname
        }

        return acc;
    }

    /**
     * True only for a non-empty name longer than six characters.
     */
    private static boolean guestUserNameValid(String userName) {
        if(!TextUtils.isEmpty(userName) && userName.length() > 6) return true;
        return false;
    }

    /**
     * Parses the server form of an account. Missing keys give optString's "" or the stated numeric
     * defaults, so the try mainly guards the cookie and persistence calls at the end. On an
     * exception, the partly filled account is still returned.
     */
    public static HipuAccount fromJSON(JSONObject account) {
        HipuAccount acc = new HipuAccount();

        try {
            acc.userid = account.optLong("userid", -1);
            acc.username = account.optString("username");
            acc.nickname = account.optString("nickname");
            acc.isbindmobile = account.optBoolean("isbindmobile");
            acc.profileImage = account.optString("profile_url");
            acc.datiToken = account.optString("million_winner_token");
            acc.userType = account.optString("usertype");
            acc.utk = account.optString("utk");

            acc.registerStatus = account.optInt("register_status", 1);

            //determine account type
            if (!TextUtils.isEmpty(acc.userType)) {
                // usertype decides the type. "guest" makes a guest, "login" and "wemedia" go
                // through the prefix checks below, and any other non-empty value leaves the
                // default GUEST_ACCOUNT.
                if ("guest".equalsIgnoreCase(acc.userType)) {
                    acc.accountType = GUEST_ACCOUNT;
                } else if ("login".equalsIgnoreCase(acc.userType) || "wemedia".equalsIgnoreCase(acc.userType)){
                    // username cannot be null here, because optString returns "" for a missing
                    // key. The first matching prefix decides the third-party type; any other name
                    // becomes WELLATRO_ACCOUNT.
                    if (acc.username.startsWith("WEIBO_")) {
                        acc.accountType = THIRDPARTY_ACCOUNT;
                        acc.thirdPartyType = SINA;
                    } else if (acc.username.startsWith("XIAOMI_")) {
                        acc.accountType = THIRDPARTY_ACCOUNT;
                        acc.thirdPartyType = XIAOMI;
                    } else if (acc.username.startsWith("WECHAT_")) {
                        acc.accountType = THIRDPARTY_ACCOUNT;
                        acc.thirdPartyType = WECHAT;
                    } else if (acc.username.startsWith("OPPO_")) {
                        acc.accountType = THIRDPARTY_ACCOUNT;
                        acc.thirdPartyType = OPPO;
                    } else {
                        acc.accountType = WELLATRO_ACCOUNT;
                    }
                }

                // Wemedia accounts also carry the channel fromid, which defaults to "" when
                // absent.
                if ("wemedia".equalsIgnoreCase(acc.userType)) {
                    acc.isWemediaAccount = true;
                    acc.wemediaChannelFromId = account.optString("fromid", "");
                }
            } else { //no 'usertype' field: a third party account with a guest username is a guest account
                if (acc.accountType == THIRDPARTY_ACCOUNT
                        && acc.username.startsWith("HG_")
                        && TextUtils.isEmpty(acc.thirdPartyUid)) {
                    acc.accountType = GUEST_ACCOUNT;
                }
            }

            // A non-wemedia response never sets isGoveWemedia, even if it contains is_gov.
            if (acc.isWemediaAccount) {
                acc.isGoveWemedia = account.optBoolean("is_gov");
            }
            acc.isBindWechat = account.optBoolean(KEY_IS_BIND_WECHAT,false);
            //no need to read from cache,always zero
            acc.collectionNum = 0;

            // An empty cookie or the placeholder cookie leaves the API service's cookie untouched.
            // The persistence manager still receives whatever cookie string came back.
            String cookie = account.optString("cookie");
            if (!TextUtils.isEmpty(cookie) && !API_DEFAULT_COOKIE.equals(cookie)) {
                ApiServiceManager.get(AccountApiService.class).setCookie(cookie);
            }

            AccountPersistenceManager.getInstance().saveSessionFromGuest(acc, cookie);
        } catch (Exception e) {
            Log.w(TAG, "read data from account failed");
        }

        return acc;
    }

    /**
     * Parses the local form written by saveAccount and reads every key that saveAccount writes.
     * This form uses "userType", "accountType" and "3rdPartyType" directly, where the server form
     * uses "usertype" and a username prefix. Absent keys fall back to "", -1, 0 or false as given.
     */
    private static HipuAccount fromLocalJSON(JSONObject account) {
        HipuAccount acc = new HipuAccount();

        try {
            // by default, accountV is set to -1 which indicate error account info
            acc.accountVersion = account.optInt("version", -1);

            acc.userid = account.optLong("userid", -1);
            acc.username = account.optString("username");
            acc.nickname = account.optString("nickname");
            acc.credits = account.optString("credits");
            acc.profileImage = account.optString("profile_url");
            acc.thirdPartyToken = account.optString("token");
            acc.thirdPartyUid = account.optString("3rdUid");
            acc.thirdPartyOpenid = account.optString("3rdOpenid");
            acc.userType = account.optString("userType");
            acc.accountType = account.optInt("accountType", GUEST_ACCOUNT);
            acc.thirdPartyType = account.optInt("3rdPartyType", -1);
            acc.thirdPartyExpire = account.optString("3rdExpire");
            acc.thirdPartyExtraInfo = account.optString("3rdPartyExtra");
            acc.utk = account.optString("utk");
            acc.registerStatus = account.optInt("register_status", 1);

            acc.isWemediaAccount = account.optBoolean("wemedia", false);
            acc.isGoveWemedia = account.optBoolean("is_gov", false);
            acc.collectionNum = account.optInt("collection_num", 0);
            acc.thirdPartyTokenList = getThirdPartyTokenList(account.optJSONArray("tokens"));
            acc.needrealname = account.optBoolean("needrealname");
            acc.isbindmobile = account.optBoolean("isbindmobile");
            acc.maskmobile = account.optString("maskmobile");
            acc.trdaccountinfo = account.optString("trdaccountinfo");
            acc.introduction = account.optString("introduction");
            acc.birthday = account.optString("birthday");
            acc.gender = account.optString("gender");
            acc.location = account.optString("location");
            acc.wemediaChannelFromId = account.optString("fromid", "");
            acc.isBindWechat = account.optBoolean(KEY_IS_BIND_WECHAT, false);
        } catch (Exception e) {
            Log.w(TAG, "read data from account failed");
        }
        return acc;
    }

    /**
     * Rebuilds saved tokens in array order. A missing array gives an empty list, and each entry is
     * expected to be a JSON object.
     */
    private static List<ThirdPartyToken> getThirdPartyTokenList(JSONArray thirdPartyTokenJSONArray) {
        List<ThirdPartyToken> thirdPartyTokenList = new LinkedList<>();
        if (thirdPartyTokenJSONArray == null) {
            return thirdPartyTokenList;
        }
        for (int i = 0; i < thirdPartyTokenJSONArray.length(); i++) {
            JSONObject jsonObject = thirdPartyTokenJSONArray.optJSONObject(i);
            ThirdPartyToken thirdPartyToken = new ThirdPartyToken();
            thirdPartyToken.sid = jsonObject.optString("sid");
            thirdPartyToken.thirdPartyId = jsonObject.optInt("token_from", -1);
            thirdPartyToken.access_token = jsonObject.optString("access_token");
            thirdPartyToken.expires_in = jsonObject.optString("expires_in");
            thirdPartyToken.name = jsonObject.optString("username");
            thirdPartyToken.openid = jsonObject.optString("openid");
            thirdPartyTokenList.add(thirdPartyToken);
        }
        return thirdPartyTokenList;
    }

    /**
     * Wipes every key in the account preferences file, not just the account entry, and commit()
     * writes synchronously.
     */
    static void clearAccountFile() {
        Log.v(TAG, "** clear hipu account file called");
        SharedPreferences setting = ContextUtil.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed=setting.edit();
        ed.clear().commit();
    }

    // reset the fields of this account and clear the stored account file
    public void clear() {
        // Fields not reset here keep their values, among them thirdPartyTokenList, registerStatus,
        // userType and accountVersion.
        userid = -1;
        username = null;
        nickname = null;
        credits = null;
        accountType = GUEST_ACCOUNT;
        profileImage = null;

        thirdPartyToken = null;
        thirdPartyUid = null;
        thirdPartyOpenid = null;
        thirdPartyExpire = null;
        thirdPartyExtraInfo = null;
        thirdPartyType = -1;
        isWemediaAccount = false;
        isGoveWemedia = false;
        utk = null;
        collectionNum = 0;
        needrealname = false;
        isbindmobile = false;
        maskmobile = null;
        trdaccountinfo=null;
        introduction = null;
        birthday = "";
        location = "";
        gender = "";
        wemediaChannelFromId = "";
        isBindWechat = false;

        // After this, readAccount finds no stored string and returns a new default account.
        clearAccountFile();
    }

    /**
     * Makes a new token list that holds the same ThirdPartyToken objects, so editing a token
     * through either account affects both. Fields not assigned here, such as registerStatus,
     * userType and accountVersion, take a new instance's defaults.
     */
    @Override
    public HipuAccount clone() {
        HipuAccount acc = new HipuAccount();
        acc.userid = this.userid;
        acc.username = this.username;
        acc.nickname = this.nickname;
        acc.credits = this.credits;
        acc.thirdPartyExpire = this.thirdPartyExpire;
        acc.thirdPartyToken = this.thirdPartyToken;
        acc.thirdPartyUid = this.thirdPartyUid;
        acc.thirdPartyOpenid = this.thirdPartyOpenid;
        acc.thirdPartyTokenList.addAll(this.thirdPartyTokenList);
        acc.accountType = this.accountType;
        acc.profileImage = this.profileImage;
        acc.thirdPartyType = this.thirdPartyType;
        acc.thirdPartyExtraInfo = this.thirdPartyExtraInfo;
        acc.isWemediaAccount = this.isWemediaAccount;
        acc.isGoveWemedia = this.isGoveWemedia;
        acc.utk = this.utk;
        acc.collectionNum = this.collectionNum;
        acc.isbindmobile = this.isbindmobile;
        acc.trdaccountinfo = this.trdaccountinfo;
        acc.needrealname = this.needrealname;
        acc.maskmobile = this.maskmobile;
        acc.introduction = this.introduction;
        acc.birthday = this.birthday;
        acc.location = this.location;
        acc.gender = this.gender;
        acc.wemediaChannelFromId = this.wemediaChannelFromId;
        acc.isBindWechat = this.isBindWechat;

        return acc;
    }

    @Override
    public String toString() {
        return "version="+accountVersion
                + "\nuserid=" + userid+"\n username="+username
                + "\n nickname=" + nickname
                + "\n credits=" + credits
                + "\n prifleImage=" + profileImage
                + "\n accountType="+accountType
                + "\n 3rdUid=" + thirdPartyUid + "\n 3rdOpenid="+thirdPartyOpenid+"\n 3rdToken=" + thirdPartyToken
                + "\n 3rdExpire=" + thirdPartyExpire + "\n 3rdPartType="+thirdPartyType
                + "\n 3rdExtraInfo=" + thirdPartyExtraInfo
                + "\n wemediaAccount="+isWemediaAccount
                + "\n wemediaChannelFromid =" + wemediaChannelFromId
                + "\n isGoveWemedia="+isGoveWemedia
                + "\n utk=" + utk
                + "\n collection_num=" + collectionNum
                + "\n needrealname=" + needrealname
                + "\n isbindmobile=" + isbindmobile + "\n maskmobile=" + maskmobile
                + "\n trdaccountinfo="+trdaccountinfo
                + "\n introduction=" + introduction
                + "\n birthday=" + birthday
                + "\n location=" + location
                + "\n gender=" + gender
                + "\n isbinWechat" + isBindWechat;
    }

    /**
     * Merges by thirdPartyId. Every entry with the same id gets the new values copied in, and the
     * passed object itself is appended only when none matches. A null token is ignored.
     */
    public void addThirdPartyToken(ThirdPartyToken token){
        if(token == null){
            return;
        }
        boolean bFind = false;
        for(ThirdPartyToken t : thirdPartyTokenList){
            if(t.thirdPartyId == token.thirdPartyId){
                bFind = true;
                t.access_token = token.access_token;
                t.expires_in = token.expires_in;
                t.sid = token.sid;
                t.name = token.name;
                t.openid = token.openid;
            }
        }

        if(!bFind){
            thirdPartyTokenList.add(token);
        }
    }

    /**
     * Removes only the first entry with this id; any later duplicates stay.
     */
    public void removeThirdPartyToken(int thirdPartyId){
        if(thirdPartyTokenList == null){
            return;
        }
        for(int i = 0; i < thirdPartyTokenList.size(); i++){
            if(thirdPartyTokenList.get(i).thirdPartyId == thirdPartyId){
                thirdPartyTokenList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns the stored object itself, so changes made to it change this account. Returns null
     * when no entry has the id.
     */
    @Nullable
    public ThirdPartyToken getThirdPartyToken(int thirdPartyId){
        if(thirdPartyTokenList == null){
            return null;
        }
        for(ThirdPartyToken token : thirdPartyTokenList){
            if(token.thirdPartyId == thirdPartyId){
                return token;
            }
        }

        return null;
    }

    /**
     * Same search as getThirdPartyToken, reduced to whether a match exists.
     */
    public boolean isThirdPartyBinded(int thirdPartyId){
        if(thirdPartyTokenList != null) {
            for (ThirdPartyToken token : thirdPartyTokenList) {
                if (token.thirdPartyId == thirdPartyId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the account as local JSON to preferences and hands the same string to the persistence
     * manager. Accounts with userid below 1, such as the default -1, are not saved. JSONObject.put
     * drops a key whose value is null, so a null field such as maskmobile reads back through
     * fromLocalJSON as "".
     */
    public void saveAccount() {
        if (userid < 1) {
            return;
        }

        Log.v(TAG, "save account called");
        SharedPreferences setting = ContextUtil.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = setting.edit();

        JSONObject json = new JSONObject();
        String accountInfo = null;
        try {
            json.put("version", accountVersion);
            json.put("userid", userid);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("credits", credits);
            json.put("profile_url", profileImage);
            json.put("token", thirdPartyToken);
            json.put("3rdUid", thirdPartyUid);
            json.put("3rdOpenid", thirdPartyOpenid);
            json.put("accountType", accountType);
            json.put("userType", userType);
            json.put("wemedia", isWemediaAccount);
            json.put("is_gov", isGoveWemedia);
            json.put("3rdExpire", thirdPartyExpire);
            json.put("3rdPartyType", thirdPartyType);
            json.put("3rdPartyExtra", thirdPartyExtraInfo);
            json.put("utk", utk);
            json.put("register_status", registerStatus);
            json.put("collection_num", collectionNum);
            json.put("needrealname", needrealname);
            json.put("isbindmobile", isbindmobile);
            json.put("maskmobile", maskmobile);
            json.put("trdaccountinfo",trdaccountinfo);
            json.put("introduction", introduction);
            json.put("gender", this.gender);
            json.put("location", this.location);
            json.put("birthday", this.birthday);
            json.put("fromid",wemediaChannelFromId);
            json.put(KEY_IS_BIND_WECHAT,isBindWechat);
            // The "tokens" key is written only for a non-empty list; fromLocalJSON turns its
            // absence back into an empty list.
            if(!thirdPartyTokenList.isEmpty()) {
                JSONArray tokenList = new JSONArray();
                for (ThirdPartyToken t : thirdPartyTokenList) {
                    JSONObject token = new JSONObject();
                    token.put("sid", t.sid);
                    token.put("access_token", t.access_token);
                    token.put("expires_in", t.expires_in);
                    token.put("token_from", t.thirdPartyId);
                    token.put("username", t.name);
                    token.put("openid", t.openid);
                    tokenList.put(token);
                }
                json.put("tokens", tokenList);
            }
            accountInfo = json.toString();

            Log.v(TAG, "account json generated");
        } catch (Exception e) {
            Log.d(TAG, "generate account json object failed.");
        }

        // apply() writes asynchronously, unlike the commit() used by clearAccountFile.
        ed.putString(ACCOUNT_FIELD_NAME, accountInfo);
        ed.apply();

        AccountPersistenceManager.getInstance().saveAccount2Persistence(accountInfo);
    }

    /**
     * An account counts as guest by its type, by an empty username, or by an HG_ or hg_ prefix.
     * For example, an accountType 1 account named "HG_42" still counts as guest.
     */
    public boolean isGuestAccount() {
        return accountType == GUEST_ACCOUNT ||
                TextUtils.isEmpty(username) ||
                (username.startsWith("HG_") || username.startsWith("hg_"));
    }

    /**
     * Returns the live list, not a copy; callers that modify it change this account.
     */
    public List<ThirdPartyToken> getThirdPartyTokenList() {
        return thirdPartyTokenList;
    }

    /**
     * Replaces the contents while keeping the same list object; a null argument throws.
     */
    public void setThirdPartyTokenList(List<ThirdPartyToken> list) {
        thirdPartyTokenList.clear();
        thirdPartyTokenList.addAll(list);
    }

    public boolean isWeMedia(){
        return isWemediaAccount;
    }

    public String getWemediaChannelFromId() {
        return wemediaChannelFromId;
    }

    public boolean isGoveWemedia(){
        return isGoveWemedia;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    /**
     * Stops at Integer.MAX_VALUE instead of wrapping to a negative count.
     */
    public void addCollectionNum() {
        if (this.collectionNum >= Integer.MAX_VALUE) {
            this.collectionNum = Integer.MAX_VALUE;
        } else {
            this.collectionNum += 1;
        }
    }

    /**
     * Determine if current account is a valid to make API calling
     * @return: true if it is valid, false otherwise
     */
    public boolean isValidAccount() {
        // Needs a positive userid and rejects only the placeholder pair. userid 385806 with
        // registerStatus 0 gives false; the same userid with registerStatus 1 gives true.
        return userid > 0 && (registerStatus != 0 || userid != API_DEFAULT_UID);
    }

    /**
     * Token record that saveAccount stores with thirdPartyId under "token_from" and name under
     * "username", the keys getThirdPartyTokenList reads back.
     */
    public static class ThirdPartyToken implements Serializable {
        public int thirdPartyId = -1;
        public String sid;
        public String access_token;
        public String expires_in;
        public String name;
        public String openid;

        private static final long serialVersionUID = 2L;
    }
}
