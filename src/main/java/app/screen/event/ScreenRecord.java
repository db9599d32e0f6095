/*
 * Holds one screen visit: its id and name, its context, the previous screen and referer, enter and
 * leave times, and a session id. Only id and name are fixed at construction; the rest are public
 * mutable fields. Builder collects values, and build copies them over by reference, so the record
 * shares the Builder's maps.
 */
package app.screen.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ScreenRecord {
    public final String screen_id;  // 页面id
    public final String screen_name;     // 当前页面名字
    public Map<String, String> context;  // 页面的上下文环境
    public String prev_screen_id;      // 前源页面id
    public String prev_screen_name;   // 前源页面名字
    public Map<String, String> prev_screen_context;   // 前源页面的上下文环境
    public Map<String, String> referer_context;   // referer 上下文环境
    public long enter_time; // 页面进入时间戳
    public long leave_time;  // 页面离开时间戳
    /**
     * Marked transient, so serializers that honor the modifier skip it.
     */
    public transient long session_id;  // 会话ID


    public ScreenRecord(String screenName, String screenId) {
        // A null or empty screenId is replaced by a random UUID string, so screen_id is never
        // empty. The name gets no such fallback and may be null.
        this.screen_id = TextUtils.isEmpty(screenId) ? ScreenUtils.randomId() : screenId;
        this.screen_name = screenName;
    }


    @Override
    public String toString() {
        return "ScreenRecord{" +
                "screen_id='" + screen_id + '\'' +
                ", screen_name='" + screen_name + '\'' +
                ", context=" + context +
                ", prev_screen_id='" + prev_screen_id + '\'' +
                ", prev_screen_name='" + prev_screen_name + '\'' +
                ", prev_screen_context=" + prev_screen_context +
                ", referer_context=" + referer_context +
                ", enter_time=" + enter_time +
                ", leave_time=" + leave_time +
                ", session_id=" + session_id +
                '}';
    }

    public static final class Builder {

        /**
         * No setter exists for this field. Assign it directly, or build will generate a random id.
         */
        public String screenId;
        public String screenName;
        public Map<String, String> context;
        public String prevScreenId;
        public String prevScreenName;
        public Map<String, String> prevScreenContext;
        public Map<String, String> refererContext;
        public long enterTime;
        public long leaveTime;
        /**
         * Marked transient, like session_id on the record.
         */
        public transient long sessionId;

        public Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        /**
         * Creates the map on first use even if no pair is added. For example, putContext("a", "1",
         * "b") leaves an empty map, because an odd count adds nothing.
         */
        public Builder putContext(String... pairs) {
            if (context == null) {
                context = new HashMap<>();
            }
            ScreenUtils.putPairs(context, pairs);
            return this;
        }

        public ScreenRecord build() {
            ScreenRecord screenRecord = new ScreenRecord(screenName, screenId);
            screenRecord.context = context;
            screenRecord.prev_screen_id = prevScreenId;
            screenRecord.prev_screen_name = prevScreenName;
            screenRecord.prev_screen_context = prevScreenContext;
            screenRecord.referer_context = refererContext;
            screenRecord.enter_time = enterTime;
            screenRecord.leave_time = leaveTime;
            // Values of zero or less are skipped, so the record keeps its default of 0. For
            // example, -5 gives 0.
            if (sessionId > 0) {
                screenRecord.session_id = sessionId;
            }
            return screenRecord;
        }

    }

}
