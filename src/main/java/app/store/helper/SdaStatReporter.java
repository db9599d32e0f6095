/*
 * Sends a download statistics event to the store's REST service. reportDownload copies the app
 * fields into a ReqSdaEntity and fills source and search details from the download URL. It
 * attaches any pending push source from IntentRouter and posts the entity with headers parsed from
 * the tracker info. The AppInfo overloads unpack an AppInfo, and one of them defaults the reason
 * to an empty string.
 */
package app.store.helper;

import android.text.TextUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.networkv2.entity.req.ReqSdaEntity;
import com.mitara.common.networkv2.entity.req.SdaPushInfo;
import com.mitara.common.networkv2.entity.req.SdaSourceInfo;
import com.mitara.common.networkv2.rest.AppStoreV14Rest;

import app.util.StoreUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SdaStatReporter {

    public static void reportDownload(String type, String packageName, String downloadUrl, String name, int versionCode,
                                      String trackerInfo, String requestTabSource, String reason, int retryNum) {
        ReqSdaEntity sdaEntity = new ReqSdaEntity();
        sdaEntity.setType(type);
        sdaEntity.setPackageName(packageName);
        // Appends the tab source only when both strings are non-empty and the URL has no &source=
        // yet; for example, a URL ending in ?id=7 with tab source rank ends in ?id=7&source=rank.
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(requestTabSource) && !downloadUrl.contains("&source=")) {
            downloadUrl += ("&source=" + requestTabSource);
        }
        sdaEntity.setDownload_url(downloadUrl);
        // The tab source wins; without one, the source parameter is read back from the URL.
        String source = TextUtils.isEmpty(requestTabSource) ? StoreUtils.getParamValue(downloadUrl, "source") : requestTabSource;
        sdaEntity.setSource(source);
        // An empty or null name falls back to the package name.
        sdaEntity.setName(!TextUtils.isEmpty(name) ? name : packageName);
        sdaEntity.setVersion_code(String.valueOf(versionCode));
        sdaEntity.setReason(reason);
        sdaEntity.setRetryNum(retryNum);

        // The product name depends on whether the running application reports itself as the app
        // store or the game store.
        sdaEntity.setProduct_name(BaseApplication.getInstance().isAppStore() ? "Smartisan_App_AppStore" : "Smartisan_App_GameStore");

        Map<String, String> headers = StoreUtils.parseHeaders(trackerInfo, type);

        // Read after the append above, so these parameters come from the final URL.
        String kwd = StoreUtils.getParamValue(downloadUrl, "kwd");
        if (!TextUtils.isEmpty(kwd)) {
            sdaEntity.setSearch_keywords(kwd);
        }
        String searchType = StoreUtils.getParamValue(downloadUrl, "search_type");
        if (!TextUtils.isEmpty(searchType)) {
            sdaEntity.setSearch_type(searchType);
        }

        SourceInfo sourceInfo = IntentRouter.getPendingSource();
        if (sourceInfo != null) {
            SdaPushInfo pushInfo = new SdaPushInfo();
            pushInfo.setPush_source(sourceInfo.getPushSource());
            pushInfo.setPush_id(sourceInfo.getPushId());
            sdaEntity.setPush_info(pushInfo);
            SdaSourceInfo sdaSourceInfo = new SdaSourceInfo();
            sdaSourceInfo.setSource_pkg_name(sourceInfo.getFromPackage());
            sdaSourceInfo.setSource_position(sourceInfo.getFromPosition());
            sdaEntity.setSource_info(sdaSourceInfo);
        }
        // Entries are copied into a new HashMap and the parsed map is then cleared, so the request
        // keeps its own copy.
        HashMap<String, String> headerMap = new HashMap<>();
        // wrap to HashMap
        if (headers != null) {
            Set<String> keSet = headers.keySet();
            for (String key : keSet) {
                headerMap.put(key, headers.get(key));
            }
            headers.clear();
        }
        // No callback is passed, so the result of the request is not observed here.
        AppStoreV14Rest.instance().statDownloadApps(headerMap, sdaEntity, null);
    }

    public static void reportAppDownload(String type, AppInfo appInfo, String reason) {
        // A null AppInfo sends nothing.
        if (appInfo != null) {
            reportDownload(type, appInfo.appPackageName, appInfo.appDownloadUrl, appInfo.appName, appInfo.appVersionCode, appInfo.trackerInfo,
                    appInfo.tabSource, reason, appInfo.retryNum);
        }
    }

    public static void reportAppDownload(String type, AppInfo appInfo) {
        reportAppDownload(type, appInfo, "");
    }

}
