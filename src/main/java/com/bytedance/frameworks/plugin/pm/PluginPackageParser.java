package com.bytedance.frameworks.plugin.pm;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.reflect.MethodInvoker;

/**
 * Parses an installed plug-in apk into its components and their intent filters, and hands out
 * copies of their infos. The package manager gives the components; the intent filters, which it
 * does not report, are read from the apk's binary manifest. A package is standalone when its
 * application meta-data says "standalone"; every other one runs under the host's package name
 * and processes.
 */
public class PluginPackageParser {
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    public static final int PARSE_FLAGS = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
            | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA
            | PackageManager.GET_PERMISSIONS;

    public static volatile PluginPackageParser instance;

    public static PluginPackageParser getInstance() {
        if (instance == null) {
            synchronized (PluginPackageParser.class) {
                if (instance == null) {
                    instance = new PluginPackageParser();
                }
            }
        }
        return instance;
    }

    public ParsedPackage parsePackage(File apk, int flags) throws Exception {
        Context context = PluginApplication.getContext();
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), PARSE_FLAGS | flags);
        if (info == null || info.applicationInfo == null) {
            throw new Exception("can't parse " + apk);
        }
        ParsedPackage pkg = new ParsedPackage();
        pkg.packageInfo = info;
        pkg.packageName = info.packageName;
        ApplicationInfo app = info.applicationInfo;
        app.packageName = info.packageName;
        app.sourceDir = apk.getPath();
        app.publicSourceDir = apk.getPath();
        app.nativeLibraryDir = new File(apk.getParentFile(), "lib").getPath();
        app.dataDir = plugin.resource.PluginPaths.getDataDir(info.packageName);
        pkg.applicationInfo = app;
        pkg.metaData = app.metaData;
        pkg.standalone = app.metaData != null && app.metaData.getBoolean("standalone");
        pkg.contextPackageName = pkg.standalone ? pkg.packageName : context.getPackageName();
        app.processName = hostProcessName(pkg, app.processName);

        Map<String, List<IntentFilter>> filters = readIntentFilters(apk.getPath(), pkg.packageName);
        if (info.activities != null) {
            for (ActivityInfo ai : info.activities) {
                ParsedActivity activity = new ParsedActivity(pkg, fix(pkg, ai));
                for (IntentFilter intentFilter : filtersOf(filters, "activity", ai.name)) {
                    activity.intents.add(new ActivityIntentInfo(activity, intentFilter));
                }
                pkg.activities.add(activity);
            }
        }
        if (info.receivers != null) {
            for (ActivityInfo ai : info.receivers) {
                ParsedActivity receiver = new ParsedActivity(pkg, fix(pkg, ai));
                for (IntentFilter intentFilter : filtersOf(filters, "receiver", ai.name)) {
                    receiver.intents.add(new ActivityIntentInfo(receiver, intentFilter));
                }
                pkg.receivers.add(receiver);
            }
        }
        if (info.services != null) {
            for (ServiceInfo si : info.services) {
                ParsedService service = new ParsedService(pkg, fix(pkg, si));
                for (IntentFilter intentFilter : filtersOf(filters, "service", si.name)) {
                    service.intents.add(new ServiceIntentInfo(service, intentFilter));
                }
                pkg.services.add(service);
            }
        }
        if (info.providers != null) {
            for (ProviderInfo pi : info.providers) {
                ParsedProvider provider = new ParsedProvider(pkg, fix(pkg, pi));
                for (IntentFilter intentFilter : filtersOf(filters, "provider", pi.name)) {
                    provider.intents.add(new ProviderIntentInfo(provider, intentFilter));
                }
                pkg.providers.add(provider);
            }
        }
        return pkg;
    }

    public static <T extends ComponentInfo> T fix(ParsedPackage pkg, T info) {
        info.applicationInfo = pkg.applicationInfo;
        info.processName = hostProcessName(pkg, info.processName);
        return info;
    }

    /**
     * For a package that is not standalone, its default process becomes the host's and
     * "<plugin>:x" becomes "<host>:x".
     */
    public static String hostProcessName(ParsedPackage pkg, String processName) {
        if (pkg.standalone) {
            return processName == null ? pkg.packageName : processName;
        }
        if (processName == null || processName.equals(pkg.packageName)) {
            return pkg.contextPackageName;
        }
        if (processName.startsWith(pkg.packageName + ":")) {
            return pkg.contextPackageName + processName.substring(pkg.packageName.length());
        }
        return processName;
    }

    public static List<IntentFilter> filtersOf(Map<String, List<IntentFilter>> filters, String type, String name) {
        List<IntentFilter> list = filters.get(type + ":" + name);
        return list == null ? new ArrayList<IntentFilter>() : list;
    }

    /**
     * Intent filters by "<tag>:<class name>"; activity aliases count as activities.
     */
    public static Map<String, List<IntentFilter>> readIntentFilters(String apkPath, String packageName) throws Exception {
        Map<String, List<IntentFilter>> result = new HashMap<>();
        AssetManager assets = AssetManager.class.newInstance();
        int cookie = (Integer) MethodInvoker.getMethod(AssetManager.class, "addAssetPath", new Class[]{String.class}).invoke(assets, apkPath);
        XmlResourceParser parser = assets.openXmlResourceParser(cookie, "AndroidManifest.xml");
        try {
            String component = null;
            IntentFilter filter = null;
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                if (type == XmlPullParser.START_TAG) {
                    if ("activity".equals(tag) || "activity-alias".equals(tag) || "receiver".equals(tag)
                            || "service".equals(tag) || "provider".equals(tag)) {
                        String kind = "activity-alias".equals(tag) ? "activity" : tag;
                        component = kind + ":" + className(packageName, parser.getAttributeValue(ANDROID_NS, "name"));
                    } else if ("intent-filter".equals(tag) && component != null) {
                        filter = new IntentFilter();
                        filter.setPriority(parser.getAttributeIntValue(ANDROID_NS, "priority", 0));
                    } else if (filter != null) {
                        addToFilter(filter, tag, parser);
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    if ("intent-filter".equals(tag) && filter != null) {
                        List<IntentFilter> list = result.get(component);
                        if (list == null) {
                            list = new ArrayList<>();
                            result.put(component, list);
                        }
                        list.add(filter);
                        filter = null;
                    } else if (component != null && component.startsWith(tag + ":")
                            || "activity-alias".equals(tag)) {
                        component = null;
                    }
                }
            }
        } finally {
            parser.close();
            assets.close();
        }
        return result;
    }

    public static void addToFilter(IntentFilter filter, String tag, XmlResourceParser parser) throws Exception {
        if ("action".equals(tag)) {
            filter.addAction(parser.getAttributeValue(ANDROID_NS, "name"));
        } else if ("category".equals(tag)) {
            filter.addCategory(parser.getAttributeValue(ANDROID_NS, "name"));
        } else if ("data".equals(tag)) {
            String scheme = parser.getAttributeValue(ANDROID_NS, "scheme");
            if (scheme != null) {
                filter.addDataScheme(scheme);
            }
            String host = parser.getAttributeValue(ANDROID_NS, "host");
            if (host != null) {
                filter.addDataAuthority(host, parser.getAttributeValue(ANDROID_NS, "port"));
            }
            String path = parser.getAttributeValue(ANDROID_NS, "path");
            if (path != null) {
                filter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
            }
            String prefix = parser.getAttributeValue(ANDROID_NS, "pathPrefix");
            if (prefix != null) {
                filter.addDataPath(prefix, PatternMatcher.PATTERN_PREFIX);
            }
            String pattern = parser.getAttributeValue(ANDROID_NS, "pathPattern");
            if (pattern != null) {
                filter.addDataPath(pattern, PatternMatcher.PATTERN_SIMPLE_GLOB);
            }
            String mimeType = parser.getAttributeValue(ANDROID_NS, "mimeType");
            if (mimeType != null) {
                filter.addDataType(mimeType);
            }
        }
    }

    public static String className(String packageName, String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (name.startsWith(".")) {
            return packageName + name;
        }
        return name.indexOf('.') < 0 ? packageName + "." + name : name;
    }

    public static ApplicationInfo getApplicationInfo(ParsedPackage pkg, int flags) {
        if (pkg == null) {
            return null;
        }
        ApplicationInfo info = new ApplicationInfo(pkg.applicationInfo);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            info.metaData = null;
        }
        return info;
    }

    public static ActivityInfo getActivityInfo(ParsedActivity activity, int flags) {
        if (activity == null) {
            return null;
        }
        ActivityInfo info = new ActivityInfo(activity.info);
        info.applicationInfo = getApplicationInfo(activity.owner, flags);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            info.metaData = null;
        }
        return info;
    }

    public static ServiceInfo getServiceInfo(ParsedService service, int flags) {
        if (service == null) {
            return null;
        }
        ServiceInfo info = new ServiceInfo(service.info);
        info.applicationInfo = getApplicationInfo(service.owner, flags);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            info.metaData = null;
        }
        return info;
    }

    public static ProviderInfo getProviderInfo(ParsedProvider provider, int flags) {
        if (provider == null) {
            return null;
        }
        ProviderInfo info = new ProviderInfo(provider.info);
        info.applicationInfo = getApplicationInfo(provider.owner, flags);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            info.metaData = null;
        }
        return info;
    }

    /**
     * The component arrays are filled only for the GET_ACTIVITIES, GET_RECEIVERS, GET_SERVICES
     * and GET_PROVIDERS flags, the requested permissions only for GET_PERMISSIONS.
     */
    public static PackageInfo getPackageInfo(ParsedPackage pkg, int flags) {
        if (pkg == null) {
            return null;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg.packageName;
        info.versionCode = pkg.packageInfo.versionCode;
        info.versionName = pkg.packageInfo.versionName;
        info.applicationInfo = getApplicationInfo(pkg, flags);
        if ((flags & PackageManager.GET_ACTIVITIES) != 0) {
            info.activities = new ActivityInfo[pkg.activities.size()];
            for (int i = 0; i < info.activities.length; i++) {
                info.activities[i] = getActivityInfo(pkg.activities.get(i), flags);
            }
        }
        if ((flags & PackageManager.GET_RECEIVERS) != 0) {
            info.receivers = new ActivityInfo[pkg.receivers.size()];
            for (int i = 0; i < info.receivers.length; i++) {
                info.receivers[i] = getActivityInfo(pkg.receivers.get(i), flags);
            }
        }
        if ((flags & PackageManager.GET_SERVICES) != 0) {
            info.services = new ServiceInfo[pkg.services.size()];
            for (int i = 0; i < info.services.length; i++) {
                info.services[i] = getServiceInfo(pkg.services.get(i), flags);
            }
        }
        if ((flags & PackageManager.GET_PROVIDERS) != 0) {
            info.providers = new ProviderInfo[pkg.providers.size()];
            for (int i = 0; i < info.providers.length; i++) {
                info.providers[i] = getProviderInfo(pkg.providers.get(i), flags);
            }
        }
        if ((flags & PackageManager.GET_PERMISSIONS) != 0) {
            info.requestedPermissions = pkg.packageInfo.requestedPermissions;
        }
        return info;
    }

    public static class ParsedPackage {
        public String packageName;
        public String contextPackageName;
        public boolean standalone;
        public Bundle metaData;
        public PackageInfo packageInfo;
        public ApplicationInfo applicationInfo;
        public final List<ParsedActivity> activities = new ArrayList<>();
        public final List<ParsedActivity> receivers = new ArrayList<>();
        public final List<ParsedService> services = new ArrayList<>();
        public final List<ParsedProvider> providers = new ArrayList<>();
    }

    /** An activity or a receiver. */
    public static class ParsedActivity {
        public final ParsedPackage owner;
        public final ActivityInfo info;
        public final List<ActivityIntentInfo> intents = new ArrayList<>();

        public ParsedActivity(ParsedPackage owner, ActivityInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }

    public static class ParsedService {
        public final ParsedPackage owner;
        public final ServiceInfo info;
        public final List<ServiceIntentInfo> intents = new ArrayList<>();

        public ParsedService(ParsedPackage owner, ServiceInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }

    public static class ParsedProvider {
        public final ParsedPackage owner;
        public final ProviderInfo info;
        public final List<ProviderIntentInfo> intents = new ArrayList<>();

        public ParsedProvider(ParsedPackage owner, ProviderInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }

    public static class ActivityIntentInfo extends IntentFilter {
        public final ParsedActivity activity;

        public ActivityIntentInfo(ParsedActivity activity, IntentFilter filter) {
            super(filter);
            this.activity = activity;
        }
    }

    public static class ServiceIntentInfo extends IntentFilter {
        public final ParsedService service;

        public ServiceIntentInfo(ParsedService service, IntentFilter filter) {
            super(filter);
            this.service = service;
        }
    }

    public static class ProviderIntentInfo extends IntentFilter {
        public final ParsedProvider provider;

        public ProviderIntentInfo(ParsedProvider provider, IntentFilter filter) {
            super(filter);
            this.provider = provider;
        }
    }
}
