// Stand-in for the Android port's SmackAndroid, which no registry serves: init readies Smack 3.2.1
// to connect by loading its configuration (its startup classes and providers).
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	public static void init(Context context) {
		SmackConfiguration.getVersion();
	}
}
