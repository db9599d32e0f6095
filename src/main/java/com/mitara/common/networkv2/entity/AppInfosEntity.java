/*
 * Response wrapper whose body holds one app's detail plus two recommendation groups. isAvailable
 * walks body, then app_info, then app_info's own isAvailable, short-circuiting so a missing body
 * or app_info returns false instead of throwing. It ignores both recommendation groups and the
 * inherited head status, so a response can be available while isOk is false.
 */
package com.mitara.common.networkv2.entity;

public class AppInfosEntity extends BaseEntity {

    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public boolean isAvailable() {
        return getBody() != null && getBody().getApp_info() != null && getBody().getApp_info().isAvailable();
    }

    public static class Body {
        public AppInfoEntity app_info;
        public RecommendAppsEntity classics_apps;
        public RecommendAppsEntity relation_apps;

        public AppInfoEntity getApp_info() {
            return app_info;
        }

        public void setApp_info(AppInfoEntity app_info) {
            this.app_info = app_info;
        }

        public RecommendAppsEntity getClassics_apps() {
            return classics_apps;
        }

        public void setClassics_apps(RecommendAppsEntity classics_apps) {
            this.classics_apps = classics_apps;
        }

        public RecommendAppsEntity getRelation_apps() {
            return relation_apps;
        }

        public void setRelation_apps(RecommendAppsEntity relation_apps) {
            this.relation_apps = relation_apps;
        }
    }

}
