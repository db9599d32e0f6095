/*
 * Empty base type that bounds the entities settings managers fetch, parse and store.
 */
package com.mitara.common.networkv2.cloudsettings;

public class BaseSettingItemEntity {
}
