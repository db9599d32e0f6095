/*
 * Plain holder of one user's account data: a numeric uid, contact strings, two avatar strings, an
 * int active value and a long last_update. Getters and setters keep the underscore spellings of
 * the public fields, such as getLast_update and getAvatar_url. Nothing is validated or defaulted,
 * so every String starts null until a setter or a direct field write fills it.
 */
package com.mitara.common.networkv2.entity;

public class AccountUserBean {

    public long last_update;
    public String cellphone;
    public String avatar;
    /**
     * This is stored as an int rather than a boolean, and no range is enforced here.
     */
    public int active;
    public long uid;
    public String nickname;
    public String avatar_url;
    public String email;

    public long getLast_update() {
        return last_update;
    }

    public void setLast_update(long last_update) {
        this.last_update = last_update;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
