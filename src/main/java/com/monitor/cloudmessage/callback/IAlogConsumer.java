package com.monitor.cloudmessage.callback;

import java.util.List;

import org.json.JSONObject;

/**
 * Consumer of an "alog" command: lists the log files written between the two times (ms), which
 * the alog handler then uploads; its result is reported back through getConsumerResult.
 */
public interface IAlogConsumer extends IConsumerResultCallback {
    List<String> handleAlogData(long startTime, long endTime, JSONObject businessData);
}
