package app.update;

import java.util.ArrayList;

/**
 * count starts at 1, not 0, and packages starts as an empty list. It becomes null only if
 * setPackages is passed null.
 */
public class UpdateState {
    public long time = 0;
    public int count = 1;
    public int failCount = 0;
    public ArrayList<String> packages = new ArrayList<>();

    public void setSchedulerTime(long time) {
        this.time = time;
    }

    public void setMaxTimes(int count) {
        this.count = count;
    }

    public int getMaxTimes() {
        return count;
    }

    public long getSchedulerTime() {
        return time;
    }

    public int getNetworkType() {
        return failCount;
    }

    public ArrayList<String> getPackages() {
        return packages;
    }

    public void setNetworkType(int failCount) {
        this.failCount = failCount;
    }

    public void setPackages(ArrayList<String> packages) {
        this.packages = packages;
    }
}
