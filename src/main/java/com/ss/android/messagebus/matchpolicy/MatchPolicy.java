/*
 * Returns the message types matched by a given message type and message.
 */
package com.ss.android.messagebus.matchpolicy;

import app.messagebus.MessageType;

import java.util.List;

public interface MatchPolicy {
    List<MessageType> findMatchMessageTypes(MessageType messageType, Object msg);
}
