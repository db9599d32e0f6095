/*
 * Holds a single on/off flag for a feature switch.
 */
package app.switches;

public class Switches {

    /**
     * 当前的开关是否开启
     */
    public boolean enabled;
}
