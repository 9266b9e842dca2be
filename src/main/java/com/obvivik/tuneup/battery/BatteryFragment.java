/*
 * Shows the battery level, temperature, status and health. onCreate builds a BatteryUpdateHandler
 * and a mode-0 BatteryStateReceiver. onResume gives the receiver the handler and registers it, and
 * onPause unregisters it and clears the handler. Each broadcast intent reaches the handler as
 * Message.obj, and the handler passes it to updateBatteryState while the fragment is still
 * reachable. onActivityCreated measures the empty battery bitmap, and updateBatteryState scales
 * the fill to that width.
 */
package com.obvivik.tuneup.battery;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.res.R;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.ixvozo.toolkit.logging.Logger;

import java.lang.ref.WeakReference;

/**
 * The battery screen. While resumed it receives ACTION_BATTERY_CHANGED and redraws the gauge,
 * colour, charging icon and summary.
 */
public class BatteryFragment extends MenuHostFragment {
	/**
	 * Static, so it is shared by every instance. The first update sets it and onDetach clears it,
	 * so the fill animation plays once per attach.
	 */
	private static boolean animationStarted = false;
	protected BatteryStateReceiver batteryReceiver;
	protected Handler updateHandler;
	protected BatteryInfo batteryInfo;
	/**
	 * Pixel width of battery_empty. It stays 0 if decoding fails, which gives a zero-width fill.
	 */
	protected int batteryBitmapWidth;

	/**
	 * Does nothing when the fragment has no activity or the intent is null. Missing extras read as
	 * 0.
	 */
	protected void updateBatteryState(Intent batteryIntent) {
		Activity activity = getActivity();
		if (activity != null) {
			if (batteryIntent != null) {
				int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
				int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

				Logger.debug("!!!!!!!!!!!!!!!!!!! New battery state update received. Battery level: " + level);

				if (batteryInfo == null) {
					batteryInfo = new BatteryInfo();
				}
				batteryInfo.update(activity, level, temp, health, status);

				// The float cast keeps levels below 100 from dividing to 0. For example, 45% gives
				// 2000 * 0.45 = 900 ms.
				float duration = 2000 * ((float)level / 100);
				// Scales X from 0 to 1 while Y stays at 1, so the fill grows horizontally.
				ScaleAnimation animation = new ScaleAnimation(0, 1, 1, 1);
				animation.setDuration((long)duration);
				// Fill colour is red for levels 0–5, orange for 6–30 and green above 30. Width is
				// batteryBitmapWidth * level / 100 with integer division, e.g. 200 px at 45%
				// gives 90.
				ImageView iv = activity.findViewById(R.id.img_green);

				// Choose battery color according to level
				if (level <= 5)
					iv.setBackgroundResource(R.drawable.battery_red);
				else if (level <= 30)
					iv.setBackgroundResource(R.drawable.battery_orange);
				else
					iv.setBackgroundResource(R.drawable.battery_green);

				// Scale width according to battery level
				iv.setMinimumWidth((batteryBitmapWidth * level) / 100);
				ImageView animationIcon = activity.findViewById(R.id.iv_battery_lightning);
				if (batteryInfo.isCharging()) {
					animationIcon.setVisibility(View.VISIBLE);
				}
				else {
					animationIcon.setVisibility(View.INVISIBLE);
				}

				// Set battery level in middle of the battery bitmap
				TextView percentage = activity.findViewById(R.id.tvBatteryLevel);
				percentage.setText(level + "%");

				// Set battery temperature, status and health as text
				String summary = activity.getString(R.string.battery_temperature) + " " + batteryInfo.getTemperature() + "\n";
				summary += activity.getString(R.string.battery_status) + " " + batteryInfo.getStatus() + "\n";
				summary += activity.getString(R.string.battery_health) + " " + batteryInfo.getHealth();
				TextView summaryView = activity.findViewById(R.id.tvBatterySummary);
				summaryView.setText(summary);

				// Later updates change the width without animating again.
				if (!animationStarted) {
					animationStarted = true;
					iv.startAnimation(animation);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.battery_fragment, container, false);
	}

	@Override
	public int getTitleResId() {
		return R.string.battery_title;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Logger.trace();
		// Decoded only to read its width. A null result leaves the width unchanged.
		Bitmap batteryBitmap = BitmapFactory.decodeResource (getResources(), R.drawable.battery_empty);
		if (batteryBitmap != null)
		{
			batteryBitmapWidth = batteryBitmap.getWidth();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (updateHandler == null) {
			updateHandler = new BatteryUpdateHandler(this);
		}
		// Mode 0 makes the receiver pass each intent on to the handler instead of handling it.
		batteryReceiver = new BatteryStateReceiver(0);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		animationStarted = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Unregistering a receiver that is not registered throws; that case is logged and
			// ignored.
			getActivity().unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			Logger.error("Unable to unregister receiver. So be it.");
		}
		// With no handler set, broadcasts that arrive after the pause are dropped.
		batteryReceiver.setHandler(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		batteryReceiver.setHandler(updateHandler);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once,
		// without waiting for the next change.
		getActivity().registerReceiver(batteryReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	private static class BatteryUpdateHandler extends Handler{
		/**
		 * Weakly held, so queued messages do not keep a destroyed fragment alive.
		 */
		private final WeakReference<BatteryFragment> r_fragment;
		BatteryUpdateHandler(BatteryFragment fragment) {
			r_fragment = new WeakReference<BatteryFragment>(fragment);
		}
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.obj != null && r_fragment.get() != null) {
					r_fragment.get().updateBatteryState((Intent)msg.obj);
				}
			}
			catch (Exception e)
			{
				// Failures during the redraw, such as a missing view, are logged rather than
				// allowed to crash the handler.
				Logger.warn(e.toString());
			}
		}
	}
}
