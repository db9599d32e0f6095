/*
 * Pairs a subscriber with the method to call on it. The subscriber is held only through a
 * WeakReference, so registration alone does not keep it alive. Two subscriptions are equal when
 * their current referents are equal and their Method objects are equal. Once both referents have
 * been collected, only the methods are compared.
 */
package app.messagebus;

import com.ss.android.messagebus.ThreadMode;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Simple structure to hold a subscription: the subscriber and its method.
 *
 */
public class Subscription2 {

    /*
     * Use the weak reference to keep the subscripber reference.
     */
    public Reference<Object> subscriber = null;

    public Method method = null;

    public Subscription2(final Object subscriber, final SubscriberMethod subscriberMethod) {
        this.subscriber = new WeakReference<Object> (subscriber);
        this.method = subscriberMethod.method;
        ThreadMode mThreadMode = subscriberMethod.threadMode;
        MessageType mMessageType = subscriberMethod.messageType;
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
        Subscription2 other = (Subscription2) obj;
        // Either referent may already be null here if its subscriber was garbage collected.
        final Object self = subscriber.get();
        final Object otherSubscriber = other.subscriber.get();
        if (self == null) {
            if (otherSubscriber != null) {
                return false;
            }
        } else if (!self.equals(otherSubscriber)) {
            return false;
        }
        if (method == null) {
            if (other.method != null) {
                return false;
            }
        } else if (!method.equals(other.method)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prize = 31;
        int result = 1;
        // Uses only the method, so the hash stays the same after the subscriber is collected, and
        // equal subscriptions still hash alike.
        result = prize * result + (method == null ? 0 : method.hashCode());
        return result;
    }
}
