package stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the JalvaTia ad service (*.atm.jalvatia.org): a local HTTP server that the SDK
 * reaches as the JVM's HTTP proxy, answering from adserver.json by the request's appid. Paths
 * (last segment): "" switch, info, vg, purchase (amount, refused beyond the ckid's balance), ad,
 * ad.png (the ad's image), install. An unknown appid gets 404; {@link #down} makes every reply 503.
 */
public class AdServer {
	public static volatile boolean down;
	/** Every url asked, in order. */
	public static final List<String> log = new CopyOnWriteArrayList<>();
	static final Map<String, Integer> balances = new HashMap<>();
	static HttpServer server;

	/** Starts the server once per JVM and points http.proxyHost/http.proxyPort at it. */
	public static synchronized HttpServer start() throws Exception {
		if (server != null)
			return server;
		JSONObject data = new JSONObject(new String(
				Files.readAllBytes(Paths.get("stubs/test/java/stubs/adserver.json")), "UTF-8"));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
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
			log.add(u.toString());
			x.sendResponseHeaders(code, code != 200 ? -1 : body.length);
			if (code == 200)
				x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server;
	}
}
