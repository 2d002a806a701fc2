/*
 * Builds an Apache HttpClient on a thread-safe connection manager. Its scheme registry maps http
 * to port 80 and https to port 443; https goes through a socket factory backed by its own TLS
 * context. The nested factory creates every socket, layered or fresh, from that context rather
 * than the default one. One params object carries the timeouts to both the manager and the client.
 */
package game.swiblackjack.app.utilities;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Http client for a development server: https accepts any certificate and host name, http stays
 * plain, and connecting or reading gives up after a timeout.
 */
public class WebClientDevWrapper {

	/**
	 * Milliseconds: 10000 is ten seconds, used both as the connect timeout and as the socket read
	 * timeout.
	 */
	private static final int TIMEOUT = 10000;

	public static HttpClient getNewHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// If building the TLS factory throws, the error is only printed and no https scheme is
		// registered. The client is still returned and serves http, but https requests find no
		// scheme for their URL.
		try {
			SSLSocketFactory sf = new TrustAllSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			registry.register(new Scheme("https", sf, 443));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	private static class TrustAllSocketFactory extends SSLSocketFactory {
		private final SSLContext sslContext = SSLContext.getInstance("TLS");

		TrustAllSocketFactory() throws GeneralSecurityException {
			// A null key store gives the parent class no key material. The sockets come from
			// sslContext instead, through the two overrides below.
			super((KeyStore) null);
			sslContext.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
		}

		/**
		 * Used when TLS is layered over an already connected socket. It delegates to the context's
		 * factory so that the context's own trust managers apply.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
				throws IOException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			// A fresh unconnected socket from the same context; the connection manager connects it
			// afterwards.
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
