// Plain stand-in for the system's own-channel tracker (mitara.app.tracker.AgentOs), a host
// program that the app reaches by reflection: as Agent, posting to the tracker's os path. Own code.
package mitara.app.tracker;

import android.content.Context;

public class AgentOs extends Agent {
    public static final AgentOs OS = new AgentOs();

    public AgentOs() {
        super("/tracker/os");
    }

    public static AgentOs getInstance() {
        return OS;
    }

    public void init(Context context) {
    }

    // declared here, since the app looks them up among this class's own methods

    @Override
    public void onEvent(String name, String params) {
        super.onEvent(name, params);
    }

    @Override
    public void onStatus(String name, String params) {
        super.onStatus(name, params);
    }

    @Override
    public void flush() {
    }
}
