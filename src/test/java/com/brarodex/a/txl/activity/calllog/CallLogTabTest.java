/*
 * Drives the call-log tab of HomePageActivity under Robolectric. A ContentProvider serves fixed
 * call-log, SMS and phone-lookup rows, and one group card is inserted into the app's own database.
 * After tapping the tab, the test polls until CallLogActivity has finished loading. It then checks
 * each row of the merged list for its order, name, second line and direction icon, and checks
 * which Intent each row and its action button start. A number known to neither source shows itself
 * as the name and a fixed placeholder as the second line.
 */
package com.brarodex.a.txl.activity.calllog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The call-log tab, reached from the home screen's bottom bar, on a phone the test fills. */
@RunWith(RobolectricTestRunner.class)
public class CallLogTabTest {

    /** The phone's call log, messages and contacts' phone lookup. */
    public static class PhoneProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A MatrixCursor needs column names, so a lone _id column stands in when no projection
            // is given; rows are filled in the caller's projection order, per the column notes on
            // each branch.
            MatrixCursor c = new MatrixCursor(projection == null ? new String[] {"_id"} : projection);
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) { // number, date, type, cached name
                // Dates 4000, 3000 and 1000 interleave with the message's 2000, so the expected
                // order 4000, 3000, 2000, 1000 shows that calls and messages are sorted together,
                // newest first. Types 2, 1 and 3 are the CallLog outgoing, incoming and missed
                // codes, matching the call_out, call_in and call_lose icons.
                c.addRow(new Object[] {"02088886666", 4000L, 2, null});
                c.addRow(new Object[] {"13800000001", 3000L, 1, null});
                c.addRow(new Object[] {"13900000002", 1000L, 3, null});
            } else if ("sms".equals(uri.getAuthority())) { // address, date, type (1 received)
                // A received message (type 1) is shown with the same call_in icon as an incoming
                // call.
                c.addRow(new Object[] {"13700000003", 2000L, 1});
            } else if (uri.getPath().equals("/phone_lookup/13800000001")) { // id, name, photo id
                // Id 7 is what the row later sends as the contactId extra.
                c.addRow(new Object[] {"7", "Alice", null});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsCallsAndMessagesNewestFirstAndEachRowOpensItsTarget() throws Exception {
        // One provider class is registered under three authorities, and query branches on the
        // authority.
        for (String authority : new String[] {CallLog.AUTHORITY, "sms", ContactsContract.AUTHORITY}) {
            Robolectric.setupContentProvider(PhoneProvider.class, authority);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The group card's mobile equals the missed call's number, so that row takes its name from
        // the card; card_id 31 is the extra sent when the fourth row is clicked.
        new DatabaseHelper(app).execSqlWithArgs("insert into tb_group_card (card_id, group_id, card_name,"
                + " mobile, name_qp) values (?,?,?,?,?)", new Object[] {"31", "5", "Bob", "13900000002", "bob"});

        // The home screen hosts its tabs with LocalActivityManager, whose launch path on this
        // host asks the package manager about the SDK sandbox unless that feature is off.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // The static flag holder is replaced by reflection, so the platform code reads the fake
        // with the sandbox flag off.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View tab = home.findViewById(R.id.bottom_navigator_bar_view_TextView_zero);
        // The bar tab is driven by raw touch events, a down and then an up, so it sees a full
        // press.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The tab's activity is fetched from LocalActivityManager by its id.
        CallLogActivity callLog = (CallLogActivity) home.getLocalActivityManager().getActivity("CallLogActivity");
        // Two passes run off the main thread: phone contacts, then group cards.
        for (int i = 0; i < 500 && !(callLog.initialized && callLog.progressBar.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ListView list = (ListView) callLog.findViewById(R.id.calllog_listview);
        String[] names = {"02088886666", "Alice", "13700000003", "Bob"};
        String[] seconds = {"未保存", "13800000001", "未保存", "13900000002"};
        int[] icons = {R.drawable.call_out, R.drawable.call_in, R.drawable.call_in, R.drawable.call_lose};
        // Three calls and one message give four rows.
        assertEquals(4, list.getAdapter().getCount());
        View[] rows = new View[4];
        for (int i = 0; i < 4; i++) {
            // Rows are built straight from the adapter rather than taken from laid-out children,
            // so all four exist whatever the screen size.
            rows[i] = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) rows[i].findViewById(R.id.contact_name)).getText().toString());
            assertEquals(seconds[i], ((TextView) rows[i].findViewById(R.id.contact_phone_no)).getText().toString());
            ImageView state = (ImageView) rows[i].findViewById(R.id.calllog_state_img);
            assertEquals(icons[i], shadowOf(state.getDrawable()).getCreatedFromResId());
        }

        // Drains activities started during setup, so the next one read belongs to the click.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // A row matched to a phone contact opens the contact detail with the contact id and the
        // number.
        rows[1].performClick();
        Intent contact = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brarodex.contacts.activity.persioncontact.PersionContactDetailActivity",
                contact.getComponent().getClassName());
        assertEquals("7", contact.getStringExtra("contactId"));
        assertEquals("13800000001", contact.getStringExtra("mobile"));
        // A row matched to a group card opens with that card's id.
        rows[3].performClick();
        assertEquals("31", shadowOf(app).getNextStartedActivity().getStringExtra("cardId"));
        // A row with no match offers to add the number, through ACTION_INSERT with the number in
        // the phone extra.
        rows[0].performClick();
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("02088886666", insert.getStringExtra("phone"));

        // A landline is called; a mobile number gets a message.
        rows[0].findViewById(R.id.call_state_btn).performClick();
        assertEquals("tel:02088886666", shadowOf(app).getNextStartedActivity().getDataString());
        rows[2].findViewById(R.id.call_state_btn).performClick();
        assertEquals("smsto:13700000003", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
