package com.mitara.common.networkv2.entity;

/**
 * A titled group of apps in a list answer.
 */
public class BaseGroupAppEntity {
    public String name = "";

    public String getName() {
        return name;
    }
}
