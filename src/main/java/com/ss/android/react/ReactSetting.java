/*
 * Holds a serializable value object with five public fields (a url, an md5 string and three int
 * values), with getters, setters, value equality and a readable string form.
 */
package com.ss.android.react;

import java.io.Serializable;

public class ReactSetting implements Serializable {

    public String url;

    public String md5;

    public int version = 0;

    public int profile = 0;

    public int rncell = 0;

    @Override
    public boolean equals(Object o) {

        if (this == o) {

            return true;

        }

        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a ReactSetting, even when every field matches.
        if (o == null ||

                ReactSetting.class != o.getClass()) {

            return false;

        }

        ReactSetting that = (ReactSetting) o;

        if (version != that.version) {

            return false;

        }

        if (profile != that.profile) {

            return false;

        }

        if (rncell != that.rncell) {

            return false;

        }

        // Two null urls count as equal, and a null url never equals a non-null one; md5 below
        // follows the same rule.
        if (url != null ? !url.equals(that.url) : that.url != null) {

            return false;

        }

        return md5 != null ? md5.equals(that.md5) : that.md5 == null;

    }

    @Override
    public int hashCode() {

        // Combines the same fields that equals compares, using the usual 31 multiplier, so equal
        // objects give equal hashes. A null string adds 0; all fields null or zero give 0 at every
        // step.
        int result = url != null ? url.hashCode() : 0;

        result = 31 * result + (md5 != null ? md5.hashCode() : 0);

        result = 31 * result + version;

        result = 31 * result + profile;

        result = 31 * result + rncell;

        return result;

    }

    public String getMd5() {

        return md5;

    }

    public int getProfile() {

        return profile;

    }

    public int getRncell() {

        return rncell;

    }

    public String getUrl() {

        return url;

    }

    public int getVersion() {

        return version;

    }

    public void setMd5(String md5) {

        this.md5 = md5;

    }

    public void setProfile(int profile) {

        this.profile = profile;

    }

    public void setRncell(int rncell) {

        this.rncell = rncell;

    }

    public void setUrl(String url) {

        this.url = url;

    }

    public void setVersion(int version) {

        this.version = version;

    }

    @Override

    public String toString() {

        return "ReactSetting{" +

                "url='" + url + '\'' +

                ", md5='" + md5 + '\'' +

                ", version=" + version +

                ", profile=" + profile +

                ", rncell=" + rncell +

                '}';

    }

}
