package com.mitara.common.networkv2.entity;

import java.util.List;

/**
 * The games that the user has subscribed to.
 */
public class MySubListEntity extends BaseEntity {
    public Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        public List<SubAppEntity> apps;

        public List<SubAppEntity> getApps() {
            return apps;
        }
    }
}
