/*
 * Holds the app-wide XMPP chat connection and the code that opens it and stores incoming chat
 * messages. setConnection connects to a fixed server, logs in with the given user ID, and adds a
 * listener that writes each chat message with a body to both the history and offline-messages
 * tables, then posts a notification and a toast on the main thread. ChatListing reads the static
 * connection field to decide whether to connect. setMyPacketListener and removeMyPacketListener
 * act on that same connection, so they need it to be non-null. CreateNotificacion posts a
 * notification that opens the offline messages screen.
 */
package com.dc2016.conference2016;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jivesoftware.smack.AndroidConnectionConfiguration;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {
	
    /**
     * Google API project id registered to use GCM.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    /**
     * Shared chat state for the whole app. A failed connect() or login() leaves connection null, so
     * the next chat attempt tries again.
     */
    static Connection connection = null;
    /**
     * The listener added by setMyPacketListener; removeMyPacketListener removes the most recently
     * set one.
     */
    static MyPacketListener listener = null;
    static AndroidConnectionConfiguration cc = null;
    
    /**
     * Each call builds a new connection and registers a new listener. Only XMPPException is caught
     * here, and it drops the connection.
     */
    public static void setConnection(final Context context, String UserID){
    	try{
    		// Creates connection
    		cc = new AndroidConnectionConfiguration("chatserver.example", 5222);
    		cc.setDebuggerEnabled(true);
    		connection = new XMPPConnection(cc);
			connection.connect();
			// Login must follow a successful connect; it uses the passed user ID.
			connection.login(UserID, "CHAT_PASSWORD");
			
			// Only messages of type chat reach the listener; groupchat and normal messages are not
			// passed on.
			PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
	        connection.addPacketListener(new PacketListener() {
	            public void processPacket(Packet packet) {
	            Message message = (Message) packet;
	            if (message.getBody() != null) {
	            	// The resource part is dropped, so "user@host/phone" is stored as "user@host".
	            	String fromName = StringUtils.parseBareAddress(message.getFrom());
	            	String Body = message.getBody();
		            
		            DelayInformation inf = null;

	                // Delayed or offline messages carry a jabber:x:delay extension; if the lookup
	                // fails, inf stays null and the current time is used instead.
	                try {
	                    inf = (DelayInformation) packet.getExtension("x", "jabber:x:delay");
	                } catch (Exception e) {
	                }

	                Format formatter;
	                String strDate = null;
		            String timeStamp = null;
	                // Both branches use the "dd MMM yyyy HH:mm" pattern, taking the stamp from the
	                // delay information or from the device clock.
	                if (inf != null) {
	                    Date date = inf.getStamp();
	                    formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
	                    strDate = formatter.format(date);
	                    timeStamp = strDate;
	                } else {
	                    Calendar cal = Calendar.getInstance();
	                    formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
	                    strDate = formatter.format(cal.getTime());
	                    timeStamp = strDate;
	                }
	                
	                // Insert messages into offline messages table
	                DataBaseHelperChecklist db = new DataBaseHelperChecklist(context, context.getString(R.string.dataPath));
	                db.openDataBase();
	                // Each message goes into both tables with "notYou" as its sender marker.
	                db.insertHistory(timeStamp, Body, fromName, "notYou");
	                db.insertOfflineMessages(timeStamp, Body, fromName, "notYou");
	                db.close();
	                
	                // Smack calls this on its own thread, where a Toast can't be made, and an
	                // exception here would keep the other listeners from the message.
	                new Handler(Looper.getMainLooper()).post(new Runnable() {
	                    public void run() {
	                        CreateNotificacion(context);
	                        Toast.makeText(context, "You have new chat messages", Toast.LENGTH_SHORT).show();
	                    }
	                });
	            	}
	            }
	        }, filter);
		} catch (XMPPException e) {
			e.printStackTrace();
			// The connection object was already assigned before connect or login threw, so it is
			// disconnected before being cleared.
			connection.disconnect();
			connection = null;
		}
    }
    
    /**
     * Adds a MyPacketListener for chat messages to the shared connection, which must already
     * exist.
     */
    public static void setMyPacketListener(Context context){
    	listener = new MyPacketListener(context);
    	connection.addPacketListener(listener, new MessageTypeFilter(Message.Type.chat));
    }
    
    public static void removeMyPacketListener(Context context){
    	// Removes the stored listener; the context argument is not used.
    	connection.removePacketListener(listener);
    }
    
    /**
     * Posts a status-bar notification whose tap opens OfflineMessagesActivity through a
     * PendingIntent with request code 0 and no flags.
     */
    public static void CreateNotificacion(Context pContexto)
    {
    	String servicio = Context.NOTIFICATION_SERVICE;
    	NotificationManager mNotificationManager =
                (NotificationManager) pContexto.getSystemService(servicio);

    	int icono = R.drawable.icon;
    	CharSequence textoEstado = "Datacloud 2016 Chat Message";
    	long hora = System.currentTimeMillis();
    	Notification notificacion = new Notification(icono, textoEstado, hora);

    	CharSequence contentTitle = "Datacloud 2016 Chat Message";
    	CharSequence contentText = "Click here to view messages.";
    	
    	Intent myntIntent  =new Intent(pContexto, OfflineMessagesActivity.class);
    	int cod=0;
    	PendingIntent contentIntent = PendingIntent.getActivity(pContexto,cod,myntIntent,0);
     
    	notificacion.setLatestEventInfo(pContexto, contentTitle,
    				contentText, contentIntent);
           
    	// A fixed notification ID means each new message replaces the earlier notification instead
    	// of adding another.
    	int SERVER_DATA_RECEIVED= 1;
    	mNotificationManager.notify(SERVER_DATA_RECEIVED, notificacion);
    	
    	Toast.makeText(pContexto, "You have new chat messages", Toast.LENGTH_SHORT).show();
    }

}
