/*
 * Declares one method that yields a package-name string for filtering.
 */
package com.mitara.common.model;

public interface AppInfoFilterInterface {
	String getPackageNameForFilter();
}
