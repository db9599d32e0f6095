/*
 * Empty binder stub for IApplicationThread that adds nothing of its own.
 */
package app.plugin.am;

import com.bytedance.frameworks.plugin.am.IApplicationThread;

public class ApplicationThread extends IApplicationThread.Stub {
}
