package app.messagebus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.messagebus.handler.MainThreadMessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Subscribers register their annotated methods on the bus, and a handler delivers to them. */
@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    public static class Subscriber {
        public final List<Object> received = new ArrayList<>();

        @Subscribe2(tag = "count")
        public void onCount(int count) {
            received.add(count);
        }

        @Subscribe2
        public void onText(String text) {
            received.add(text);
        }

        @Subscribe2
        public void twoArgs(String a, String b) {
        }

        public void notAnnotated(Long value) {
        }
    }

    @Test
    public void registerKeysMethodsByBoxedTypeAndTagAndDelivers() {
        MessageBus bus = new MessageBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        bus.register(subscriber);

        // only the annotated one-argument methods, each once; int is kept under Integer
        assertEquals(2, bus.subscriptions.size());
        CopyOnWriteArrayList<Subscription2> counts =
                bus.subscriptions.get(new MessageType(Integer.class, "count"));
        assertEquals(1, counts.size());
        assertTrue(bus.subscriptions.containsKey(new MessageType(String.class, "default_tag")));

        new MainThreadMessageHandler().handleMessage(counts.get(0), 7);
        ShadowLooper.idleMainLooper();
        assertEquals(7, subscriber.received.get(0));

        bus.unregister(subscriber);
        assertTrue(bus.subscriptions.isEmpty());
    }

    @Test
    public void unregisterLeavesOtherSubscribers() {
        MessageBus bus = new MessageBus();
        Subscriber first = new Subscriber();
        Subscriber second = new Subscriber();
        bus.register(first);
        bus.register(second);
        bus.unregister(first);
        CopyOnWriteArrayList<Subscription2> texts =
                bus.subscriptions.get(new MessageType(String.class, "default_tag"));
        assertEquals(1, texts.size());
        assertFalse(texts.get(0).subscriber.get() == first);
        bus.unregister(null);
        assertEquals(2, bus.subscriptions.size());
    }
}
