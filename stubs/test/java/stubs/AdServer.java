package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the JalvaTia ad service (*.atm.jalvatia.org): a local HTTP server that the SDK
 * reaches as the JVM's HTTP proxy, answering from adserver.json by the request's appid. Paths
 * (last segment): "" switch, info, vg, purchase (amount, refused beyond the ckid's balance), ad,
 * ad.png (the ad's image), install. An unknown appid gets 404; {@link #down} makes every reply 503.
 * HTTPS (the switch) goes through a CONNECT tunnel, https.proxyHost/https.proxyPort, to the same
 * handler behind TLS, with a certificate for switching.atm.jalvatia.org made by keytool at start
 * and trusted as the JVM's default.
 */
public class AdServer {
	public static volatile boolean down;
	/** Every url asked, in order. */
	public static final List<String> log = new CopyOnWriteArrayList<>();
	static final Map<String, Integer> balances = new HashMap<>();
	static HttpServer server;

	/** Starts the server once per JVM and points the JVM's http and https proxies at it. */
	public static synchronized HttpServer start() throws Exception {
		if (server != null)
			return server;
		JSONObject data = new JSONObject(new String(
				Files.readAllBytes(Paths.get("stubs/test/java/stubs/adserver.json")), "UTF-8"));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		SSLContext ssl = sslContext();
		tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		HttpHandler handler = x -> {
			URI u = x.getRequestURI();
			Map<String, String> q = new HashMap<>();
			if (u.getRawQuery() != null)
				for (String p : u.getRawQuery().split("&"))
					q.put(p.replaceAll("=.*", ""), URLDecoder.decode(p.replaceAll("^[^=]*=?", ""), "UTF-8"));
			String path = u.getPath(), name = path.substring(path.lastIndexOf('/') + 1);
			JSONObject app = data.optJSONObject("" + q.get("appid"));
			byte[] body = null;
			int code = 200;
			try {
				if (down)
					code = 503;
				else if (name.equals("ad.png"))
					body = png.toByteArray();
				else if (app == null)
					code = 404;
				else if (name.equals("vg") || name.equals("purchase")) {
					String ckid = q.get("ckid");
					int left = balances.getOrDefault(ckid, app.getInt("vg"));
					int spend = name.equals("purchase") ? Integer.parseInt(q.get("amount")) : 0;
					if (spend < 0 || spend > left)
						code = 403;
					else
						balances.put(ckid, left -= spend);
					body = ("{\"vg\":" + left + "}").getBytes();
				} else
					body = (name.equals("install") ? "{}" : app.get(name.isEmpty() ? "switch" : name).toString()).getBytes("UTF-8");
			} catch (Exception e) {
				code = 400;
			}
			log.add(u.isAbsolute() ? u.toString() : "https://" + x.getRequestHeaders().getFirst("Host") + u);
			x.sendResponseHeaders(code, code != 200 ? -1 : body.length);
			if (code == 200)
				x.getResponseBody().write(body);
			x.close();
		};
		server.createContext("/", handler);
		tls.createContext("/", handler);
		server.start();
		tls.start();
		ServerSocket tunnel = new ServerSocket(0, 0, server.getAddress().getAddress());
		Thread t = new Thread(() -> tunnel(tunnel, tls.getAddress().getPort()));
		t.setDaemon(true);
		t.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + tunnel.getLocalPort());
		return server;
	}

	static SSLContext sslContext() throws Exception {
		Path ks = Files.createTempDirectory("adserver").resolve("ks.p12");
		char[] pass = "adserver".toCharArray();
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-keyalg", "RSA", "-dname", "CN=switching.atm.jalvatia.org", "-ext",
				"SAN=dns:switching.atm.jalvatia.org", "-storetype", "PKCS12", "-keystore", ks.toString(),
				"-storepass", "adserver", "-keypass", "adserver").inheritIO().start();
		if (p.waitFor() != 0)
			throw new IllegalStateException("keytool failed");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks.toFile())) {
			store.load(in, pass);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, pass);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		return c;
	}

	/** Answers each CONNECT request and then passes its bytes both ways to the TLS server. */
	static void tunnel(ServerSocket tunnel, int port) {
		while (true) {
			try {
				Socket c = tunnel.accept(), s = new Socket("127.0.0.1", port);
				InputStream in = c.getInputStream();
				for (int m = 0, b; m < 4 && (b = in.read()) >= 0;) // up to the request's blank line
					m = b == "\r\n\r\n".charAt(m) ? m + 1 : b == '\r' ? 1 : 0;
				c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
				new Thread(() -> pipe(c, s)).start();
				new Thread(() -> pipe(s, c)).start();
			} catch (Exception e) {
				return;
			}
		}
	}

	static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (Exception e) {
		}
		try {
			from.close();
			to.close();
		} catch (Exception e) {
		}
	}
}
