/*
 * Single shared callback for network fetches: each success or failure is looked up by its
 * requestId in a map of presenters registered by id, and forwarded if one is found. All map access
 * and forwarding happen under one lock, so registering or unregistering cannot race a delivery. A
 * result only reaches a presenter whose registered id equals the request id.
 */
package app.store.common.core.data;

import android.util.SparseArray;

import com.mitara.common.core.ui.presenter.APresenter;
import com.mitara.common.network.FetchDataCallBack;

public class FetchDataDispatcher implements FetchDataCallBack {
    public static FetchDataDispatcher instance;
    public Object lock = new Object();
    /**
     * Keyed by the presenter id passed to registerPresenter; lookups use the request id, and
     * results with no matching key are dropped.
     */
    public final SparseArray<APresenter> presenters = new SparseArray();

    public static synchronized FetchDataDispatcher getInstance() {
        FetchDataDispatcher fetchDataDispatcher;
        synchronized (FetchDataDispatcher.class) {
            if (instance == null) {
                instance = new FetchDataDispatcher();
            }
            fetchDataDispatcher = instance;
        }
        return fetchDataDispatcher;
    }

    @Override
    public void onFetchDataSuccess(int requestId, int statusCode, String body, Object userData,
            String url) {
        synchronized (this.lock) {
            APresenter presenter = this.presenters.get(requestId);
            if (presenter != null) {
                // The presenter callback runs while the lock is held, so a presenter that
                // registers or unregisters from another thread waits until it returns.
                presenter.onFetchDataSuccess(requestId, statusCode, body, userData, url);
            }
        }
    }

    @Override
    public synchronized void onFetchDataFailed(int requestId, Throwable error, String body, Object userData) {
        synchronized (this.lock) {
            APresenter presenter = this.presenters.get(requestId);
            if (presenter != null) {
                presenter.onFetchDataFailed(requestId, error, body, userData);
            }
        }
    }

    public void registerPresenter(int presenterId, APresenter presenter) {
        synchronized (this.lock) {
            // A null presenter throws even though the id might be free.
            if (presenter == null) {
                throw new NullPointerException();
            }
            // The first registration for an id wins; registering a second presenter under the same
            // id is ignored until the first is unregistered.
            if (this.presenters.get(presenterId) == null) {
                this.presenters.put(presenterId, presenter);
            }
        }
    }

    public void unregisterPresenter(int presenterId) {
        synchronized (this.lock) {
            if (this.presenters.get(presenterId) != null) {
                this.presenters.delete(presenterId);
            }
        }
    }
}
