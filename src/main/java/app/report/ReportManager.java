/*
 * Turns app actions into named analytics events. Each report method picks a fixed or caller-given
 * event ID, fills a ReportEvent's JSON params, and hands it to sendEvent, which forwards it to the
 * TrackerWrapper singleton as an onEvent call. A few methods take other routes: push settings go
 * out as a status, bare IDs go out with no params, and two package reports build their own JSON
 * for the agent channel. Params written as "key,value;key,value" are built by buildParams or
 * appendPair and parsed back by applyParams. Both this class and TrackerWrapper are reached
 * through lazily created singletons.
 */
package app.report;

import android.text.TextUtils;

import app.util.ConvertUtils;
import app.util.StoreUtils;

import com.mitara.common.networkv2.entity.SubAppEntity;
import com.mitara.common.tracker.TrackerElement;
import com.mitara.common.ui.recycler.entity.ReportItem;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportManager implements TrackerElement{

    /**
     * Holds the lazily created shared instance; it is public and non-final, so any code can
     * replace it.
     */
    public static ReportManager instance=null;

    public ReportManager() {

    }

    /**
     * 获取 ReportManager 实例
     *
     * @return ReportManager 的实例
     */
    public static ReportManager getInstance() {
        // Locking on the class object makes the null check and the creation one step, so
        // concurrent first calls get the same instance; every later call still takes the lock.
        synchronized (ReportManager.class) {
            if (instance == null) {
                instance = new ReportManager();
            }
        }
        return instance;
    }


    /**
     * Sends code 0002 through trackStatus (onStatus) rather than sendEvent, so these seven int
     * flags go out as a status record instead of an event.
     */
    public void reportPushSettings(final int login, final int pushMsg,
                                    final int updateMsg, final int autoUpdate,
                                    final int deskPrompt, final int noticePrompt,
                                    final int saveTraffic) {
        TrackerWrapper trackerWrapper = TrackerWrapper.getInstance();
        ReportEvent builder = ReportEvent.create("0002");
        builder.putInt("login", login);
        builder.putInt("push_msg", pushMsg);
        builder.putInt("update_msg", updateMsg);
        builder.putInt("auto_update", autoUpdate);
        builder.putInt("desk_prompt", deskPrompt);
        builder.putInt("notice_prompt", noticePrompt);
        builder.putInt("save_traffic", saveTraffic);
        trackerWrapper.trackStatus(builder);
    }

    /**
     * Builds no event; the tracker receives only an onLaunch call.
     */
    public void reportLaunch() {
        TrackerWrapper trackerWrapper = TrackerWrapper.getInstance();
        trackerWrapper.trackLaunch();
    }

    public void reportCategory(int tab) {
        // Builds "name,<tab name>" and lets applyParams parse it back into one string param; a tab
        // name containing a comma splits into more than two parts and is dropped, and a semicolon
        // splits it into separate pairs.
        reportWithParams("0066", buildParams("", "name", StoreUtils.getTabName(tab)));
    }

    public void reportSearchKeyword(final String keyword) {
        // A null or empty keyword sends nothing; the two keyword methods below keep the same
        // guard.
        if (!TextUtils.isEmpty(keyword)) {
            ReportEvent builder = ReportEvent.create("0068");
            builder.putString("keyword", keyword);
            sendEvent(builder);
        }
    }

    public void reportHotKeyword(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            ReportEvent builder = ReportEvent.create("0050");
            builder.putString("keyword", keyword);
            sendEvent(builder);
        }
    }

    public void reportRecommendKeyword(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            ReportEvent builder = ReportEvent.create("0020");
            builder.putString("keyword", keyword);
            sendEvent(builder);
        }
    }

    public void reportEvent(final String eventId) {
        final TrackerWrapper trackerWrapper = TrackerWrapper.getInstance();
        // Sends only the event ID through onEvent, with no params JSON; passThrough returns its
        // argument unchanged.
        trackerWrapper.trackEventName(passThrough(eventId));
    }

    /** The events of reportInstallOrType (0038 and 0040 "install", 0039 "type"), under the name callers use. */
    public void reportEvent(final String eventId, final boolean installed) {
        reportInstallOrType(eventId, installed);
    }

    public final String passThrough(String eventId) {
        return eventId;
    }

    public void reportTopic(final boolean isItemClick, final String location,final String Title) {
        ReportEvent builder;
        // Item clicks go out as 0046 and other topic reports as 0047; both carry the same two
        // keys.
        if (isItemClick) {
            builder = ReportEvent.create("0046");
        } else {
            builder = ReportEvent.create("0047");
        }
        builder.putString("location", location);
        builder.putString("topic_name", Title);
        sendEvent(builder);
    }

    public void reportDownloadCount(int count) {
        try {
            ReportEvent reportEvent = ReportEvent.create("0074");
            // The count is stored as a JSON string, not a number, so 7 is sent as "7".
            reportEvent.putString("download_count", String.valueOf(count));
            sendEvent(reportEvent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * params must use the "key,value;key,value" form read by applyParams; malformed pairs are
     * skipped and the event is still sent.
     */
    public void reportWithParams(String eventId,String params){
        ReportEvent builder = ReportEvent.create(eventId);
        builder = applyParams(builder,params);
        sendEvent(builder);
    }

    public void reportName(String name) {
        if (!TextUtils.isEmpty(name)) {
            ReportEvent builder = ReportEvent.create("0012");
            builder.putString("name", name);
            sendEvent(builder);
        }
    }

    public void reportTypeEvent(String eventId, String type) {
        ReportEvent builder = ReportEvent.create(eventId);
        builder.putString("type", type);
        sendEvent(builder);
    }

    public void reportLocationPackage(String location, String packageName) {
        ReportEvent builder;
        builder = ReportEvent.create("0048");
        builder.putString("location", location);
        builder.putString("pkg_name", packageName);
        sendEvent(builder);
    }

    public void reportEventMap(String eventId,Map<String, String> diyParams){

        ReportEvent builder = ReportEvent.create(eventId);
        // diyParams must be non-null: unlike reportMap there is no catch here, so a null map
        // throws before anything is sent. Each key is looked up again to get its value.
        for(String key : diyParams.keySet()){
            builder.putString(key,diyParams.get(key));
        }
        sendEvent(builder);
    }

    public void reportBanner(final boolean isMenu, String location, String Title) {
        // Menu banners use 0009 and other banners 0044.
        ReportEvent builder = ReportEvent.create(isMenu ? "0009" : "0044"
        );
        builder.putString("location", location);
        builder.putString("banner_name", Title);
        sendEvent(builder);
    }

    public void reportPackageAction(final boolean isInstall, final String packageName) {
        ReportEvent builder ;
        if (isInstall) {
            builder = ReportEvent.create("0060");
        }else {
            builder = ReportEvent.create("0061");
        }

        // pkg_name is left out when the name is null or empty, and the event still goes out with
        // no params.
        if (!TextUtils.isEmpty(packageName)) {
            builder.putString("pkg_name",packageName);
        }
        sendEvent(builder);
    }

    public void reportPackageStatus(final boolean isInstalled, final String packageName) {
        ReportEvent builder;
        if (isInstalled) {
            builder = ReportEvent.create("0006");
        } else {
            builder = ReportEvent.create("0007");
        }
        // packageName is parsed as a "key,value;..." string, not stored as is: a plain name with
        // no comma adds no params, while "pkg_name,com.x" adds pkg_name="com.x".
        builder = applyParams(builder,packageName);
        sendEvent(builder);
    }

    //event int + Name String(0010与0043)
    public void reportPosition(final boolean isAdd, final int position, final String name) {
        ReportEvent builder;
        if (isAdd) {
            builder = ReportEvent.create("0010");
        } else {
            builder = ReportEvent.create("0043");
        }

        // Zero and negative positions are left out, as are null or empty names, so 0043 can go out
        // with no params.
        if (position>0) {
            builder.putInt("position",position);
        }

        if (!TextUtils.isEmpty(name)) {
            builder.putString("name", name);
        }

        sendEvent(builder);
    }

    public void reportTypePosition(final int typeId, final int rank) {
        ReportEvent builder = ReportEvent.create("0072");
        builder.putInt("type", typeId);
        builder.putInt("position", rank);
        sendEvent(builder);
    }

    public void reportSourcePage(String eventId, final int sourcePageId) {
        ReportEvent builder = ReportEvent.create(eventId);
        // putObject boxes the int, so source_page is written as a JSON number;
        // reportSourcePageEvent below writes the same key as a string.
        builder.putObject("source_page",sourcePageId);
        sendEvent(builder);
    }

    public void reportSimpleEvent(final String id){
        reportEvent(id);
    }

    public void reportLoginInstall(boolean isLogin, boolean isSetting,String type) {
        ReportEvent builder = ReportEvent.create("0062");
        // The booleans become 1 or 0, and the type argument is stored under pkg_name.
        builder.putInt("login", isLogin? 1 : 0);
        builder.putInt("install",isSetting ? 1 : 0);
        builder.putString("pkg_name", type);
        sendEvent(builder);
    }

    public void reportType(final int type) {
        ReportEvent builder = ReportEvent.create("0042");
        builder.putInt("type", type);
        sendEvent(builder);
    }


    public void reportCheckType(final int checkType) {
        try {
            ReportEvent builder = ReportEvent.create("0100");
            builder.putObject("check_type", checkType);
            sendEvent(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportPackageType(final String packageName,final int type) {
        try{
            JSONObject object = new JSONObject();
            object.put("pkg", packageName);
            object.put("type", type);
            // Builds the JSON itself and sends it on the agent channel under the name O000012,
            // without a ReportEvent.
            TrackerWrapper.getInstance().trackAgentEvent("O000012",object.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportTitleType(final String title,final boolean isManual) {
        try{
            ReportEvent builder = ReportEvent.create("0087");
            builder.putString("title", title);
            // Manual titles are sent as type 0 and all others as type 1.
            builder.putInt("type", isManual ? 0 : 1);
            sendEvent(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void reportPageView(String eventId, Map<String, String> params) {
        // A null params map counts as page "0". With a map, its "page" entry is parsed to an int
        // and stored under pageNumKey.
        String page = params != null ? params.get("page") : "0";
        ReportEvent builder;
        builder = ReportEvent.create(eventId);
        builder.putInt(pageNumKey, ConvertUtils.parseInteger(page));
        sendEvent(builder);
    }

    /**
     * Key that reportPageView and reportEventByType both use for the page number; it is public
     * static and non-final, so changing it renames the key in both.
     */
    public static String pageNumKey = "page_num";

    //Agent os
    public void reportPackageName(String value) {
        try{
            final JSONObject object = new JSONObject();
            object.put("pkg_name", value);
            // Sent as a status, not an event, on the agent channel under O000015.
            TrackerWrapper.getInstance().trackAgentStatus("O000015",object.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void reportEnabledState(boolean isEnabled,String packageName) {
        ReportEvent builder;
        if (isEnabled) {
            builder = ReportEvent.create("0004");
        } else {
            builder = ReportEvent.create("0005");
        }
        // As in reportPackageStatus, packageName is parsed as "key,value" pairs rather than stored
        // under a key.
        builder = applyParams(builder,packageName);
        sendEvent(builder);
    }



    public void reportSourcePackage(String packageName,int sourcePage){
        ReportEvent builder = ReportEvent.create("0079");
        builder.putInt("source_page", sourcePage);
        builder.putString("pkg_name", packageName);
        sendEvent(builder);
    }

    public void reportMap(String eventId, Map<String, String> map) {
        try {
            ReportEvent builder;
            builder = ReportEvent.create(eventId);
            // Every entry becomes a string param; a null map throws a NullPointerException, which
            // is caught and logged, so nothing is sent.
            for (Map.Entry<String, String> e : map.entrySet()) {
                builder.putString(e.getKey(), e.getValue());
            }
            sendEvent(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public void reportPackageSource(String packageName, boolean isDetail) {
        try {
            ReportEvent builder = ReportEvent.create("0084");
            builder.putString("pkg_name", packageName);
            builder.putInt("source_page", isDetail ? 0 : 1);
            sendEvent(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every ReportEvent-based report except reportPushSettings ends here, passing the event to
     * TrackerWrapper.trackEvent.
     */
    public final void sendEvent(final ReportEvent reportEvent){
        TrackerWrapper wrapper = TrackerWrapper.getInstance();
        wrapper.trackEvent(reportEvent);
    }

    /**
     * Adds one pair to an encoded param string: buildParams("", "name", "Games") gives
     * "name,Games", and buildParams("a,1", "b", "2") gives "a,1;b,2". Null params is treated as
     * empty.
     */
    public static String buildParams(String params,String key,String value){
        String joined = key + "," + value;
        if(!TextUtils.isEmpty(params)){
            joined = params + ";" + key + "," + value;
        }
        return joined;
    }

    //report page view by page type
    public void reportEventByType(final int key, int page_type, Object[] params, Map<String, String> map) {
        // Default page number. The 400002 case and the shared 400003/2000003 case replace it with
        // the map's "page" entry only when the map is non-empty.
        String page_num = "0";
        switch (page_type) {
            case 100001:
                // Only page_from "1" (any case) together with key 3 switches this page type from
                // 9001 to 9019; a null map always gives 9001.
                if (map != null && "1".equalsIgnoreCase(map.get("page_from")) && key == 3) {
                    reportPageView("9019", map);
                } else {
                    reportPageView("9001", map);
                }
                break;
            case 200001:
                reportEvent("9013");
                break;
            case 200002:
                reportEvent("9012");
                break;
            case 300001:
                reportPageView("9002", map);
                break;
            case 300002:
                reportPageView("9003", map);
                break;
            case 300003:
                reportPageView("9004", map);
                break;
            case 400001:
                reportEvent("9005");
                break;
            case 400002:
                // Needs at least one element in params; otherwise this page type sends nothing.
                if (params != null && params.length > 0) {
                    if (map != null && !map.isEmpty()) {
                        page_num = map.get("page");
                    }
                    ReportEvent builder = ReportEvent.create("9006");
                    // type_id is the first param's string form with "0" appended, sent as a
                    // string.
                    builder.putString("type_id", ConvertUtils.objectToString(params[0]) + "0");
                    builder.putInt(pageNumKey, ConvertUtils.parseInteger(page_num));
                    sendEvent(builder);
                }
                break;
            case 400003:
            case 2000003:
                // Needs at least two params: params[1] becomes the top category and params[0] the
                // second-level category, both sent under 9006 like the 400002 case.
                if (params != null && params.length > 1) {
                    if (map != null && !map.isEmpty()) {
                        page_num = map.get("page");
                    }
                    ReportEvent builder = ReportEvent.create("9006");
                    builder.putString("top_app_category", ConvertUtils.objectToString(params[1]));
                    builder.putString("sec_app_category", ConvertUtils.objectToString(params[0]));
                    builder.putInt(pageNumKey, ConvertUtils.parseInteger(page_num));
                    sendEvent(builder);
                }
                break;
            case 500002:
                // reportSimpleEvent only delegates to reportEvent, so these two cases behave like
                // the bare reportEvent cases.
                reportSimpleEvent("9024");
                break;
            case 700011:
                reportSimpleEvent("9021");
                break;
            case 1100000:
                reportEvent("9022");
                break;
            case 1200000:
                reportEvent("9000");
                break;
            case 1400001:
                reportEvent("9015");
                break;
            case 1400002:
                reportEvent("9016");
                break;
            case 2000002:
                // Only a non-empty map sends 9026, with its "cid" entry as the top category.
                if (map != null && map.size() > 0) {
                    String topAppCategory = map.get("cid");
                    ReportEvent builder = ReportEvent.create("9026");
                    builder.putString("top_app_category", topAppCategory);
                    sendEvent(builder);
                }
                break;
            // Page types not listed send nothing.
            default:
                break;
        }
    }

    /**
     * 统计游戏在线时长
     * @param gamename
     * @param category
     * @param onlinetime
     */
    public void reportGameTime(final String gamename, final String category, final String onlinetime) {
        try {
            ReportEvent builder = ReportEvent.create("0094");
            builder.putString("game_name", gamename);
            builder.putString("category", category);
            builder.putString("online_time", onlinetime);
            sendEvent(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportLocationEvent(String eventId, String locaion, String pName) {
        ReportEvent builder = ReportEvent.create(eventId);
            builder.putString("location", locaion);
        builder.putString("pkg_name", pName);
        sendEvent(builder);
    }

    public void reportPositionType(final int type, final int rank) {
        ReportEvent builder = ReportEvent.create("0018");
        builder.putInt("position", rank);
        builder.putInt("type", type);
        sendEvent(builder);
    }

    public void reportInput(String oldName,String newName,boolean isSuggersttion){
        // A suggestion sends 0037 with only the new input and returns. Otherwise 0019 carries both
        // the old and the new text, and it is skipped when oldName is null.
        if(isSuggersttion){
            ReportEvent builder = ReportEvent.create("0037");
            builder.putString("input_content", newName);
            sendEvent(builder);
            return;
        }

        if(oldName != null) {
            ReportEvent builder = ReportEvent.create("0019");
            builder.putString("search_content", oldName);
            builder.putString("input_content", newName);
            sendEvent(builder);

        }

    }

    public void reportPositionOnly(final int position) {
        ReportEvent builder = ReportEvent.create("0025");
        builder.putInt("position", position);
        sendEvent(builder);
    }

    public void reportInstallOrType(final String eventId, boolean type) {
        ReportEvent builder;
        // Only 0038 and 0040 (flag under "install") and 0039 (flag under "type") are handled, and
        // any other ID sends nothing; TextUtils.equals also accepts a null eventId.
        if(TextUtils.equals(eventId,"0038")
                || TextUtils.equals(eventId,"0040")){
            builder = ReportEvent.create(eventId);
            builder.putInt("install", type ? 1 : 0);
            sendEvent(builder);
        }else if(TextUtils.equals(eventId,"0039")){
            builder = ReportEvent.create(eventId);
            builder.putInt("type", type ? 1 : 0);
            sendEvent(builder);

        }
    }

    public void reportSourcePageEvent(String eventId, String sourcePageId) {
        ReportEvent builder;
        builder = ReportEvent.create(eventId);
        builder.putString("source_page", sourcePageId);
        sendEvent(builder);
    }

    public void reportBatchCheck(final JSONArray positionArray, final JSONArray packageArray,final int installType,final int type){
        try {
            ReportEvent builder = ReportEvent.create("0099");
            builder.putObject("positions", positionArray);
            builder.putObject("pkg_names", packageArray);
            // total_nums is packageArray's length; a null packageArray throws here, the catch logs
            // it, and no event is sent.
            builder.putObject("total_nums", packageArray.length());
            builder.putObject("install_type", installType);
            builder.putObject("check_type", type);
            sendEvent(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportPackageOption(String pkgName, boolean isUnInstalled, boolean isDetail) {
        try {
            ReportEvent builder;
            builder = ReportEvent.create("0085");
            builder.putString("pkg_name", pkgName);
            // Uninstalled maps to type 0 and the detail page to source_page 0; the opposite cases
            // map to 1.
            builder.putInt("type", isUnInstalled ? 0 : 1);
            builder.putInt("source_page", isDetail ? 0 : 1);
            sendEvent(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportGameOrder(final String name, final String order, final String category, final String time,final String type){
        try {
            ReportEvent builder = ReportEvent.create("0092");
            builder.putString("game_name", name);
            builder.putString("order", order);
            builder.putString("category", category);
            builder.putString("online_time", time);
            builder.putString("click_type", type);
            sendEvent(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void reportSubAppEntry(final SubAppEntity entity,final ReportItem reportItem, final String clickType){
        // Fields start as empty strings, so a null entity or reportItem still sends 0092 with
        // blanks instead of skipping it.
        String name = "";
        String category = "";
        String onlineTime = "";
        String order = "";
        if(entity != null){
            name = entity.getName();
            category = entity.getCategory();
            onlineTime = StoreUtils.formatBetaDate(entity.getOnline_time());
        }

        if(reportItem != null){
            order = reportItem.getOrder();
        }
        reportGameOrder(name, order, category, onlineTime, clickType);
    }

    public void flush(){
        final TrackerWrapper trackerWrapper = TrackerWrapper.getInstance();
        // Builds no event; the tracker receives only a flush call.
        trackerWrapper.trackFlush();
    }

    /**
     * Mutable holder of an event ID plus a JSON object of params. Each put method catches and logs
     * its own exceptions and returns this, so a value that fails to store is dropped without
     * stopping the report.
     */
    public static class ReportEvent{
        public String eventName;
        public JSONObject params = null;
        public static ReportEvent create(String eventId) {
            return new ReportEvent(eventId);
        }

        public ReportEvent(String eventName) {
            this.eventName = eventName;
            // params is created here so the put methods can use it directly; it is public, so
            // getParamsJson guards against it being set to null later.
            params = new JSONObject();
        }


        public String getEventName() {
            return eventName;
        }

        public String getParamsJson() {
            // Returns "" only if params was set to null; a fresh event with no puts gives "{}".
            if(params != null)
                return params.toString();
            else
                return "";
        }

        public ReportEvent putString(String key, String value) {
            try {
                // With org.json a null value removes the key instead of storing it, so a null
                // string produces no key at all.
                params.put(key,value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public ReportEvent putObject(String key, Object value) {
            try {
                params.put(key,value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;

        }

        public ReportEvent putInt(String key, int value) {
            try {
                params.put(key,value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }


    }

    //params format: key,value;key,value
    public final ReportEvent applyParams(ReportEvent event,String params){

        // A null event is returned as null; if passed to sendEvent, it reaches trackEvent's null
        // branch, which only logs.
        if(event == null)
            return null;

        try {
            // A null params string throws here and is caught, which leaves the event unchanged.
            // For example, "a,1;app_source,3;b" sets a="1" and app_source=3 as a number, and skips
            // "b" because it has no comma; "x,y,z" splits into three parts and is skipped.
            String args[] = params.split(";");
            String pair[] = null;
            if(args != null && args.length > 0) {
                for (String arg : args) {
                    if(arg.contains(",")) {
                        pair = arg.split(",");
                        if(pair.length == 2) {
                            if(TextUtils.equals(pair[0],"app_source")){
                                // Only app_source is parsed to an int. A non-numeric value throws
                                // out of the whole loop, so pairs after it are not added, though
                                // the event is still returned.
                                event.putInt(pair[0], Integer.parseInt(pair[1]));
                            }else {
                                event.putString(pair[0], pair[1]);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return event;
    }

    /**
     * Uses the same encoding as buildParams but appends in place: an empty builder gets "k,v", and
     * a non-empty one gets ";k,v" added.
     */
    public static void  appendPair(StringBuilder stringBuilder, String key, String value) {
        String pair = stringBuilder.toString();
        if(!TextUtils.isEmpty(pair)){
            stringBuilder.append(";");
        }
        stringBuilder.append(key);
        stringBuilder.append(",");
        stringBuilder.append(value);
    }

}
