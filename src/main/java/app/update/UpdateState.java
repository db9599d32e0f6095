/*
 * Plain state bean for update checks: a timestamp, a count starting at 1, a failure count starting
 * at 0 and a list of package names. getPackages returns the live list, so changes to that list
 * alter this object.
 */
package app.update;

import java.util.ArrayList;

public class UpdateState {
    public long time = 0;
    public int count = 1;
    public int failCount = 0;
    public ArrayList<String> packages = new ArrayList<>();

    public void setTime(long time) {
        this.time = time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getTime() {
        return time;
    }

    public int getFailCount() {
        return failCount;
    }

    public ArrayList<String> getPackages() {
        return packages;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setPackages(ArrayList<String> packages) {
        this.packages = packages;
    }
}
