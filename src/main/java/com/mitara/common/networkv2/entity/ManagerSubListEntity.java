/*
 * Wraps a response whose body is a list of SubGroupAppEntity groups; body is null until set.
 */
package com.mitara.common.networkv2.entity;

import java.util.List;

public class ManagerSubListEntity extends BaseEntity{
    public List<SubGroupAppEntity> body;

    public List<SubGroupAppEntity> getBody() {
        return body;
    }

    public void setBody(List<SubGroupAppEntity> body) {
        this.body = body;
    }
}
