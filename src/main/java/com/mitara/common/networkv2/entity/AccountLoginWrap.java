/*
 * Plain holder for a login response: an int errno and a DataBean with a ticket, a ttl, a captcha
 * string and a UserBean. Every field is public and also has a getter and setter. Nothing is
 * defaulted, so the strings and nested beans start null.
 */
package com.mitara.common.networkv2.entity;

public class AccountLoginWrap {
    public int errno;
    public DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, as is UserBean, so building one by hand needs an enclosing
     * instance, for example wrap.new DataBean().
     */
    public class DataBean {

        public String ticket;
        public long ttl;
        public String captcha;
        public UserBean user;

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public long getTtl() {
            return ttl;
        }

        public void setTtl(long ttl) {
            this.ttl = ttl;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public class UserBean {

            public long uid;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }
}
