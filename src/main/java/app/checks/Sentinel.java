/*
 * Two int checks, checkLow and checkHigh, whose bodies are empty.
 */
package app.checks;

public class Sentinel {
    public static void checkLow(int i) {
    }

    public static void checkHigh(int i) {
    }
}
