package com.obvivik.applocker;

import android.content.Context;
import android.content.Intent;

import com.obvivik.ui.AntivirusLandingActivity;
import com.ixvozo.pincode.fragments.CreatePinStep1Fragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stands in for the lock screen while no PIN exists: a locked app opens the create-PIN flow.
 */
public class PinSetupScreen implements LockController
{
	private final Context context;

	public PinSetupScreen(Context context)
	{
		this.context = context.getApplicationContext();
	}

	@Override
	public void lockApp(String packageName)
	{
		Intent intent = new Intent(context, AntivirusLandingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putStringArrayListExtra("CHAIN_NAVIGATION_KEY", new ArrayList<>(Arrays.asList(
				"MAIN_FRAGMENT_PLACEHOLDER", CreatePinStep1Fragment.class.getName())));
		context.startActivity(intent);
	}

	@Override
	public void dismiss(boolean remove)
	{
	}

	@Override
	public void destroy()
	{
	}
}
