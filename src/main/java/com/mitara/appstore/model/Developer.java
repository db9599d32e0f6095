package com.mitara.appstore.model;

import java.io.Serializable;

/**
 * Plain serializable holder whose fields are public and also exposed through getters and setters.
 */
public class Developer implements Serializable {

    /**
     * Kept fixed so instances serialized earlier still deserialize. Changing it makes reading them
     * throw InvalidClassException.
     */
    public static final long serialVersionUID = -2487370583787503286L;

    public String devName;
    public String devInfo;
    public String deverId;
    public String devBanner;

    public Developer() {
    }

    /**
     * @return the devName
     */
    public String getDevName() {
        return devName;
    }

    /**
     * @param devName the devName to set
     */
    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * @return the devInfo
     */
    public String getDevInfo() {
        return devInfo;
    }

    /**
     * @param devInfo the devInfo to set
     */
    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    /**
     * @return the deverId
     */
    public String getDeverId() {
        return deverId;
    }

    /**
     * @param deverId the deverId to set
     */
    public void setDeverId(String deverId) {
        this.deverId = deverId;
    }

    public String getDevBanner() {
        return devBanner;
    }

    public void setDevBanner(String devBanner) {
        this.devBanner = devBanner;
    }
}
