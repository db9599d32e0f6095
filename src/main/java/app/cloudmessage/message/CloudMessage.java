package app.cloudmessage.message;

/**
 * Message given to handlers, which read its type and body.
 */
public class CloudMessage {

	public String getType() {
		throw null;
	}

	public String getBody() {
		throw null;
	}

}
