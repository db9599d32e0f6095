/*
 * Integer codes 0 to 3 naming four clock theme types, in order.
 */
package smartisan.api;

public interface SettingsSmt$ClockTheme{
    public static final int TYPE_FIRST  = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD  = 2;
    public static final int TYPE_FOURTH = 3;
}
