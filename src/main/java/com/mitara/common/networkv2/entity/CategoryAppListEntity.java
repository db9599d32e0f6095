package com.mitara.common.networkv2.entity;

import java.util.List;

/**
 * The apps of one category, as the v1.5 category list answers.
 */
public class CategoryAppListEntity extends BaseEntity {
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
