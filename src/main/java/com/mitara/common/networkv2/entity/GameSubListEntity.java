/*
 * Wraps a list response whose body groups items into four sections: two SubGroupAppEntity groups,
 * a GroupAppEntity of hot games and a plain list of SubVideoEntity entries. No section is
 * initialised, so each one is null until set.
 */
package com.mitara.common.networkv2.entity;

import java.util.List;

public class GameSubListEntity extends BaseEntity {
    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * top_apps is a bare list of SubVideoEntity, while the other three sections are group objects.
     */
    public static class Body {
        public SubGroupAppEntity group_apps;
        public GroupAppEntity hot_games;
        public SubGroupAppEntity other_apps;
        public List<SubVideoEntity> top_apps;

        public SubGroupAppEntity getGroup_apps() {
            return group_apps;
        }

        public GroupAppEntity getHot_games() {
            return hot_games;
        }

        public SubGroupAppEntity getOther_apps() {
            return other_apps;
        }

        public List<SubVideoEntity> getTop_apps() {
            return top_apps;
        }

        public void setGroup_apps(SubGroupAppEntity group_apps) {
            this.group_apps = group_apps;
        }

        public void setHot_games(GroupAppEntity hot_games) {
            this.hot_games = hot_games;
        }

        public void setOther_apps(SubGroupAppEntity other_apps) {
            this.other_apps = other_apps;
        }

        public void setTop_apps(List<SubVideoEntity> top_apps) {
            this.top_apps = top_apps;
        }
    }
}
