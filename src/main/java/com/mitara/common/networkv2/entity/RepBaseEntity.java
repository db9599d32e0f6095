/*
 * Empty common supertype; ReportBaseEntity extends it and adds the code and platform fields.
 */
package com.mitara.common.networkv2.entity;

public class RepBaseEntity {
}
