package com.ixvozo.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvozo.pincode.Resources2.Ids;
import com.ixvozo.pincode.fragments.ChangePinStep1Fragment;
import com.ixvozo.pincode.fragments.ChangePinStep2Fragment;
import com.ixvozo.pincode.fragments.ChangePinStep3Fragment;
import com.ixvozo.pincode.fragments.CreatePinStep1Fragment;
import com.ixvozo.pincode.fragments.CreatePinStep2Fragment;
import com.ixvozo.pincode.fragments.EnterEmailFragment;
import com.ixvozo.pincode.fragments.PinCongratsFragment;
import com.ixvozo.pincode.fragments.legacy.AppLockerPasswordFragment;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.general.fragment.FragmentNavigator;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.server.ProductServer;

/** The PIN flows, started through PinCodeProvider from a screen in an activity's content container. */
@RunWith(RobolectricTestRunner.class)
public class PinFlowsTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private Fragment before;
    private PinPreferences prefs;

    @Before
    public void setUp() throws Exception {
        PinStores.reset();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        before = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, before).commitNow();
        prefs = PinPreferences.getInstance(activity);
    }

    @Test
    public void createPin() throws Exception {
        start();
        assertTrue(current() instanceof CreatePinStep1Fragment);
        type("1234");
        assertTrue(current() instanceof CreatePinStep2Fragment);
        type("1243");
        assertEquals(activity.getString(Resources2.Strings.wrong_pin), text(Ids.textErrorMessage));
        assertTrue(current() instanceof CreatePinStep2Fragment);
        assertFalse(prefs.hasSecret());
        type("1234");
        assertEquals("1234", prefs.getSecret());
        assertTrue(current() instanceof EnterEmailFragment);

        // logged in: congrats right away, and Done returns to the screen before the flow
        prefs.setSecret("");
        logIn("me@example.org");
        start();
        type("4321");
        type("4321");
        assertTrue(current() instanceof PinCongratsFragment);
        assertEquals("me@example.org", prefs.getRecoveryAddress());
        click(Ids.buttonDone);
        assertSame(before, current());
    }

    @Test
    public void changePin() throws Exception {
        prefs.setSecret("1234");
        start();
        assertTrue(current() instanceof ChangePinStep1Fragment);
        type("9999");
        assertEquals(activity.getString(Resources2.Strings.wrong_pin), text(Ids.textErrorMessage));
        assertTrue(current() instanceof ChangePinStep1Fragment);
        type("1234");
        assertTrue(current() instanceof ChangePinStep2Fragment);
        type("5678");
        assertTrue(current() instanceof ChangePinStep3Fragment);
        type("5678");
        assertEquals("5678", prefs.getSecret());
    }

    @Test
    public void threeWrongPinsLockTheKeypadEvenAcrossPauseAndResume() throws Exception {
        prefs.setSecret("1234");
        start();
        type("0000");
        type("0000");
        type("0000");
        ViewGroup content = activity.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay.isClickable());
        assertEquals("00:15", ((TextView) overlay.findViewById(Ids.tickTack)).getText().toString());

        controller.pause();
        PinLockControllerTest.idle(5000);
        controller.resume();
        PinLockControllerTest.idle(0);
        // 5.2 s of the 15 s are gone
        assertEquals("00:09", ((TextView) content.findViewById(Ids.tickTack)).getText().toString());
        PinLockControllerTest.idle(10000);
        assertEquals(null, content.findViewById(Ids.tickTack));

        type("0000");
        type("0000");
        type("0000");
        assertEquals("00:30", ((TextView) content.findViewById(Ids.tickTack)).getText().toString());
    }

    @Test
    public void recoveryEmail() throws Exception {
        start();
        type("1234");
        type("1234");
        EditText email = (EditText) view(Ids.editTextEmail);
        email.setText("abc");
        click(Ids.buttonSaveEmail);
        assertEquals(View.VISIBLE, view(Ids.textInvalidEmail).getVisibility());
        assertFalse(prefs.hasRecoveryAddress());
        email.setText("me@example.org");
        click(Ids.buttonSaveEmail);
        assertEquals("me@example.org", prefs.getRecoveryAddress());
        assertTrue(current() instanceof PinCongratsFragment);
        click(Ids.buttonDone);

        // the next change of the PIN offers the saved address; skip leaves none
        start();
        type("1234");
        type("5678");
        type("5678");
        assertEquals("me@example.org", ((EditText) view(Ids.editTextEmail)).getText().toString());
        shadowOf(activity).clickMenuItem(Ids.menu_item_skip);
        PinLockControllerTest.idle(0);
        assertFalse(prefs.hasRecoveryAddress());
        assertSame(before, current());
    }

    @Test
    public void legacyAppLockerPasswordLeadsToANewPin() throws Exception {
        activity.getSharedPreferences("noel", 0).edit().putString("xx1", "1357").commit();
        start();
        assertTrue(current() instanceof AppLockerPasswordFragment);
        EditText password = (EditText) view(Ids.editTextPassword);
        password.setText("2468");
        click(Ids.buttonSubmit);
        assertEquals(View.VISIBLE, view(Ids.textWrongPassword).getVisibility());
        assertEquals("", password.getText().toString());
        password.setText("1357");
        click(Ids.buttonSubmit);
        assertTrue(current() instanceof ChangePinStep2Fragment);
        type("2468");
        type("2468");
        assertEquals("2468", prefs.getSecret());
        assertFalse(PinPreferences.getRecoveryStore(activity).hasRecoveryValue());
    }

    @Test
    public void forgotPin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
        prefs.setSecret("1234");
        prefs.setRecoveryAddress("me@example.org");
        ProductServer server = new ProductServer().start();
        try {
            AppOptions.setServerUrl(activity, server.url());
            new AppPreferences(activity); // as the application does first
            ServiceController<AVService> service = Robolectric.buildService(AVService.class).create();
            shadowOf(activity.getApplication()).clearStartedServices();
            start();
            click(Ids.textForgotPIN);
            service.get().onStartCommand(shadowOf(activity.getApplication()).getNextStartedService(), 0, 1);
            for (int i = 0; i < 250 && activity.getSupportFragmentManager().findFragmentByTag("MailSentDialogFragment") == null; i++) {
                Thread.sleep(20);
                PinLockControllerTest.idle(0);
            }
            assertEquals(activity.getString(Resources2.Strings.security_pin_sent_to_mail), mailSentMessage());
            JSONObject mail = server.outbox.get(0);
            assertEquals("me@example.org", mail.getString("to"));
            assertEquals("1234", mail.getString("secret"));
            service.destroy();
        } finally {
            server.stop();
        }

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(Ids.textForgotPIN);
        assertEquals(activity.getString(Resources2.Strings.security_pin_recovery_no_net), mailSentMessage());
    }

    private String mailSentMessage() {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MailSentDialogFragment");
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void start() throws Exception {
        new FragmentNavigator(before).navigateTo(PinCodeProvider.getAppLockerFragment(activity));
        PinLockControllerTest.idle(0);
    }

    private void logIn(String email) {
        Bundle login = new Bundle();
        login.putString("login_name", email);
        ZenSession.save(activity, login);
        ZenSession.setLoggedIn(activity, true);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        PinLockControllerTest.idle(0);
    }

    /** Types the PIN and waits for the screen's answer (an error shows after 200 ms, a confirmed PIN moves on after 100 ms). */
    private void type(String pin) {
        PinLockControllerTest.type((PinKeypadView) view(Ids.keypad), pin);
        PinLockControllerTest.idle(200);
    }
}
