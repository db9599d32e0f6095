/*
 * Search response wrapper whose body carries the related-apps block and a list of top-ad apps.
 */
package com.mitara.common.model;

import java.util.List;

public class SearchResultInfo{
    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Nested payload. The getters return the stored references unchanged, so either one may be
     * null if it was never set.
     */
    public static class Body {
        public RelatedAppInfos related_apps;
        public List<TopAdAppInfo> topad_apps;

        public RelatedAppInfos getRelated_apps() {
            return related_apps;
        }

        public List<TopAdAppInfo> getTopad_apps() {
            return topad_apps;
        }

        public void setRelated_apps(RelatedAppInfos related_apps) {
            this.related_apps = related_apps;
        }

        public void setTopad_apps(List<TopAdAppInfo> topad_apps) {
            this.topad_apps = topad_apps;
        }
    }
}
