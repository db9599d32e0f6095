package com.mitara.common.networkv2.entity;

/**
 * A category that an app belongs to, as app info and recommend answers carry it; nothing reads
 * its fields yet.
 */
public class AppCategoryEntity {
}
