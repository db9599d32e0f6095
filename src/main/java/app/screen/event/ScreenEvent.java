package app.screen.event;

import java.util.Map;

public class ScreenEvent {
    public String event_name; // 事件名字
    public long timestamp; // 时间戳
    public String network_type; // 上网类型
    public Map<String, String> context;  // 上下文
    /**
     * Transient fields are left out of Java serialization and of serializers that honor the
     * modifier.
     */
    public transient int type; // 事件类型
    public transient long session_id;  // 会话ID
    public transient ScreenRecord screenRecord;  // 事件归属的页面信息

    @Override
    public String toString() {
        // screenRecord may be null; string concatenation renders it as "null".
        return "Event{" +
                "type=" + type +
                ", event_name='" + event_name + '\'' +
                ", timestamp=" + timestamp +
                ", network_type='" + network_type + '\'' +
                ", context=" + context +
                ", session_id=" + session_id +
                ", screenRecord=" + screenRecord +
                '}';
    }
}
