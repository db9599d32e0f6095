package apm.monitor.report.dispatch;

/**
 * The dispatcher of network request events, which go to the monitor's batch address.
 */
public class BatchEventDispatcher extends EventDispatcher {
    public static final BatchEventDispatcher BATCH = new BatchEventDispatcher();

    public BatchEventDispatcher() {
        super("https://apm.example/monitor/collect/batch/");
    }

    public static BatchEventDispatcher getInstance() {
        return BATCH;
    }
}
