/*
 * Stand-in for the hotel's web service and the other hosts the app calls, none of which can be
 * reached here. It serves http on 127.0.0.1:80 and https on 127.0.0.1:443 (a self-signed
 * certificate for hotelapp.example, made by the build); stubs/hosts maps the app's host names to
 * 127.0.0.1. Content comes from stubs/service-data.json; sign-ups, inquiries and push
 * registrations are recorded for the tests and the start to read.
 */
package hotelservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotelService implements HttpHandler {

	private static final char[] PASSWORD = "changeit".toCharArray();
	private static HotelService running;

	private final JSONObject data;
	private final Map<String, List<Map<String, String>>> records = new HashMap<>();
	/** while true, every call is dropped unanswered, as by a server that can't be reached */
	public volatile boolean down;

	private HotelService() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/service-data.json")),
				StandardCharsets.UTF_8));
	}

	/**
	 * starts the service once for this process and returns it
	 */
	public static synchronized HotelService start() throws Exception {
		if (running == null) {
			HotelService service = new HotelService();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream("target/stub-tls.p12")) {
				keyStore.load(in, PASSWORD);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
			keys.init(keyStore, PASSWORD);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", service);
				server.setExecutor(Executors.newCachedThreadPool(runnable -> {
					Thread thread = new Thread(runnable, "hotel-service");
					thread.setDaemon(true);
					return thread;
				}));
				server.start();
			}
			running = service;
		}
		return running;
	}

	/**
	 * the parameters of each recorded call: "updatepromoandroid" (promotion sign-ups), "mail"
	 * (inquiries) or "reg_app" (push registrations), oldest first
	 */
	public synchronized List<Map<String, String>> recorded(String kind) {
		return new ArrayList<>(records.getOrDefault(kind, Collections.emptyList()));
	}

	private synchronized void record(String kind, Map<String, String> params) {
		records.computeIfAbsent(kind, k -> new ArrayList<>()).add(params);
	}

	private synchronized boolean signedUp(String deviceId) {
		for (Map<String, String> signUp : recorded("updatepromoandroid")) {
			if (String.valueOf(deviceId).equals(signUp.get("deviceid"))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (down) {
			throw new IOException("down");
		}
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String type = "text/html";
		byte[] body;
		try {
			if (path.endsWith(".jpg") || path.endsWith(".png")) {
				type = "image/png";
				body = image(path);
			} else if (path.endsWith("/events.html")) {
				body = bytes(data.getString("eventsPage"));
			} else if (path.endsWith("/reg_app.php")) {
				record("reg_app", params);
				body = bytes("registered");
			} else if (path.endsWith("/service.php")) {
				type = "application/json";
				body = answer(params);
			} else {
				// the connectivity check and any other page
				body = bytes("<html><body>ok</body></html>");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	/**
	 * q picks the list, hid the hotel, cat the banquet category and dev=ipad the tablet variant;
	 * null where the data has no such list
	 */
	private byte[] answer(Map<String, String> params) throws JSONException {
		String q = String.valueOf(params.get("q"));
		if (q.equals("updatepromoandroid") || q.equals("mail")) {
			record(q, params);
			return bytes("{\"status\":\"ok\"}");
		}
		if (q.equals("ispromoandroid")) {
			JSONObject promotion = new JSONObject(data.getJSONObject(q).toString());
			JSONArray top = promotion.getJSONArray("top");
			for (int i = 0; i < top.length(); i++) {
				top.getJSONObject(i).put("status", signedUp(params.get("deviceid")) ? "0" : "1");
			}
			return bytes(promotion.toString());
		}
		JSONObject scope = params.containsKey("hid")
				? data.getJSONObject("hotel").optJSONObject(params.get("hid")) : data;
		Object list = scope == null ? null : scope.opt("ipad".equals(params.get("dev")) ? q + "_ipad" : q);
		if (list instanceof JSONObject && params.containsKey("cat")) {
			list = ((JSONObject) list).opt(params.get("cat"));
		}
		return list == null ? null : bytes(list.toString());
	}

	/**
	 * a small PNG whose colour follows the path, so that different images look different
	 */
	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
