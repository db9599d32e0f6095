/*
 * Pairs an AccountUserBean payload with an int errno; errno defaults to 0 and data to null until
 * set.
 */
package com.mitara.common.networkv2.entity;

public class TicketUserInfoWrap {
    public AccountUserBean data;
    public int errno;

    public AccountUserBean getData() {
        return data;
    }

    public int getErrno() {
        return errno;
    }

    public void setData(AccountUserBean data) {
        this.data = data;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
}
