package com.dc2016.conference2016;

import android.content.Context;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Listens for chat messages while a conversation is open. A message from the delegate shown in
 * that conversation is added to it on the UI thread.
 */
public class MyPacketListener implements PacketListener {
	private final HelloBubblesActivity conversation;

	public MyPacketListener(Context context) {
		conversation = (HelloBubblesActivity) context;
	}

	public void processPacket(Packet packet) {
		final Message message = (Message) packet;
		if (message.getBody() != null && StringUtils.parseBareAddress(message.getFrom()).equals(conversation.link)) {
			conversation.runOnUiThread(new Runnable() {
				public void run() {
					conversation.addMessage("notYou", message.getBody());
				}
			});
		}
	}
}
