/*
 * Assembles the startup plugin list from three candidate sources: plugins bundled with the host,
 * installed base-1.apk files under the install directory, and archives in the storage directory.
 * buildAttribute describes each archive from its plugin.dps JSON manifest merged with
 * PackageManager archive info. initializePlugins groups candidates per package by descending
 * version, deletes copies not newer than the bundled one, lets each group pick a plugin, fills
 * gaps with bundled plugins and merges the result into the attribute store. resolveDependencies
 * and checkCompatibility test host and inter-plugin version ranges, pooling mutually dependent
 * plugins into AttributeGroups that share one outcome.
 */
package plugin.resolve;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import app.plugin.intent.PluginAttributeStore;
import app.plugin.framework.core.util.ApkVerifier;
import app.plugin.framework.core.util.FileCopier;
import app.plugin.framework.core.util.FileDeleter;
import plugin.resource.PluginPaths;
import plugin.resource.PluginRegistry;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute.CheckFlag;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute.LifeCycle;
import com.bytedance.frameworks.plugin.dependency.PluginNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginScanner {
    public static final String LOG_TAG = "c";
    public static PluginScanner instance = null;

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static PluginScanner getInstance() {
        if (instance == null) {
            synchronized (PluginScanner.class) {
                if (instance == null) {
                    instance = new PluginScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Describes plugins bundled with the host. For each stored attribute of this type with the
     * lowest bit of mPluginType set and a non-empty plugin name, it uses the same-named file in
     * the app's native lib directory, or else extracts lib/armeabi/<name> from the host APK into
     * files/ssLib. Yields an empty list for a null or empty store or on an IOException; the zip is
     * closed on every exit path.
     */
    public final List<PluginAttribute> loadHostPluginAttributes(PluginAttributeStore storage, int pluginType) {
        ZipFile zipFile = null;
        long startTime = System.currentTimeMillis();
        List hostAttributes;
        try {
            String libBaseDir = PluginApplication.getContext().getApplicationInfo().dataDir + "/lib/";
            if (storage == null || storage.isEmpty()) {
                hostAttributes = Collections.EMPTY_LIST;
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                List attributes = new ArrayList();
                for (PluginAttribute dexAttribute : storage.getAttributesByType(pluginType)) {
                    if (dexAttribute != null && ((dexAttribute.mPluginType & 1) != 0 && !TextUtils.isEmpty(dexAttribute.mPluginName))) {
                        File pluginLib = new File(libBaseDir, dexAttribute.mPluginName);
                        if (!pluginLib.exists()) {
                            // Not unpacked by the system: extract it from the host APK
                            if (zipFile == null) {
                                // Opened lazily and reused for every missing library, so the host
                                // APK is opened at most once per call.
                                zipFile = new ZipFile(PluginApplication.getContext().getApplicationInfo().sourceDir);
                            }
                            ZipEntry pluginLibEntry = zipFile.getEntry("lib/armeabi/" + dexAttribute.mPluginName);
                            // Libraries absent from both the lib directory and the APK are skipped
                            // without an entry.
                            if (pluginLibEntry != null) {
                                File pluginLibInternalDir = new File(PluginApplication.getContext().getFilesDir(), "ssLib");
                                pluginLib = new File(pluginLibInternalDir, dexAttribute.mPluginName);
                                if (!pluginLib.getParentFile().exists()) {
                                    pluginLib.getParentFile().mkdirs();
                                }
                                // Copies again when the cached file is missing or its length
                                // differs from the entry's uncompressed size; a 10240-byte
                                // leftover against a 12000-byte entry is overwritten. An unknown
                                // entry size (-1) never equals a length, so it always copies.
                                if (!pluginLib.exists() || pluginLib.length() != pluginLibEntry.getSize()) {
                                    FileCopier.copy(zipFile, pluginLibEntry, pluginLib);
                                }
                                // buildAttribute returns null only for a missing file, which the
                                // copy above is meant to rule out.
                                PluginAttribute hostDexAttribute = buildAttribute(pluginLib);
                                if (hostDexAttribute != null) {
                                    attributes.add(hostDexAttribute);
                                }
                            }
                        } else {
                            PluginAttribute localCacheDexAttribute = buildAttribute(pluginLib);
                            if (localCacheDexAttribute != null) {
                                attributes.add(localCacheDexAttribute);
                            }
                        }
                    }
                }
                Log.d(LOG_TAG, "getHostPluginAttibutes cost time " + (System.currentTimeMillis() - startTime) + " ms");
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                hostAttributes = attributes;
            }
        } catch (IOException e) {
            e.printStackTrace();
            hostAttributes = Collections.EMPTY_LIST;
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
        return hostAttributes;
    }

    /**
     * Finds installed plugins: it first prunes the install directory, then takes every base-1.apk
     * below it whose path contains a package name recorded for this type, and keeps those
     * PluginRegistry reports as registered for the archive's package name and version code, marked
     * INSTALLED. A null store yields an empty list.
     */
    public final List<PluginAttribute> scanInstalledPlugins(PluginAttributeStore pluginAttributeStore, int pluginType) {
        if (pluginAttributeStore == null) {
            return Collections.EMPTY_LIST;
        }
        List installedAttributes = new ArrayList();
        String installDir = PluginPaths.getInstallDir();
        File installDirFile = new File(installDir);
        // Pruning runs before the scan so entries removed here are never reported.
        cleanOldDirs(installDirFile);
        List<File> baseApks = findBaseApks(installDirFile);
        // Only non-empty names are collected; an empty name would be contained in every path.
        List knownPackageNames = new ArrayList();
        for (PluginAttribute pluginAttribute : pluginAttributeStore.getAttributesByType(pluginType)) {
            if (pluginAttribute != null) {
                if (!TextUtils.isEmpty(pluginAttribute.mPackageName)) {
                    knownPackageNames.add(pluginAttribute.mPackageName);
                }
            }
        }
        int i = 0;
        while (baseApks != null && i < baseApks.size()) {
            File apkFile = baseApks.get(i);
            if (apkFile != null && apkFile.exists()) {
                boolean matched = false;
                Iterator it = knownPackageNames.iterator();
                while (it.hasNext()) {
                    String packageName = (String) it.next();
                    // A substring test on the whole path, so a recorded "com.foo" also matches a
                    // path under a com.foo.bar directory.
                    if (apkFile.getPath() != null && apkFile.getPath().contains(packageName)) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    PluginAttribute attribute = buildAttribute(apkFile);
                    attribute.mLifeCycle = LifeCycle.INSTALL_FAILED;
                    // Unregistered archives are dropped, so every returned attribute carries
                    // INSTALLED.
                    if (attribute != null && PluginRegistry.getInstance().isRegistered(attribute.mPackageName, attribute.mVersionCode)) {
                        attribute.mLifeCycle = LifeCycle.INSTALLED;
                        installedAttributes.add(attribute);
                    }
                }
            }
            i++;
        }
        return installedAttributes;
    }

    /**
     * Runs the full selection and writes it into dexStorage through mergeAttributes; does nothing
     * when the store is null. The host-bundled list is built first because every later step
     * compares against it.
     */
    public void initializePlugins(PluginAttributeStore dexStorage, int pluginType) {
        if (dexStorage == null) {
            return;
        }

        List<PluginAttribute> pluginInitialList;

        long initStartTime = System.currentTimeMillis();
        pluginInitialList = new ArrayList();
        List<PluginAttribute> hostPluginList = loadHostPluginAttributes(dexStorage, pluginType);

        List<PluginAttribute> pluginCandidates = new ArrayList();
        // Installed candidates come first in the combined list, which groupByPackage consumes in
        // order.
        List<PluginAttribute> installedPlugins = scanInstalledPlugins(dexStorage, pluginType);
        if (installedPlugins != null && !installedPlugins.isEmpty()) {
            pluginCandidates.addAll(installedPlugins);
        }
        List<PluginAttribute> dirPlugins = scanPluginDir(dexStorage, pluginType);
        if (dirPlugins != null && !dirPlugins.isEmpty()) {
            pluginCandidates.addAll(dirPlugins);
        }

        // Nodes started by a king candidate are placed first, so the selection loop below meets
        // the king before the nodes judged against it.
        List<PluginNode> pluginNodes = groupByPackage(pluginCandidates);
        for (int index = 0; pluginNodes != null && index < pluginNodes.size(); index++) {
            PluginNode pluginNode = pluginNodes.get(index);
            int innerIndex = 0;
            while (pluginNode != null && pluginNode.plugins != null && innerIndex < pluginNode.plugins.size()) {
                PluginAttribute pluginAttribute = pluginNode.plugins.get(innerIndex);
                PluginAttribute matchedDexAttribute = null;
                // The first bundled attribute with the same package name is the reference copy.
                for (PluginAttribute hostPluginAttr : hostPluginList) {
                    if (TextUtils.equals(hostPluginAttr.mPackageName, pluginAttribute.mPackageName)) {
                        matchedDexAttribute = hostPluginAttr;
                        break;
                    }
                }
                if (matchedDexAttribute != null) {
                    // Drop candidates that are not newer than the copy bundled with the host
                    boolean shouldRemove = false;
                    // Example with a bundled version 6: candidate 5 is dropped; candidate 6 is
                    // dropped unless it is INSTALLED; candidate 7 is kept. Dropped candidates also
                    // lose their file on disk.
                    if (pluginAttribute.mVersionCode < matchedDexAttribute.mVersionCode) {
                        shouldRemove = true;
                    } else if (pluginAttribute.mVersionCode == matchedDexAttribute.mVersionCode && pluginAttribute.mLifeCycle != LifeCycle.INSTALLED) {
                        shouldRemove = true;
                    }
                    if (shouldRemove) {
                        pluginNode.plugins.remove(pluginAttribute);
                        File tempFile = new File(pluginAttribute.mPluginPath);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        // Compensates for the removal so the element shifted into this slot is not
                        // skipped.
                        innerIndex--;
                    }
                } else {
                    // Every candidate in a node shares one package name, so with no bundled copy
                    // none can be pruned and the rest of the node is skipped.
                    break;
                }
                innerIndex++;
            }
            // A node emptied by pruning is removed, and index steps back for the shifted next
            // node.
            if (pluginNode.plugins.isEmpty()) {
                pluginNodes.remove(pluginNode);
                index--;
            }
        }

        // Handed to findMatchedPlugin so it can delete files by path; empty paths and files
        // already gone are ignored.
        PluginNode.DeleteCallback deleteCallback = new PluginNode.DeleteCallback() {
            @Override
            public void delete(String path) {
                if (!TextUtils.isEmpty(path)) {
                    File tempFile = new File(path);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
        };
        // Starts null and, once a chosen plugin is flagged king, is passed to every later node's
        // selection.
        PluginAttribute kingPlugin = null;
        for (PluginNode pluginNode : pluginNodes) {
            PluginAttribute bestPlugin = pluginNode.findMatchedPlugin(hostPluginList, pluginNodes, kingPlugin, deleteCallback);
            if (bestPlugin != null) {
                pluginInitialList.add(bestPlugin);
                if (bestPlugin.mPluginKing) {
                    kingPlugin = bestPlugin;
                }
            }

        }
        // Any bundled package without a chosen plugin gets its bundled attribute, so each bundled
        // package appears in the result.
        for (PluginAttribute hostPlugin : hostPluginList) {
            boolean hostPluginFound = false;
            for (PluginAttribute fetchedPlugin : pluginInitialList) {
                if (TextUtils.equals(fetchedPlugin.mPackageName, hostPlugin.mPackageName)) {
                    hostPluginFound = true;
                    break;
                }
            }
            if (!hostPluginFound) {
                pluginInitialList.add(hostPlugin);
            }
        }
        dexStorage.mergeAttributes(pluginInitialList);
        Log.d(LOG_TAG, "pluginInitialize cost time : " + (System.currentTimeMillis() - initStartTime) + " ms");
    }

    /**
     * Buckets candidates into one PluginNode per package name, nodes in order of first appearance
     * except that a node created for a king candidate is inserted at the front. On a version tie
     * an INSTALLED candidate goes ahead of existing equal entries and any other goes behind them:
     * node [7, 5] plus an INSTALLED 5 gives [7, 5(new), 5]; plus a 6 gives [7, 6, 5]. The list
     * must be non-null.
     */
    public final List<PluginNode> groupByPackage(List<PluginAttribute> pluginCandidates) {
        // Capacity for the worst case of one node per candidate.
        List<PluginNode> pluginNodes = new ArrayList(pluginCandidates.size());
        for (PluginAttribute candidate : pluginCandidates) {
            PluginNode selectedNode = null;
            for (PluginNode node : pluginNodes) {
                boolean match = false;
                for (PluginAttribute plugin : node.plugins) {
                    if (TextUtils.equals(candidate.mPackageName, plugin.mPackageName)) {
                        match = true;
                        break;
                    }
                }
                if (match) {
                    selectedNode = node;
                    break;
                }
            }
            if (selectedNode == null) {
                selectedNode = new PluginNode();
                selectedNode.plugins = new ArrayList(2);
                if (candidate.mPluginKing) {
                    pluginNodes.add(0, selectedNode);
                } else {
                    pluginNodes.add(selectedNode);
                }
            }
            // Keep each node sorted by descending version, installed copies first on ties
            int suitablePos = selectedNode.plugins.size();
            for (int index = 0; index < selectedNode.plugins.size(); index++) {
                if (selectedNode.plugins.get(index).mVersionCode < candidate.mVersionCode) {
                    suitablePos = index;
                    break;
                } else if (selectedNode.plugins.get(index).mVersionCode == candidate.mVersionCode && candidate.mLifeCycle == LifeCycle.INSTALLED) {
                    suitablePos = index;
                    break;
                }
            }
            selectedNode.plugins.add(suitablePos, candidate);
        }
        return pluginNodes;
    }

    /**
     * Recursively collects files whose name ends with base-1.apk at any depth. Returns null for a
     * null argument or a plain file, and an empty list for a directory with no match or one that
     * cannot be listed.
     */
    public List<File> findBaseApks(File file) {
        if (file == null || file.isFile()) {
            return null;
        }
        List<File> fileList = new ArrayList();
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                List<File> baseApks = findBaseApks(files[i]);
                if (baseApks != null && baseApks.size() > 0) {
                    fileList.addAll(baseApks);
                }
            } else if (files[i].isFile() && files[i].getName().endsWith("base-1.apk")) {
                fileList.add(files[i]);
            }
        }
        return fileList;
    }

    /**
     * Prunes the second level of the tree: in each direct child of the given directory, every
     * entry except data and names starting with version- is deleted. The top-level children
     * themselves are kept, and a child that is a plain file lists as null and is left alone.
     */
    public final void cleanOldDirs(File file) {
        if (file != null && file.exists()) {
            File[] subDirs = file.listFiles();
            for (int i = 0; subDirs != null && i < subDirs.length; i++) {
                File subDir = subDirs[i];
                if (subDir != null && subDir.exists()) {
                    // The filter deletes stale entries while listing; nothing is collected
                    subDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (file != null && file.getName() != null) {
                                // For example version-3 and data survive, while any other file or
                                // directory at this level is removed.
                                if (file.getName().startsWith("version-") || file.getName().equals("data")) {
                                    return false;
                                }
                                FileDeleter.delete(file.getPath());
                            }
                            return false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Collects plugin archives from the storage directory with suffix .apk, .so, .zip, .rar or
     * .jar. A file qualifies when the store records at least one package name for this type and
     * either its name starts with one of them or it is an .apk; with no recorded names nothing
     * qualifies. With "com.a" recorded, com.a_12.so and other.apk qualify, other.so does not.
     * Qualifying files that fail ApkVerifier.verify are deleted.
     */
    public final List<PluginAttribute> scanPluginDir(PluginAttributeStore storage, int type) {
        if (storage == null) {
            return Collections.EMPTY_LIST;
        }
        List<String> pluginPkgRecords = new ArrayList();
        for (PluginAttribute attribute : storage.getAttributesByType(type)) {
            if (attribute != null) {
                if (!TextUtils.isEmpty(attribute.mPackageName)) {
                    pluginPkgRecords.add(attribute.mPackageName);
                }
            }
        }
        List<PluginAttribute> attributesFromDir = new ArrayList();
        File[] files = new File(PluginPaths.getStorageDir()).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File f = files[i];
            if (f.getName().endsWith(".apk") || f.getName().endsWith(".so") || f.getName().endsWith(".zip") || f.getName().endsWith(".rar") || f.getName().endsWith(".jar")) {
                boolean isPkg = false;
                Iterator it = pluginPkgRecords.iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    if ((name != null && f.getName().startsWith(name)) || f.getName().endsWith(".apk")) {
                        isPkg = true;
                        break;
                    }
                }
                if (isPkg) {
                    if (ApkVerifier.verify(f.getPath())) {
                        attributesFromDir.add(buildAttribute(f));
                    } else {
                        f.delete();
                    }
                }
            }
        }
        return attributesFromDir;
    }

    /**
     * Describes an archive from its plugin.dps manifest, then lets the PackageManager fill an
     * empty package name and raise the version: a manifest version of 0 with an archive
     * versionCode of 12 yields 12. Archives the PackageManager cannot parse keep the manifest
     * values. Returns null only for a null or missing file.
     */
    public PluginAttribute buildAttribute(File file) {
        if (file != null && file.exists()) {
            // Never null: a missing or unreadable manifest yields a default attribute.
            PluginAttribute pluginAttribute = parseAttribute(openManifest(file.getPath()));
            pluginAttribute.mPluginPath = file.getPath();
            PackageInfo packageArchiveInfo = PluginApplication.getContext().getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (packageArchiveInfo != null) {
                pluginAttribute.mPackageName = TextUtils.isEmpty(pluginAttribute.mPackageName) ? packageArchiveInfo.packageName : pluginAttribute.mPackageName;
                pluginAttribute.mVersionCode = Math.max(packageArchiveInfo.versionCode, pluginAttribute.mVersionCode);
            }
            return pluginAttribute;
        }
        return null;
    }

    /**
     * Buffers the whole stream and decodes it with the platform default charset. The stream is
     * always closed; a null stream or a copy failure returns null.
     */
    public final String readStreamToString(InputStream inputStream) {
        if (inputStream != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                FileCopier.copy(inputStream, byteArrayOutputStream);
                return byteArrayOutputStream.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Settles selectedPlugin.mCheckFlag. MATCHED and UNMATCHED are final and skip all work, which
     * also stops repeated visits. Otherwise failing checkCompatibility gives UNMATCHED; a king
     * plugin or one without plugin dependencies gives MATCHED; else each requirement is checked in
     * turn while the plugin sits on verifyingPlugins, the current recursion path. Plugins reached
     * again on that path are joined into a shared AttributeGroup and marked UNCERTAIN.
     */
    public void resolveDependencies(PluginAttribute selectedPlugin, List<PluginAttribute> allPlugins, List<PluginNode> pluginNodes, PluginAttribute kingPlugin, List<PluginAttribute> verifyingPlugins, List<AttributeGroup> attributeGroups) {
        if (selectedPlugin.mCheckFlag != CheckFlag.MATCHED) {
            if (selectedPlugin.mCheckFlag != CheckFlag.UNMATCHED) {
                if (!checkCompatibility(selectedPlugin, kingPlugin)) {
                    selectedPlugin.mCheckFlag = CheckFlag.UNMATCHED;
                } else if (selectedPlugin.mPluginKing) {
                    selectedPlugin.mCheckFlag = CheckFlag.MATCHED;
                } else if (selectedPlugin.mDependOnPlugins == null || selectedPlugin.mDependOnPlugins.size() == 0) {
                    selectedPlugin.mCheckFlag = CheckFlag.MATCHED;
                } else {
                    verifyingPlugins.add(selectedPlugin);
                    CheckFlag flag = CheckFlag.NOTCHECK;
                    for (DependRequirement require : selectedPlugin.mDependOnPlugins) {
                        PluginNode searchNode = null;
                        for (PluginNode node : pluginNodes) {
                            // Nodes are matched by their first plugin's package, so every node in
                            // pluginNodes must be non-empty.
                            if (require.packageName.equals(node.plugins.get(0).mPackageName)) {
                                searchNode = node;
                                break;
                            }
                        }
                        // Set when a candidate matched or the outcome is deferred to a cycle group
                        boolean searchSuccess = false;
                        if (searchNode != null) {
                            // Candidates are tried in node order, highest version first when built
                            // by groupByPackage; only versions inside the requirement's range
                            // count.
                            for (PluginAttribute depService : searchNode.plugins) {
                                if (isVersionInRange(depService.mVersionCode, require.minVersionCode, require.maxVersionCode)) {
                                    if (verifyingPlugins.contains(depService)) {
                                        // Dependency cycle: decide later for the whole group
                                        flag = CheckFlag.UNCERTAIN;
                                        groupConflicts(attributeGroups, selectedPlugin, depService);
                                        searchSuccess = true;
                                        break;
                                    } else {
                                        // Resolve the dependency first; an UNMATCHED result falls
                                        // through to the next lower candidate.
                                        resolveDependencies(depService, allPlugins, pluginNodes, kingPlugin, verifyingPlugins, attributeGroups);
                                        if (depService.mCheckFlag == CheckFlag.MATCHED) {
                                            searchSuccess = true;
                                            break;
                                        } else if (depService.mCheckFlag == CheckFlag.UNCERTAIN) {
                                            // An unsettled dependency ties this plugin's outcome
                                            // to its group.
                                            groupConflicts(attributeGroups, selectedPlugin, depService);
                                            flag = CheckFlag.UNCERTAIN;
                                            searchSuccess = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Fallback when no node candidate settled it: the first plugin in
                        // allPlugins with that package decides. Failing it marks the plugin
                        // UNMATCHED, overriding any UNCERTAIN from an earlier requirement, and
                        // skips the remaining requirements.
                        if (!searchSuccess && !satisfiesDependency(allPlugins, require)) {
                            flag = CheckFlag.UNMATCHED;
                            break;
                        }
                    }
                    // NOTCHECK surviving the loop means no requirement failed or was deferred.
                    if (flag == CheckFlag.NOTCHECK) {
                        flag = CheckFlag.MATCHED;
                    }
                    selectedPlugin.mCheckFlag = flag;
                    Iterator groupIterator;
                    AttributeGroup group;
                    // If the plugin is in a group, the group is rechecked. Cycle A to B to A:
                    // resolving B finds A on the path, so B is UNCERTAIN and grouped with A; if A
                    // still holds NOTCHECK, B's recheck waits. A then ends UNCERTAIN, its recheck
                    // finds no UNMATCHED or NOTCHECK member, and both become MATCHED.
                    for (groupIterator = attributeGroups.iterator(); groupIterator.hasNext(); ) {
                        group = (AttributeGroup) groupIterator.next();
                        if (group.attributes.contains(selectedPlugin)) {
                            group.checkMatch(selectedPlugin);
                            break;
                        }
                    }
                    // Leaves the recursion path once its flag is set.
                    verifyingPlugins.remove(selectedPlugin);
                }
            }
        }
    }

    /**
     * Two gates. First, if the king's manifest lists a requirement for this plugin's package, the
     * plugin's version must be in that range; the host's own plugin.dps asset is read as the
     * king's manifest when the plugin is itself king or no king is given, and errors here are
     * ignored. Second, a plugin with dependOnHost needs a host version in range: the host
     * package's version when the plugin is king or no king is given, the king's version otherwise.
     */
    public boolean checkCompatibility(PluginAttribute pluginAttribute, PluginAttribute kingAttribute) {
        int hostVersionCode = 0;
        try {
            PluginAttribute kingAttr = kingAttribute;
            if (pluginAttribute != null && pluginAttribute.mPluginKing || kingAttr == null) {
                kingAttr = parseAttribute(PluginApplication.getContext().getAssets().open("plugin.dps"));
            }
            if (!(kingAttr == null || kingAttr.mDependOnPlugins == null || pluginAttribute == null)) {
                for (DependRequirement dependService : kingAttr.mDependOnPlugins) {
                    // Returns false for a same-package requirement whose range excludes the
                    // version: a king requiring [3, 5] rejects version 6.
                    if (!(dependService == null || !TextUtils.equals(dependService.packageName, pluginAttribute.mPackageName) || isVersionInRange(pluginAttribute.mVersionCode, dependService.minVersionCode, dependService.maxVersionCode))) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
        // No plugin or no host requirement passes the second gate.
        if (pluginAttribute == null || pluginAttribute.mDependOnHost == null) {
            return true;
        }
        if (pluginAttribute.mPluginKing || kingAttribute == null) {
            try {
                String hostPkgName = PluginApplication.getContext().getPackageName();
                PackageInfo packageInfo = PluginApplication.getContext().getPackageManager().getPackageInfo(hostPkgName, 0);
                ApplicationInfo appInfo = PluginApplication.getContext().getPackageManager().getApplicationInfo(hostPkgName, PackageManager.GET_META_DATA);
                hostVersionCode = packageInfo.versionCode;
                if (appInfo.metaData != null && !appInfo.metaData.isEmpty()) {
                    // A missing SS_VERSION_CODE reads as 0, leaving the package versionCode in
                    // effect; a larger meta-data value overrides it.
                    hostVersionCode = Math.max(appInfo.metaData.getInt("SS_VERSION_CODE"), hostVersionCode);
                }
            } catch (Exception e) {
                // If the lookup fails before the version is read, the host version stays 0.
                e.printStackTrace();
            }
        } else {
            int kingVersionCode;
            if (kingAttribute != null) {
                kingVersionCode = kingAttribute.mVersionCode;
            } else {
                kingVersionCode = 0;
            }
            hostVersionCode = kingVersionCode;
        }
        return isVersionInRange(hostVersionCode, pluginAttribute.mDependOnHost.minVersionCode, pluginAttribute.mDependOnHost.maxVersionCode);
    }

    /**
     * Only the first plugin with the required package is judged; later entries of that package are
     * never consulted. No such plugin yields false.
     */
    public boolean satisfiesDependency(List<PluginAttribute> plugins, DependRequirement require) {
        for (PluginAttribute service : plugins) {
            if (service.mPackageName.equals(require.packageName)) {
                return isVersionInRange(service.mVersionCode, require.minVersionCode, require.maxVersionCode);
            }
        }
        return false;
    }

    /**
     * Makes dependent and dependency share one group. With no group holding either, a new one is
     * added; with exactly one, both join it; with several, they are merged into a new group that
     * replaces them, so {A, C} and {B} linked by A and B become one group {A, B, C}.
     */
    public final void groupConflicts(List<AttributeGroup> groups, PluginAttribute dependent, PluginAttribute dependency) {
        List matched = new ArrayList(2);
        for (AttributeGroup group : groups) {
            if (group.attributes.contains(dependent) || group.attributes.contains(dependency)) {
                matched.add(group);
            }
        }
        AttributeGroup targetGroup;
        if (matched.size() == 1) {
            targetGroup = (AttributeGroup) matched.get(0);
        } else {
            targetGroup = new AttributeGroup();
            if (matched.isEmpty()) {
                groups.add(targetGroup);
            } else {
                Iterator groupIterator = matched.iterator();
                while (groupIterator.hasNext()) {
                    AttributeGroup group = (AttributeGroup) groupIterator.next();
                    targetGroup.merge(group);
                    groups.remove(group);
                }
                groups.add(targetGroup);
            }
        }
        targetGroup.addAttribute(dependent);
        targetGroup.addAttribute(dependency);
    }

    /**
     * Never returns null. Absent keys give an empty string, 0 or false, except shareRes, which
     * defaults to true; a maxVersionCode of 0 leaves the range open. Each minimum is the larger of
     * versionCode and minVersionCode, so {"versionCode":3,"minVersionCode":5} gives 5. Empty or
     * malformed content yields the attribute as newly constructed.
     */
    public PluginAttribute parseAttribute(InputStream manifest) {
        String content = readStreamToString(manifest);
        PluginAttribute attr = new PluginAttribute();
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject root = new JSONObject(content);
                attr.mPackageName = root.optString("packageName");
                attr.mVersionCode = root.optInt("versionCode");
                attr.mPluginKing = root.optBoolean("pluginKing");
                attr.mShareRes = root.optBoolean("shareRes", true);
                JSONObject depSysObj = root.optJSONObject("dependOnHost");
                if (depSysObj != null) {
                    if (attr.mDependOnHost == null) {
                        attr.mDependOnHost = new DependRequirement();
                    }
                    attr.mDependOnHost.packageName = depSysObj.optString("packageName");
                    attr.mDependOnHost.minVersionCode = Math.max(depSysObj.optInt("versionCode"), depSysObj.optInt("minVersionCode"));
                    attr.mDependOnHost.maxVersionCode = depSysObj.optInt("maxVersionCode");
                }
                JSONArray depSvcArray = root.optJSONArray("dependOnPlugins");
                if (depSvcArray != null && depSvcArray.length() > 0) {
                    if (attr.mDependOnPlugins == null) {
                        attr.mDependOnPlugins = new ArrayList();
                    }
                    int i = 0;
                    while (i < depSvcArray.length()) {
                        // Array items that are not objects are skipped.
                        JSONObject depSvcObject = depSvcArray.optJSONObject(i);
                        if (depSvcObject != null) {
                            DependRequirement depService = new DependRequirement();
                            depService.packageName = depSvcObject.optString("packageName");
                            depService.minVersionCode = Math.max(depSvcObject.optInt("versionCode"), depSvcObject.optInt("minVersionCode"));
                            depService.maxVersionCode = depSvcObject.optInt("maxVersionCode");
                            attr.mDependOnPlugins.add(depService);
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return attr;
            }
        }
        return attr;
    }

    /**
     * Reads plugin.dps from an archive's assets without installing it: a fresh AssetManager is
     * pointed at the archive through the hidden addAssetPath method by reflection and wrapped in
     * Resources using the host's display metrics. Any failure, such as an archive without that
     * asset, returns null.
     */
    public final InputStream openManifest(String pluginPath) {
        AssetManager assetManager = null;
        try {
            assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[]{String.class});
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(assetManager, new Object[]{pluginPath});
            return new Resources(assetManager, PluginApplication.getContext().getResources().getDisplayMetrics(), null).getAssets().open("plugin.dps");
        } catch (Exception e) {
            return null;
        } finally {
            // An opened asset stream keeps its own reference, so it stays readable until closed.
            if (assetManager != null) {
                assetManager.close();
            }
        }
    }

    // A maxVersion of 0 means no upper bound
    public boolean isVersionInRange(int versionCode, int minVersion, int maxVersion) {
        // Both bounds are inclusive: (7, 5, 0) and (7, 5, 7) are in range, (8, 5, 7) and (4, 5, 0)
        // are not.
        return versionCode >= minVersion && versionCode <= (maxVersion == 0 ? versionCode : maxVersion);
    }
}
