package com.mitara.common.networkv2.entity.req;

/**
 * The fields of a log report that depend on the event: the ad's page, topic or package and
 * where it was clicked.
 */
public class ReportCustomParams {
    public String web_url;
    public String topic_id;
    public String pkg_name;
    public String clickposition_type;

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setClickposition_type(String clickposition_type) {
        this.clickposition_type = clickposition_type;
    }
}
