/*
 * Wraps a response whose body describes one subscribed item in detail; inherited fields come from
 * BaseEntity and the payload sits in body, which stays null until set.
 */
package com.mitara.common.networkv2.entity;

import java.util.List;

public class GameSubInfoEntity extends BaseEntity {
    public Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Inherits every SubAppEntity field plus video through SubVideoEntity; brief defaults to ""
     * while gifts and screen stay null until assigned.
     */
    public static class Body extends SubVideoEntity {
        public String brief = "";
        public List<SubGiftEntity> gifts;
        public List<String> screen;

        public String getBrief() {
            return brief;
        }

        public List<SubGiftEntity> getGifts() {
            return gifts;
        }

        public List<String> getScreens() {
            return screen;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setGifts(List<SubGiftEntity> gifts) {
            this.gifts = gifts;
        }

        /**
         * Stores into the field named screen, which getScreens also reads.
         */
        public void setScreens(List<String> screens) {
            this.screen = screens;
        }
    }
}
