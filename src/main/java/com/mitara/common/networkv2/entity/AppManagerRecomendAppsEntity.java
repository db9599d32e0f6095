/*
 * Response wrapper whose body is a list of groups, each with a group id, a template string, a row
 * count, a name, an info_type string and its own list of AppEntity items. Nothing is defaulted:
 * body and each group's strings and apps list start null, and rows starts at 0, so callers must
 * null-check before iterating. Each AppEntity inside can be turned into an AppInfo through
 * convertAppInfo.
 */
package com.mitara.common.networkv2.entity;

import java.util.List;

public class AppManagerRecomendAppsEntity extends BaseEntity {

    public List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        public String group_id;

        public String template;

        public int rows;

        public String name;

        public String info_type;

        public List<AppEntity> apps;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo_type() {
            return info_type;
        }

        public void setInfo_type(String info_type) {
            this.info_type = info_type;
        }

        public List<AppEntity> getApps() {
            return apps;
        }

        public void setApps(List<AppEntity> apps) {
            this.apps = apps;
        }
    }

}
