package com.ixvozo.ui.general.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvozo.toolkit.ServiceBinder;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.about.AboutActivity;
import com.ixvozo.ui.general.customviews.ZenDrawer;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;

import stubs.server.ProductServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreenTest {

	/** The toolkit service as the program starts it; a bind to its action gets the service's binder. */
	public static void bindToolkit() {
		Application app = RuntimeEnvironment.getApplication();
		new AppPreferences(app); // as the application does first
		AVService service = Robolectric.buildService(AVService.class).create().get();
		Intent bind = new Intent(ToolkitService.ACTION).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AVService.class),
				service.onBind(bind));
	}

	@Before
	public void setUp() {
		bindToolkit();
	}

	private static ZenDrawer drawer(DrawerActivity activity) {
		return activity.findViewById(R.id.drawer);
	}

	private static String row(ZenDrawer drawer, int group, int index) {
		return ((TextView) ((ViewGroup) drawer.getChildAt(group)).getChildAt(index)).getText().toString();
	}

	@Test
	public void callbacksWaitForTheBindInOrderThenRunAtOnce() {
		DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).create().get();
		List<String> ran = new ArrayList<>();
		activity.runWhenBound(binder -> ran.add("first " + (((ViewGroup) drawer(activity).getChildAt(1)).getChildCount() == 1)));
		activity.runWhenBound(binder -> ran.add("second"));
		assertTrue(ran.isEmpty());
		shadowMainLooper().idle();
		// the screen's own callback (its drawer items) ran before the queued ones
		assertEquals(List.of("first true", "second"), ran);
		assertEquals(activity.getString(R.string.about_action_bar_title), row(drawer(activity), 1, 0));
		activity.runWhenBound(binder -> ran.add("third " + (binder instanceof ServiceBinder)));
		assertEquals("third true", ran.get(2));
	}

	@Test
	public void drawerItemsComeFromTheProductAndTheOpenDrawerSurvivesARecreate() {
		ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
		ZenDrawer drawer = drawer(controller.get());
		assertEquals(controller.get().getString(R.string.about_action_bar_title), row(drawer, 1, 0));
		assertFalse(((DrawerLayout) drawer.getParent()).isDrawerOpen(drawer));

		((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
		controller.recreate();
		shadowMainLooper().idle();
		drawer = drawer(controller.get());
		assertTrue(((DrawerLayout) drawer.getParent()).isDrawerOpen(drawer));

		((ViewGroup) drawer.getChildAt(1)).getChildAt(0).performClick();
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void aLoginChangeRefreshesTheDrawerOnlyWhileTheScreenIsInTheBackground() {
		ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
		DrawerActivity activity = controller.get();
		String loggedOut = activity.getString(R.string.drawer_my_account);
		assertEquals(loggedOut, row(drawer(activity), 0, 0));

		Bundle login = new Bundle();
		login.putString("login_name", "me@example.org");
		ZenSession.save(activity, login);
		ZenSession.setLoggedIn(activity, true);
		shadowMainLooper().idle();
		assertEquals(loggedOut, row(drawer(activity), 0, 0));

		controller.pause();
		ZenSession.setLoggedIn(activity, true);
		shadowMainLooper().idle();
		assertEquals("me@example.org", row(drawer(activity), 0, 0));
	}

	@Test
	public void moreAppsShowsTheProductsPageFromTheProductServer() throws Exception {
		ProductServer server = new ProductServer().start();
		try {
			AppOptions.setServerUrl(RuntimeEnvironment.getApplication(), server.url());
			DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
			assertEquals(activity.getString(R.string.more_apps), row(drawer(activity), 0, 3));
			((ViewGroup) drawer(activity).getChildAt(0)).getChildAt(3).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			DrawerActivity moreApps = Robolectric.buildActivity(DrawerActivity.class, started).setup().get();
			assertEquals(moreApps.getString(R.string.more_apps), moreApps.getTitle().toString());
			String url = shadowOf((WebView) moreApps.findViewById(R.id.moreAppsWebView)).getLastLoadedUrl();
			assertTrue(url, url.startsWith(server.url() + "/"));
			assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		} finally {
			server.stop();
		}
	}
}
