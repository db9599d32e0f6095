/*
 * Contract for handling a command given by numeric id, command name and JSON parameters.
 */
package com.ss.android.baseapp;

import org.json.JSONObject;

public interface CommandDispatcher$ICommandHandler {
   void handleCommand(long id, String command, JSONObject params);
}
