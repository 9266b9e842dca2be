/*
 * Puts a full-screen lock overlay over another app, and subclasses supply its layout through
 * getContentView. lockApp records the package, registers a configuration-change receiver, loads
 * the ad, fills in the app's name and icon, and posts a ShowOverlayTask to the main thread.
 * dismiss unregisters the receiver, may restart AppLockDetector, and posts a RemoveOverlayTask.
 * isShowScheduled lets dismiss post a removal only when a show was posted since the last dismiss.
 */
package com.obvivik.applocker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.AppPreferences;
import com.obvivik.resources.R;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.toolkit.ads.AdsManager;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.abtests.CommandLauncher;
import com.ixvozo.ui.abtests.commands.LayoutPortraitCommand;
import com.ixvozo.ui.ads.AdsRemoveImageView;
import com.ixvozo.ui.general.receiver.BaseBroadcastReceiver;
import com.ixvozo.utils.DisplayUtils;
import com.obvivik.permissions.Permission;

public abstract class AppLockScreen implements LockController
{
	/**
	 * The overlay needs the draw-over-other-apps permission, so lockApp does nothing without it.
	 * From Android 8 on, only the application-overlay type may be added.
	 */
	@SuppressWarnings("deprecation")
	private static final int OVERLAY_ALERT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
			? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

	/**
	 * Built once in the constructor and passed to every addView: full screen from the top-left
	 * corner, dimming whatever lies behind.
	 */
	WindowManager.LayoutParams layoutParams = null;

	/**
	 * Application context, so no activity is held; starting activities from it needs
	 * FLAG_ACTIVITY_NEW_TASK, as goHome and the unlock click set.
	 */
	Context context;
	protected String packageName = null;
	protected TextView statusField = null;

	private String appName;
	private Drawable appIcon;
	private AdsRemoveImageView adsRemoveView;
	private AdsManager adsManager;

	final WindowManager windowManager;

	// true between posting the overlay add and posting its removal
	private boolean isShowScheduled = false;
	/**
	 * Main-looper handler, so adding and removing the overlay run on the UI thread whatever thread
	 * calls lockApp or dismiss.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private ConfigReceiver configReceiver = new ConfigReceiver();

	public AppLockScreen(Context context)
	{
		this.context = context.getApplicationContext();

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams(
			WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.MATCH_PARENT,
			OVERLAY_ALERT,
			WindowManager.LayoutParams.FLAG_DIM_BEHIND,
			PixelFormat.RGBA_8888);

		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		// Panning instead of resizing keeps the focused input visible when the keyboard opens.
		layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

		CommandLauncher.INSTANCE.launchCommand(getContext(), new LayoutPortraitCommand(layoutParams));

	}

	/**
	 * Must return the same view on every call, because removal passes it to
	 * WindowManager.removeView, which rejects a view that was never added.
	 */
	protected abstract View getContentView();

	protected <T extends View> T findView(int id)
	{
		return getContentView().findViewById(id);
	}

	/**
	 * Looks up the banner only once it is found; while the layout has none, adsManager stays null
	 * and each later call searches again. Once found, every call, from lockApp or a configuration
	 * change, calls loadAd again.
	 */
	private void updateAds()
	{
		if (adsManager == null)
		{
			adsManager = findView(R.id.banner);
			if (adsManager == null)
			{
				Logger.debug("no adsManager in layout");
				return;
			}

			adsRemoveView = findView(R.id.adsRemoveView);
			adsRemoveView.setOnClickListener(new UnlockClickListener(this));
		}
		adsManager.loadAd("AppLockUnlock", true, adsRemoveView);
	}

	@Override
	public void lockApp(String packageName)
	{
		if (!Permission.DRAW_OVER_OTHER_APPS.isGranted(getContext()))
		{
			return;
		}

		this.packageName = packageName;
		// Registered per lock and unregistered in dismiss, so configuration changes such as
		// rotation reload the ad only while locked.
		configReceiver.register(context);

		updateAds();

		refresh();
		mainHandler.post(new ShowOverlayTask(this));
		isShowScheduled = true;

		Analytics.trackEvent(getContext(), "app_locker", "lock_used", packageName, 0L);
	}

	@Override
	public void dismiss(boolean animate)
	{
		Logger.trace();

		configReceiver.unregister(context);

		final AppLockDetector appLockDetector = AppLockDetector.getInstance();

		// The detector is restarted, if not running, only on dismiss(false), the path goHome and
		// the unlock click take, and only with the locker enabled.
		if (!animate && AppPreferences.isAppLockerEnabled())
		{
			if (!appLockDetector.isRunning(getContext()))
			{
				appLockDetector.start(getContext());
			}
		}

		// dismiss(true) removes on the next main-loop pass; dismiss(false) keeps the overlay 500
		// ms longer.
		int delay = animate ? 0 : 500;

		try
		{
			// A second dismiss, or one after lockApp returned without permission, posts nothing,
			// so removeView is not called twice for one show.
			if (isShowScheduled)
			{
				mainHandler.postDelayed(new RemoveOverlayTask(this), delay);
				isShowScheduled = false;
			}
		}
		catch (Exception e)
		{
			Logger.error(e.toString());
		}
	}

	protected abstract void onLockViewReady();

	protected void refresh()
	{
		loadAppInfo();
		updateStatusVisibility();
	}

	private void updateStatusVisibility()
	{
		if (statusField != null)
		{
			boolean hasPin = PinPreferences.getInstance(getContext()).hasSecret();
			if (!hasPin)
			{
				statusField.setVisibility(View.GONE);
			}
			else
			{
				statusField.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stops early, leaving the views unchanged, when there is no PackageManager or no package
	 * name.
	 */
	private void loadAppInfo()
	{
		PackageManager pm = getContext().getPackageManager();
		if (pm == null)
		{
			Logger.warn("pm is null, aborting");
			return;
		}

		if (TextUtils.isEmpty(packageName))
		{
			Logger.warn("package name is null");
			return;
		}

		try
		{
			// Throws NameNotFoundException for a package that isn't installed; the catch below
			// logs it and appName keeps whatever value it had.
			ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
			appIcon = applicationInfo.loadIcon(pm);

			if (appIcon != null)
			{
				// The icon, bitmap or not (adaptive, vector), is drawn 48 dp square.
				int size = DisplayUtils.dpToPx(getContext(), 48);
				Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				// Bounds must be set before draw; wrapping the bitmap gives the ImageView a
				// fixed-size drawable.
				appIcon.setBounds(0, 0, size, size);
				appIcon.draw(new Canvas(bitmap));
				appIcon = new BitmapDrawable(getContext().getResources(), bitmap);
			}

			appName = applicationInfo != null ? (applicationInfo.loadLabel(pm).toString()) : "(unknown)";
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}

		// With no usable name, app_info, the label and the icon are left as they were.
		if (TextUtils.isEmpty(appName) || appName.equals("(unknown)"))
		{
			//some error happened
			return;
		}

		View infoView = findView(R.id.app_info);
		if (infoView != null)
		{
			infoView.setVisibility(View.VISIBLE);
		}

		String appLocked = getContext().getString(R.string.app_locker_app_locked_ending);
		// Example: name "Mail" gives "Mail " plus the ending string, and the bold span covers
		// indexes 0 to 4, only the name.
		SpannableString lockedText = new SpannableString(appName + " " + appLocked);
		lockedText.setSpan(new StyleSpan(Typeface.BOLD), 0, appName.length(), 0);

		try
		{
			TextView textView = findView(R.id.app_name);
			if (textView != null)
			{
				textView.setText(lockedText);
			}

			ImageView imageView = findView(R.id.app_icon);
			if (imageView != null)
			{
				imageView.setImageDrawable(appIcon);
			}
		}
		catch (Exception e)
		{
			Logger.error(e.toString());
		}
	}

	/**
	 * Only calls the subclass hook; it neither removes the overlay nor unregisters the receiver.
	 */
	@Override
	public void destroy()
	{
		onLockViewReady();
	}

	protected Context getContext()
	{
		return context;
	}

	protected void goHome()
	{
		//go to the home screen
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(homeIntent);

		//start block service
		startBlockService();
		dismiss(false);
	}

	protected void startBlockService()
	{
		Intent intent = new Intent(context, AppBlockService.class);
		intent.putExtra("__SAC", 201);
		context.startService(intent);
	}

	/**
	 * Reloads the ad whenever the device configuration changes while the lock is showing.
	 */
	private class ConfigReceiver extends BaseBroadcastReceiver
	{
		@Override
		protected IntentFilter createIntentFilter()
		{
			return new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
		}

		@Override
		protected void onBroadcast(Context context, Intent intent)
		{
			updateAds();
		}
	}
}
