package plugin.resource;

import dalvik.system.DexClassLoader;

/**
 * Loads a plug-in's classes from its installed apk, with dex output in its version dir and its
 * native libraries from its lib dir.
 */
public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String apkPath, String optimizedDir, String libraryDir, ClassLoader parent) {
        super(apkPath, optimizedDir, libraryDir, parent);
    }
}
