/*
 * Keeps the signed-in account's details in static string fields and mirrors changes into one
 * shared preferences file, so the values outlive the process. Setters assign the static field and
 * write the same value through PreferenceHelper. Getters return the field when it is non-empty and
 * otherwise read the stored value, without refilling the field. Login, activation, open-id and
 * synced-ticket values live only in storage. updateFromJson fills several fields from a server
 * user object in one pass, and clear wipes both memory and the file while carrying the retain
 * token across.
 */
package com.mitara.common.toolbox.cache;

import android.text.TextUtils;

import app.util.PreferenceHelper;

import com.mitara.common.BaseApplication;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account data lives in static fields backed by the "com.mitara.appstore.account" preferences
 * file. Every instance shares the same fields, and each setter writes through to storage.
 */
public class AccountDataCache extends Observable {

    /**
     * Key names inside the preferences file; changing one leaves values already saved under the
     * old name unreadable.
     */
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_RETAIN_TOKEN = "retainToken";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CAPTCHA = "captcha";
    private static final String KEY_ACCOUNT_NAME = "accountname";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_ID = "id";
    private static final String KEY_IMG_URL = "imgurl";
    private static final String KEY_ISLOGIN = "isLogin";
    private static final String KEY_ISACTIVED = "isActived";
    private static final String KEY_ISENCRYPT = "isEncrypt";
    private static final String KEY_OPENID = "openid";
    private static final String PREFERENCE = "com.mitara.appstore.account";

    /**
     * Static, so every instance shares them; null or empty means "not loaded", which makes the
     * matching getter fall through to storage.
     */
    public static String ticket = null;
    public static String retainToken = null;
    public static String token = null;
    public static String captcha = null;
    public static String accountName = null;
    public static String nickname = null;
    public static String username = null;
    public static String id = null;
    public static String imgUrl = null;

    public static AccountDataCache instance;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls get the
     * same object.
     */
    public synchronized static AccountDataCache getInstance() {
        if (instance == null) {
            instance = new AccountDataCache();
        }

        return instance;
    }

    /**
     * JSONObject.optString returns an empty string for a missing key, so absent fields become ""
     * here rather than null.
     */
    public void updateFromJson(JSONObject userMap) throws JSONException {
        final String email = userMap.optString("email");
        final String cellPhone = userMap.optString("cellphone");
        nickname = userMap.optString("nickname");
        // Falls back to the key "nick_name" when "nickname" is missing or empty.
        if (TextUtils.isEmpty(nickname)) {
            nickname = userMap.optString("nick_name");
        }

        id = userMap.optString("uid");
        imgUrl = userMap.optString("avatar_url");
        boolean actived = false;

        // With no email, the cellphone becomes the account name and the account counts as
        // activated; e.g. {"cellphone":"123"} gives accountName "123" and actived true.
        if (TextUtils.isEmpty(email)) {
            actived = true;
            accountName = cellPhone;
        } else {
            accountName = email;
            // optInt yields 0 when "active" is missing, so only values above 1 activate:
            // "active":2 gives true, while "active":1 gives false.
            final int active = userMap.optInt("active");
            if (active > 1) {
                actived = true;
            }
        }

        // The display name prefers the nickname and otherwise uses the account name.
        username = (TextUtils.isEmpty(nickname)) ? accountName : nickname;

        // Persists the parsed values so that getters still find them after the static fields are
        // reset; the encrypt flag is always stored as true.
        writeString(KEY_ACCOUNT_NAME, accountName);
        writeString(KEY_NICKNAME, nickname);
        writeString(KEY_USERNAME, username);
        writeString(KEY_ID, id);
        writeString(KEY_IMG_URL, imgUrl);
        writeBoolean(KEY_ISACTIVED, actived);
        writeBoolean(KEY_ISENCRYPT, true);
    }

    /**
     * Each getter of this shape returns the stored value when the field is null or empty but
     * leaves the field unchanged, so every such call reads preferences again until a setter runs.
     */
    public String getAccountName() {
        if (TextUtils.isEmpty(accountName)) {
            return readString(KEY_ACCOUNT_NAME);
        }
        return accountName;
    }

    public String getImgUrl() {
        if (TextUtils.isEmpty(imgUrl)) {
            return readString(KEY_IMG_URL);
        }
        return imgUrl;
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            return readString(KEY_NICKNAME);
        }
        return nickname;
    }

    public String getRetainToken() {
        if (TextUtils.isEmpty(retainToken)) {
            return readString(KEY_RETAIN_TOKEN);
        }
        return retainToken;
    }

    public String getTicket() {
        if (TextUtils.isEmpty(ticket)) {
            return readString(KEY_TICKET);
        }
        return ticket;
    }

    public void setTicket(String ticket) {
        // Writing through this still targets the static field, so the change is visible to every
        // instance.
        this.ticket = ticket;
        writeString(KEY_TICKET, ticket);
    }

    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return readString(KEY_ID);
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
        writeString(KEY_ID, id);
    }

    public void setUsername(String username) {
        this.username = username;
        writeString(KEY_USERNAME, username);
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
        writeString(KEY_CAPTCHA, captcha);
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            return readString(KEY_TOKEN);
        }

        return token;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username)) {
            return readString(KEY_USERNAME);
        }
        return username;
    }

    public String getCaptcha() {
        if (TextUtils.isEmpty(captcha)) {
            return readString(KEY_CAPTCHA);
        }

        return captcha;
    }

    /**
     * Login state has no field and always comes from storage.
     */
    public boolean isLogin() {
        return readBoolean(KEY_ISLOGIN);
    }

    public void setLogin(boolean isLogin) {
        writeBoolean(KEY_ISLOGIN, isLogin);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        writeString(KEY_IMG_URL, imgUrl);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;

        writeString(KEY_NICKNAME, nickname);
    }

    public void setOpenId(String openId) {
        writeString(KEY_OPENID, openId);
    }

    public void setRetainToken(String retainToken) {
        this.retainToken = retainToken;
        writeString(KEY_RETAIN_TOKEN, retainToken);
    }

    public void setToken(String token) {
        this.token = token;
        writeString(KEY_TOKEN, token);
    }

    public final String readString(String key) {
        return PreferenceHelper.getInstance().getString(key, PREFERENCE, BaseApplication.getInstance());
    }

    /**
     * Nulls every cached field first; this forces the getRetainToken call below to read the stored
     * token instead of an in-memory copy.
     */
    public void clear() {
        ticket = null;
        retainToken = null;
        token = null;
        captcha = null;
        accountName = null;
        nickname = null;
        username = null;
        id = null;
        imgUrl = null;
        // the retain token survives clearing the stored account data
        String retainToken = getRetainToken();

        // The token was read before the file is cleared; it is written back only if non-empty, and
        // setRetainToken also restores the static field.
        PreferenceHelper.getInstance().clearPreferences(PREFERENCE, BaseApplication.getInstance());
        if (!TextUtils.isEmpty(retainToken)) {
            setRetainToken(retainToken);
        }
    }

    public void setActived(boolean isActived) {
        writeBoolean(KEY_ISACTIVED, isActived);
    }

    public final void writeString(String key, String value) {
        PreferenceHelper.getInstance().putEncodedString(key, value, PREFERENCE, BaseApplication.getInstance());
    }

    public final boolean readBoolean(String key) {
        return PreferenceHelper.getInstance().getBoolean(key, PREFERENCE, BaseApplication.getInstance());
    }

    public final void writeBoolean(String key, Boolean value) {
        PreferenceHelper.getInstance().putBoolean(key, value, PREFERENCE, BaseApplication.getInstance());
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        writeString(KEY_ACCOUNT_NAME, accountName);
    }

    /**
     * The retain token that was last fetched, so that the same one is not fetched again.
     */
    public String getSyncedTicket() {
        // There is no static field for this value, so each call reads preferences.
        return readString(KEY_SYNCED_TICKET);
    }

    public void setSyncedTicket(String syncedTicket) {
        writeString(KEY_SYNCED_TICKET, syncedTicket);
    }

    /**
     * Declared after its users; as a compile-time constant, its position in the class does not
     * matter.
     */
    private static final String KEY_SYNCED_TICKET = "syncedTicket";
}
