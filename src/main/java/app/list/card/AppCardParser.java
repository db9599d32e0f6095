/*
 * Turns a JSON app-list response into an ordered array of display cards. parseAppList reads
 * head.has_more. layoutCards then puts each body card at an index derived from its location,
 * expanding or re-sorting its app items using installed-app data from StoreUtils. processCards
 * compacts that array, numbers items and inserts divider blocks driven by each card's four-flag
 * dline array. Update status (not installed, update available, up to date) decides both item order
 * and which substitute app fills a slot. numberedTypes is static shared state, so numbering only
 * affects types registered before parsing.
 */
package app.list.card;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.LogUtils;
import app.util.StoreUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.model.AppInfo;
import com.mitara.common.model.AppListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCardParser {

    /**
     * Process-wide list of item type ids that numberTypedItems numbers; addNumberedType appends
     * without duplicates.
     */
    public static final List<Integer> numberedTypes = new ArrayList<Integer>();
    /**
     * Four false flags that readDline copies when a card has no dline array, so no divider is
     * requested on any side.
     */
    public static final boolean[] defaultDline = new boolean[] { false, false, false, false };

    /**
     * CardOrderComparator calls this for both items on every comparison, so each compare does two
     * app lookups.
     */
    public static int getUpdateStatus(String packageName, int versionCode) {
        return computeUpdateStatus(packageName, versionCode);
    }

    public static void addNumberedType(int typeId) {
        if (!numberedTypes.contains(typeId)) {
            numberedTypes.add(typeId);
        }
    }

    /**
     * Reports dline index 3, the flag addWithDivider reads on the previous card to put a dtype 1
     * divider before the next card.
     */
    public static boolean hasDlineBottom(JSONObject card) {
        boolean[] dline = new boolean[4];
        readDline(dline, card, "dline", defaultDline);
        return dline[3];
    }

    /**
     * Reports dline index 1, the flag addWithDivider reads on the previous card to put a dtype 2
     * divider before the next card.
     */
    public static boolean hasDlineTop(JSONObject card) {
        boolean[] dline = new boolean[4];
        readDline(dline, card, "dline", defaultDline);
        return dline[1];
    }

    /**
     * Any exception, such as invalid JSON or a missing head object, is caught and printed, and the
     * result carries what was assigned before it. A layout failure leaves an empty card array, and
     * a processCards failure leaves the unprocessed layout. The sortByVersion flag becomes
     * layoutCards' diff argument, and diff and inverse become processCards' addNum and addStyle.
     */
    public static AppListData parseAppList(String response, boolean diff, boolean inverse, boolean sortByVersion, String apiUrl) {
        JSONArray cards = new JSONArray();
        boolean hasMore = false;
        try {
            JSONObject root = new JSONObject(response);
            hasMore = root.optJSONObject("head").optBoolean("has_more");
            cards = layoutCards(root.optJSONArray("body"), sortByVersion, apiUrl);
            cards = processCards(cards, diff, inverse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AppListData(hasMore, cards);
    }

    // 2: not installed, 1: update available, 0: up to date
    public static int computeUpdateStatus(String packageName, int versionCode) {
        AppInfo appInfo = StoreUtils.getAppInfo(packageName);
        if (appInfo == null) {
            return 2;
        }
        // Installed-version data paired with a cache that reports the package not installed counts
        // as up to date (0), not as 2.
        return (versionCode > appInfo.appVersionCode && BaseApplication.getInstance().getCommonCache()
                .isInstalled(packageName)) ? 1 : 0;
    }

    /**
     * Divider card wrapping a dtype 2 style block, used by addWithDivider for dline indices 0 and
     * 1.
     */
    public static JSONObject buildDividerBlockAlt() throws JSONException {
        JSONObject block = new JSONObject();
        block.put("type", 1);
        JSONArray items = new JSONArray();
        items.put(buildStyleBlock(2));
        block.put("items", items);
        return block;
    }

    /**
     * Each card goes to index location + dir. With diff true, location n lands at n + 1, leaving
     * indices 0 and 1 for the location -1 card (whose items also get apiUrl) and the -2 card. With
     * diff false, location n lands at n - 1. Entries that are not objects are handled as groups of
     * cards. Indices nobody fills stay as null padding from JSONArray.put, which processCards
     * trims or skips.
     */
    public static JSONArray layoutCards(JSONArray cards, boolean diff, String apiUrl)
            throws JSONException {
        JSONArray result = new JSONArray();
        int dir = diff ? 1 : -1;
        JSONObject dynAlt = null;
        JSONObject fixBotAlt = null;
        JSONObject dynCard = null;
        if (cards == null || cards.length() <= 0) {
            return result;
        }
        SparseArray<JSONObject> slotMap = new SparseArray<JSONObject>();
        int count = cards.length();
        for (int i = 0; i < count; i++) {
            Object elem = cards.opt(i);
            if (elem instanceof JSONObject) {
                JSONObject card = (JSONObject) elem;
                int slot = card.optInt("location");
                if (slot == -1) {
                    setApiUrl(card, apiUrl);
                    dynCard = card;
                } else if (slot == -2) {
                    dynAlt = card;
                } else if (slot == 1000) {
                    fixBotAlt = card;
                } else {
                    placeCard(card, result, slotMap, dir, diff, apiUrl);
                }
            } else {
                placeCards((JSONArray) elem, result, slotMap, dir, diff, apiUrl);
            }
        }
        // Runs after all placed cards, so these fixed slots replace whatever landed at indices 0
        // and 1.
        if (dynCard != null) {
            result.put(0, dynCard);
        }
        if (dynAlt != null) {
            result.put(1, dynAlt);
        }
        // Location 1000 is appended after the highest filled index, so it ends up last.
        if (fixBotAlt != null) {
            result.put(result.length(), fixBotAlt);
        }
        return result;
    }

    /**
     * Copies the card's show_count and style.colum onto every item, with missing values becoming
     * 0. Each items entry must be an object, since getJSONObject throws otherwise.
     */
    public static void applyStyle(JSONObject card) throws JSONException {
        if (card != null) {
            int showCount = card.optInt("show_count");
            JSONObject style = card.optJSONObject("style");
            int columns = style != null ? style.optInt("colum") : 0;
            JSONArray items = card.optJSONArray("items");
            if (items != null) {
                int length = items.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject item = items.getJSONObject(i);
                        item.put("show_count", showCount);
                        item.put("colum", columns);
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Numbers only items whose type is in numberedTypes, starting at 1, and writes the count into
     * each item's hasnum. For example, types [5, 7, 5] with only 5 registered get 1, nothing, 2.
     * Null entries are skipped and use no number.
     */
    public static void numberTypedItems(JSONArray items) throws JSONException {
        if (items != null) {
            int length = items.length();
            if (length > 0) {
                int num = 1;
                for (int i = 0; i < length; i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null && numberedTypes.contains(item.optInt("type"))) {
                        item.put("hasnum", num);
                        num++;
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * Returns the same card it was given.
     */
    public static JSONObject setApiUrl(JSONObject card, String apiUrl) throws JSONException {
        JSONArray items = card.optJSONArray("items");
        if (!(items == null || items.length() <= 0)) {
            for (int i = 0; i < items.length(); i++) {
                items.optJSONObject(i).put("api_url", apiUrl);
            }
        }
        return card;
    }

    /**
     * Orders by update status, highest first: not installed, then update available, then up to
     * date. Collections.sort is stable, so equal statuses keep their input order. A limit of 0 or
     * less keeps everything; otherwise 5 items with limit 3 yield the first 3.
     */
    public static JSONArray sortByVersion(JSONArray arr, int limit) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        int i = 0;
        while (i < arr.length()) {
            items.add(arr.optJSONObject(i));
            i++;
        }
        Collections.sort(items, new CardOrderComparator());
        JSONArray result = new JSONArray();
        int size = (limit <= 0 || items.size() < limit) ? items.size() : limit;
        for (i = 0; i < size; i++) {
            result.put((JSONObject) items.get(i));
        }
        return result;
    }

    /**
     * A card with is_card absent or 1 keeps its items together and is stored at its own location
     * plus offset. Any other card is a template: each of its items becomes a separate card copy,
     * and installed host apps may be swapped for optional alternatives.
     */
    public static void placeCard(JSONObject card, JSONArray result, SparseArray<JSONObject> slotMap, int offset, boolean diff, String apiUrl) throws JSONException {
        int i = 0;
        boolean isShowType = true;
        int cardLocation;
        JSONArray items;
        JSONObject curAlt;
        int showCount;
        if (card.optInt("is_card", 1) == 1) {
            cardLocation = card.optInt("location");
            // This location is only written into items and the header; the card's index below uses
            // the raw location.
            if (!diff) {
                cardLocation += 10;
            }
            items = card.optJSONArray("items");
            showCount = card.optInt("show_count");
            if (items != null && items.length() > 0) {
                // Only the first item's type picks the path: type 4 goes through buildShownItems,
                // and anything else is status-sorted and capped at show_count.
                if (items.optJSONObject(0).optInt("type") != 4)
                    isShowType = false;
                if (isShowType) {
                    card.put("items", buildShownItems(items, cardLocation, apiUrl, showCount));
                } else {
                    items = sortByVersion(items, showCount);
                    while (i < items.length()) {
                        curAlt = items.optJSONObject(i);
                        curAlt.put("location", cardLocation);
                        curAlt.put("api_url", apiUrl);
                        i++;
                        // i is incremented first, so positions are 1-based. For example, the
                        // second item of a card at location 3 with diff true gets &position=3-2
                        // added to each non-empty tracking URL.
                        String share = "&position=" + cardLocation + "-" + i;
                        if (!TextUtils.isEmpty(curAlt.optString("download_url"))) {
                            curAlt.put("download_url", curAlt.get("download_url") + share);
                        }
                        if (!TextUtils.isEmpty(curAlt.optString("impression"))) {
                            curAlt.put("impression", curAlt.get("impression") + share);
                        }
                        if (!TextUtils.isEmpty(curAlt.optString("click"))) {
                            curAlt.put("click", curAlt.get("click") + share);
                        }
                    }
                    card.put("items", items);
                }
            }
            curAlt = card.optJSONObject("header");
            if (curAlt != null) {
                curAlt.put("location", cardLocation);
            }
            result.put(card.optInt("location") + offset, card);
            return;
        }
        JSONObject addItem = card.optJSONObject("card");
        JSONArray items2 = card.optJSONArray("items");
        // Optional items are split by install state. Installed ones offering a newer version_code
        // go to optList, apps that are not installed go to updOptList, and installed current ones
        // are dropped.
        JSONArray optItems = card.optJSONArray("optional_items");
        ArrayList<JSONObject> optList = new ArrayList<JSONObject>();
        ArrayList<JSONObject> updOptList = new ArrayList<JSONObject>();
        int optCount = optItems == null ? 0 : optItems.length();
        for (int idx = 0; idx < optCount; idx++) {
            JSONObject optItem = optItems
                    .optJSONObject(idx);
            String optPkg = optItem.optString("package");
            int optVerCode = optItem.optInt("version_code");
            AppInfo optAppInfo = StoreUtils.getAppInfo(optPkg);
            if (optAppInfo != null) {
                if (optVerCode > optAppInfo.appVersionCode) {
                    optList.add(optItem);
                }
            } else {
                updOptList.add(optItem);
            }
        }
        int hostCount = items2.length();
        for (int idx = 0; idx < hostCount; idx++) {
            // The host item is copied through its JSON text, so writing location and api_url onto
            // a kept host leaves the input's object unchanged.
            JSONObject item = new JSONObject(items2.optJSONObject(idx).toString());
            int location = item.optInt("location");
            // Items with location 0 or less are not placed.
            if (location > 0) {
                String pkg = item.optString("package");
                // Only installed hosts that are not type 3 are substituted. An updatable host
                // first joins optList itself. firstOrDefault then takes the first not-installed
                // alternative, else the first updatable one (possibly the host), else the host.
                // The chosen item takes the host's location and is removed from both lists so it
                // fills no other slot.
                if (!TextUtils.isEmpty(pkg) && 3 != item.getInt("type")) {
                    int optVerCode2 = item.optInt("version_code");
                    AppInfo optAppInfo2 = StoreUtils.getAppInfo(pkg);
                    if (optAppInfo2 != null) {
                        if (optVerCode2 > optAppInfo2.appVersionCode) {
                            optList.add(item);
                        }
                        item = firstOrDefault(item, updOptList, optList);
                        item.put("location", location);
                        if (updOptList.contains(item)) {
                            updOptList.remove(item);
                        }
                        if (optList.contains(item)) {
                            optList.remove(item);
                        }
                    }
                }
                item.put("api_url", apiUrl);
                JSONArray target = new JSONArray();
                target.put(item);
                // Each expanded card is a fresh copy of the template holding just this one item.
                String json = markAdjacentDline(idx, location, new JSONObject(addItem.toString()), items2);
                JSONObject newCard = new JSONObject(json);
                newCard.put("items", target);
                result.put(location + offset, newCard);
            }
        }
    }

    /**
     * Null and empty lists are both passed over.
     */
    public static JSONObject firstOrDefault(JSONObject fallback, ArrayList<JSONObject> primary, ArrayList<JSONObject> secondary) throws JSONException {
        JSONObject r = null;
        if (primary != null && primary.size() > 0)
            r = primary.get(0);
        if (r == null && secondary != null && secondary.size() > 0)
            r = secondary.get(0);
        return r == null ? fallback : r;
    }

    /**
     * Stamps location and apiUrl on every item and counts those whose is_show is the string "1".
     * It returns the first count + 1 items of the status-sorted, show_count-capped list. For
     * example, 5 items with 2 shown and show_count 0 give 3 items; with show_count 2 the bound
     * drops to 2.
     */
    public static JSONArray buildShownItems(JSONArray items, int location, String apiUrl, int showCount)
            throws JSONException {
        List<JSONObject> visible = new ArrayList<JSONObject>();
        List<JSONObject> details = new ArrayList<JSONObject>();
        int total = items.length();
        for (int idx = 0; idx < total; idx++) {
            JSONObject item = items.optJSONObject(idx);
            item.put("location", location);
            item.put("api_url", apiUrl);
            if ("1".equals(item.optString("is_show"))) {
                visible.add(item);
            }
        }
        JSONArray sorted = sortByVersion(items, showCount);
        int bound = Math.min(visible.size() + 1, sorted.length());
        for (int n = 0; n < bound; n++) {
            details.add(sorted.optJSONObject(n));
        }
        return new JSONArray(details);
    }

    /**
     * When the host item before idx sits at exactly location - 1, dline index 0 of the template
     * copy is set to 0, so this card no longer requests a dtype 2 divider above itself. For idx 0
     * or null items the copy is returned unchanged.
     */
    public static String markAdjacentDline(int idx, int location, JSONObject newCard, JSONArray items)
            throws JSONException {
        if (idx == 0 || items == null) {
            return newCard.toString();
        }
        JSONObject prev = items.optJSONObject(idx - 1);
        if (prev != null && prev.optInt("location") == location - 1) {
            JSONArray dline = newCard.optJSONArray("dline");
            dline.put(0, 0);
        }
        return newCard.toString();
    }

    /**
     * Group members skip layoutCards' -1, -2 and 1000 handling and all go straight to placeCard.
     */
    public static void placeCards(JSONArray cards, JSONArray result,
            SparseArray<JSONObject> slotMap, int offset, boolean diff, String apiUrl) throws JSONException {
        int length = cards.length();
        for (int i = 0; i < length; i++) {
            placeCard(cards.optJSONObject(i), result, slotMap, offset, diff, apiUrl);
        }
    }

    /**
     * Leading and trailing null padding is trimmed, interior nulls are skipped, and card tracks
     * the previous non-null card so dividers depend on both neighbours. For the first card, card
     * is null, which gives default flags. applyStyle runs after the append and still takes effect,
     * because output holds the same object.
     */
    public static JSONArray processCards(JSONArray cards, boolean addNum, boolean addStyle)
            throws JSONException {
        JSONArray result = new JSONArray();
        trimNullEdges(cards);
        JSONObject card = null;
        int size = cards.length();
        for (int i = 0; i < size; i++) {
            JSONObject curAlt = cards.optJSONObject(i);
            if (curAlt != null) {
                applyNumbering(curAlt);
                addWithDivider(result, card, curAlt, addNum, addStyle, i == 0, i == size);
                if (10003 == curAlt.optInt("type")) {
                    applyStyle(curAlt);
                }
                card = curAlt;
            }
        }
        return result;
    }

    /**
     * Works in place, and interior nulls are kept.
     */
    public static void trimNullEdges(JSONArray arr) {
        Objects.requireNonNull(arr, "jsonarray for input must not be null");
        while (arr.length() > 0 && arr.opt(0) == null) {
            arr.remove(0);
        }
        while (arr.length() > 0 && arr.opt(arr.length() - 1) == null) {
            arr.remove(arr.length() - 1);
        }
    }

    /**
     * Adds at most one divider before curAlt. A dtype 1 block comes first when prev's dline[3] or
     * cur's dline[2] is set, or on the first card when addBotAlt is true. Otherwise a dtype 2
     * block is added when prev's dline[1] or cur's dline[0] is set, or on the first card when
     * addTopAlt is true. For example, prev [0,1,0,1] yields only the dtype 1 block.
     */
    public static void addWithDivider(JSONArray output, JSONObject prev, JSONObject curAlt,
            boolean addTopAlt, boolean addBotAlt, boolean isFirst, boolean isLast) {
        boolean[] prevDline = new boolean[4];
        boolean[] curDline = new boolean[4];
        readDline(prevDline, prev, "dline", defaultDline);
        readDline(curDline, curAlt, "dline", defaultDline);
        try {
            if (prevDline[3] || curDline[2] || (isFirst && addBotAlt)) {
                output.put(buildDividerBlock());
            } else if (prevDline[1] || curDline[0] || (isFirst && addTopAlt)) {
                output.put(buildDividerBlockAlt());
            }
            output.put(curAlt);
        } catch (Exception e) {
        }
    }

    /**
     * out[i] becomes true only where the entry is the integer 1. Positions past the dline array's
     * length keep their prior values, which are false in the fresh arrays callers pass. A null
     * card or a missing or non-array key copies defaults instead.
     */
    public static void readDline(boolean[] out, JSONObject card,
            String key, boolean[] defaults) {
        if (card != null) {
            JSONArray dline = card.optJSONArray(key);
            if (dline != null) {
                int min = Math.min(out.length, dline.length());
                for (int i = 0; i < min; i++) {
                    out[i] = dline.optInt(i) == 1;
                }
                return;
            }
        }
        System.arraycopy(defaults, 0, out, 0, Math.max(out.length, defaults.length));
    }

    /**
     * Divider card with a dtype 1 style block, used for dline indices 2 and 3.
     */
    public static JSONObject buildDividerBlock() throws JSONException {
        JSONObject block = new JSONObject();
        block.put("type", 1);
        JSONArray items = new JSONArray();
        items.put(buildStyleBlock(1));
        block.put("items", items);
        return block;
    }

    public static JSONObject buildStyleBlock(int dtype) throws JSONException {
        JSONObject card = new JSONObject();
        card.put("type", 100);
        JSONObject style = new JSONObject();
        style.put("dtype", dtype);
        card.put("style", style);
        return card;
    }

    /**
     * Numbers items only when the card's own hasnum is exactly 1; the same key then holds each
     * item's number.
     */
    public static void applyNumbering(JSONObject card) throws JSONException {
        if (card != null) {
            boolean hasNumber = card.optInt("hasnum", 0) == 1;
            LogUtils.debug("dbtest add number flag:  " + hasNumber);
            if (hasNumber) {
                numberTypedItems(card.optJSONArray("items"));
            }
        }
    }

    public static class CardOrderComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            int status1 = getUpdateStatus(o1.optString("package"), o1.optInt("version_code"));
            int status2 = getUpdateStatus(o2.optString("package"), o2.optInt("version_code"));
            // Statuses range from 0 to 2, so the subtraction cannot overflow; a negative result
            // puts the higher-status o1 first.
            return status2 - status1;
        }
    }

}
