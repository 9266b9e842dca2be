package com.ixvozo.ui.general.drawer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.callback.ActivityCallbacks;
import com.ixvozo.ui.general.callback.FragmentAction;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Vector;

/*
 * Base activity that binds to the toolkit service and delivers a callback whenever the service is connected.
 */
public abstract class ToolkitServiceActivity extends ToolkitBaseActivity implements ActivityCallbacks {

    // must use synchronized list as the queue may be modified after service is
    // connected
    protected IBinder serviceBinder;
    List<FragmentAction> pendingCallbacks = new Vector<FragmentAction>();
    final Object pendingLock = new Object();
    private ServiceConnection serviceConnection;
    public boolean serviceBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindTkService();

    }

    /*
     * Binds to the Toolkit Service.
     */
    public void bindTkService() {

        // setPackage limits the bind to a service in this app's own package.
        Intent intent = new Intent(ToolkitService.ACTION);
        intent.setPackage(getPackageName());
        // The application context is used so the binding is not tied to this Activity instance.
        // BIND_AUTO_CREATE starts the service if needed.
        getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /*
     * Unbind from the service.
     */
    public void unbindTkService() {
        // Unbinds any started bind, connected or not yet. unbindService on a connection that is not
        // registered throws IllegalArgumentException, so the connection is forgotten after it.
        if (serviceConnection != null) {
            getApplicationContext().unbindService(serviceConnection);
            serviceConnection = null;
            serviceBound = false;
        }

    }

    /*
     * Runs the given FragmentAction callback when toolkit is bound. If toolkit is already bound, the callback is called now, otherwise it is stored for later invocation.
     * @see com.ixvozo.ui.general.callback.ActivityCallbacks#runWhenBound(com.ixvozo.ui.general.callback.FragmentAction)
     */
    @Override
    public synchronized void runWhenBound(FragmentAction callback) {
        if ((!serviceBound) || (serviceBinder == null)) {
            synchronized (pendingLock) {
                // The first caller while unbound creates the connection carrying its own callback
                // and starts the bind. Later callers queue until that connection drains the list.
                if (serviceConnection == null) {
                    serviceConnection = new PendingCallbackConnection(this, this, callback);
                    bindTkService();
                    return;
                }
                pendingCallbacks.add(callback);
                return;
            }

        }

        callback.onBinderReady(serviceBinder);

    }

	/**
	 * Hook called after serviceBound and serviceBinder are set. It does nothing by default.
	 */
	protected void onServiceBound(ToolkitServiceActivity serviceActivity) {
	}

    /**
     * A WeakReference to this activity does not keep the Activity from garbage collection if configuration was changed and a new Activity instance is recreated.
     */
    static class WeakServiceConnection implements ServiceConnection {
        private WeakReference<ToolkitServiceActivity> activityRef;

        /**
         * Instantiates a new weak service connection. The connection is used as callback whenever a service is connected or disconnected.
         * 
         * @param activity
         *            the activity
         */
        WeakServiceConnection(ToolkitServiceActivity activity) {
            activityRef = new WeakReference<ToolkitServiceActivity>(activity);
        }

        /*
         * Marks the activity as bound, stores the binder and notifies the activity.
         * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ToolkitServiceActivity activity = activityRef.get();
            // A repeat connect is ignored, and so is one arriving after the activity has been
            // collected.
            if ((activity != null) && !activity.serviceBound) {

                activity.serviceBound = true;
                activity.serviceBinder = service;
                activity.onServiceBound(activity);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logged. serviceBound and serviceBinder keep their values.
            Logger.log("Disconnected");

        }
    }

}
