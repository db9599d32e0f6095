/*
 * Bundles a reflected subscriber method with the message type it takes and the thread mode it
 * asked for. Equality looks only at the message type and the method's name. As a result, methods
 * with the same name and type in different classes of one hierarchy count as the same.
 */
package app.messagebus;

import com.ss.android.messagebus.ThreadMode;

import java.lang.reflect.Method;

/**
 * The subscriber method defination.
 */

public class SubscriberMethod {

    public Method method;

    public ThreadMode threadMode;

    public MessageType messageType;

    public SubscriberMethod(final Method method,
            final MessageType messageType,
            final ThreadMode threadMode) {
        this.method = method;
        // Lets private annotated methods be invoked later; method must be non-null at this point.
        this.method.setAccessible(true);
        this.messageType = messageType;
        this.threadMode = threadMode;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SubscriberMethod other = (SubscriberMethod) obj;
        if (messageType == null) {
            if (other.messageType != null) {
                return false;
            }
        } else if (!messageType.equals(other.messageType)) {
            return false;
        }
        if (method == null) {
            if (other.method != null) {
                return false;
            }
        } else if (!method.getName().equals(other.method.getName())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prize = 31;
        int result = 1;
        result = prize * result + (messageType == null ? 0 : messageType.hashCode());
        // Hashes the name rather than the Method object, to match equals, which ignores the
        // declaring class.
        result = prize * result + (method == null ? 0 : method.getName().hashCode());
        return result;
    }

}
