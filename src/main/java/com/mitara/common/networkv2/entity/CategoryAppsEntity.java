package com.mitara.common.networkv2.entity;

/**
 * The apps of one category, as the v1.4 category apps call answers: the same body as the v1.5
 * category list's.
 */
public class CategoryAppsEntity extends CategoryAppListEntity {
}
