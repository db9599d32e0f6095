package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/**
 * Represents the subscription of a client that shares the underlying
 * resource and subscription with other clients. The resource is released
 * once all clients have terminated their subscriptions.
 * 
 */
public final class RefCountSubscription implements Subscription {
    /**
     * Holds the common state.
     */
    public static final class State2 {
        /**
         * Immutable snapshot of the shared state. Every change builds a new instance, so one
         * compareAndSet on the reference swaps the flag and the count together.
         */
        public final boolean unsubscribed;
        public final int count;
        public State2(boolean unsubscribed, int count) {
            this.unsubscribed = unsubscribed;
            this.count = count;
        }
        public State2 increment() {
            return new State2(unsubscribed, count + 1);
        }
        public State2 decrement() {
            return new State2(unsubscribed, count - 1);
        }
        public State2 markUnsubscribed() {
            return new State2(true, count);
        }
    }
    /** The individual client subscription. */
    public static final class InnerSubscription
    extends
        AtomicInteger
    implements Subscription {
        public static final long serialVersionUID = 7005765588239987643L;
        public final RefCountSubscription parent;
        public InnerSubscription(RefCountSubscription parent) {
            this.parent = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            // Nonzero once this client has unsubscribed. The value only ever goes from 0 to 1.
            return get() != 0;
        }

        @Override
        public void unsubscribe() {
            // The CAS from 0 to 1 lets release run at most once per client, so repeated
            // unsubscribe calls cannot lower the shared count twice.
            if (compareAndSet(0, 1)) {
                parent.release();
            }
        }
    }
    /** The initial state. */
    public static final State2 EMPTY = new State2(false, 0);
    /** The current state. */
    public final AtomicReference<State2> state = new AtomicReference<State2>(EMPTY);
    /** The main subscription to the source. */
    public final Subscription actual;
    /**
     * Constructor.
     * @param s the subscription to share 
     */
    public RefCountSubscription(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        actual = s;
    }
    /**
     * Construct a new sub-client by increasing the reference count.
     * @return the sub-client subscription
     */
    public Subscription acquire() {
        AtomicReference<State2> localState = state;
        for (;;) {
            State2 s = localState.get();
            // Once the owner has unsubscribed, no new client is counted. From then on the count
            // can only fall toward zero.
            if (s.unsubscribed) {
                return Subscriptions.unsubscribed();
            }
            State2 u = s.increment();
            if (localState.compareAndSet(s, u)) {
                break;
            }
        }
        // The count was already raised by the successful CAS. This client pairs with exactly one
        // later release.
        return new InnerSubscription(this);
    }
    /**
     * Unsubscribe the sub-client which leads to decreasing the reference count.
     */
    public void release() {
        AtomicReference<State2> localState = state;
        for (;;) {
            State2 s;
            State2 u;
            do {
                s = localState.get();
                u = s.decrement();
            } while (!localState.compareAndSet(s, u));
            // Checks the state this thread wrote, not a fresh read. Only the update that reaches
            // (unsubscribed, 0) calls actual.unsubscribe.
            unsubscribeIfZero(u);
            break;
        }
    }
    @Override
    public boolean isUnsubscribed() {
        return state.get().unsubscribed;
    }

    @Override
    public void unsubscribe() {
        AtomicReference<State2> localState = state;
        for (;;) {
            State2 s;
            State2 u;
            do {
                s = localState.get();
                if (s.unsubscribed) {
                    return;
                }
                u = s.markUnsubscribed();
            } while (!localState.compareAndSet(s, u));
            // If clients are still counted, the actual subscription stays alive until the last of
            // them releases.
            unsubscribeIfZero(u);
            break;
        }
    }
    /**
     * Unsubscribe the main subscription if the additional flag indicates so and all clients have
     * unsubscribed.
     * @param state the state snapshot
     */
    public final void unsubscribeIfZero(State2 state) {
        // Both conditions are needed. For example, two acquires give (false, 2), unsubscribe gives
        // (true, 2), and only the second release reaches (true, 0) and unsubscribes the source.
        if (state.unsubscribed && state.count == 0) {
            actual.unsubscribe();
        }
    }
}
