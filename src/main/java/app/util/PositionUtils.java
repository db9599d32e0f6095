/*
 * Builds position query fragments for list items, and stamps a running one-based index onto each
 * app's download URL and its JSON data. Indexes continue from a caller-supplied starting value, so
 * separate pages can be numbered in one sequence.
 */
package app.util;

import android.text.TextUtils;

import app.store.json.AppJsonParser;

import com.mitara.common.model.AppInfo;

import java.util.List;

import org.json.JSONObject;

public class PositionUtils {

    /**
     * Converts a zero-based index to one-based text: 0 becomes "1".
     */
    public static String toPositionString(int position){
        return String.valueOf(position+1);
    }

    /**
     *
     * @param listType 列表类型
     * @param itemPos 在列表中的位置
     */
    public static String buildPositionParam(String listType, int itemPos) {
        return "&position=" + listType + "-" + itemPos;
    }

    /**
     * 更新position
     */
    public static void appendPositions(List<AppInfo> list, int defaultPosition){
        if (list == null){
            return;
        }
        // The counter is pre-incremented, so a starting value of 5 gives items 6, 7, 8 and so on.
        // The caller's variable is not changed.
        for (AppInfo info : list) {
            String position = "&position=" + (++defaultPosition);
            info.appDownloadUrl += position;
            if (!TextUtils.isEmpty(info.mJsonData)){
                try {
                    JSONObject json = new JSONObject(info.mJsonData);
                    // If the JSON fails to parse, the URL already carries the fragment but
                    // mJsonData stays unchanged.
                    info.mJsonData = AppJsonParser.appendTrackingParams(json, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Any type outside 0 to 2 falls back to "2", the same code as type 0.
     */
    public static String getTypeCode(int type){
        switch (type){
            //list_type从0开始到2
            case 0:
                return "2";
            case 1:
                return "3";
            case 2:
                return "4";
            default:
                return "2";
        }
    }
}
