package app.cloudmessage.handler.builtin;

import app.cloudmessage.CloudMessageManager;
import app.cloudmessage.message.CloudMessage;

import com.monitor.cloudmessage.handler.IMessageHandler;
import com.monitor.cloudmessage.obversable.CloudMessageObservable;
import com.monitor.cloudmessage.obversable.CloudMessageObserver;

import java.util.Enumeration;

/**
 * Passes messages to the observers registered on CloudMessageManager, which must already be
 * initialized.
 */
public class ObservableMessageHandler implements CloudMessageObservable, IMessageHandler {

	@Override
	public boolean dispatchCloudMessage(CloudMessage message) {
		Enumeration enumeration = CloudMessageManager.getInstance().getObservers();
		if (enumeration == null) {
			return false;
		}
		// Observers are asked in Vector order and null entries are skipped. A false result means
		// no observer claimed the message.
		while (enumeration.hasMoreElements()) {
			CloudMessageObserver observer = (CloudMessageObserver) enumeration.nextElement();
			if (observer == null) {
				continue;
			}
			boolean manage = observer.obverseCloudMessage(message);
			if (manage) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean handleCloudMessage(CloudMessage message) {
		return dispatchCloudMessage(message);
	}
}
