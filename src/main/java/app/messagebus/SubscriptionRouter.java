/*
 * Finds the annotated handler methods on a subscriber, records them in the shared subscription
 * map, and removes them again on unregister. register walks from the subscriber's class up through
 * its superclasses. Each Subscribe2 method with exactly one parameter becomes a subscription keyed
 * by a MessageType. unregister scans every list for subscriptions whose live subscriber equals the
 * given object. In addSubscription the map get and put are separate steps, so calls must not
 * overlap; MessageBus holds its monitor around them.
 */
package app.messagebus;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 寻找类中所有的订阅方法信息, 并添加到订阅信息注册集合中SubscriptionRouter.
 *
 */
public class SubscriptionRouter {

    public Map<MessageType, CopyOnWriteArrayList<Subscription2>> mSubscriptionMap = null;

    public SubscriptionRouter(
            final Map<MessageType, CopyOnWriteArrayList<Subscription2>> mSubscriptionMap) {
        this.mSubscriptionMap = mSubscriptionMap;
    }
    /**
     * 从订阅类中找到的订阅信息list中.
     */
    public void register(final Object subscriber) {
        // A null map turns registration into a logged no-op.
        if (mSubscriptionMap == null) {
            Log.d("SubscriptionRouter", "the mSubcriptionMap is null.");
            return;
        }
        // subscriber must be non-null; MessageBus filters out null before calling.
        Class<?> mSubscriberClass = subscriber.getClass();

        while (mSubscriberClass != null) {
            // Stops at the first java., javax. or android. class, so neither that class nor its
            // superclasses are scanned.
            if (isSystemClass(mSubscriberClass.getName())) {
                break;
            }

            // getDeclaredMethods returns private methods but not inherited ones, which is why the
            // loop climbs the superclasses itself.
            Method[] methods = mSubscriberClass.getDeclaredMethods();

            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                Subscribe2 subscribe = method.getAnnotation(Subscribe2.class);
                if (null != subscribe) {
                    Class<?>[] paramTypes = method.getParameterTypes();

                    // Methods with zero or several parameters are skipped without notice.
                    if (paramTypes != null && paramTypes.length == 1) {
                        // 如果参数是基础类型.
                        Class<?> eventType = boxPrimitive(paramTypes[0]);

                        MessageType messageType =
                                new MessageType(eventType, subscribe.tag());

                        // 将method信息添加到订阅方法列表中..
                        SubscriberMethod subscriberMethod =
                                new SubscriberMethod(method, messageType, subscribe.mode());

                        addSubscription(messageType, subscriberMethod, subscriber);
                    }
                }
            }
            mSubscriberClass = mSubscriberClass.getSuperclass();
        }
    }

    /**
     * 注销訂閱者在内存中的引用, 防止内存泄露.
     */
    public void unregister(final Object subscriber) {
        Iterator<CopyOnWriteArrayList<Subscription2>> iterator =
                mSubscriptionMap.values().iterator();
        List<Subscription2> removeSubscriptions = new LinkedList<Subscription2> ();

        while (iterator.hasNext()) {
            CopyOnWriteArrayList<Subscription2> subscriptions = iterator.next();
            if (subscriptions != null) {
                for (Subscription2 _subscription : subscriptions) {
                    Object mSubscriber = _subscription.subscriber.get();
                    // Subscriptions whose subscriber was already collected return null here and
                    // stay in the list.
                    if (mSubscriber != null && mSubscriber.equals(subscriber)) {
                        Log.d("SubscriptionRouter",
                                "remove subscriber: " + subscriber.getClass().getName());
                        removeSubscriptions.add(_subscription);
                    }
                }
                subscriptions.removeAll(removeSubscriptions);
                // Cleared so the same list can be reused for the next message type.
                removeSubscriptions.clear();
            }
            // Drops lists left empty, using the map's own iterator.
            if (subscriptions == null || subscriptions.size() == 0) {
                iterator.remove();
            }
        }
    }

    public final void addSubscription(MessageType messageType,
            SubscriberMethod subscriberMethod, Object subscriber) {
        CopyOnWriteArrayList<Subscription2> subscriptions = mSubscriptionMap.get(messageType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<Subscription2>();
        }
        Subscription2 newSubscription = new Subscription2(subscriber, subscriberMethod);
        // Equality is by live subscriber and Method, so registering the same object twice adds
        // nothing.
        if (subscriptions.contains(newSubscription)) {
            // 防止重复添加.
            return;
        }
        subscriptions.add(newSubscription);
        // Put on every add so that a newly created list enters the map.
        mSubscriptionMap.put(messageType, subscriptions);
    }

    public final boolean isSystemClass(final String name) {
        return name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("android.");
    }
    /*
     * Maps the primitive parameter types boolean, int, float and double
     * to their boxed classes.
     */
    public final Class<?> boxPrimitive(final Class<?> paramType) {
        if (paramType.equals(boolean.class)) {
            return Boolean.class;
        }
        if (paramType.equals(int.class)) {
            return Integer.class;
        }
        if (paramType.equals(float.class)) {
            return Float.class;
        }
        if (paramType.equals(double.class)) {
            return Double.class;
        }
        return paramType;
    }

}
