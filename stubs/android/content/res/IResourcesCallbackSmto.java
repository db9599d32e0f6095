/*
 * Stand-in for the device framework's resources callback type, which only the phone's own system
 * image carries. smartisan.InvokeApi passes it to that framework through reflection; no member of
 * it is called in this program.
 */
package android.content.res;

public interface IResourcesCallbackSmto {
}
