/*
 * Keeps a concurrent map from message type to subscription lists and passes register and
 * unregister calls to a SubscriptionRouter that works on that same map. Both calls ignore null and
 * hold the bus's monitor, so register and unregister on one bus run one at a time. getInstance
 * lazily creates one shared bus, but the public constructor still allows other instances.
 */
package app.messagebus;

import app.messagebus.handler.AsyncMessageHandler;
import app.messagebus.handler.DirectMessageHandler;
import app.messagebus.handler.MainThreadMessageHandler;
import app.messagebus.match.InheritanceMatchPolicy;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Simple message bus that keeps the subscriptions of registered subscribers.
 */
public final class MessageBus {
    // The whole subscription collection.
    public final Map<MessageType, CopyOnWriteArrayList<Subscription2>> subscriptions =
            new ConcurrentHashMap<MessageType, CopyOnWriteArrayList<Subscription2>> ();

    /**
     * Built with the same map object, so the subscriptions the router adds or removes are the ones
     * seen through the subscriptions field.
     */
    public SubscriptionRouter router = new SubscriptionRouter(subscriptions);

    public static volatile MessageBus instance = null;

    public MessageBus() {
        new Handlers();
        new ThreadLocal<Queue<MessageType>>() {
            @Override
            public Queue<MessageType> initialValue() {
                return new ConcurrentLinkedQueue<MessageType>();
            }
        };
        Collections.synchronizedList(new LinkedList<>());
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock once it is set,
     * and the second check inside the lock stops two racing threads from each creating a bus.
     */
    public static MessageBus getInstance() {
        if (instance == null) {
            synchronized (MessageBus.class) {
                if (instance == null) {
                    instance = new MessageBus();
                }
            }
        }
        return instance;
    }


    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }

        synchronized (this) {
            router.unregister(subscriber);
        }
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }

        synchronized (this) {
            router.register(subscriber);
        }
    }

    /**
     * Creates the message handlers and the match policy.
     */
    public class Handlers {

        public Handlers() {
            // 在主线程中执行回调的处理. 主要是在DirectMessageHandler上封装了在主线程中回调处理的Handler.
            new MainThreadMessageHandler();
            // 直接进行回调处理.
            new DirectMessageHandler();
            // 直接进行异步回调处理的Handler.
            new AsyncMessageHandler();
            new ConcurrentHashMap<>();
            new InheritanceMatchPolicy();
        }
    }
}
