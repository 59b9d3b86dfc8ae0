// Stand-in for the Android port's AndroidConnectionConfiguration, which no registry serves: a
// connection configuration for a host and port, handing on to Smack 3.2.1's ConnectionConfiguration.
package org.jivesoftware.smack;

public class AndroidConnectionConfiguration extends ConnectionConfiguration {

	public AndroidConnectionConfiguration(String host, int port) {
		super(host, port);
	}
}
