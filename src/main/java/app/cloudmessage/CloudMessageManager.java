package app.cloudmessage;

import android.content.Context;
import android.os.AsyncTask;

import app.cloudmessage.handler.builtin.AbTestMessageHandler;
import app.cloudmessage.handler.builtin.AlogMessageHandler;
import app.cloudmessage.handler.builtin.DbMessageHandler;
import app.cloudmessage.handler.builtin.DiskDirMessageHandler;
import app.cloudmessage.handler.builtin.FileMessageHandler;
import app.cloudmessage.handler.builtin.MonitorLogMessageHandler;
import app.cloudmessage.handler.builtin.NetworkMessageHandler;
import app.cloudmessage.handler.builtin.ObservableMessageHandler;
import app.cloudmessage.handler.builtin.PatchMessageHandler;
import app.cloudmessage.handler.builtin.PermissionMessageHandler;
import app.cloudmessage.handler.builtin.PluginMessageHandler;
import app.cloudmessage.handler.builtin.RouteMessageHandler;
import app.cloudmessage.handler.builtin.SpMessageHandler;
import app.cloudmessage.handler.builtin.StatMessageHandler;
import app.cloudmessage.handler.builtin.TemplateMessageHandler;
import app.cloudmessage.message.CloudMessage;
import app.cloudmessage.message.CloudMessageRecord;
import app.network.api.ApiUrls;

import apm.monitor.ApmConfig;

import com.monitor.cloudmessage.callback.IABTestConsumer;
import com.monitor.cloudmessage.callback.IAlogConsumer;
import com.monitor.cloudmessage.callback.IMonitorLogConsumer;
import com.monitor.cloudmessage.callback.IPatchConsumer;
import com.monitor.cloudmessage.callback.IPluginConsumer;
import com.monitor.cloudmessage.callback.IRouteConsumer;
import com.monitor.cloudmessage.callback.ITemplateConsumer;
import com.monitor.cloudmessage.handler.IMessageHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Singleton that owns the fixed handler list and hands each consumer to its matching handler.
 * init() must run before getInstance().
 */
public class CloudMessageManager {

	public static Context appContext;
	public static volatile CloudMessageManager instance;
	public static volatile boolean initialized;

	public volatile String appKey;
	public volatile HashMap<String, String> properties;
	public Vector observers;
	public List<IMessageHandler> handlers;

	//初始化所有handlers
	public CloudMessageManager() {
		properties = new HashMap<>();
		appKey = "";
		observers = new Vector(1);
		ExecutorService executor = (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;
		List<IMessageHandler> handlers = new ArrayList<IMessageHandler>(5);
		handlers.add(new FileMessageHandler());
		handlers.add(new DiskDirMessageHandler());
		handlers.add(new StatMessageHandler());
		handlers.add(new NetworkMessageHandler());
        handlers.add(new RouteMessageHandler());
        handlers.add(new TemplateMessageHandler());
        handlers.add(new DbMessageHandler());
		handlers.add(new SpMessageHandler());
		handlers.add(new PermissionMessageHandler());
		handlers.add(new MonitorLogMessageHandler());
		handlers.add(new AlogMessageHandler());
		handlers.add(new AbTestMessageHandler());
		handlers.add(new PatchMessageHandler());
		handlers.add(new PluginMessageHandler());
		handlers.add(new ObservableMessageHandler());
		// Wrapped unmodifiable so the set and order of handlers stay as built; the register
		// methods only change handlers inside it.
		this.handlers = Collections.unmodifiableList(handlers);
		// Attaches consumers already stored in the static fields. Must follow the list assignment,
		// since registration walks handlers.
		registerPendingConsumers();
	}

	/**
	 * Sets the flag before getInstance() so construction is allowed. Keeps the application
	 * context, not the caller's, so no Activity is held.
	 */
	public static void init(Context context) {
		initialized = true;
		appContext = context.getApplicationContext();
		getInstance();
	}

	public static CloudMessageManager getInstance() {
        if (instance == null) {
		    synchronized (CloudMessageManager.class) {
			    if (instance == null) {
					// Reached only when no instance exists yet; a missing init() surfaces as this
					// exception.
					if (!initialized) {
						throw new RuntimeException("call CloudMessageManager.init() first");
					}
				    instance = new CloudMessageManager();
			    }
		    }
        }
		return instance;
	}

	/**
	 * Runs a command as it arrives (see CloudMessage.parse): the first handler that takes it runs
	 * it and reports its result. False when no handler takes it or it is not JSON.
	 */
	public boolean handleCloudMessage(String content) {
		CloudMessage message;
		try {
			message = CloudMessage.parse(content);
		} catch (Exception e) {
			return false;
		}
		for (IMessageHandler handler : handlers) {
			if (handler.handleCloudMessage(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Posts the result of a command to the cloud-message server, off the calling thread; a post that
	 * fails is dropped.
	 */
	public void reportResult(CloudMessage message, CloudMessageRecord record) {
		final JSONObject result = new JSONObject();
		try {
			result.put("command_id", message.commandId);
			result.put("type", message.getType());
			result.put("status", record.enabled ? "success" : "failed");
			result.put("err_msg", record.content);
			if (record.extras != null) {
				result.put("extras", new JSONObject(record.extras));
			}
		} catch (Exception e) {
			return;
		}
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					ApmConfig.doPost(ApiUrls.onHost("https://cloud-message.example/cloudmessage/result"),
							result.toString().getBytes("UTF-8"), ApmConfig.getHeaders());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Enumeration over the live Vector; ObservableMessageHandler reads it.
	 */
	public Enumeration getObservers() {
		return observers.elements();
	}

	public static IPluginConsumer pluginConsumer;

	public static IPatchConsumer patchConsumer;

	public static IABTestConsumer abTestConsumer;

	public static IAlogConsumer alogConsumer;
	/**
	 * Before init, the consumer is parked for the constructor. After init, it goes straight to the
	 * handler and the static field is left unchanged.
	 */
	public static void setAlogConsumer(IAlogConsumer consumer) {
		if (initialized) {
			getInstance().registerAlogConsumer(consumer);
		}else {
			alogConsumer = consumer;
		}
	}

	public static IMonitorLogConsumer monitorLogConsumer;

    public static IRouteConsumer routeConsumer;

    public static ITemplateConsumer templateConsumer;

    /**
     * Only non-null fields are registered. alogConsumer alone has a setter; the others are set by
     * assigning the public fields.
     */
    public final void registerPendingConsumers() {
		if (pluginConsumer != null) {
			registerPluginConsumer(pluginConsumer);
		}
		if (patchConsumer != null) {
			registerPatchConsumer(patchConsumer);
		}
		if (abTestConsumer != null) {
			registerABTestConsumer(abTestConsumer);
		}
		if (alogConsumer != null) {
			registerAlogConsumer(alogConsumer);
		}
		if (monitorLogConsumer != null) {
			registerMonitorLogConsumer(monitorLogConsumer);
		}
		if (routeConsumer != null) {
            registerRouteConsumer(routeConsumer);
        }
        if (templateConsumer != null) {
            registerTemplateConsumer(templateConsumer);
        }
	}

    /**
     * As in every register method, a null consumer is ignored and the current one kept. Only the
     * first handler of the type is set, and the list holds one of each.
     */
    public final void registerTemplateConsumer(ITemplateConsumer consumer) {
        if (consumer == null) {
            return;
        }
        for (IMessageHandler handler : handlers) {
            if (handler instanceof TemplateMessageHandler) {
                ((TemplateMessageHandler)handler).setConsumer(consumer);
                break;
            }
        }
    }

    public final void registerRouteConsumer(IRouteConsumer consumer) {
        if (consumer == null) {
            return;
        }
        for (IMessageHandler handler : handlers) {
            if (handler instanceof RouteMessageHandler) {
                ((RouteMessageHandler)handler).setConsumer(consumer);
                break;
            }
        }
    }

    public final void registerMonitorLogConsumer(IMonitorLogConsumer consumer) {
		if (consumer == null) {
			return;
		}
		for (IMessageHandler handler : handlers) {
			if (handler instanceof MonitorLogMessageHandler) {
				((MonitorLogMessageHandler)handler).setConsumer(consumer);
				break;
			}
		}
	}

	public final void registerAlogConsumer(IAlogConsumer consumer) {
		if (consumer == null) {
			return;
		}
		for (IMessageHandler handler : handlers) {
			if (handler instanceof AlogMessageHandler) {
				((AlogMessageHandler)handler).setConsumer(consumer);
				break;
			}
		}
	}

	public final void registerABTestConsumer(IABTestConsumer consumer) {
		if (consumer == null) {
			return;
		}
		for (IMessageHandler handler : handlers) {
			if (handler instanceof AbTestMessageHandler) {
				((AbTestMessageHandler)handler).setConsumer(consumer);
				break;
			}
		}
	}

	public final void registerPatchConsumer(IPatchConsumer consumer) {
		if (consumer == null) {
			return;
		}
		for (IMessageHandler handler : handlers) {
			if (handler instanceof PatchMessageHandler) {
				((PatchMessageHandler)handler).setConsumer(consumer);
				break;
			}
		}
	}

	public final void registerPluginConsumer(IPluginConsumer consumer) {
		if (consumer == null) {
			return;
		}
		for (IMessageHandler handler : handlers) {
			if (handler instanceof PluginMessageHandler) {
				((PluginMessageHandler)handler).setConsumer(consumer);
				break;
			}
		}
	}

}
