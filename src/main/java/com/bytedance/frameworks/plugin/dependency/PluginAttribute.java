/*
 * Holds a plugin's metadata on top of the package/version identity: name, file path, dependency
 * requirements, type, flags, resolution result, lifecycle state and load mode. copyIfMissing
 * merges a second record into this one, filling only fields that still hold their "unset" value.
 * Parceling is inherited, so only the package name and version code cross a Parcel.
 */
package com.bytedance.frameworks.plugin.dependency;

import android.text.TextUtils;

import plugin.resolve.DependRequirement;

import java.util.List;

public class PluginAttribute extends BaseAttribute {

    public enum CheckFlag{
        NOTCHECK,
        MATCHED,
        UNMATCHED,
        UNCERTAIN,
    }
    public String mPluginName;
    public List<DependRequirement> mDependOnPlugins;
    public DependRequirement mDependOnHost;
    public String mPluginPath;
    public boolean mShareRes = true;
    /**
     * Result of dependency checking; PluginNode picks a candidate once this is MATCHED.
     */
    public CheckFlag mCheckFlag;
    /**
     * volatile so lifecycle changes made on one thread are seen by readers on others.
     */
    public volatile LifeCycle mLifeCycle = LifeCycle.PENDING;
    public LoadSign mLoadSign = LoadSign.LAZY;
    public Object mLoadTrigger;

    public void copyIfMissing(PluginAttribute src) {
        if (TextUtils.isEmpty(mPackageName) && !TextUtils.isEmpty(src.mPackageName)) {
            mPackageName = src.mPackageName;
        }
        // Version 0 counts as unset, so a non-zero version is never overwritten.
        if (mVersionCode == 0 && mVersionCode != src.mVersionCode) {
            mVersionCode = src.mVersionCode;
        }
        if (TextUtils.isEmpty(mPluginPath) && !TextUtils.isEmpty(src.mPluginPath)) {
            mPluginPath = src.mPluginPath;
        }
        if (TextUtils.isEmpty(mPluginName) && !TextUtils.isEmpty(src.mPluginName)) {
            mPluginName = src.mPluginName;
        }
        // Type 0 counts as unset, and only a positive source type is taken.
        if (mPluginType == 0 && src.mPluginType > 0) {
            mPluginType = src.mPluginType;
        }
        // This flag can only go from false to true through a merge.
        if (!mPluginKing && src.mPluginKing) {
            mPluginKing = src.mPluginKing;
        }
        // mShareRes defaults to true and a merge can only turn it off, so a false on either side
        // wins.
        if (mShareRes && !src.mShareRes) {
            mShareRes = src.mShareRes;
        }
        if (mDependOnHost == null && src.mDependOnHost != null) {
            mDependOnHost = src.mDependOnHost;
        }
        // The source list is shared by reference, not copied.
        if (mDependOnPlugins == null && src.mDependOnPlugins != null) {
            mDependOnPlugins = src.mDependOnPlugins;
        }
        if (mLifeCycle == LifeCycle.PENDING && src.mLifeCycle != LifeCycle.PENDING) {
            mLifeCycle = src.mLifeCycle;
        }
        // Load mode only moves from LAZY up to RIGHTNOW, never back.
        if (mLoadSign != src.mLoadSign && src.mLoadSign == LoadSign.RIGHTNOW) {
            mLoadSign = src.mLoadSign;
        }
    }

    public static final int TYPE_INSIDE = 1;
    public static final int TYPE_OUTSIDE = 2;
    public static final int TYPE_NORMAL = 3;
    public static final int TYPE_CORE = 4;

    public int mPluginType;
    public boolean mPluginKing;

    public enum LoadSign{
        LAZY,
        RIGHTNOW,
    }

    public enum LifeCycle {
        /**
         * Indices run 1 to 8 in declaration order, so getIndex() can compare progress between
         * states.
         */
        PENDING(1),
        INSTALLING(2),
        INSTALL_FAILED(3),
        INSTALLED(4),
        RESOLVING(5),
        RESOLVE_FAILED(6),
        RESOLVED(7),
        ACTIVED(8),
        ;

        public int mIndex;

        LifeCycle(int i) {
            mIndex = i;
        }

        public int getIndex() {
            return mIndex;
        }
    }

}
