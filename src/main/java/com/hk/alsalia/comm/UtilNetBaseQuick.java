package com.hk.alsalia.comm;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 网络访问基类
 */
public class UtilNetBaseQuick extends UtilNetBase {

	// 连接时间参数
	private static int timeoutConnection = 2000;
	private static int timeoutSocket = 5000;
	private static HttpParams httpParameters;
	
	/** Static methods are not overridden, so post and get here hand the base this class's client. */
	public static String post(String urlStr, String postString) {
		return httpPost(urlStr, postString, getHttpClient());
	}
	public static String get(String urlStr) {
		return httpGet(urlStr, getHttpClient());
	}

	/**
	 * Static, so this hides the base method instead of overriding it; post and get above use it
	 * and get 2000/5000 ms.
	 */
	protected static DefaultHttpClient getHttpClient() {
		if (httpParameters==null) {
			httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection); // 链接超时
			HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket); // 读取超时
			System.out.println("timeoutConnection:"+timeoutConnection+"  timeoutSocket:"+timeoutSocket);
		}	
		DefaultHttpClient httpClient = new DefaultHttpClient(
				httpParameters);
		return httpClient;
	}
}
