package app.plugin.hook;

public abstract class BaseHook {

	/**
	 * Holds whatever the hook displaced, and unhandled work is forwarded to it.
	 */
	public Object target;

	public abstract void install();

	public void setTarget(Object target) {
		this.target = target;
	}

}
