package com.mitara.common.networkv2.entity;

/**
 * The answer to a download statistics report: a head only.
 */
public class RepSdaEntity extends BaseEntity {
}
