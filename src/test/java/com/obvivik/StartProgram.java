package com.obvivik;


import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, its host here (README: "Start the program"): the application the manifest
 * names (with the services it starts, see Host), then the launcher activity (or -Dactivity=class with -Dextras=key=value,...), following the activities
 * each one starts. Prints the visible texts of the screen it lands on and writes a PNG of it.
 * Not a test: surefire runs it only when named with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName());
		Host.deliver();
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, name);
		if (intent == null) {
			System.out.println("The manifest names no launcher activity.");
			return;
		}
		for (String extra : System.getProperty("extras", "").split(",")) {
			int eq = extra.indexOf('=');
			if (eq > 0) {
				intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
			}
		}
		Activity screen = null;
		for (int hop = 0; hop < 6 && intent != null; hop++) {
			Activity started = start(app, intent);
			if (started == null) {
				break;
			}
			screen = started;
			Host.deliver();
			intent = shadowOf(started).getNextStartedActivity();
		}
		if (screen == null) {
			return;
		}
		Host.deliver();
		System.out.println("Screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
		File png = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("PNG: " + png);
	}

	private static Activity start(Application app, Intent intent) {
		String className = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		if (className == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			className = info == null ? null : info.activityInfo.name;
		}
		if (className == null) {
			System.out.println("Can't start " + intent + ": no activity in the manifest takes it.");
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
			System.out.println("Starting " + className);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			System.out.println("Can't start " + className + ": its class is not built yet.");
			return null;
		}
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println("  " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
