package com.dc2016.conference2016;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Saves a document into the app's data folder, where NavigationFull and NavigationFull2 open it.
 */
public class DownloadManager {

	static final String DATA_PATH = "data/data/com.dc2016.conference2016/";

	/**
	 * Writes what url serves as DATA_PATH + docName. The file appears under that name only once it
	 * is complete, since the callers open it as soon as it exists.
	 */
	public void DownloadFromUrl(String url, String docName) throws Exception {
		File part = new File(DATA_PATH + docName + ".part");
		InputStream in = new URL(url).openStream();
		FileOutputStream out = new FileOutputStream(part);
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
		out.close();
		in.close();
		part.renameTo(new File(DATA_PATH + docName));
	}
}
