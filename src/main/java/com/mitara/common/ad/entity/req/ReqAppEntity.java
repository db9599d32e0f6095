package com.mitara.common.ad.entity.req;

/**
 * The app that asks for an ad: its name, package name and version code.
 */
public class ReqAppEntity {
    public String name;
    public String package_name;
    public String version;

    public String getName() {
        return name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
