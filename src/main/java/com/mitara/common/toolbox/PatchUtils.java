/*
 * Rebuilds a full APK from the installed copy of an app plus a downloaded diff file, using a
 * native patch routine, then checks the output before handing its path back through the AppInfo.
 * applyPatch runs fixed stages in order: confirm the diff exists, compare its MD5 with mDiffMD5,
 * find the installed APK through the PackageManager, clear the output file, patch, delete the
 * diff, then parse the output and compare its package name and version code. A failing stage logs,
 * reports a failure with its own numeric code and returns false. Only full success rewrites
 * appInfo.downloadFilePath to the new APK.
 */
package com.mitara.common.toolbox;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.util.Md5Utils;
import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.network.api.CommonAPIHelper;

import java.io.File;

public class PatchUtils {
    static {
        try{
            // A load failure is only logged, so a later call to the native patch method throws
            // UnsatisfiedLinkError.
            System.loadLibrary("ApkPatchLibrary");
        }catch(Throwable e){
            LogUtils.logMessage(e.getMessage());
        }
    }
    /**
     * Static synchronized locks on the class, so only one patch runs at a time across threads;
     * applyPatch treats a return of 0 as success.
     */
    public static synchronized native int patch(String src, String dest, String patch);
    public static boolean applyPatch(AppInfo appInfo){

        try {
            //1.check diff file
            File diffFile = new File( appInfo.downloadFilePath );
            if( !diffFile.exists() ){
                String msg = "diff file not exist:" + appInfo.downloadFilePath;
                LogUtils.logMessage(msg);
                CommonAPIHelper.reportFailedReason("5", appInfo, msg, 99990);
                return false;
            }

            long beginTime = System.currentTimeMillis();
            //2.check diff md5
            String md5 = Md5Utils.md5File(diffFile);
            // The comparison is exact and case-sensitive, so the expected hash must be in the same
            // letter case as the one md5File produces.
            if(!TextUtils.equals(md5, appInfo.mDiffMD5)) {
                String msg = appInfo.appPackageName + ",md5 = [" + md5 + "][" + appInfo.mDiffMD5 + "]";
                LogUtils.logMessage(msg);
                CommonAPIHelper.reportFailedReason("5", appInfo, msg, 99991);
                return false;
            }

            // This timestamp also starts the patch timing logged after the native call.
            long md5Time = System.currentTimeMillis();
            LogUtils.logMessage(appInfo.appPackageName + ",md5 time:"+ (md5Time - beginTime));


            //3.find before apk path
            String apkFilePath = null;

            try {
                // sourceDir is the path of the installed base APK; if the package is not installed
                // the exception leaves apkFilePath null, which the empty check below turns into a
                // failure.
                ApplicationInfo appInfoT = BaseApplication.getInstance().getPackageManager().getApplicationInfo(appInfo.appPackageName,0);
                apkFilePath = appInfoT.sourceDir;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(apkFilePath)) {
                LogUtils.logMessage("parse previous installed app failed.");
                CommonAPIHelper.reportFailedReason("5", appInfo, "parse previous installed app failed.", 99992);
                return false;
            }


            //4.make sure newApkFilePath not exist;
            File newApkFile = new File(StoreUtils.getDownloadDir(), StoreUtils.getApkFileName(appInfo,true));
            // A stale file is removed first so the existence check after patching reflects only
            // this run.
            if(newApkFile.exists()){
                newApkFile.delete();
            }

               //5.patch
            int result = patch(apkFilePath, newApkFile.getPath(), appInfo.downloadFilePath);

            // The diff is deleted whether or not patching succeeded, so a retry needs a fresh
            // download.
            if(diffFile.exists()){
                diffFile.delete();
            }

            LogUtils.logMessage(appInfo.appPackageName + ",patch time:" + (System.currentTimeMillis() - md5Time));
            // A zero result with no output file still counts as a failure.
            if(result != 0 ||!newApkFile.exists()){
                String msg = appInfo.appPackageName + ",versionCode = [" + appInfo.appVersionCode + "],result =" + result;
                LogUtils.logMessage(msg);
                CommonAPIHelper.reportFailedReason("5", appInfo, msg, 99993);
                return false;
            }


            //6.check new apk package and version
            PackageInfo packageInfo = StoreUtils.getArchivePackageInfo(BaseApplication.getInstance(), newApkFile.getPath(), 0);
            // A null result means the output could not be read as a package archive; the message
            // adds the base APK's MD5 to help diagnose a mismatched base.
            if (packageInfo == null) {
                String msg = appInfo.appPackageName + ",versionCode = [" + appInfo.appVersionCode + "],diffMD5 =" + appInfo.mDiffMD5 +
                        ", baseApk md5 = " + StoreUtils.getPackageMd5(appInfo.appPackageName);
                LogUtils.logMessage(msg);
                CommonAPIHelper.reportFailedReason("5", appInfo, msg, 99994);
                return false;
            }


            // Both must match, so a patch built against another base version fails here even when
            // the archive parses.
            if (!TextUtils.equals(packageInfo.packageName, appInfo.appPackageName)
                    || packageInfo.versionCode != appInfo.appVersionCode) {
                String msg = "patch error,[" + packageInfo.packageName + "/" + appInfo.appPackageName + "]," +
                        "[" + packageInfo.versionCode + "/" + appInfo.appVersionCode + "]";
                LogUtils.logMessage(msg);
                CommonAPIHelper.reportFailedReason("5", appInfo, msg, 99995);
                return false;
            }

            // Callers reading downloadFilePath after a true result get the rebuilt full APK, not
            // the diff.
            appInfo.downloadFilePath = newApkFile.getPath();
            return true;
        }catch(Exception e)
        {
            // Unexpected exceptions fall through to false without any failure report.
            e.printStackTrace();
        }
        return false;
    }

}
