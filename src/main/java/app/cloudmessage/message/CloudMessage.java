package app.cloudmessage.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message given to handlers, which read its type and body.
 */
public class CloudMessage {

	public final String commandId;
	public final String type;
	public final String body;

	public CloudMessage(String commandId, String type, String body) {
		this.commandId = commandId;
		this.type = type;
		this.body = body;
	}

	/**
	 * A command as it arrives: {"command_id": ..., "type": ..., "body": ...}, the body an object or
	 * a string; a missing body reads as "{}".
	 */
	public static CloudMessage parse(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		return new CloudMessage(json.optString("command_id"), json.optString("type"), json.optString("body", "{}"));
	}

	public String getType() {
		return type;
	}

	public String getBody() {
		return body;
	}

}
