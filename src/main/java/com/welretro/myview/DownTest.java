/*
 * Blocking download: opens the URL, creates the save folder and any parents if absent, and copies
 * the body in 1 KB chunks into the named file, replacing any file already there.
 */
package com.welretro.myview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder.
 */
public class DownTest {
	public static void download(String urlString, String filename, String savePath) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		// Only connecting is timed; call this off the UI thread, since the copy blocks.
		conn.setConnectTimeout(6000);
		InputStream is = conn.getInputStream();
		File dir = new File(savePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream os = new FileOutputStream(new File(dir, filename));
		byte[] buf = new byte[1024];
		int len;
		while ((len = is.read(buf)) != -1) {
			os.write(buf, 0, len);
		}
		os.close();
		is.close();
	}
}
