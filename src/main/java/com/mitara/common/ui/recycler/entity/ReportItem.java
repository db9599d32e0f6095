package com.mitara.common.ui.recycler.entity;

/**
 * A list row that is reported with its place in the list (counting from 1), as text.
 */
public class ReportItem {
    public String order = "";

    public String getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = String.valueOf(order);
    }
}
