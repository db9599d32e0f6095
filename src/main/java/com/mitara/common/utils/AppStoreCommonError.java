package com.mitara.common.utils;

import java.io.Serializable;

/** An error that the store's server answered: its code and message. */
public class AppStoreCommonError implements Serializable {
    public int errorCode;
    public String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
