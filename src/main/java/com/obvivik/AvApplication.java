/*
 * Application class that keeps a static reference to itself and, in onCreate, sets up logging,
 * preferences, activation, the toolkit and native crash handling before starting AVService and
 * AppBlockService. A failure inside the guarded setup block is logged and skips the rest of that
 * block, including the AVService start. Rate-us scheduling and the AppBlockService start still run
 * after such a failure.
 */
package com.obvivik;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import com.obvivik.applocker.AppBlockService;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.main.AntivirusMainScreen;
import com.ixvozo.nativecrash.NativeCrashHandler;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.setup.ToolkitSetup;
import com.ixvozo.ui.general.ActivationManager;

import java.io.File;

public final class AvApplication extends Application {
	

	/**
	 * Assigned in the constructor and again in onCreate, so it is set as soon as the instance
	 * exists.
	 */
	private static AvApplication instance;
	
	public AvApplication() {
		instance = this;
	}
	
	@Deprecated
	public static AvApplication getInstance() {
		return instance;
	}
	
	private void startAppBlockService() {
		Intent i = new Intent(this, AppBlockService.class);
		startService(i);
	}
	
	@SuppressLint("NewApi")
	private void setUpCompat() {
	}
	
	/**
	 * Each flag is read in its own try, so a failure on one leaves the other unaffected, and a
	 * failed read turns that kind of logging off. logExceptions is or-ed, so a value already true
	 * stays true whatever the preference says.
	 */
	public void initLogging() {
		try {
			Logger.setEnabled(AppPreferences.isLoggingEnabled());
		} catch (Exception ex) {
			Logger
					.setEnabled(false);
			Logger.logException(ex);
		}

		try {
			Logger.logExceptions |= AppPreferences.isLogExceptionsEnabled();
			if (Logger.logExceptions) {
				Logger.log("Log Exceptions");
			}
		} catch (Exception ex) {
			Logger.logExceptions = false; // in case it fails to read
			Logger.logException(ex);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		
		setUpCompat();

		Logger.init(this);
		Logger.trace();
		try{
			new AppInitializer(this);
			new AppPreferences(this);
			ActivationManager preActivationHandler = new ActivationManager(this);
			//set the activity to be launched when the Activation Flow is invoked.
			preActivationHandler.setLaunchActivityName(AntivirusLandingActivity.class.getName());
			
			initLogging();
			ToolkitSetup.init(this);
			
			// Create handler of native crashes and register to it
			com.obvivik.NativeCrashReporter crashReporterNative = 
                    new com.obvivik.NativeCrashReporter();
			crashReporterNative.register();
			
			// The files directory is created if needed, and its absolute path is passed to the
			// native crash handler.
			File f = getFilesDir();
            f.mkdirs();
	        	NativeCrashHandler.init(f.getAbsolutePath());
				
			startService(new Intent(this, AVService.class));
		}
		catch (Exception ex) {
			Logger.logException(ex);
		}
		AntivirusMainScreen.scheduleRateUsPrompts(this);
		
		startAppBlockService();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
