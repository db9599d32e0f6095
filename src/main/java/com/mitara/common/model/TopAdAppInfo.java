/*
 * BaseAppInfo subclass with no members of its own; only its type sets it apart.
 */
package com.mitara.common.model;

public class TopAdAppInfo extends BaseAppInfo {
}
