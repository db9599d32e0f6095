/*
 * A package name with the version-code range it must fall within.
 */
package plugin.resolve;

public class DependRequirement {
    public int maxVersionCode;
    public int minVersionCode;
    public String packageName;
}
