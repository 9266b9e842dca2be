package com.obvivik.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.ui.main.OnboardingActivity;
import com.obvivik.tuneup.traffic.TrafficHelper;
import com.obvivik.widgetlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	private AVService service;

	@Test
	public void addingDrawsTheAllowedTilesTappingOpensTheAppAndRemovingTellsTuneUp() {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		TrafficHelper.setCounterEnabled(app, true);
		new AppPreferences(app);
		service = Robolectric.buildService(AVService.class).create().get();
		shadowMainLooper().idle();
		shadowOf(app).clearStartedServices();
		shadowOf(app).clearNextStartedActivities();

		int id = widgets.createWidget(AvWidgetProvider.class, R.layout.widget_layout);
		deliver(25000, 1);
		deliver(25000, 3);
		assertTrue(deliver(11000, 6).getBooleanExtra("__SAD", false));
		deliver(11000, 6);

		View widget = widgets.getViewFor(id);
		assertEquals(com.obvivik.res.R.drawable.widget_close_tasks, icon(widget, R.id.widget_icon2));
		assertEquals(R.drawable.traffic_green_0_0, icon(widget, R.id.widget_icon4));
		assertEquals("0%", ((TextView) widget.findViewById(R.id.widget_text4)).getText().toString());

		ShadowTrafficStats.setMobileRxBytes(1024 * 1048576);
		update(id);
		assertEquals(R.drawable.traffic_red_100, icon(widgets.getViewFor(id), R.id.widget_icon4));

		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		update(id);
		assertEquals(com.obvivik.res.R.drawable.widget_applocker, icon(widgets.getViewFor(id), R.id.widget_icon4));

		widgets.getViewFor(id).findViewById(R.id.widget_logo).performClick();
		deliver(25000, 4);
		assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		deliver(25000, 2);
		assertFalse(deliver(11000, 6).getBooleanExtra("__SAD", true));
	}

	/** The widget's update broadcast, the redraw it asks for and the state it reports. */
	private void update(int id) {
		widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
		deliver(25000, 3);
		deliver(11000, 6);
	}

	/** Hands the next message sent to the service to the running service. */
	private Intent deliver(int component, int action) {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(component, intent.getIntExtra(ToolkitService.EXTRA_COMPONENT, 0));
		assertEquals(action, intent.getIntExtra(ToolkitService.EXTRA_ACTION, 0));
		service.onStartCommand(intent, 0, 1);
		shadowMainLooper().idle();
		return intent;
	}

	private static int icon(View widget, int id) {
		return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
