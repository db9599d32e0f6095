package app.plugin.hook;

import plugin.resource.ProxyInstaller;

/**
 * All installation is delegated to ProxyInstaller, and target is never set.
 */
public class DefaultHook extends BaseHook {
	@Override
	public void install() {
		ProxyInstaller.install();
	}
}
