package com.obvivik.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.license.LicenseManager;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.Host;
import com.obvivik.ui.versionUpdate.VersionUpdateDialog;
import com.obvivik.ui.versionUpdate.VersionUpdateProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	/** An APK signed with jarsigner by a self-made key, not the publisher's. */
	private static final String SELF_SIGNED_APK = "UEsDBBQACAgIADZukF0AAAAAAAAAAAAAAAAUAAAATUVUQS1JTkYvTUFOSUZFU1QuTUZlzM0KgjAAAOC74Dt4LMLhJCuEDvbHyiwh" +
			"K+q23JKhm7iZK58+iaBD1+/wRViwO1W1faJSsVL4FgSOacwlxTUl9uzVwRg4AHpWb0FvDIu+aZjGDnPqW4EgsmQk+h7gyQvTOKDA" +
			"dr2RvWBZZ77FncErqWGNLpkeirWX8XjX6I0s2lxpuEePK0qDnPEwzqe/Oi2wUlQBQp//ZTpRw3OIUbUsorJd66NesayJsePBeetu" +
			"w0QIUlYSuVh/yjdQSwcI2uqveboAAADlAAAAUEsDBBQACAgIADdukF0AAAAAAAAAAAAAAAAQAAAATUVUQS1JTkYvVEVTVC5TRnXN" +
			"y26CQACF4T0J78CyDQEBiyhJF1QQFFFbUMDdICMZy8XODNenL2nSpGnT3Z+z+I6PshLQGkPhBDFBValzsiixzBJDQGEqvPTjoImS" +
			"KKvcgwkTBMpHlvEdQ1DUmWCiDBIqeKBE1zF0zreODX+4LYboY3b0Y2JNFFc92Quc2/ujrxFP0tIz2Eqe6j3/y4yBSsGgFKOkppDo" +
			"XDsZYrDZBArIY3URTvNgCLzIAZcskM/JlmW4rrMT/nw/BPNiPcosswMF1DmjTHGF0m9Z7Ir8963OVbdpPMHZ9Q0+kbbm19fCPs2z" +
			"yomDsOWDedO7WYSVdirl1g/6kgNCIBFT2P0l1xu+rpuVSVeh26d7p5VrvyHm8Kppklvjdysawt3d8Pzl5Yv8BFBLBwipV8nNIwEA" +
			"AIcBAABQSwMEFAAICAgAN26QXQAAAAAAAAAAAAAAABAAAABNRVRBLUlORi9URVNULkVDM2himsbGqdXm0fadl5GdaUETU7tBE1Mz" +
			"EyOjIb8BLxtnQpsHYyozCxMjK4MBN0Ih44ImRiuDJkYzg8a7C5iZGJmYOAz6kpNyrszlNOBi4wAqO2fLwsxkwG/IC9TGHMrCLMwS" +
			"klpcYqAgzmtkZmhkaGZobGJpbBolwW9kCBQwNDKCCmBqiTQQZmMHm8jECDWamZGd2YmBZf9XwTL+rxxdEcJGeRX5M6f+drvA/en/" +
			"PumsuJ93lsnV3ag7dIYle+2T4I5bmttUi11detcvuH11nYBwfUto4z/HHZ6LFQ3kDWSBdsnysYixiCzS2X3g8pPWeQm/uETF1Dql" +
			"8/vkZyD7htmDwcCVSYHLwerE5/urZedNtr0hkvJ/jqy4k9D5Ws6/ttPZvHued91gUmQ4t6/3RAn7vmwRw1TF3ZNPvLT5LX5CVndH" +
			"+b29PHqcPCYrDZsYFYChJwMMZgNpDB8jhSVqDCxonGogAY8ETmZD5BgxkEHIsBryI4ezCTBYtRCyJoayQFtRjV6IHGv6CLUshkos" +
			"CjqCq6OtXAqd2v39F6qustDfzlS+k6/UWfMIg9zDzb0Lq5EDicUdGEaKDCu4//dH3tr96sCv2omcRYcXHH8x+U7DIqWdTyrudtzh" +
			"4iliUgjzeK0Zajnn4NyOdw9yb8Qqrz3x/ru25Dl+lx8rTqdW2W4GAFBLBwjX8meKAgIAAJoCAABQSwMEFAAICAgAMG6QXQAAAAAA" +
			"AAAAAAAAAAkABABNRVRBLUlORi/+ygAAAwBQSwcIAAAAAAIAAAAAAAAAUEsDBBQACAgIAChukF0AAAAAAAAAAAAAAAATAAAAQW5k" +
			"cm9pZE1hbmlmZXN0LnhtbGNmAABQSwcIPEH0agQAAAACAAAAUEsDBBQACAgIAChukF0AAAAAAAAAAAAAAAALAAAAY2xhc3Nlcy5k" +
			"ZXir4AIAUEsHCB8I6kYEAAAAAgAAAFBLAQIUABQACAgIADZukF3a6q95ugAAAOUAAAAUAAAAAAAAAAAAAAAAAAAAAABNRVRBLUlO" +
			"Ri9NQU5JRkVTVC5NRlBLAQIUABQACAgIADdukF2pV8nNIwEAAIcBAAAQAAAAAAAAAAAAAAAAAPwAAABNRVRBLUlORi9URVNULlNG" +
			"UEsBAhQAFAAICAgAN26QXdfyZ4oCAgAAmgIAABAAAAAAAAAAAAAAAAAAXQIAAE1FVEEtSU5GL1RFU1QuRUNQSwECFAAUAAgICAAw" +
			"bpBdAAAAAAIAAAAAAAAACQAEAAAAAAAAAAAAAACdBAAATUVUQS1JTkYv/soAAFBLAQIUABQACAgIAChukF08QfRqBAAAAAIAAAAT" +
			"AAAAAAAAAAAAAAAAANoEAABBbmRyb2lkTWFuaWZlc3QueG1sUEsBAhQAFAAICAgAKG6QXR8I6kYEAAAAAgAAAAsAAAAAAAAAAAAA" +
			"AAAAHwUAAGNsYXNzZXMuZGV4UEsFBgAAAAAGAAYAcwEAAFwFAAAAAA==";

	private final Application app = RuntimeEnvironment.getApplication();
	private AVService service;

	@Test
	public void anUpdateNotSignedByThePublisherIsDownloadedButNotInstalledAndStopCancelsIt() throws Exception {
		byte[] apk = Base64.getDecoder().decode(SELF_SIGNED_APK);
		CountDownLatch release = new CountDownLatch(1);
		List<String> asked = new CopyOnWriteArrayList<>();
		ProductServer server = new ProductServer();
		server.route("/app.apk", (request, exchange) -> {
			asked.add("app.apk");
			return new ProductServer.Reply(200, apk);
		});
		server.route("/slow.apk", (request, exchange) -> {
			release.await(10, TimeUnit.SECONDS);
			return new ProductServer.Reply(200, apk);
		});
		server.start();
		try {
			new AppPreferences(app);
			LicenseManager.init(app);
			service = Robolectric.buildService(AVService.class).create().get();
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AVService.class), service.onBind(new Intent()));
			UpdateService updates = (UpdateService) service.getComponent(6000);

			VersionUpdateProgressDialog progress = accept(server.url() + "/app.apk");
			awaitEnd(updates);
			assertEquals(1, asked.size());
			assertTrue(progress.isFinishing());
			assertNull(shadowOf(app).getNextStartedActivity());

			progress = accept(server.url() + "/slow.apk");
			UpdateManager.UpdateTask slow = updates.manager.currentTask;
			((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			deliver();
			release.countDown();
			awaitEnd(updates);
			assertTrue(progress.isFinishing());
			assertFalse(slow.apk.exists());
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			release.countDown();
			server.stop();
		}
	}

	@Test
	public void theDailyAnswerNamingANewerRevisionOpensTheOfferWhoseUpdateDownloadsIt() throws Exception {
		byte[] apk = Base64.getDecoder().decode(SELF_SIGNED_APK);
		List<String> asked = new CopyOnWriteArrayList<>();
		ProductServer server = new ProductServer();
		server.route("/app.apk", (request, exchange) -> {
			asked.add("app.apk");
			return new ProductServer.Reply(200, apk);
		});
		server.start();
		server.release.put("revision", 2).put("url", server.url() + "/app.apk");
		AppOptions.setServerUrl(app, server.url());
		try {
			Host.deliver(); // AVService's first start sends the daily request
			Intent offer = null;
			for (int i = 0; i < 200 && offer == null; i++) {
				Thread.sleep(50);
				for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
					offer = started.getComponent().getClassName().equals(VersionUpdateDialog.class.getName()) ? started : offer;
				}
			}
			assertEquals(2, offer.getIntExtra("revision", 0));
			Robolectric.buildActivity(VersionUpdateDialog.class, offer).setup();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.deliver();
			awaitEnd((UpdateService) Host.get(AVService.class).getComponent(6000));
			assertEquals(1, asked.size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void onlyThePublishersCertificatePasses() throws Exception {
		byte[] apk = Base64.getDecoder().decode(SELF_SIGNED_APK);
		File test = new File(app.getCacheDir(), "test.apk");
		java.nio.file.Files.write(test.toPath(), apk);
		assertTrue(new SignatureVerifier().verifyArchive(test.getPath()));
		assertFalse(new SignatureVerifier().verifySignature(test.getPath()));
		File unsigned = new File(app.getCacheDir(), "unsigned.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unsigned))) {
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(1);
		}
		assertFalse(new SignatureVerifier().verifyArchive(unsigned.getPath()));
		assertFalse(new SignatureVerifier().verifySignature(unsigned.getPath()));
	}

	/** The update offer accepted: the service gets the download, the progress screen opens and binds. */
	@Test
	public void laterRemembersWhenTheOfferWasDismissed() {
		new AppPreferences(app);
		Robolectric.buildActivity(VersionUpdateDialog.class, new Intent().putExtra("url", "http://127.0.0.1/app.apk")).setup();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getLong("version_update_dismiss_time", 0) > 0);
	}

	private VersionUpdateProgressDialog accept(String url) {
		Robolectric.buildActivity(VersionUpdateDialog.class, new Intent().putExtra("url", url).putExtra("revision", 42)).setup();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		deliver();
		Intent next = shadowOf(app).getNextStartedActivity();
		VersionUpdateProgressDialog progress = Robolectric.buildActivity(VersionUpdateProgressDialog.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		deliver();
		return progress;
	}

	/** Hands the commands sent to the service to it, as Android would. */
	private void deliver() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
			service.onStartCommand(sent, 0, 1);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void awaitEnd(UpdateService service) throws InterruptedException {
		for (int i = 0; i < 200 && service.manager.currentTask != null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(service.manager.currentTask);
	}
}
