/*
 * Stand-in for the servers the app reaches, which can't be had here. One program on this machine:
 * - https (port 443) as the Parse service (api.parse.com, /1/...): log in, saving the current
 *   user and log out, checked against the users in users.txt beside this file;
 * - https (port 443) as the sign-up service (www.signup-service.example, /app/m.update.php);
 * - http (port 80) as the banner server (www.casino-games.example, /images/gamebanner.png).
 * The JVM's settings point those names at this machine (jdk.net.hosts.file) and trust its
 * certificate, taken from the key store named by stand-in.keystore (password changeit).
 * Run it alone with: java -Dstand-in.keystore=... -cp target/test-classes standin.StandInServer
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

	static final String DIR = System.getProperty("stand-in.dir", "stubs/server/standin");
	static final String ERROR = "There is an error in the update";
	static final String[] REQUIRED = { "FirstName", "LastName", "email", "password", "Phone", "Country" };

	private static StandInServer running;

	private final Map<String, String> users = new HashMap<String, String>();
	private final Set<String> signedUp = new HashSet<String>();
	private HttpsServer https;
	private HttpServer http;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in servers on 127.0.0.1:443 and :80");
	}

	/** Starts the servers once for this class loader and returns them. */
	public static synchronized StandInServer start() throws Exception {
		if (running == null) {
			StandInServer server = new StandInServer();
			server.listen();
			running = server;
		}
		return running;
	}

	private void listen() throws Exception {
		for (String line : Files.readAllLines(Paths.get(DIR, "users.txt"), StandardCharsets.UTF_8)) {
			String[] pair = line.trim().split("\\s+");
			if (pair.length == 2 && !line.startsWith("#")) {
				users.put(pair[0], pair[1]);
			}
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		char[] password = "changeit".toCharArray();
		InputStream in = new FileInputStream(System.getProperty("stand-in.keystore"));
		keyStore.load(in, password);
		in.close();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);

		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/1/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				parse(exchange);
			}
		});
		https.createContext("/app/m.update.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				signUp(exchange);
			}
		});
		https.start();

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/images/gamebanner.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, 200, "image/png", Files.readAllBytes(Paths.get(DIR, "gamebanner.png")));
			}
		});
		http.start();
	}

	private void parse(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(read(exchange), StandardCharsets.UTF_8);
		String now = now();
		if (path.equals("/1/login")) {
			String username = field(body, "username"), password = field(body, "password");
			if (password != null && password.equals(users.get(username))) {
				json(exchange, 200, "{\"objectId\":\"" + id(username) + "\",\"username\":\""
						+ username + "\",\"sessionToken\":\"r:" + UUID.randomUUID()
						+ "\",\"createdAt\":\"" + now + "\",\"updatedAt\":\"" + now + "\"}");
			} else {
				json(exchange, 404, "{\"code\":101,\"error\":\"invalid login parameters\"}");
			}
		} else if (path.startsWith("/1/classes/_User/")) {
			json(exchange, 200, "{\"updatedAt\":\"" + now + "\"}");
		} else if (path.equals("/1/logout")) {
			// Logout answers {} to every request. Parse instead rejects a missing or invalid
			// session token.
			json(exchange, 200, "{}");
		} else {
			json(exchange, 404, "{\"code\":100,\"error\":\"not served by the stand-in\"}");
		}
	}

	private void signUp(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(read(exchange), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"),
					kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		boolean ok = true;
		for (String name : REQUIRED) {
			String value = form.get(name);
			ok &= value != null && !value.trim().isEmpty();
		}
		synchronized (signedUp) {
			ok = ok && signedUp.add(form.get("email").toLowerCase());
		}
		reply(exchange, 200, "text/plain", (ok ? "Sign-up received" : ERROR)
				.getBytes(StandardCharsets.UTF_8));
	}

	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	private static String id(String username) {
		return Integer.toHexString(username.hashCode());
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	private static byte[] read(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		byte[] data = in.readAllBytes();
		in.close();
		return data;
	}

	private static void json(HttpExchange exchange, int status, String body) throws IOException {
		reply(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
