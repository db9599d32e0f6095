/*
 * Holds a register response, shaped like the login wrapper but without a captcha: an errno plus a
 * DataBean carrying a ticket, a ttl and a full AccountUserBean instead of a uid-only bean.
 * DataBean is a non-static inner class, so constructing it directly needs an AccountRegisterWrap
 * instance.
 */
package com.mitara.common.networkv2.entity;

public class AccountRegisterWrap {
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

    public class DataBean {
        public String ticket;
        public long ttl;
        public AccountUserBean user;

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

        public AccountUserBean getUser() {
            return user;
        }

        public void setUser(AccountUserBean user) {
            this.user = user;
        }
    }
}
