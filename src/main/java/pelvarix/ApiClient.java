/*
 * Wraps a Retrofit builder and an OkHttp client for asynchronous GET and JSON POST requests to
 * absolute URLs, plus one blocking GET. getInstance keeps a static shared instance and replaces it
 * when given a URL different from the last one passed to the constructor. Each request resets the
 * builder's base URL to the target's scheme and host, builds a fresh Retrofit and passes the full
 * URL through the @Url parameter, so one builder can serve any host. The client sends every
 * request through GzipRequestInterceptor, a cookie jar, a wrapped platform trust manager and
 * 3-second connect and read timeouts.
 */
package pelvarix;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@SuppressWarnings("ALL")
public final class ApiClient {

	public static String baseUrl;

	public Retrofit.Builder retrofit;

	public interface ApiService {
		@POST
		Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);

		@GET
		Call<ResponseBody> fetchUrl(@Url String url);
	}

	/**
	 * Starts from the platform default trust managers, obtained by initialising the factory with a
	 * null KeyStore, wraps them, and requires a single X509TrustManager; that same wrapped array
	 * initialises the TLS context, so the handshake and OkHttp's certificate handling use one
	 * manager.
	 */
	public final OkHttpClient buildClient(Interceptor interceptor, boolean isFollowRedirect, CookieJar jar) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init((KeyStore) null);
		TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
		trustManagers = wrapTrustManagers(trustManagers);
		if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
			throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
		}

		final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

		final SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, trustManagers, null);
		final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

		int timeOut = 3000;

		return new OkHttpClient.Builder()
			.addInterceptor(interceptor)
			.followRedirects(isFollowRedirect)
			.sslSocketFactory(sslSocketFactory, trustManager)
			.cookieJar(jar)
			.connectTimeout(timeOut, TimeUnit.MILLISECONDS)
			.hostnameVerifier(hostnameVerifier)
			.readTimeout(timeOut, TimeUnit.MILLISECONDS)
			.build();
	}

	public static ApiClient instance;

	/**
	 * 取得 ApiClient 單例實例
	 * @return 輸出 ApiClient 單例
	 */
	public static ApiClient getInstance(String url) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		// Rebuilds the client, TLS setup included, whenever url differs from the one the current
		// instance was built with, so alternating between two URLs creates a new instance on every
		// call.
		if(instance == null || (baseUrl != null && !baseUrl.equals(url))) {
			instance = new ApiClient(url);
		}
		return instance;
	}

	public ApiClient(String url) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		// getInstance compares against this static field, so constructing an ApiClient directly
		// also changes which URL the shared instance is taken to belong to.
		ApiClient.baseUrl = url;
		this.retrofit = new Retrofit.Builder();
		// Replies reach the controllers on the main thread, where they touch the ad's views.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		retrofit.callbackExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				mainHandler.post(command);
			}
		});
		Interceptor interceptor = new GzipRequestInterceptor(url);
		CookieJar jar = new VponCookieJar();
		// Redirects are not followed, so a 3xx reply reaches the callback as the response itself.
		retrofit.client(buildClient(interceptor, false, jar));
	}

	/**
	 * Keeps only scheme and host, dropping port, path and query. A null url yields an empty
	 * string, which Retrofit rejects as a base URL, so the request methods end up in their catch
	 * blocks.
	 */
	public final String extractBaseUrl(String url) {
		String newUrl = "";
		if(url == null){
			return newUrl;
		}
		Uri uri = Uri.parse(url);
		String base = uri.getScheme() + "://" + uri.getHost();
		newUrl = base;
		return newUrl;
	}

	public void getAsync(String url, final Callback<ResponseBody> cb) {
		if(retrofit != null) {
			// If building or enqueuing the call throws, cb gets onFailure on the main thread.
			try {
				String newUrl = extractBaseUrl(url);
				// The base URL only has to be valid, because Retrofit uses the absolute @Url as
				// given, so the full url, port and path included, is what gets requested.
				retrofit.baseUrl(newUrl);
				Call<ResponseBody> call = retrofit.build().create(ApiService.class)
					.fetchUrl(url);
				call.enqueue(cb);
			} catch(Exception e){
				deliverFailure(cb, e);
			}
		}
	}

	/**
	 * Reports failures on the main thread like normal Retrofit replies but passes a null Call, so
	 * callbacks must not rely on the call argument; a null callback drops the error.
	 */
	private void deliverFailure(final Callback<ResponseBody> cb, final Throwable t) {
		if (cb == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.onFailure(null, t);
			}
		});
	}

	public void postAsync(String url, String data, final Callback<ResponseBody> cb){
		if(retrofit != null){
			try{
				// A null data string throws here and is reported through deliverFailure; the
				// interceptor compresses the body later.
				RequestBody rb = RequestBody.create(MediaType.parse("application/json"), data);
				String newUrl = extractBaseUrl(url);
				retrofit.baseUrl(newUrl);
				Call<ResponseBody> call = retrofit.build().create(ApiService.class)
					.postJson(url, rb);
				call.enqueue(cb);
			} catch(Exception e){
				deliverFailure(cb, e);
			}
		}
	}

	/**
	 * 從 wrapTrustManager 中，來包新的trustmanager
	 * @param trustManagers
	 * @return 每次有新的cert 可以記錄一下
	 */
	public final TrustManager[] wrapTrustManagers(TrustManager[] trustManagers) {
		// Uses only the first of the given managers as the delegate and returns a one-element
		// array wrapping it, which the length check in buildClient then accepts.
		final X509TrustManager delegate = (X509TrustManager) trustManagers[0];

		TrustManager[] list = new TrustManager[]{
			new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String t) {
					try {
						if (chain != null && chain.length > 0) {
							chain[0].checkValidity();
						}
						else {
							delegate.checkClientTrusted(chain, t);
						}
					} catch (CertificateException e) {
						VponLog.error("checkClientTrusted", e.toString());
					}
				}

				public void checkServerTrusted(X509Certificate[] chain, String t) throws CertificateException {
					// Checks the leaf certificate's validity dates first, then runs the platform's
					// full chain validation; any failure is logged and rethrown so the handshake
					// fails.
					try {
						if (chain != null && chain.length > 0) {
							chain[0].checkValidity();
						}
						delegate.checkServerTrusted(chain, t);
					} catch (CertificateException e) {
						VponLog.error("checkServerTrusted", e.toString());
						throw e;
					}
				}

				public X509Certificate[] getAcceptedIssuers() {
					return delegate.getAcceptedIssuers();
				}
			}
		};
		return list;
	}

	/**
	 * Blocks the calling thread until the reply arrives, returning the response whatever its
	 * status code, or null when retrofit is unset or any exception occurs, a timeout included.
	 */
	public Response<ResponseBody> getSync(String url){
		Response<ResponseBody> result;
		if(retrofit != null){
			try{
				String newUrl = extractBaseUrl(url);
				retrofit.baseUrl(newUrl);
				Call<ResponseBody> call = retrofit.build().create(ApiService.class).fetchUrl(url);
				result = call.execute();
				return result;
			}catch(Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Delegates to the platform default verifier, so host names are matched against certificates
	 * as HttpsURLConnection would match them.
	 */
	public HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};
}
