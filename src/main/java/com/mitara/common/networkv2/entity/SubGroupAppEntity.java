/*
 * Extends BaseGroupAppEntity with a list of SubAppEntity items, which stays null until setApps is
 * called.
 */
package com.mitara.common.networkv2.entity;

import java.util.List;

public class SubGroupAppEntity extends BaseGroupAppEntity {
    public List<SubAppEntity> apps;

    public List<SubAppEntity> getApps() {
        return apps;
    }

    public void setApps(List<SubAppEntity> apps) {
        this.apps = apps;
    }
}
