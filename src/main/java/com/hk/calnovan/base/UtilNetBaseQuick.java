/*
 * Sends HTTP GET and POST requests through UtilNetBase's helpers, using a client with short
 * timeouts: two seconds to connect and five seconds to wait for response data. The parameters are
 * built on the first call and kept in a static field. Every request still gets a new
 * DefaultHttpClient built from those shared parameters.
 */
package com.hk.calnovan.base;

import com.hk.alsalia.comm.UtilNetBase;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UtilNetBaseQuick extends UtilNetBase{
	// 连接超时
	private static int timeoutConnection = 2000;

	// 设置Socket超时
	private static int timeoutSocket = 5000;// 读取响应的超时

	private static HttpParams httpParameters;

	/** Static methods are not overridden, so post and get here hand the base this class's client. */
	public static String post(String urlStr, String postString) {
		return httpPost(urlStr, postString, getHttpClient());
	}
	public static String get(String urlStr) {
		return httpGet(urlStr, getHttpClient());
	}

	/**
	 * Both timeouts are in milliseconds, the unit HttpConnectionParams expects.
	 */
	protected static DefaultHttpClient getHttpClient() {
		if (httpParameters == null) {
			
			httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters,
					timeoutSocket);
			System.out.println("timeoutConnection:" + timeoutConnection
					+ "  timeoutSocket:" + timeoutSocket);
		}
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		return httpClient;
	}

}
