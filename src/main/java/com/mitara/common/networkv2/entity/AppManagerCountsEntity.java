/*
 * Response wrapper carrying two int counts, app_num and gamesub_num, in its body, with status
 * coming from the inherited head. The accessors are named getAppNum and getGamesubNum while the
 * fields keep underscores, and body stays null until set.
 */
package com.mitara.common.networkv2.entity;

public class AppManagerCountsEntity extends BaseEntity {

    public BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        public int app_num;

        public int gamesub_num;

        public int getAppNum() {
            return app_num;
        }

        public void setAppNum(int app_num) {
            this.app_num = app_num;
        }

        public int getGamesubNum() {
            return gamesub_num;
        }

        public void setGamesubNum(int gamesub_num) {
            this.gamesub_num = gamesub_num;
        }
    }

}
