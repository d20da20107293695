/*
 * Each public method sends a form-encoded POST through one helper and returns the open response
 * stream. The caller passes that stream to getData, which reads it fully as UTF-8 and closes it.
 * All calls block, so they belong on a background thread, and connection or HTTP failures surface
 * as exceptions.
 */
package com.welretro.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Form posts to the hero API; each returns the reply body for getData.
 */
public class Somall_Httppost {

	/** 单个英雄详情 */
	public static InputStream heroDetailHttpPostDatas(String url, String id, String device_id) throws Exception {
		return post(url, "id", id, "device_id", device_id);
	}

	/** 收藏(c=0) or 取消收藏(c=1) */
	public static InputStream CollectHreoHttpPostDatas(String url, String device_id, String id, String c) throws Exception {
		return post(url, "device_id", device_id, "id", id, "c", c);
	}

	/** 免费英雄 */
	public static InputStream wfreeHreoHttpPostDatas(String url) throws Exception {
		return post(url);
	}

	/** 搜索 */
	public static InputStream SousuoheroHttpPostDatas(String url, String keyword, String device_id) throws Exception {
		return post(url, "keyword", keyword, "device_id", device_id);
	}

	/** 检查更新 */
	public static InputStream GengxinHttpPostDatas(String url) throws Exception {
		return post(url);
	}

	public static String getData(InputStream inputStream) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		// Reads in 1 KB chunks until the end of the stream.
		while ((len = inputStream.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		inputStream.close();
		// Decodes once at the end, so multibyte characters split across chunks stay intact.
		return out.toString("UTF-8");
	}

	private static InputStream post(String url, String... nameValues) throws Exception {
		StringBuilder body = new StringBuilder();
		// Names and values alternate: ("id", "7", "c", "0") gives id=7&c=0. Only values are
		// URL-encoded, and an odd count throws on the missing value.
		for (int i = 0; i < nameValues.length; i += 2) {
			// String.valueOf turns a null value into the text null.
			body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Six-second limits on connecting and on each read.
		conn.setConnectTimeout(6000);
		conn.setReadTimeout(6000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream os = conn.getOutputStream();
		os.write(body.toString().getBytes("UTF-8"));
		os.close();
		// Fetching the response sends the request; the caller owns the returned stream.
		return conn.getInputStream();
	}
}
