package com.mitara.common.networkv2.entity;

import java.util.List;

/**
 * The apps of one category, as the v1.4 category apps call answers.
 */
public class CategoryAppsEntity extends BaseEntity {
    public Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        public List<AppEntity> apps;

        public List<AppEntity> getApps() {
            return apps;
        }
    }
}
