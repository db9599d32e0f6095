package app.cloudmessage.handler;

import app.cloudmessage.message.CloudMessage;

import com.monitor.cloudmessage.handler.IMessageHandler;

/**
 * Base for handlers that are told apart by the name from getName().
 */
public abstract class AbstractMessageHandler implements IMessageHandler {

	@Override
	public boolean handleCloudMessage(CloudMessage message) {
		getName();
		message.getBody();
		throw null;
	}

	/**
	 * subclass return appropriate name
	 */
	public abstract String getName();
}
