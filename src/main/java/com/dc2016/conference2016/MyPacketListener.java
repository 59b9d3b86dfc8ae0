package com.dc2016.conference2016;

import android.content.Context;

/**
 * Takes a Context but keeps no state and does nothing.
 */
public class MyPacketListener {
	public MyPacketListener(Context context) {
	}

}
