package com.obvivik.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.license.License;
import com.obvivik.tuneup.traffic.TrafficHelper;
import com.obvivik.widgetlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	@Test
	public void addingDrawsTheAllowedTilesTappingOpensTheAppAndRemovingTellsTuneUp() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		TrafficHelper.setCounterEnabled(app, true);
		AvWidgetController controller = new AvWidgetController(app, new Handler(), new License(License.FREE, 0, null), true);

		int id = widgets.createWidget(AvWidgetProvider.class, R.layout.widget_layout);
		Intent added = message(25000, 1);
		message(25000, 3);
		controller.onCommand(added.getExtras());
		assertTrue(message(11000, 6).getBooleanExtra("__SAD", false));

		View widget = widgets.getViewFor(id);
		assertEquals(com.obvivik.res.R.drawable.widget_close_tasks, icon(widget, R.id.widget_icon2));
		assertEquals(R.drawable.traffic_green_0_0, icon(widget, R.id.widget_icon4));
		assertEquals("0%", ((TextView) widget.findViewById(R.id.widget_text4)).getText().toString());

		ShadowTrafficStats.setMobileRxBytes(1024 * 1048576);
		controller.onCommand(redraw());
		message(11000, 6);
		assertEquals(R.drawable.traffic_red_100, icon(widgets.getViewFor(id), R.id.widget_icon4));

		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		controller.onCommand(redraw());
		assertEquals(com.obvivik.res.R.drawable.widget_applocker, icon(widgets.getViewFor(id), R.id.widget_icon4));
		message(11000, 6);

		widgets.getViewFor(id).findViewById(R.id.widget_logo).performClick();
		controller.onCommand(message(25000, 4).getExtras());
		assertEquals("com.obvivik.ui.main.OnboardingActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		controller.onCommand(message(25000, 2).getExtras());
		assertFalse(message(11000, 6).getBooleanExtra("__SAD", true));
	}

	private Intent message(int component, int action) {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(component, intent.getIntExtra(ToolkitService.EXTRA_COMPONENT, 0));
		assertEquals(action, intent.getIntExtra(ToolkitService.EXTRA_ACTION, 0));
		return intent;
	}

	private static android.os.Bundle redraw() {
		android.os.Bundle b = new android.os.Bundle();
		b.putInt(ToolkitService.EXTRA_ACTION, 3);
		return b;
	}

	private static int icon(View widget, int id) {
		return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
