package app.cloudmessage.message;

import java.util.HashMap;

/**
 * Plain holder. create() matches the constructor, and extras is kept by reference, not copied.
 */
public class CloudMessageRecord {

	public boolean enabled;
	public String content;
	public HashMap<String, String> extras;

	public CloudMessageRecord(boolean enabled, String content, HashMap<String, String> extras) {
		this.enabled = enabled;
		this.content = content;
		this.extras = extras;
	}

	public static CloudMessageRecord create(boolean enabled, String content, HashMap<String, String> extras) {
		return new CloudMessageRecord(enabled, content, extras);
	}

}
