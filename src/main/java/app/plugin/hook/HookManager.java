package app.plugin.hook;

import java.util.ArrayList;

public final class HookManager {

	public static volatile HookManager instance;

	/**
	 * Guarded by its own lock in register.
	 */
	public ArrayList<BaseHook> hooks = new ArrayList<BaseHook>(2);

	public static HookManager getInstance() {
		if (instance == null) {
			synchronized (HookManager.class) {
				if (instance == null) {
					instance = new HookManager();
				}
			}
		}
		return instance;
	}

	/**
	 * A hook is added only if install() returns normally, so a failing hook is never listed.
	 */
	public final void register(BaseHook hook) throws Throwable {
		hook.install();
		synchronized (hooks) {
			hooks.add(hook);
		}
	}

	/**
	 * The ActivityThread hook installs first. A throwing install stops the hooks after it from
	 * registering.
	 */
	public void installAll() throws Throwable {
		register(new ActivityThreadHook());
		register(new AuxiliaryHook());
		register(new DefaultHook());
	}

}
