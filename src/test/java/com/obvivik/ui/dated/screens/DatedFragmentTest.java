package com.obvivik.ui.dated.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivik.AppPreferences;
import com.obvivik.Host;
import com.obvivik.callmessagefilter.callblocker.SmsContent;
import com.obvivik.core.blocker.data.BlackWhiteListManager;
import com.obvivik.core.filter.db.FilterDatabase;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.calls.CallMessage;
import com.obvivik.ui.calls.CallMessageType;
import com.obvivik.ui.contacts.ContactData;
import com.obvivik.ui.messages.Message;
import com.obvivik.ui.messages.MessageStatus;
import com.obvivik.ui.privacy.PrivacyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatedFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AntivirusLandingActivity activity;
    private DatedFragment fragment;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS);
        new AppPreferences(app);
        TableProvider.install("com.android.contacts").table("data", "contact_id, display_name, data1, data2, data3")
                .row("data", "contact_id", 1, "display_name", "Anna", "data1", "555-0101", "data2", 2)
                .row("data", "contact_id", 2, "display_name", "Bob", "data1", "555-0102", "data2", 2)
                .row("data", "contact_id", 3, "display_name", "Dan", "data1", "555-0103", "data2", 1)
                .row("data", "contact_id", 4, "display_name", "Joanne", "data1", "555-0104", "data2", 2)
                .row("data", "contact_id", 5, "display_name", "Zoe", "data1", "555-0105", "data2", 3);
        Host.deliver();
        // the privacy screen as the landing screen opens it
        activity = Robolectric.buildActivity(AntivirusLandingActivity.class, new Intent(app, AntivirusLandingActivity.class)
                .putExtra("CHAIN_NAVIGATION_KEY", new ArrayList<>(List.of("MAIN_FRAGMENT_PLACEHOLDER", PrivacyFragment.class.getName()))))
                .setup().get();
        Host.deliver();
    }

    private void open() {
        activity.findViewById(R.id.privacy_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (DatedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.middle_part);
    }

    private ListAdapter show(int tabButton) {
        if (fragment == null) {
            open();
        }
        fragment.getView().findViewById(tabButton).performClick();
        return loaded();
    }

    private ListAdapter loaded() {
        ListView list = (ListView) fragment.getView().findViewById(R.id.dated_list);
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        return list.getAdapter();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void theFilterAsksForItsPermissionsThroughTheScreenAndListsOnceGranted() {
        String[] asked = { Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS };
        shadowOf(app).denyPermissions(asked);
        TableProvider.install("call_log").table("calls", "_id INTEGER PRIMARY KEY, number, date INTEGER, type INTEGER")
                .row("calls", "number", "555-0101", "date", 3000000L, "type", 1);
        open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(asked, request.requestedPermissions);
        assertNull(((ListView) fragment.getView().findViewById(R.id.dated_list)).getAdapter());

        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(request.requestCode, asked,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        assertEquals(1, loaded().getCount());
    }

    @Test
    public void callLogListsIncomingAndMissedCallsWithTheirTimes() {
        TableProvider.install("call_log").table("calls", "_id INTEGER PRIMARY KEY, number, date INTEGER, type INTEGER")
                .row("calls", "number", "555-0101", "date", 3000000L, "type", 1)
                .row("calls", "number", "555-0199", "date", 2000000L, "type", 2)
                .row("calls", "number", "555-0199", "date", 1000000L, "type", 3);
        ListAdapter adapter = show(R.id.dated_calls);

        assertEquals(2, adapter.getCount());
        CallMessage incoming = (CallMessage) adapter.getItem(0);
        CallMessage missed = (CallMessage) adapter.getItem(1);
        assertEquals(CallMessageType.INCOMING, incoming.getState());
        assertEquals("Anna", incoming.getHeader());
        assertEquals(CallMessageType.MISSED, missed.getState());
        assertEquals("5550199", missed.getHeader());
        View row = adapter.getView(1, null, null);
        assertEquals(missed.getDataLine(), ((TextView) row.findViewById(R.id.callMessageTimePlaceholder)).getText());
        assertEquals("callsms_missed_call", row.findViewById(R.id.callMessageStatePlaceholder).getTag());
    }

    @Test
    public void contactsSearchAndBlockList() {
        ListAdapter adapter = show(R.id.dated_contacts);
        assertEquals(5, adapter.getCount());

        ((TextView) fragment.getView().findViewById(R.id.dated_search)).setText("an");
        assertEquals(3, adapter.getCount());
        assertEquals("Anna", ((ContactData) adapter.getItem(0)).getHeader());
        assertEquals("Dan", ((ContactData) adapter.getItem(1)).getHeader());
        assertEquals("Joanne", ((ContactData) adapter.getItem(2)).getHeader());

        ListView list = (ListView) fragment.getView().findViewById(R.id.dated_list);
        list.performItemClick(null, 1, 0);
        assertEquals("Dan", BlackWhiteListManager.getInstance(activity).getEntry("5550103").getName());
        View row = adapter.getView(1, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.messageIcon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.callICon).getVisibility());
    }

    @Test
    public void filteredMessagesShowTheirStatusAndOrphanRecordsAreDeleted() {
        TableProvider.install("sms").table("inbox", "_id INTEGER PRIMARY KEY, address, date INTEGER, body")
                .row("inbox", "_id", 11, "address", "555-0102", "date", 5000L, "body", "Lunch?")
                .row("inbox", "_id", 12, "address", "555-0177", "date", 4000L, "body", "Win a prize now")
                .row("inbox", "_id", 13, "address", "555-0101", "date", 1000L, "body", "Hi");
        FilterDatabase db = FilterDatabase.getInstance(activity);
        db.insertIncomingMessage(12, MessageStatus.SPAM.getCode(), "555-0177", 4000L, "Win a prize now");
        db.insertIncomingMessage(10, MessageStatus.BLOCKED.getCode(), "555-0166", 3000L, "blocked text");
        db.insertIncomingMessage(9, MessageStatus.SUSPICIOUS.getCode(), "555-0155", 2000L, "gone");

        ListAdapter adapter = show(R.id.dated_messages);

        assertEquals(4, adapter.getCount());
        assertEquals(MessageStatus.OK, ((Message) adapter.getItem(0)).getState());
        assertEquals("Bob", ((Message) adapter.getItem(0)).getHeader());
        assertEquals(MessageStatus.SPAM, ((Message) adapter.getItem(1)).getState());
        assertEquals(MessageStatus.BLOCKED, ((Message) adapter.getItem(2)).getState());
        assertEquals("blocked text", ((Message) adapter.getItem(2)).getSnippet());
        assertEquals(MessageStatus.OK, ((Message) adapter.getItem(3)).getState());
        for (int i = 0; i < 500 && count(db) != 2; i++) {
            sleep(20);
        }
        assertEquals(2, count(db));
    }

    @Test
    public void theMessageFilterRecordsOnlyMessagesFromBlockedSendersThatCameAfterItsStart() {
        long now = System.currentTimeMillis();
        TableProvider sms = TableProvider.install("sms").table("inbox", "_id INTEGER PRIMARY KEY, address, date INTEGER, body")
                .row("inbox", "_id", 20, "address", "555-0103", "date", now - 3600000, "body", "before the block");
        ListAdapter contacts = show(R.id.dated_contacts);
        assertEquals("Dan", ((ContactData) contacts.getItem(2)).getHeader());
        ((ListView) fragment.getView().findViewById(R.id.dated_list)).performItemClick(null, 2, 0);

        sms.row("inbox", "_id", 21, "address", "555-0103", "date", now + 1000, "body", "after the block");
        app.getContentResolver().notifyChange(SmsContent.URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        Cursor c = FilterDatabase.getInstance(app).queryIncomingMessages("DESC", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(21, c.getLong(c.getColumnIndex("incoming_msg_id")));
        c.close();
    }

    private static int count(FilterDatabase db) {
        Cursor c = db.queryIncomingMessages("DESC", null);
        int count = c.getCount();
        c.close();
        return count;
    }
}
