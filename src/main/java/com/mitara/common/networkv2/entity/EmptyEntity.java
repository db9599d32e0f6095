/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.mitara.common.networkv2.entity;

public class EmptyEntity {
}
