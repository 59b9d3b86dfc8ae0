/*
 * Exercises the chat screens under Robolectric: ChatListing's list and search, its tap dialog and
 * the checks made before chatting, the register toggle against the CMS server, and how messages
 * are stored and shown. Incoming traffic comes from a second live Smack connection logged in as
 * the ANNA account, so those tests need the chat server to be reachable. signIn writes the
 * releaseInfo preferences directly instead of going through the insightApp dialog. After each
 * test, disconnect closes both connections and clears CommonUtilities.connection, so no connection
 * carries over into the next test.
 */
package com.dc2016.conference2016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cms.CmsStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

	/**
	 * The chat IDs of the signed-in attendee (bcID 3) and of the contact at row 3 of the full
	 * list.
	 */
	static final String CARLA = "dc2016-3@chatserver.example";
	static final String ANNA = "dc2016-1@chatserver.example";
	XMPPConnection anna;

	@After
	public void disconnect() {
		// The shared field is set to null because later assertions check whether a connection was
		// made.
		if (CommonUtilities.connection != null) CommonUtilities.connection.disconnect();
		CommonUtilities.connection = null;
		if (anna != null) anna.disconnect();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * chatAdd is the activation flag: with "yes" the chat opens, and with "no" the activation
	 * toast appears.
	 */
	static void signIn(String chatAdd) {
		app().getSharedPreferences("releaseInfo", 0).edit().putString("userLogin", "carla@example.com")
				.putString("userEmail", "carla@example.com").putInt("bcID", 3).putString("bcToken", "key-carla")
				.putString("chatIDLogin", "dc2016-3").putString("chatIDComplete", CARLA).putString("chatAdd", chatAdd).commit();
	}

	static ChatListing delegates(String search, String searchResult) {
		return start(ChatListing.class, new Intent(app(), ChatListing.class).putExtra("search", search).putExtra("searchResult", searchResult));
	}

	/** The second attendee, Anna, on her own Smack connection. */
	XMPPConnection anna() throws Exception {
		anna = new XMPPConnection(new ConnectionConfiguration("chatserver.example", 5222));
		anna.connect();
		anna.login("dc2016-1", "CHAT_PASSWORD");
		return anna;
	}

	/**
	 * Reads either the history with ANNA or all offline messages, opening and closing the
	 * checklist on each call.
	 */
	static ArrayList<String[]> messages(boolean history) {
		DataBaseHelperChecklist checklist = new DataBaseHelperChecklist(app(), DATA);
		checklist.openDataBase();
		ArrayList<String[]> rows = history ? checklist.getHistory(ANNA) : checklist.getOfflineMessages();
		checklist.close();
		return rows;
	}

	static ArrayList<String[]> waitFor(boolean history, int count) throws Exception {
		// Polls through until, for up to ten seconds, until at least count rows exist.
		until(() -> messages(history).size() >= count);
		return messages(history);
	}

	@Test
	public void listsEveryChatContactOrASearch() {
		signIn("no");
		ListView all = delegates("0", null).getListView();
		// With search "0" all four contacts are listed.
		assertEquals(4, all.getCount());
		assertEquals("Brown, Dan", ((ChatListingSearch) all.getItemAtPosition(0)).getName());
		// With search "1" the list is filtered by searchResult, and the company field of a match
		// holds the full chat ID.
		ChatListingSearch carla = (ChatListingSearch) delegates("1", "acme").getListView().getItemAtPosition(0);
		assertEquals(CARLA, carla.getCompany());
		assertEquals(0, delegates("1", "nobody").getListView().getCount());
	}

	AlertDialog tapDelegate(ChatListing screen, int position) {
		ListView lv = screen.getListView();
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		// Returns the dialog the tap opened: its positive, negative and neutral buttons are
		// profile, booking and chat.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	String chat(ChatListing screen, int position) {
		tapDelegate(screen, position).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		// The outcome of each chat attempt is read from the latest toast text.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void tapDialogOpensProfileBookingAndChatAfterItsChecks() {
		signIn("no");
		ChatListing screen = delegates("0", null);
		tapDelegate(screen, 3).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(postcardExhibitors.class.getName(), profile.getComponent().getClassName());
		assertEquals("Anna Smith", ((TextView) start(postcardExhibitors.class, profile).findViewById(R.id.titleInfo)).getText().toString());

		tapDelegate(screen, 3).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Intent booking = shadowOf(screen).getNextStartedActivity();
		assertEquals(whatsOn.class.getName(), booking.getComponent().getClassName());
		assertEquals("http://localhost:8089/user/api-booking/1?userAPIKey=key-carla&eventAPIKey=dc2016-event", booking.getStringExtra("link"));
		start(whatsOn.class, booking);

		// The dialog for row 2 hides the chat button.
		assertEquals(View.GONE, tapDelegate(screen, 2).getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		signIn("yes");
		// An unknown login makes the connection attempt fail, which leaves
		// CommonUtilities.connection null.
		screen.settings.edit().putString("chatIDLogin", "dc2016-99").commit();
		assertEquals("Could not connect to the chat server, please try again later.", chat(screen, 3));
		assertNull(CommonUtilities.connection);
		signIn("no");
		// With chatAdd "no" the connection is still made, as the next assertions show, and then
		// the activation check refuses.
		assertEquals("You need to activate the chat first.", chat(screen, 3));
		assertNotNull(CommonUtilities.connection);
		assertTrue(CommonUtilities.connection.isAuthenticated());
		// Row 1 is the signed-in attendee's own entry.
		assertEquals("You cannot chat with yourself.", chat(screen, 1));
		signIn("yes");
		chat(screen, 3);
		Intent conversation = shadowOf(screen).getNextStartedActivity();
		assertEquals(HelloBubblesActivity.class.getName(), conversation.getComponent().getClassName());
		assertEquals(ANNA, conversation.getStringExtra("link"));

		// With no active network, ConnectionDetector reports offline, so a fresh screen refuses
		// the chat.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("No Internet Connectivity, this feature is only available when online.", chat(delegates("0", null), 3));
	}

	@Test
	public void toggleRegistersAndRemovesTheChat() throws Exception {
		signIn("no");
		ChatListing screen = delegates("0", null);
		screen.findViewById(R.id.delete).performClick();
		// The POST runs in the background, so the test waits until the server has recorded it.
		until(() -> CmsStandIn.received.size() == 1);
		assertEquals("POST /api/chat-register email=carla@example.com", CmsStandIn.received.get(0));
		// Each press flips chatAdd: the first registers and the second deletes.
		assertEquals("yes", screen.settings.getString("chatAdd", null));

		screen.findViewById(R.id.delete).performClick();
		until(() -> CmsStandIn.received.size() == 2);
		assertEquals("POST /api/chat-delete email=carla@example.com", CmsStandIn.received.get(1));
		assertEquals("no", screen.settings.getString("chatAdd", null));
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Your removal request has been submitted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void receivedMessagesAreStoredAndAnnounced() throws Exception {
		// The attendee's connection is set up directly, without going through ChatListing.
		CommonUtilities.setConnection(app(), "dc2016-3");
		Message message = new Message(CARLA, Message.Type.chat);
		message.setBody("Meet at booth 4/5?");
		anna().sendPacket(message);
		ArrayList<String[]> history = waitFor(true, 1);
		assertEquals("Meet at booth 4/5?", history.get(0)[1]);
		// An incoming message is stored both in history as "notYou" and in offlineMessages.
		assertEquals("notYou", history.get(0)[3]);
		assertEquals("Meet at booth 4/5?", waitFor(false, 1).get(0)[1]);

		final NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1 opens OfflineMessagesActivity.
		until(() -> shadowOf(manager).getNotification(1) != null);
		Notification notification = shadowOf(manager).getNotification(1);
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(OfflineMessagesActivity.class.getName(), opens.getComponent().getClassName());

		Date stamp = new SimpleDateFormat("dd MMM yyyy HH:mm").parse("01 Oct 2016 08:15");
		Message delayed = new Message(CARLA, Message.Type.chat);
		delayed.setBody("Sent earlier");
		// A delay stamp on the packet replaces the receive time as the stored time, in the dd MMM
		// yyyy HH:mm format.
		delayed.addExtension(new DelayInformation(stamp));
		anna.sendPacket(delayed);
		// Index 1, because history is ordered oldest first.
		assertEquals("01 Oct 2016 08:15", waitFor(true, 2).get(1)[0]);
	}

	@Test
	public void conversationSendsAndShowsNewMessages() throws Exception {
		signIn("yes");
		CommonUtilities.setConnection(app(), "dc2016-3");
		// The collector catches chat messages that reach the second attendee, which proves the
		// send button really transmits.
		PacketCollector inbox = anna().createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		HelloBubblesActivity conversation = start(HelloBubblesActivity.class, new Intent(app(), HelloBubblesActivity.class).putExtra("link", ANNA));
		assertEquals("Anna Smith", ((TextView) conversation.findViewById(R.id.titleInfo)).getText().toString());
		((EditText) conversation.findViewById(R.id.chatText)).setText("Hello Anna");
		conversation.findViewById(R.id.sendButton).performClick();
		Message received = (Message) inbox.nextResult(5000);
		assertEquals("Hello Anna", received.getBody());
		// The sent text is stored in history as "you".
		assertEquals("you", waitFor(true, 1).get(0)[3]);

		Message answer = new Message(CARLA, Message.Type.chat);
		answer.setBody("Hello Carla");
		anna.sendPacket(answer);
		final ListView lv = conversation.getListView();
		// The reply reaches the activity registered as packet listener in onResume and adds a
		// second line to the list.
		until(() -> lv.getCount() == 2);
		assertEquals("Anna Smith: Hello Carla", lv.getItemAtPosition(lv.getCount() - 1));
	}

	@Test
	public void offlineMessagesShowNewestFirstWithNames() {
		DataBaseHelperChecklist checklist = new DataBaseHelperChecklist(app(), DATA);
		checklist.openDataBase();
		// Inserted oldest first, and the screen must show them in reverse.
		checklist.insertOfflineMessages("01 Oct 2016 09:00", "First", ANNA, "notYou");
		checklist.insertOfflineMessages("01 Oct 2016 09:05", "Second", "dc2016-2@chatserver.example", "notYou");
		checklist.close();
		ListView lv = start(OfflineMessagesActivity.class, new Intent(app(), OfflineMessagesActivity.class)).getListView();
		// Each row turns the sender's chat ID into a name through the conference database.
		assertEquals("Ben Jones (01 Oct 2016 09:05): Second", lv.getItemAtPosition(0));
		assertEquals("Anna Smith (01 Oct 2016 09:00): First", lv.getItemAtPosition(1));
	}

	@Test
	public void ownCardShowsTheSignedInAttendee() {
		signIn("yes");
		ChatListing screen = delegates("0", null);
		// doneButton on ChatListing opens the signed-in attendee's postcard.
		screen.findViewById(R.id.doneButton).performClick();
		Intent card = shadowOf(screen).getNextStartedActivity();
		postcard own = start(postcard.class, card);
		// bcID 3 is a company profile, so the title shows the company and the content shows its
		// description.
		assertEquals("Acme", ((TextView) own.findViewById(R.id.titleInfo)).getText().toString());
		assertEquals("Acme makes things.", ((TextView) own.findViewById(R.id.pageText)).getText().toString());
	}
}
