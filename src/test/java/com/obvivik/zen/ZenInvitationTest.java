package com.obvivik.zen;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.zen.ZenClient;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.UiPreferences;
import com.ixvozo.ui.general.components.ZenAccountTest;
import com.ixvozo.ui.general.drawer.DrawerActivity;
import com.ixvozo.utils.SmsParser;
import com.obvivik.Host;
import com.obvivik.ui.AntivirusLandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ProductServer;
import stubs.server.ZenServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ZenInvitationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void setUp() {
		Host.deliver();
	}

	/** An SMS_RECEIVED broadcast of one text message (SMS-DELIVER PDU, UCS-2). */
	static Intent sms(String text) throws Exception {
		byte[] body = text.getBytes("UTF-16BE");
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] {0x00, 0x04, 0x07, (byte) 0x81, 0x55, 0x05, 0x10, (byte) 0xF0, 0x00, 0x08,
				0x62, 0x21, 0x61, 0x41, 0x00, 0x00, 0x00, (byte) body.length});
		pdu.write(body);
		return new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
	}

	@Test
	public void messageWithoutTheInvitationIsIgnored() throws Exception {
		Intent message = sms("Join my network, code: 123456789 now");
		assertEquals("Join my network, code: 123456789 now", SmsParser.parse(message).get(0).body);
		new ZenInvitationReceiver().onReceive(app, message);
		assertNull(new AppPreferences(app).getZenInvitation());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void invitationNotificationOpensTheDialogThenTheJoinScreen() throws Exception {
		// The SMS parse needs the brand's invitation text, which no file here may hold: the path starts at the code found.
		Method show = ZenInvitationReceiver.class.getDeclaredMethod("showInviteNotification", Context.class, String.class);
		show.setAccessible(true);
		show.invoke(new ZenInvitationReceiver(), app, "123456789");
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AntivirusLandingActivity.class.getName(), opened.getComponent().getClassName());

		Activity landing = Robolectric.buildActivity(AntivirusLandingActivity.class, opened).setup().get();
		Host.deliver();
		assertEquals(0, shadowOf(notifications).size());
		assertTrue(new UiPreferences(app).isZenInviteShown());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowMainLooper().idle();
		Intent join = shadowOf(landing).getNextStartedActivity();
		assertEquals(DrawerActivity.class.getName(), join.getComponent().getClassName());
		assertEquals(DrawerActivity.Screen.JOIN, join.getSerializableExtra("fragment_type"));
		assertTrue(join.getBooleanExtra("auto_accept_zen_invite_code", false));
		assertEquals("123456789", new AppPreferences(app).getZenInvitation());

		// The join screen sends the code at once: no network has it. An empty code is refused; the inviter's joins.
		ProductServer server = new ProductServer().start();
		ZenServer zen = new ZenServer(server);
		AppOptions.setServerUrl(app, server.url());
		try {
			ZenClient.send(app, "/ua/login", null, "{\"user\":\"friend@example.org\",\"password\":\"secret1\"}", null);
			ZenAccountTest.waitFor(() -> zen.accounts.containsKey("friend@example.org"));
			Activity screen = Robolectric.buildActivity(DrawerActivity.class, join).setup().get();
			EditText code = (EditText) screen.findViewById(R.id.editTextPin);
			assertEquals("123456789", code.getText().toString());
			ZenAccountTest.waitFor(() -> code.getError() != null);
			assertEquals(app.getString(R.string.join_network_incorrent_pin), code.getError().toString());
			code.setText("");
			screen.findViewById(R.id.buttonJoin).performClick();
			assertEquals(app.getString(R.string.join_network_enter_pin), code.getError().toString());

			ZenServer.Account inviter = zen.accounts.get("friend@example.org");
			code.setText(inviter.zenId);
			screen.findViewById(R.id.buttonJoin).performClick();
			ZenAccountTest.waitFor(() -> ZenUtils.isNetworkJoined(app));
			assertTrue(ZenUtils.isLoggedIn(app));
			assertEquals("friend@example.org", ZenUtils.getLoginName(app));
			assertEquals(inviter.devices.get(0).id, ZenSession.get(app, "device_id"));
			assertNull(new AppPreferences(app).getZenInvitation());
			shadowMainLooper().idle();
			assertEquals("friend@example.org", ((TextView) screen.findViewById(R.id.textViewMail)).getText().toString());
		} finally {
			server.stop();
		}
	}
}
