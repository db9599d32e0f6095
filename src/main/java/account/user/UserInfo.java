/*
 * Holds a user's identity and contact fields and builds an instance from an org.json object.
 * fromJson walks every key of the object and routes cellphone, email, uid, nickname, active and
 * avatar_url to setters, ignoring any other key. A JSONException on any key makes it return null
 * instead of a partly filled instance.
 */
package account.user;

import app.util.ConvertUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /**
     * uid and avatarUrl start as null, while email, cellphone and nickname start as empty strings.
     * The latter getters return null on a fresh instance only if a setter stored null.
     */
    private String uid;

    private String email = "";

    private String cellphone = "";
    private String nickname = "";
    private String avatarUrl;

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }


    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {

        return nickname;
    }

    public void setEmailVerified(boolean emailVerified) {
    }

    public void setNicknameLegacy(String nickname) {
    }

    public void setAvatarUrlLegacy(String avatarUrl) {
    }
    public void setPhoneVerified(boolean phoneVerified) {
    }
    public static UserInfo fromJson(JSONObject result) {
        UserInfo instance = new UserInfo();
        Iterator<String> iterator = result.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                String value = result.getString(key);
                if (key.equals("cellphone")) {
                    instance.setCellphone(value);
                } else if (key.equals("email")) {
                    instance.setEmail(value);
                } else if (key.equals("uid")) {
                    instance.setUid(value);
                } else  if (key.equals("nickname")) {
                    instance.setNicknameLegacy(value);
                } else  if (key.equals("active")) {
                    // active is a numeric code: 1 marks the phone verified, 2 the email, and 3
                    // both. Any other number, such as 0, calls neither setter.
                    switch (ConvertUtils.parseInt(value)) {
                        case 1:
                            instance.setPhoneVerified(true);
                            break;
                        case 2:
                            instance.setEmailVerified(true);
                            break;
                        case 3:
                            instance.setPhoneVerified(true);
                            instance.setEmailVerified(true);
                            break;
                    }
                } else  if (key.equals("avatar_url")) {
                    instance.setAvatarUrlLegacy(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Bails out on the first failing key, so fields already set from earlier keys are
                // discarded along with the instance.
                return null;
            }
        }
        return instance;
    }

}
