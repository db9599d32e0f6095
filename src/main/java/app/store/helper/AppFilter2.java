/*
 * Decides whether an app package should be shown by checking it against a hidden list set by the
 * user, fixed package lists and a table keyed by device type. isPackageAllowed first reads the
 * semicolon-separated hidden names from AppSettings, and otherwise runs the activity check only
 * for the bizCardPackages entry. isAppActiveOnDevice picks one list by the application's device
 * type code, adding videoPackages for codes 4 to 9. It asks ReflectTool.isAppActive only when the
 * package is on the chosen list. Both methods read the shared BaseApplication instance, and any
 * package not on a list passes.
 */
package app.store.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.utils.ReflectTool;

import app.util.AppSettings;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppFilter2 {
    /**
     * Starts empty and nothing in this class adds to it, so on device type 0 a package is checked
     * only if other code fills this list.
     */
    public final static ArrayList<String> defaultPackages = new ArrayList<>();
    /**
     * Packages that need the activity check on device type 1. The lists overlap and are mutable
     * public static ArrayLists, so a change made by any caller affects every later lookup.
     */
    public final static ArrayList<String> packageListOne = new ArrayList<>(Arrays.asList(new String[]{"com.sdu.didi.psnger",
            "com.autonavi.minimap", "com.tencent.qqlive", "com.netease.newsreader.activity", "com.sankuai.meituan",
            "com.mfw.roadbook", "com.chaozh.iReaderFree", "com.Qunar", "com.dianping.v1", "com.douban.frodo",
            "cn.dxy.android.aspirin"}));
    public final static ArrayList<String> packageListTwo = new ArrayList<>(Arrays.asList(new String[]{"com.autonavi.minimap",
            "com.netease.newsreader.activity", "com.sankuai.meituan", "com.dianping.v1", "com.douban.frodo",
            "cn.dxy.android.aspirin", "ctrip.android.view", "com.achievo.vipshop", "com.qq.reader", "com.jiemian.news",
            "com.youku.phone", "com.ximalaya.ting.android"}));
    public final static ArrayList<String> packageListThree = new ArrayList<>(Arrays.asList(new String[]{"com.ss.android.article.news",
            "com.jiemian.news", "com.shuqi.controller", "cn.dxy.android.aspirin", "com.youku.phone", "com.dianping.v1",
            "com.sankuai.meituan", "ctrip.android.view", "com.autonavi.minimap", "com.ximalaya.ting.android",
            "com.douban.frodo"}));
    public final static ArrayList<String> packageListFour = new ArrayList<>(Arrays.asList(new String[]{"com.ss.android.article.news",
            "com.jiemian.news", "com.shuqi.controller", "cn.dxy.android.aspirin", "com.dianping.v1",
            "com.sankuai.meituan", "ctrip.android.view", "com.autonavi.minimap", "com.ximalaya.ting.android",
            "com.qiyi.video", "com.ss.android.article.video", "com.ruguoapp.jike", "com.jingdong.app.mall",
            "com.sina.weibo", "com.tmall.wireless", "com.intsig.camscanner"}));
    public final static ArrayList<String> packageListFive = new ArrayList<>(Arrays.asList(new String[]{"com.ss.android.article.news",
            "com.jiemian.news", "com.shuqi.controller", "cn.dxy.android.aspirin", "com.dianping.v1",
            "com.sankuai.meituan", "ctrip.android.view", "com.autonavi.minimap", "com.ximalaya.ting.android",
            "com.qiyi.video", "com.ruguoapp.jike", "com.jingdong.app.mall", "com.sina.weibo", "com.intsig.camscanner",
            "com.yixia.videoeditor", "com.netease.newsreader.activity", "com.luojilab.player"}));
    /**
     * Shared by device types 6 and 7.
     */
    public final static ArrayList<String> packageListSix = new ArrayList<>(Arrays.asList(new String[]{"com.ss.android.article.news",
            "com.jiemian.news", "com.shuqi.controller", "com.dianping.v1", "com.sankuai.meituan", "ctrip.android.view",
            "com.autonavi.minimap", "com.ximalaya.ting.android", "com.qiyi.video", "com.jingdong.app.mall",
            "com.sina.weibo", "com.intsig.camscanner", "com.netease.newsreader.activity", "com.achievo.vipshop",
            "com.icloudoor.bizranking", "com.gzhm.gamebox", "com.ttdj.cmel"}));
    public final static ArrayList<String> packageListEight = new ArrayList<>(Arrays.asList(new String[]{"com.ss.android.article.news",
            "com.jiemian.news", "com.shuqi.controller", "com.dianping.v1", "com.sankuai.meituan", "ctrip.android.view",
            "com.autonavi.minimap", "com.ximalaya.ting.android", "com.qiyi.video", "com.jingdong.app.mall",
            "com.sina.weibo", "com.intsig.camscanner", "com.netease.newsreader.activity", "com.achievo.vipshop",
            "com.icloudoor.bizranking", "com.baidu.haokan"}));
    public final static ArrayList<String> packageListNine = new ArrayList<>(Arrays.asList(new String[]{"cn.kuwo.player", "com.Qunar",
            "com.ss.android.article.news", "com.ss.android.article.video", "com.ss.android.ugc.aweme",
            "com.autonavi.minimap", "ctrip.android.view", "com.achievo.vipshop", "com.dianping.v1", "com.qiyi.video",
            "com.blink.academy.nomo", "com.intsig.camscanner", "com.lemon.lv", "com.sina.weibo"}));
    /**
     * A single fixed entry; Collections.singletonList is immutable, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public final static List<String> bizCardPackages = Collections.singletonList("com.intsig.BizCardReader");
    /**
     * Checked on top of the per-type list for device types 4 through 9 only.
     */
    public final static ArrayList<String> videoPackages = new ArrayList<>(Arrays.asList(new String[]{"com.ss.android.ugc.live",
            "com.ss.android.ugc.aweme", "com.ss.android.article.video", "com.sup.android.superb", "com.ss.android.auto",
            "com.ss.android.article.news"}));

    /**
     * Returns true at once for a hidden package. Otherwise it returns false only when the package
     * is the bizCardPackages entry and ReflectTool.isAppActive reports it inactive; every other
     * package yields true.
     */
    public static boolean isPackageAllowed(String packageName) {
        Context context = BaseApplication.getInstance();
        String hiddenApps = AppSettings.getHiddenPackageName(context);
        if (!TextUtils.isEmpty(hiddenApps)) {
            // Example: a stored value a.b;c.d splits into a.b and c.d, so package c.d returns true
            // on the second pass.
            String[] hiddenPackageNames = hiddenApps.split(";");
            for (String hiddenPackageName : hiddenPackageNames) {
                if (TextUtils.equals(hiddenPackageName, packageName)) {
                    return true;
                }
            }
        }

        PackageManager pm = context.getPackageManager();
        // Defaults to true so that packages outside bizCardPackages pass without querying the
        // package manager.
        boolean isDefault = true;
        if (bizCardPackages.contains(packageName)) {
            isDefault = ReflectTool.isAppActive(pm, packageName);
        }


        return isDefault;
    }

    /**
     * Packages listed for the current device type count only when they are active;
     * all other packages pass.
     */
    public static boolean isAppActiveOnDevice(String packageName) {
        // Starts true so that unknown device types and unlisted packages pass; needCheck decides
        // whether the activity lookup runs at all.
        boolean isActive = true;
        boolean needCheck = false;
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        // Example: on device type 4, com.youku.phone is on neither packageListFour nor
        // videoPackages, so it returns true with no lookup. com.sina.weibo is on packageListFour,
        // so its result comes from ReflectTool.isAppActive.
        switch (BaseApplication.getInstance().getDeviceTypeCode()) {
            case 0:
                needCheck = defaultPackages.contains(packageName);
                break;

            case 1:
                needCheck = packageListOne.contains(packageName);
                break;

            case 2:
                needCheck = packageListTwo.contains(packageName);
                break;

            case 3:
                needCheck = packageListThree.contains(packageName);
                break;

            case 4:
                needCheck = packageListFour.contains(packageName) || videoPackages.contains(packageName);
                break;
            case 5:
                needCheck = packageListFive.contains(packageName) || videoPackages.contains(packageName);
                break;

            case 6:
                // Type 7 falls through from 6 and shares packageListSix; there is no separate list
                // for 7.
                case 7:
                    needCheck = packageListSix.contains(packageName) || videoPackages.contains(packageName);
                    break;

                case 8:
                    needCheck = packageListEight.contains(packageName) || videoPackages.contains(packageName);
                    break;

                case 9:
                    needCheck = packageListNine.contains(packageName) || videoPackages.contains(packageName);
                    break;

                // Codes outside 0 to 9 leave needCheck false, so the package passes after the log
                // line.
                default:
                    LogUtils.log("device type unknown:");
                    break;
            }

            // Only listed packages trigger the activity query, and its boolean becomes the result
            // directly.
            if (needCheck) {
                isActive = ReflectTool.isAppActive(pm, packageName);
            }

        return isActive;
    }
}
