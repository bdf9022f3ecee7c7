package com.hk.alsalia.comm;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络访问基类
 */
public class UtilNetBase {

	// 连接时间参数
	private static int timeoutConnection = 10000;
	private static int timeoutSocket = 30000;
    
    //创建false的result字符串
    public static String falseResultStr1 = "{\"IsOK\":\"false\",\"Msg\":\"";
    public static String falseResultStr2 = "\"}";
	
	/**
	 * Read when the next client is built; after that it is reset to timeoutSocket.
	 */
	public static int timeoutSocketLong = 200000;
    
	public static String post(String urlStr, String postString) {
		return httpPost(urlStr, postString);
	}
	public static String httpPost(String urlStr, String postString) {
		return httpPost(urlStr, postString, getHttpClient());
	}
	/** Posts with the given client, so a subclass's post can pass its own timeouts. */
	protected static String httpPost(String urlStr, String postString, DefaultHttpClient httpClient) {
		Comm.print("--post----" + urlStr);
		Comm.print("--params--" + postString);
		String result = "";
		HttpPost httpPost = new HttpPost(urlStr);
		httpPost.setHeader("charset", "UTF-8");
		
		httpPost.setHeader("Accept","application/json");
		httpPost.setHeader("Content-Type","application/json");
		
		try {
			if (postString!=null) {
				StringEntity s = new StringEntity(postString, "UTF-8");
				httpPost.setEntity(s);
			}
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int sc = httpResponse.getStatusLine().getStatusCode();
			result = EntityUtils.toString(httpResponse.getEntity(),
					"UTF-8");

			Comm.print("--result--" + result);
			
			if (sc!=200) {
				if (sc==500) {
					// Quotes are removed from the service's error text; createFalseResult escapes
					// the rest.
					String errorStr = result.replaceAll("\"", "");
					result = createFalseResult("调用服务失败[500]:\r\n"+errorStr);
					System.out.println("调用服务失败[500]:"+errorStr);
				}
				else {
					result = createFalseResult("调用服务失败["+sc+"]");
					System.out.println("调用服务失败["+sc+"]"+result);
				}		
			}

		} catch (ConnectTimeoutException ex) {
			result = createFalseResult("调用服务失败:连接服务超时");
			System.out.println("调用服务失败:连接服务超时");
		} catch (SocketTimeoutException ex) {
			result = createFalseResult("调用服务失败:接收数据超时");
			System.out.println("调用服务失败:接收数据超时");
		} catch (HttpHostConnectException ex) {
			result = createFalseResult("连接服务失败:请检查网络配置和服务配置");
			System.out.println("连接服务失败:请检查网络配置和服务配置");
		} catch (Exception ex) {
			result =createFalseResult(ex.toString());
			System.out.println(ex.toString());
		}		
		// Plain text replace of every ":null" with ":\"\"", so readers get empty strings; a value
		// that contains ":null" is changed too.
		return result.replaceAll(":null", ":\"\"");
	}
	/**
	 * Builds {"IsOK":"false","Msg":"<msg>"}, the keys of Str.IsSuccess and Str.Message, so callers
	 * read local failures like service replies. msg is escaped as a JSON string.
	 */
	private static String createFalseResult(String msg){
		StringBuilder stringBuilder = new StringBuilder();
		String quoted = JSONObject.quote(msg);
		return stringBuilder.append(falseResultStr1).append(quoted, 1, quoted.length() - 1)
				.append(falseResultStr2).toString();
	}
	
	public static String get(String urlStr) {
		return httpGet(urlStr);
	}
	public static String httpGet(String urlStr) {
		return httpGet(urlStr, getHttpClient());
	}
	/** Gets with the given client, so a subclass's get can pass its own timeouts. */
	protected static String httpGet(String urlStr, DefaultHttpClient httpClient) {
		Comm.print("--get-----" + urlStr);
		// 开启访问
		HttpGet get = null;
		String result = "";
		get = new HttpGet(urlStr);
		
		get.setHeader("charset", "UTF-8");
		get.setHeader("Accept","application/json");
		get.setHeader("Content-Type","application/json");
	
		try {
			HttpResponse httpResponse = httpClient.execute(get);
			int sc = httpResponse.getStatusLine().getStatusCode();
			if (sc==200) 
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			else {
				result = createFalseResult("调用服务失败:"+sc);
			}			
		} catch (Exception e) {
			result = createFalseResult("调用服务失败:"+e.toString());
		}	
		result = result.replaceAll(":null", ":\"\"");
		Comm.print("--result--" + result);
		// 返回结果
		return result;
	}

	protected static DefaultHttpClient getHttpClient() {
		// Params are built for each client, so a long read timeout (200000 ms for the first client
		// with the defaults) serves one client only, and later ones get timeoutSocket.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection); // 链接超时
		if (timeoutSocketLong>timeoutSocket) {
			HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocketLong); // 读取超时
			//恢复读取超时
			timeoutSocketLong = timeoutSocket;
		}
		else
			HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket); // 读取超时
		DefaultHttpClient httpClient = new DefaultHttpClient(
				httpParameters);
		return httpClient;
	}
	
	
	/***
	 * 此方法描述的是：参数encode
	 */
	public static String urlEncoder(String url, String encode) {	
		String result = "";

		try {
			URL u = new URL(url);
			// The multi-argument URI constructor quotes illegal characters such as spaces but
			// keeps non-ASCII letters, so encodeZH handles Chinese afterwards. Any failure leaves
			// result "", and "" is returned.
			URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(),
					u.getPort(), u.getPath(), u.getQuery(), u.getRef());

			result = uri.toURL().toString();
		} catch (Exception e) {

		}
		
		// The encode argument is not used; UTF-8 is always passed.
		result = encodeZH(result,"utf-8");
		return result;
	}
	
	/*** 
	  *<p>
	  * encodeZH(对url中的中文字符进行编码)
	  *</p>
	  * @param url
	  * @param enc
	  */ 
	public  static  String encodeZH(String url,  String enc) {
		// Matches one character at a time in U+4E00–U+9FA5, e.g. "中" becomes "%E4%B8%AD" in UTF-8.
		// Full-width punctuation is outside the range and stays raw.
		String zhongwenPattern = "[\u4e00-\u9fa5]";
		Pattern StrPattern = Pattern.compile(zhongwenPattern);
		
		Matcher m = StrPattern.matcher(url);
		StringBuffer result = new StringBuffer();
		//正则表达式从URL取找少于大于等于1个 扫描出大于0个的中文挨着的，再按其编码规则编码起来。
		while(m.find()) {
			try {
				// URLEncoder output holds no '$' or '\', so it needs no quoting as a replacement
				// string.
				m.appendReplacement(result,URLEncoder.encode(m.group(0), enc));
			}
			catch (UnsupportedEncodingException e) {
			}
		}
		m.appendTail(result);
		return result.toString();
	}

}
