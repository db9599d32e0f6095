package app.plugin.hook;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.stub.ShortcutProxyActivity;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.plugin.am.PluginActivityManagerHelper;
import app.plugin.intent.PluginPackageManagerHelper;
import plugin.reflect.FieldReader;
import plugin.reflect.MethodInvoker;
import plugin.core.ActivityThreadHelper;
import plugin.core.CompatInfoHelper;
import plugin.core.ContextHelper;

/**
 * Takes over the main thread Handler's callback so that plugin activity launches and plugin
 * service lifecycles run against real target components instead of the stub components the system
 * was told about.
 */
public class ActivityThreadHook extends BaseHook implements Handler.Callback {

	/**
	 * Set by the constructor, so it always refers to the most recently constructed hook.
	 */
	public static ActivityThreadHook instance;
	
    /**
     * One record per plugin service component: a second create for the same component reuses the
     * existing record.
     */
    public final HashMap<ComponentName, ServiceRecord> serviceRecords = new HashMap<ComponentName, ServiceRecord>();

    /**
     * Keyed by the mToken read from a message handled by handleReceiver; each entry is
     * removed by dispatchActivityRecord.
     */
    public final HashMap<IBinder, ActivityRecord> activityRecords = new HashMap<IBinder, ActivityRecord>();

    /**
     * pendingToken, pendingIntent and currentToken are one-shot: the restore methods hand each
     * value out once, then clear it.
     */
    public IBinder pendingToken;
    public IBinder currentToken;
    public Intent pendingIntent; 

    public ActivityThreadHook(){
    	super();
    	instance = this;
    }
    
    public static ActivityThreadHook getInstance(){
    	return instance;
    }
    
    @Override
    public void install() {
        try {
            // Routes the main thread handler's messages through this hook; the old callback becomes the target
            Handler mH = (Handler)FieldReader.readField(ActivityThreadHelper.currentActivityThread(), "mH");
            setTarget(FieldReader.readField(mH, "mCallback"));
            FieldReader.writeField(mH, "mCallback", this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returning true consumes the message. Returning false lets the Handler run its own
     * handleMessage. Unmatched codes go to the callback that was in place before install.
     */
    @Override
    public boolean handleMessage(Message msg) {
		if(msg.what == 100)
		    return replaceActivityIntent(msg);
		if(msg.what == 113)
		    return handleReceiver(msg);
		// A stub service creation is consumed here, so the thread never creates the stub itself.
		if(msg.what == 114) {
		    Object createServiceData = msg.obj;
		    if(createServiceData != null)
				try {
				    ServiceInfo targetServiceInfo = (ServiceInfo)FieldReader.readField(createServiceData, "info");
				    if(targetServiceInfo != null) {
						boolean isStub = PluginActivityManagerHelper.isStubService(targetServiceInfo);
						if(isStub)
						    return true;
						else
						    return false;
				    }
				    // With no info the message falls to the Handler directly and skips the earlier
				    // callback. A null obj or a failed read falls through to it instead.
				    return false;
				} catch(Exception exception) { }
		    } else if(msg.what == 115)
		    	return handleServiceMessage(msg);
		    else if(msg.what == 116) {
			    // Records are matched by identity with the message token. Every matching record is
			    // removed, and the message still reaches the earlier callback afterwards.
			    IBinder binderToken = (IBinder)msg.obj;
			    Iterator<Map.Entry<ComponentName, ServiceRecord>> iterator = serviceRecords.entrySet().iterator();
			    while(iterator.hasNext()) {
					ServiceRecord serviceRecord = iterator.next().getValue();
					if(serviceRecord != null && serviceRecord.binderToken == binderToken && serviceRecord.token != null) {
						try {
						    // Set just before the stop so restoreCurrentToken can supply this
						    // token to whatever is called during it.
						    currentToken = binderToken;
						    stopServiceInternal(serviceRecord.token, serviceRecord.stubServiceInfo, serviceRecord.targetServiceInfo);
						} catch(Exception exception) {
						    exception.printStackTrace();
						}
						iterator.remove();
						continue;
					}
					// A record without a local token was never created through
					// handleCreateService, so only the notification is sent.
					if(serviceRecord != null && serviceRecord.binderToken == binderToken && serviceRecord.token == null) {
						PluginActivityManagerHelper.notifyServiceDestroyed(serviceRecord.stubServiceInfo, serviceRecord.targetServiceInfo);
						iterator.remove();
					}
			    }
			} else if(msg.what == 121)
			    return handleBindServiceMessage(msg);
			else if(msg.what == 122)
			    return handleUnbindServiceMessage(msg);
			else if(msg.what == 134 || msg.what == 131)
			    return true;
			// The hook only replaces the callback slot, so any earlier callback must keep
			// receiving the messages not handled above.
			if(target != null && (target instanceof Handler.Callback))
			    return ((Handler.Callback)target).handleMessage(msg);
			else
			    return false;
    }

    /**
     * Rewrites the message in place and always returns false, so the thread's normal handling
     * launches the target activity with the swapped intent and info.
     */
    public final boolean replaceActivityIntent(Message msg) {
		try {
		    Object activityClientRecord = msg.obj;
		    Intent intent = (Intent)FieldReader.readField(activityClientRecord, "intent");
		    intent.setExtrasClassLoader(getClass().getClassLoader());
		    Intent targetIntent = (Intent)intent.getParcelableExtra("target_intent");
		    ActivityInfo activityInfo = (ActivityInfo)intent.getParcelableExtra("target_activityinfo");
		    // Shortcut proxy launches keep the stub's own intent and info.
		    if(targetIntent != null && activityInfo != null && !isShortcutProxy(targetIntent, activityInfo)) {
				ActivityThreadHelper.prepareComponent(activityInfo.applicationInfo, activityInfo);
				targetIntent.setClassName(PluginPackageManagerHelper.generateContextPackageName(activityInfo.packageName), activityInfo.name);
				FieldReader.writeField(activityClientRecord, "intent", targetIntent);
				FieldReader.writeField(activityClientRecord, "activityInfo", activityInfo);
		    }
		} catch(Exception exception) { }
		return false;
    }

    /**
     * Matches either the proxy action, ignoring case, or the proxy activity class as the target.
     */
    public final boolean isShortcutProxy(Intent intent, ActivityInfo targetActivityInfo) {
		if("com.bytedance.frameworks.plugin.ACTION_SHORTCUT_PROXY".equalsIgnoreCase(intent.getAction()))
		    return true;
		else
		    return ShortcutProxyActivity.class.getName().equals(targetActivityInfo.name);
    }

	/**
	 * Like replaceActivityIntent, but it also swaps info and compatInfo and records the stub and
	 * target pair. It always returns false.
	 */
	public final boolean handleReceiver(Message msg) {
	  try {
	      Object receiverData = msg.obj;
	      Intent intent = (Intent)FieldReader.readField(receiverData, "intent");
	      intent.setExtrasClassLoader(getClass().getClassLoader());
	      Intent targetIntent = (Intent)intent.getParcelableExtra("target_intent");
	      ActivityInfo targetActivityInfo = (ActivityInfo)intent.getParcelableExtra("target_activityinfo");
	      ActivityInfo stubActivityInfo = (ActivityInfo)intent.getParcelableExtra("stub_activityinfo");
	      if(targetIntent != null && targetActivityInfo != null && stubActivityInfo != null) {
			ActivityThreadHelper.prepareComponent(targetActivityInfo.applicationInfo, targetActivityInfo);
			targetIntent.setClassName(targetActivityInfo.packageName, targetActivityInfo.name);
			FieldReader.writeField(receiverData, "intent", targetIntent);
			FieldReader.writeField(receiverData, "info", targetActivityInfo);
			FieldReader.writeField(receiverData, "compatInfo", CompatInfoHelper.getDefaultCompatInfo());
			// The pair is recorded only when the message carries a token, because the token is the
			// lookup key.
			IBinder binder = (IBinder)FieldReader.readField(receiverData, "mToken");
			if(binder != null) {
			    ActivityRecord activityRecord = new ActivityRecord();
			    activityRecord.stubInfo = stubActivityInfo;
			    activityRecord.targetInfo = targetActivityInfo;
			    synchronized (activityRecords) {
			        activityRecords.put(binder, activityRecord);
			    }
			}
	      }
	  }
	  catch(Exception exception)
	  {
	      exception.printStackTrace();
	  }
	  return false;
	}

	/**
	 * A null or unknown token does nothing.
	 */
	public void dispatchActivityRecord(final IBinder token) {
		if (token != null) {
			final ActivityRecord activityRecord;
			synchronized (activityRecords) {
				activityRecord = activityRecords.remove(token);
			}
			if (activityRecord != null) {
				// Removed before posting, so each record is reported at most once.
				// Without a looper on this thread, run one just long enough to deliver the notification
				if (Looper.myLooper() == null) {
					// On this path loop() blocks until the posted runnable quits, so the
					// notification is sent before the method returns. The other path queues it,
					// or sends it directly when this thread's looper has already quit.
					Looper.prepare();
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							PluginActivityManagerHelper.notifyReceiverFinished(activityRecord.stubInfo, activityRecord.targetInfo);
							Looper.myLooper().quit();
						}
					});
					Looper.loop();
				} else {
					boolean posted = new Handler().post(new Runnable() {
						@Override
						public void run() {
							PluginActivityManagerHelper.notifyReceiverFinished(activityRecord.stubInfo, activityRecord.targetInfo);
						}
					});
					if (!posted) {
						PluginActivityManagerHelper.notifyReceiverFinished(activityRecord.stubInfo, activityRecord.targetInfo);
					}
				}
			}
		}

	}

	
    /**
     * Returns true only when the intent carries plugin extras. Otherwise the thread starts its own
     * service with the message as is.
     */
    public final boolean handleServiceMessage(Message msg) {
        try {
            Object serviceArgsData = msg.obj;
            Intent intent = (Intent)FieldReader.readField(serviceArgsData, "args");
            IBinder binder = (IBinder)FieldReader.readField(serviceArgsData, "token");
            if(intent != null) {
                if(binder != null) {
                    intent.setExtrasClassLoader(getClass().getClassLoader());
                    // If both flags are present, start_service wins and stop_service is never
                    // checked.
                    boolean startService = intent.getBooleanExtra("start_service", false);
                    if(startService) {
                        return startServiceProxy(intent, binder);
                    }
                    boolean stopService = intent.getBooleanExtra("stop_service", false);
                    if(stopService) {
                        return stopServiceProxy(intent, binder);
                    }
                    Intent targetIntent = (Intent)intent.getParcelableExtra("target_intent");
                    ServiceInfo targetServiceInfo = (ServiceInfo)intent.getParcelableExtra("target_serviceinfo");
                    if(targetIntent != null && targetServiceInfo != null) {
                        // A non-Boolean or missing taskRemoved value counts as false.
                        Object taskRemovedValue = FieldReader.readField(serviceArgsData, "taskRemoved");
                        if(taskRemovedValue != null && (taskRemovedValue instanceof Boolean)) {
                            boolean taskRemoved = ((Boolean)taskRemovedValue).booleanValue();
                            if(taskRemoved) {
                                ComponentName componentname = new ComponentName(targetServiceInfo.packageName, targetServiceInfo.name);
                                ServiceRecord record = serviceRecords.get(componentname);
                                if(record != null) {
                                    currentToken = binder;
                                    // Resends the intent stored at creation, not the one in this
                                    // message.
                                    sendServiceArgs(record.intent, record.targetServiceInfo, true);
                                }
                            }
                        }
                        // Consumed even when nothing was resent.
                        return true;
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }
    
	/**
	 * Creates the plugin service on first bind and then delivers the bind to it. A missing intent
	 * or token leaves the message to the thread.
	 */
	public final boolean handleBindServiceMessage(Message msg) {
	  try {
	      Object bindServiceData = msg.obj;
	      Intent data = (Intent)FieldReader.readField(bindServiceData, "intent");
	      IBinder token = (IBinder)FieldReader.readField(bindServiceData, "token");
	      if(data == null || token == null){
	    	  return false;
	      }
	      // Stored before the extras are checked, so the restore methods swap these values in even
	      // when this message turns out not to be a plugin bind.
	      pendingIntent = data;
	      pendingToken = token;
	      data.setExtrasClassLoader(getClass().getClassLoader());
	      Intent serviceIntent = (Intent)data.getParcelableExtra("target_intent");
	      ServiceInfo serviceInfo = (ServiceInfo)data.getParcelableExtra("target_serviceinfo");
	      ServiceInfo stubServiceInfo = (ServiceInfo)data.getParcelableExtra("stub_serviceinfo");
	      // getIntExtra falls back to 0, so 0 means "no connection id" and is rejected below.
	      int connectionID = data.getIntExtra("connection_id", 0);
	      if(serviceIntent != null && serviceInfo != null && stubServiceInfo != null && connectionID != 0) {
	        ComponentName cn = new ComponentName(serviceInfo.packageName, serviceInfo.name);
	        ServiceRecord serviceRecord = serviceRecords.get(cn);
	        // An already running instance is reused. Only the first bind creates it and sends the
	        // created notification.
	        if(serviceRecord == null) {
	        	createServiceInternal(serviceIntent, stubServiceInfo, serviceInfo, token);
	        	PluginActivityManagerHelper.notifyServiceCreated(stubServiceInfo, serviceInfo);
	        }
	        currentToken = token;
	        sendBindService(serviceIntent, serviceInfo, connectionID);
	        return true;
	      }
	  }
	  catch(Exception exception)
	  {
	      exception.printStackTrace();
	  }
	  return false;
	}

	/**
	 * Message 122 is handled by this method, which unbinds one connection from the target service.
	 * It does not stop the service or remove its record.
	 */
	public final boolean handleUnbindServiceMessage(Message msg) {
        try{
        	Object bindServiceData = msg.obj;
        	Intent intent = (Intent)FieldReader.readField(bindServiceData, "intent");
        	IBinder token = (IBinder)FieldReader.readField(bindServiceData, "token");
        	if(intent != null && token != null) {
                pendingIntent = intent;
                pendingToken = token;
                intent.setExtrasClassLoader(getClass().getClassLoader());
                Intent targetIntent = (Intent)intent.getParcelableExtra("target_intent");
                ServiceInfo targetServiceInfo = (ServiceInfo)intent.getParcelableExtra("target_serviceinfo");
                ServiceInfo stubServiceInfo = (ServiceInfo)intent.getParcelableExtra("stub_serviceinfo");
                int connectionID = intent.getIntExtra("connection_id", 0);
                        if(targetIntent != null && targetServiceInfo != null && stubServiceInfo != null && connectionID != 0) {
                            currentToken = token;
                            unbindService(targetIntent, targetServiceInfo, connectionID);
                            return true;
                        }
        	}
        }catch(Exception exception){
        		
        }
        return false;
	}

    /**
     * Always returns true, even when the extras are incomplete and nothing is started.
     */
    public final boolean startServiceProxy(Intent intent, IBinder binder) throws Exception {
        boolean ret = true;
        Intent targetIntent = (Intent)intent.getParcelableExtra("target_intent");
        ServiceInfo targetServiceInfo = (ServiceInfo)intent.getParcelableExtra("target_serviceinfo");
        ServiceInfo stubServiceInfo = (ServiceInfo)intent.getParcelableExtra("stub_serviceinfo");
        if(targetIntent != null && targetServiceInfo != null && stubServiceInfo != null) {
            ComponentName cn = new ComponentName(targetServiceInfo.packageName, targetServiceInfo.name);
            ServiceRecord serviceRecord = serviceRecords.get(cn);
            if(serviceRecord == null) {
                createServiceInternal(targetIntent, stubServiceInfo, targetServiceInfo, binder);
                PluginActivityManagerHelper.notifyServiceCreated(stubServiceInfo, targetServiceInfo);
            }
            currentToken = binder;
            sendServiceArgs(targetIntent, targetServiceInfo, false);
        }
        return ret;
    }

    /**
     * Always returns true, so a stop request is consumed even when the service stays alive.
     */
    public final boolean stopServiceProxy(Intent intent, IBinder binder) throws Exception {
        boolean ret = true;
        Intent targetIntent = (Intent)intent.getParcelableExtra("target_intent");
        ServiceInfo targetServiceInfo = (ServiceInfo)intent.getParcelableExtra("target_serviceinfo");
        ServiceInfo stubServiceInfo = (ServiceInfo)intent.getParcelableExtra("stub_serviceinfo");
        if(targetIntent != null && targetServiceInfo != null && stubServiceInfo != null) {
            ComponentName cn = new ComponentName(targetServiceInfo.packageName, targetServiceInfo.name);
            ServiceRecord serviceRecord = serviceRecords.get(cn);
            // Stops only when no bound connections remain. Otherwise the request is ignored and
            // the record is kept.
            if(serviceRecord != null && serviceRecord.connections.size() == 0) {
                currentToken = binder;
                stopServiceInternal(serviceRecord.token, stubServiceInfo, targetServiceInfo);
                serviceRecords.remove(cn);
            }
        }
        return ret;
    }
    
    /**
     * Builds a CreateServiceData by reflection and runs the thread's own create path with a fresh
     * local ServiceToken in place of the system token.
     */
    public final void createServiceInternal(Intent targetIntent, ServiceInfo stubServiceInfo, ServiceInfo targetServiceInfo, IBinder binderToken) throws Exception {
        ActivityThreadHelper.prepareComponent(targetServiceInfo.applicationInfo, targetServiceInfo);
        Object createServiceData = null;
        Object mainThread = ActivityThreadHelper.currentActivityThread();
        Class beanClass = Class.forName("android.app.ActivityThread$CreateServiceData");
        Constructor constructor = beanClass.getDeclaredConstructor();
        if(!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
        // Set before the record and creation steps, so the system token is available to
        // restoreCurrentToken during creation.
        currentToken = binderToken;
        ServiceToken token = new ServiceToken();
        ServiceRecord serviceRecord = new ServiceRecord();
        serviceRecord.stubServiceInfo = stubServiceInfo;
        serviceRecord.targetServiceInfo = targetServiceInfo;
        serviceRecord.intent = targetIntent;
        serviceRecord.token = token;
        serviceRecord.binderToken = binderToken;
        ComponentName cn = new ComponentName(targetServiceInfo.packageName, targetServiceInfo.name);
        // Registered before handleCreateService runs, so replaceServiceToken can already map the
        // new token back to the system token during creation.
        serviceRecords.put(cn, serviceRecord);
        createServiceData = constructor.newInstance();
        FieldReader.writeField(createServiceData, "token", token);
        FieldReader.writeField(createServiceData, "info", targetServiceInfo);
        FieldReader.writeField(createServiceData, "compatInfo", CompatInfoHelper.getDefaultCompatInfo());
        FieldReader.writeField(createServiceData, "intent", targetIntent);
        try {
            MethodInvoker.invoke(mainThread, "handleCreateService", createServiceData);
        } catch (Exception e) {
            serviceRecords.remove(cn);
            throw e;
        }
        // The thread stores the created Service under the token passed in. Only a service that
        // reports a package other than the host's gets its base context fixed.
        Service service = (Service)((Map)FieldReader.readField(mainThread, "mServices")).get(token);
        if(service != null && 
           !TextUtils.equals(service.getPackageName(), PluginApplication.getContext().getPackageName()))
            ContextHelper.fixBaseContext(service.getBaseContext());
    }

    /**
     * Requires a record for the component. There is no null check before serviceRecord.token is
     * read.
     */
    public final void sendServiceArgs(Intent targetIntent, ServiceInfo serviceInfo, boolean taskRemoved) throws Exception {
        Object serviceArgsData = null;
        Object mainThread = ActivityThreadHelper.currentActivityThread();
        Class beanClass = Class.forName("android.app.ActivityThread$ServiceArgsData");
        Constructor constructor = beanClass.getDeclaredConstructor();
        if(!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
        serviceArgsData = constructor.newInstance();
        ServiceRecord serviceRecord = serviceRecords.get(new ComponentName(serviceInfo.packageName, serviceInfo.name));
        FieldReader.writeField(serviceArgsData, "token", serviceRecord.token);
        FieldReader.writeField(serviceArgsData, "taskRemoved", Boolean.valueOf(taskRemoved));
        FieldReader.writeField(serviceArgsData, "args", targetIntent);
        MethodInvoker.invoke(mainThread, "handleServiceArgs", serviceArgsData);
    }

    /**
     * Does nothing when no record exists for the component.
     */
    public final void sendBindService(Intent targetIntent, ServiceInfo serviceInfo, int connectionID) throws Exception {
        Object bindServiceData = null;
        Object mainThread = ActivityThreadHelper.currentActivityThread();
        Class beanClass = Class.forName("android.app.ActivityThread$BindServiceData");
        Constructor constructor = beanClass.getDeclaredConstructor();
        if(!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
        bindServiceData = constructor.newInstance();
        ServiceRecord serviceRecord = serviceRecords.get(new ComponentName(serviceInfo.packageName, serviceInfo.name));
        if(serviceRecord != null) {
            FieldReader.writeField(bindServiceData, "token", serviceRecord.token);
            FieldReader.writeField(bindServiceData, "intent", targetIntent);
            FieldReader.writeField(bindServiceData, "rebind", Boolean.valueOf(serviceRecord.rebind));
            MethodInvoker.invoke(mainThread, "handleBindService", bindServiceData);
            // The connection id is added only after handleBindService returns without throwing.
            serviceRecord.connections.add(Integer.valueOf(connectionID));
        }
    }
    
    public final void stopServiceInternal(IBinder token, ServiceInfo stubServiceInfo, ServiceInfo targetServiceInfo) throws Exception {
        Object mainThread = ActivityThreadHelper.currentActivityThread();
        MethodInvoker.invoke(mainThread, "handleStopService", token);
        PluginActivityManagerHelper.notifyServiceDestroyed(stubServiceInfo, targetServiceInfo);
    }

    /**
     * Removing an id that was never added has no effect.
     */
    public final void unbindService(Intent targetIntent, ServiceInfo serviceInfo, int connectionID) throws Exception {
        Object bindServiceData = null;
        Object mainThread = ActivityThreadHelper.currentActivityThread();
        Class beanClass = Class.forName("android.app.ActivityThread$BindServiceData");
        Constructor constructor = beanClass.getDeclaredConstructor();
        if(!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }
        bindServiceData = constructor.newInstance();
        ServiceRecord serviceRecord = serviceRecords.get(new ComponentName(serviceInfo.packageName, serviceInfo.name));
        if(serviceRecord != null) {
            FieldReader.writeField(bindServiceData, "token", serviceRecord.token);
            FieldReader.writeField(bindServiceData, "intent", targetIntent);
            MethodInvoker.invoke(mainThread, "handleUnbindService", bindServiceData);
            serviceRecord.connections.remove(Integer.valueOf(connectionID));
        }
    }
    
    /**
     * Position 0 gets the pending token and position 1 the pending intent. A slot is replaced only
     * when it already holds a non-null value of that type, and a second call writes null.
     */
    public void restoreArgsAfterCall(Object[] args) {
        if(args == null || args.length <= 0)
            return;
        if(args.length > 0 && args[0] != null && (args[0] instanceof IBinder)) {
            args[0] = pendingToken;
            pendingToken = null;
        }
        if(args.length > 1 && args[1] != null && (args[1] instanceof Intent)) {
            args[1] = pendingIntent;
            pendingIntent = null;
        }
    }

    public void restoreArgsBeforeCall(Object[] args) {
        if(args == null || args.length <= 0)
            return;
        if(args.length > 0 && args[0] != null && (args[0] instanceof IBinder)) {
            args[0] = pendingToken;
            pendingToken = null;
        }
        if(args.length > 1 && args[1] != null && (args[1] instanceof Intent)) {
            args[1] = pendingIntent;
            pendingIntent = null;
        }
    }

    /**
     * Swaps the first ServiceToken argument for the system token of the service that owns it.
     */
    public void replaceServiceToken(Object[] args) {
        if (args != null && args.length > 0) {
            for(int i = 0; i < args.length; i++) {
                if (args[i] != null && (args[i] instanceof ServiceToken)) {
                    ServiceToken serviceToken = (ServiceToken)args[i];
                    Iterator<ServiceRecord> iterator = serviceRecords.values().iterator();
                    while (iterator.hasNext()) {
                        ServiceRecord serviceRecord = iterator.next();
                        if (serviceRecord != null && serviceRecord.token == serviceToken) {
                            args[i] = serviceRecord.binderToken;
                            break;
                        }
                    }
                    // Only the first ServiceToken argument is considered. If no record owns it, it
                    // is left unchanged.
                    return;
                }
            }
        }
    }

    /**
     * Replaces a non-null IBinder in the first slot with currentToken, then clears it so a later
     * call gets null.
     */
    public void restoreCurrentToken(Object[] args) {
        if(args == null || args.length <= 0)
            return;
        if(args.length > 0 && args[0] != null && (args[0] instanceof IBinder)) {
            args[0] = currentToken;
            currentToken = null;
        }
    }
    
    public static final class ActivityRecord {
		public ActivityInfo stubInfo;
		public ActivityInfo targetInfo;
	}

    /**
     * token is the local Binder given to handleCreateService. binderToken is the token from the
     * system message. connections holds the ids of currently bound connections.
     */
    public static final class ServiceRecord {
	
	public ServiceInfo targetServiceInfo;
	public ServiceInfo stubServiceInfo;
	public Intent intent;
	public Binder token;
	public IBinder binderToken;
	public boolean rebind;
	public HashSet<Integer> connections = new HashSet<Integer>();
    }

    /**
     * A distinct type, so replaceServiceToken can recognise local tokens among call arguments.
     */
    public static final class ServiceToken extends Binder {
    }
}
