/*
 * Turns an incoming deep-link URI into a navigation intent. It shows a centred spinner, reads the
 * screen query parameter, picks the activity and extras, starts that activity in a new task with
 * clear-top, and finishes itself. "billing" with a non-empty origin_id, "antitheft" and "chain" go
 * to AntivirusLandingActivity; anything else, including a missing parameter or an empty origin_id,
 * goes to AntivirusMainScreen with no extras.
 */
package com.obvivik.marketing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obvivik.tuneup.battery.BatteryFragment;
import com.obvivik.tuneup.ui.TuneUpFragment;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.main.AntivirusMainScreen;
import com.obvivik.ui.main.AppLandingFragment;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.drawer.BaseActivity;

import java.util.ArrayList;

public class DeepLinkCatcherActivity extends BaseActivity
{
	/**
	 * Built in code, so the activity needs no layout resource; the spinner is visible only until
	 * finish() runs.
	 */
	private View createLoadingView()
	{
		FrameLayout layout = new FrameLayout(this);
		
		ProgressBar progress = new ProgressBar(this);
		progress.setIndeterminate(true);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layout.addView(progress, params);
		
		return layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(createLoadingView());
		
		// The launching intent must carry a data URI; without one, data is null and the next call
		// throws.
		Uri data = getIntent().getData();
		
		final String HOST_KEY = "screen";
		
		String host = data.getQueryParameter(HOST_KEY);
		
		// Default target; only the matched branches below replace it.
		Class<?> classToStart = AntivirusMainScreen.class;
		
		Bundle extras = new Bundle();
		
		if ("billing".equals(host))
		{
			//biling deep link
			String originId = data.getQueryParameter("origin_id");
			
			// Both an absent parameter (null) and an empty string count as missing, so the
			// main-screen default stays.
			if (TextUtils.isEmpty(originId))
			{
				//invalid ID, fall back to the main screen
				Logger.debug(
				"billing deeplink failed to get origin_id");
				
			}else {
				
				classToStart = AntivirusLandingActivity.class;
				
				//to tell the app to go to billing
				extras.putString("screen_to_go", 
						AntivirusLandingActivity.LandingScreen.Billing.getKey());
				
				//to give the origin ID
				extras.putString("screen_to_go_args", originId);
				
			}
		}
		else if ("antitheft".equals(host))
		{	
			//antitheft
			classToStart = AntivirusLandingActivity.class;
			
			//to tell the app to go to antitheft
			extras.putString("screen_to_go", 
					AntivirusLandingActivity.LandingScreen.Antitheft.getKey());
			
		}else if ("chain".equals(host)) {
			//creating the chain navigation

			classToStart = AntivirusLandingActivity.class;
			// Fragment class names, kept in list order, handed to the landing activity under
			// CHAIN_NAVIGATION_KEY.
			ArrayList<String> list = new ArrayList<>();
			list.add(AppLandingFragment.class.getName());
			list.add(TuneUpFragment.class.getName());
			list.add(BatteryFragment.class.getName());
			
			extras.putStringArrayList("CHAIN_NAVIGATION_KEY", list);
		}

		if (classToStart != null)
		{
			final Intent intent = new Intent(getApplicationContext(), classToStart); 
			// NEW_TASK is required because the intent is started from the application context;
			// CLEAR_TOP removes any activities above an existing instance of the target.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtras(extras);
			startActivity(intent);
			// Finishing right away keeps this trampoline activity out of the back stack.
			finish();
		}
	}
}
