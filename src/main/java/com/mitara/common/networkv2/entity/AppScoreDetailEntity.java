package com.mitara.common.networkv2.entity;

/**
 * One line of an app's score breakdown in an app info answer; nothing reads its fields yet.
 */
public class AppScoreDetailEntity {
}
