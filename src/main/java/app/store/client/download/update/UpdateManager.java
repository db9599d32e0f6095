package app.store.client.download.update;

/**
 * Holds whether the app manager was opened to update every app (the "update all" notification),
 * until the update tab has started it.
 */
public class UpdateManager {
    public static final UpdateManager instance = new UpdateManager();

    public volatile boolean updateAll;

    public static UpdateManager getInstance() {
        return instance;
    }

    public void setUpdateAll(boolean updateAll) {
        this.updateAll = updateAll;
    }
}
