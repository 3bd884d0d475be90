/*
 * Runs one HTTP GET or POST for a URL and parameter set and wraps the outcome in an HttpResult,
 * either synchronously through get and post or on a background task through execGet and execPost.
 * Both paths first check connectivity, then a JSON cache keyed by the URL plus encoded parameters.
 * Only on a cache miss do they build a fresh client, send the request, decode an optionally
 * gzipped body with the configured encoding, and map non-2xx codes to an error result. Subclasses
 * decide through checkResultSuccess which results are written back to the cache, and may override
 * the hooks for parameters, headers, result creation and request start.
 */
package com.brivezo.net;

import android.content.Context;
import android.text.TextUtils;

import com.brivezo.core.Configurators;
import com.brivezo.log.Log;
import com.brivezo.net.async.HttpRequestTask;
import com.brivezo.net.async.RequestTask;
import com.brivezo.net.cache.RequestCache;
import com.brivezo.net.core.AsyncTaskManager;
import com.brivezo.net.core.NetworkManager;
import com.brivezo.net.exception.UnexceptedResponseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * One instance holds the URL, parameters and settings that get, post and both background tasks
 * read; subclasses must supply checkResultSuccess.
 */
public abstract class HttpRequest extends AbsHttpRequest{

	private static final String TAG = "net.Request";
	
	private static final String ENCODING_DEFAULT = "UTF-8";
	
	private String mUrl;
	/**
	 * Charset used only to turn the response bytes into a String; the shorter constructors set it
	 * to UTF-8.
	 */
	private String mEncoding;
	/**
	 * Gates cache lookups only; successful results are still saved when this is false.
	 */
	private boolean isQueryCache;
	
	protected Context mContext;
	protected RequestParams mParams;
	
	public HttpRequest(Context context,String url, RequestParams params){
		this(context,url, params, ENCODING_DEFAULT);
	}
	
	/**
	 * Construct a new HttpRequest.
	 * 
	 * @param context Activity context
	 * @param url Request service url
	 * @param params Request parameters
	 * @param encoding String encoding
	 */
	public HttpRequest(Context context,String url, RequestParams params, String encoding){
		this(context,url, params, encoding, true);
	}
	
	/**
	 * Construct a new HttpRequest.
	 * 
	 * @param context Activity context
	 * @param url Request service url
	 * @param params Request parameters
	 * @param encoding String encoding
	 * @param isQueryCache Whether query data from cache
	 */
	public HttpRequest(Context context,String url, RequestParams params, String encoding, boolean isQueryCache){
		mContext = context;
		mUrl = url;
		mParams = params;
		mEncoding = encoding;
		this.isQueryCache = isQueryCache;
	}
	
	/**
	 * Returns this so the setters can be chained before execGet or execPost.
	 */
	public HttpRequest setQueryCache(boolean queryFromCache){
		isQueryCache = queryFromCache;
		return this;
	}
	
	public HttpRequest setEncoding(String encoding){
		this.mEncoding = encoding;
		return this;
	}
	
	public RequestTask<?,?> execGet(IOnRespondListener listener){
		return execGet(RequestTask.DEFAULT_REQUEST_TOKEN, listener);
	}
	
	/**
	 * Wraps this request in a task whose background work calls get(), hands it to AsyncTaskManager
	 * to start, and returns it to the caller; the token goes to the task along with the listener.
	 */
	public RequestTask<?, ?> execGet(int token, IOnRespondListener listener) {
		RequestTask<?, ?> task = new InternalGetAsyncTask(token, this, listener);
		AsyncTaskManager.startRequestTask(task);
		return task;
	}
	
	public RequestTask<?,?> execPost(IOnRespondListener listener){
		return execPost(RequestTask.DEFAULT_REQUEST_TOKEN,listener);
	}
	
	public RequestTask<?,?> execPost(int token,IOnRespondListener listener){
		RequestTask<?,?> task=new InternalPostAsyncTask(token, this,listener);
		AsyncTaskManager.startRequestTask(task);
		return task;
	}
	
	@Override
	public HttpResult get() {
		HttpResult httpResult = null;
		
		if (!NetworkManager.isNetworkAvailable(mContext)) {
			// network unable
			httpResult = HttpResultFactory.makeNetworkUnableResult();
		} else {
			// Network available
			String urlKey = mUrl + "?" + mParams.encodeUrlParams();
			
			// Load from Json cache first.
			httpResult = fetchFromJsonCache(mParams.getUrlKey(), urlKey);
			if (httpResult != null) {
				Log.i(TAG, "fetch result from json cache.\n --result: ");
				Log.i(TAG, httpResult);
			} else {
				// Json cache not found, request server
				onStartRequest();
				// onStartRequest has just run, so that hook fires only when a real request
				// follows, never on a cache hit.
				String url = mUrl + "?"
						+ encodeParameters(mParams);
				Log.d(TAG, "GET -> request url: " + url);
				HttpGet request = new HttpGet(url);
				addHeaderParameters(request);

				HttpClient httpClient = null;
				try {
					// The client is chosen by URL scheme; a malformed URL throws here and ends in
					// the default exception result.
					httpClient = createHttpClient(url);
					// Execute request
					HttpResponse response = httpClient.execute(request);
					// processResponse reads and closes the body stream; the result is then offered
					// to the cache, which stores it only if checkResultSuccess accepts it.
					httpResult = processResponse(response, url);
					// Save cache data
					saveCacheIfNecessary(urlKey, httpResult);
					
				} catch (SocketTimeoutException e) {
					Log.e(TAG, "Request timeout, " + e.getMessage());
					httpResult = HttpResultFactory.makeDefaultExceptionResult();
				} catch (Exception e) {
					Log.e(TAG, "Request catch exception: " + e.getMessage());
					httpResult = HttpResultFactory.makeDefaultExceptionResult();
				} finally {
					// Each request has its own client: close its connections
					if (httpClient != null) httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return httpResult;
	}

	/**
	 * Perform a POST request.
	 */
	@Override
	public HttpResult post() {
		HttpResult httpResult = null;
		
		if (!NetworkManager.isNetworkAvailable(mContext)) {
			// network unable
			httpResult = HttpResultFactory.makeNetworkUnableResult();
		} else {
			// Network available
			String urlKey = mUrl + "?" + mParams.encodeUrlParams();
			
			// Load from Json cache first.
			httpResult = fetchFromJsonCache(mParams.getUrlKey(), urlKey);
			if (httpResult != null) {
				Log.i(TAG, "fetch result from json cache.\n --result: ");
				Log.i(TAG, httpResult);
			} else {
				// Json cache not found, request server
				onStartRequest();
				// The parameters travel in the body, so the URL has no query string, yet the cache
				// key above still appends them so different bodies get different cache entries.
				Log.i(TAG, "POST -> service url: " + mUrl);
				HttpPost request = new HttpPost(mUrl);
				addHeaderParameters(request);

				HttpClient httpClient = null;
				try {
					// Inside the try so that a failure building the entity becomes the default
					// exception result instead of escaping post().
					setPostRequestEntity(request);
					httpClient = createHttpClient(mUrl);
					// Execute request
					HttpResponse response = httpClient.execute(request);
					httpResult = processResponse(response, mUrl);
					// Save cache data
					saveCacheIfNecessary(urlKey, httpResult);
					
				} catch (SocketTimeoutException e) {
					Log.e(TAG, "Request timeout, " + e.getMessage());
					httpResult = HttpResultFactory.makeDefaultExceptionResult();
				} catch (Exception e) {
					Log.e(TAG, "Request catch exception: " + e.getMessage());
					httpResult = HttpResultFactory.makeDefaultExceptionResult();
				} finally {
					// Each request has its own client: close its connections
					if (httpClient != null) httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return httpResult;
	}
	
	/**
	 * Writes only when the subclass accepts the result and the parameters name a non-empty action;
	 * the expiry comes from RequestCache per action, and the stored value is the result's data
	 * string.
	 */
	private void saveCacheIfNecessary(String urlKey, HttpResult httpResult){
		if(checkResultSuccess(httpResult)){
			String action = mParams.getUrlKey();
			if(!TextUtils.isEmpty(action)){
				long expireTime = RequestCache.getExpireTime(action);
				RequestCache.saveCacheData(mContext, action, urlKey, httpResult.getData(), expireTime);
			}
		}
	}
	
	/**
	 * Returns null, which sends the caller to the server, when the action is null, the app is
	 * debuggable, lookups are off, or RequestCache returns "no_record"; otherwise the cached
	 * string goes through makeHttpResult like a live response.
	 */
	private HttpResult fetchFromJsonCache(String action, String urlKey) {
		HttpResult result = null;
		if (action != null && !Configurators.isDebuggable() && this.isQueryCache) {
			Log.d(TAG, "try fetch from Json cache, action: " + action + "\n--> urlKey:" + urlKey);
			String data = RequestCache.getCacheData(mContext, urlKey);
			if(!"no_record".equals(data)){
				result = makeHttpResult(data);
			}
		}
		return result;
	}
	
	/**
	 * Shared by cache hits and 2xx responses, so an override changes how both are built.
	 */
	protected HttpResult makeHttpResult(String data){
		return HttpResultFactory.makeResult(data);
	}
	
	/**
	 * Encode request parameters.
	 * @param requestParams Request parameters
	 * @return Encoded URL parameters
	 */
	protected String encodeParameters(RequestParams requestParams){
		return requestParams.encodeUrlParams();
	}
	
	/**
	 * Asks for gzip, which handleGZipResponse unwraps; an override that skips super drops this
	 * header.
	 */
	protected void addHeaderParameters(HttpRequestBase request){
		request.addHeader("Accept-Encoding", "gzip");
	}
	
	/**
	 * Plain HTTP in any letter case gets a client with 20-second connect and read timeouts; every
	 * other protocol, including https, goes to createHttpsClient.
	 */
	private HttpClient createHttpClient(String strUrl) throws MalformedURLException{
		HttpClient httpClient;
		URL url = new URL(strUrl);
		String protocol = url.getProtocol();
		if("http".equalsIgnoreCase(protocol)){
			HttpParams params = new BasicHttpParams();
			// Set connect & socket timeout
			int timeout = 20000;
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, timeout);
			// Create client
			httpClient = new DefaultHttpClient(params);
		}else{
			// Https request
			httpClient = createHttpsClient();
		}
		return httpClient;
	}
	
	private void setPostRequestEntity(HttpPost request) throws UnsupportedEncodingException{
		request.setEntity(mParams.getEntity());
	}
	
	protected void onStartRequest(){
		
	}
	
	/**
	 * Reads the whole body before checking the status, so the stream is consumed and closed in
	 * both branches. Any 2xx code counts as success: 204/100 = 2 succeeds, while 304/100 = 3 takes
	 * the error path.
	 */
	private HttpResult processResponse(HttpResponse response, String url) throws IllegalStateException, IOException, UnexceptedResponseException{
		HttpResult httpResult;
		HttpEntity entity = response.getEntity();
		// Support GZIP
		InputStream is = handleGZipResponse(entity);

		byte[] bytes = readStream(is);
		// Convert byte[] to String
		String data = new String(bytes, mEncoding);
		int resCode = response.getStatusLine().getStatusCode();
		if (resCode / 100 == 2) {
			httpResult = processResponseSuccess(data, url);
		} else {
			httpResult = processResponseNotSuccess(data, url);
		}
		
		return httpResult;
	}
	
	/**
	 * Unwraps the body when the Content-Encoding value contains "gzip"; a missing header or value
	 * leaves the raw stream.
	 */
	private InputStream handleGZipResponse(HttpEntity entity) throws IllegalStateException, IOException{
		InputStream is = entity.getContent();
		Header entityHeader = entity.getContentEncoding();
		if (entityHeader == null) {
			Log.i(TAG, "Entity header is null");
		} else {
			if (entityHeader.getValue() == null) {
				Log.i(TAG, "entityHeader.getValue() is null");
			} else if (entityHeader.getValue().contains("gzip")) {
				Log.d(TAG, "response is GZIP");
				is = new GZIPInputStream(is);
			}
		}
		return is;
	}
	
	private HttpResult processResponseSuccess(String data, String url) throws UnexceptedResponseException{
		return makeHttpResult(data);
	}
	
	/**
	 * The body is only logged; callers see just the default exception status.
	 */
	private HttpResult processResponseNotSuccess(String data, String url){
		Log.i(TAG, "request server response code not 200. --url: " + url + "\n --response: ");
		Log.i(TAG, data);
		return HttpResultFactory.makeDefaultExceptionResult();
	}

	/**
	 * Read the returned data from server, all the data we read from server
	 * is the byte array.
	 * 
	 * @param is InputStream
	 * @return byte[] Returned data from server
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream is) throws IOException {
		// Buffers the whole body in memory, copying 1024 bytes at a time until read returns -1.
		// The input stream is closed afterwards, also when reading fails, and cannot be reused.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = is.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			bout.close();
		} finally {
			is.close();
		}
		return bout.toByteArray();
	}
	
	/**
	 * Create a new HttpClient supported SSL request.
	 * 
	 * @return a new HttpClient supported SSL request.
	 */
	public static HttpClient createHttpsClient() {
		// Builds a thread-safe connection manager with http on port 80 and https on 443, HTTP/1.1,
		// UTF-8 content charset and 20-second timeouts; if any step throws, a plain
		// DefaultHttpClient without these settings is returned.
		DefaultHttpClient ret = null;
		try {
			// Default factory: verifies certificates and host names
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			// HttpClient超时设置
			// 连接超时
			int timeout = 20000;
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			// 请求超时
			HttpConnectionParams.setSoTimeout(params, timeout);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			ret = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			Log.e(TAG, "createHttpsClient catch exception.\n -->", e);
			return new DefaultHttpClient();
		}
		return ret;
	}
	
	/**
	 * Decides only whether a result may be cached; get and post return the result either way.
	 */
	protected abstract boolean checkResultSuccess(HttpResult httpResult);
	
	/**
	 * Background task whose work is a blocking get() on the request it was given; the POST task
	 * below does the same with post().
	 */
	private class InternalGetAsyncTask extends HttpRequestTask{

		public InternalGetAsyncTask(int token, AbsHttpRequest service,
				IOnRespondListener listener) {
			super(token, service, listener);
		}

		@Override
		protected HttpResult doInBackground(Void... params) {
			return ((AbsHttpRequest) mRequest).get();
		}
	}

	private class InternalPostAsyncTask extends HttpRequestTask{

		public InternalPostAsyncTask(int reqToken, AbsHttpRequest service,
				IOnRespondListener listener) {
			super(reqToken, service, listener);
		}

		@Override
		protected HttpResult doInBackground(Void... params) {
			return ((AbsHttpRequest) mRequest).post();
		}
	}
}
