package com.mitara.common.networkv2.entity;

import java.util.List;

/**
 * A titled group of store apps.
 */
public class GroupAppEntity extends BaseGroupAppEntity {
    public List<AppEntity> apps;

    public List<AppEntity> getApps() {
        return apps;
    }
}
