/*
 * Empty class with no fields or methods.
 */
package app.screen.reserved;

public class ScreenPlaceholder {
}
