/*
 * Shared event fields: message type, payload, refresh kind and error kind.
 */
package com.mitara.common.eventbus;

public class BaseEvent {

    public int what;// message 的type

    public Object message;

    public int refreshType;

    public int errorType;

    public boolean isFirstRefresh(){
       return refreshType == 3;
    }
}
