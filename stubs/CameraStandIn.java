/*
 * Serves HTTP on loopback with one handler that splits the raw query into cmd and par, logs each
 * request to received, and sends answer's result as a text/xml body. answer either changes the
 * in-memory fields and settings or builds an XML reply. Its status is 0 on success, -1 when par is
 * missing or not an integer, and -256 for a code that is neither handled nor a key in settings.
 * Command 3011 sets every choice code back to 0. The handler runs on the server's thread, apart
 * from code that reads the public fields, so that shared state is volatile or synchronized.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CAMERA STAND-IN, not the camera. The WiFi body camera is a device and is not rebuilt here: this
 * is a plain HTTP server on 127.0.0.1 that keeps a camera's state in memory and answers the app's
 * GET /?custom=1&cmd=<code>[&par=<value>] requests in the camera's XML form. Start it with
 * {@code java stubs/CameraStandIn.java <port> <model>} and point the app's "Camera URL" setting at
 * http://127.0.0.1:<port>.
 */
public class CameraStandIn {
	/** The choice settings that the app's rows use, each holding an option index. */
	static final String[] CHOICE_CODES = { "1002", "1005", "1006", "1007", "1008", "1009", "1012", "2002",
			"2003", "2004", "2005", "2006", "2007", "2008", "2019", "2021", "2022", "2023", "3007", "3025", "9008",
			"9012", "9015", "9023", "9033", "9034", "9035", "9037" };

	public final String model;
	public volatile String projectId = "CAM0001";
	public volatile String version = "V1.0.0";
	public volatile String buildTime = "20260801";
	public volatile String otg = "0";
	public volatile String wifiName = "BODYCAM-0001";
	public volatile String password = "12345678";
	public volatile String clientId = "A00001";
	public volatile int mode = 1;
	public final Map<String, Integer> settings = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
	/** Every request in order, as "code" or "code=par". */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private boolean verbose = false;
	private final HttpServer server;

	private CameraStandIn(int port, String model) throws IOException {
		this.model = model;
		resetSettings();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts a stand-in on port (0 takes a free one). */
	public static CameraStandIn start(int port, String model) throws IOException {
		CameraStandIn camera = new CameraStandIn(port, model);
		camera.server.start();
		return camera;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void resetSettings() {
		for (String code : CHOICE_CODES)
			settings.put(code, 0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String cmd = String.valueOf(query.get("cmd"));
		String par = query.get("par");
		received.add(par == null ? cmd : cmd + "=" + par);
		if (verbose)
			System.out.println("cmd=" + cmd + (par == null ? "" : " par=" + par));
		byte[] body = answer(cmd, par).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String cmd, String par) {
		try {
			switch (cmd) {
			case "3012":
				return modelInfo();
			case "3014":
				return settingsList();
			case "3001":
				mode = Integer.parseInt(par);
				break;
			case "3003":
				wifiName = text(par);
				break;
			case "3004":
				password = text(par);
				break;
			case "9010":
				projectId = text(par);
				break;
			case "9036":
				clientId = text(par);
				break;
			case "3011":
				resetSettings();
				break;
			case "3010":
			case "9018":
				break;
			default:
				if (!settings.containsKey(cmd))
					return function(cmd, -256, "");
				settings.put(cmd, Integer.parseInt(par));
			}
			return function(cmd, 0, "");
		} catch (RuntimeException e) {
			return function(cmd, -1, "");
		}
	}

	private static String text(String par) {
		if (par == null)
			throw new IllegalArgumentException("no value");
		return par;
	}

	/** String0 to String7; a project ID with "Z07" lays out WiFi name and version as such cameras do. */
	private String modelInfo() {
		String[] strings = projectId.contains("Z07")
				? new String[] { model, projectId, wifiName, version, otg, wifiName, "", clientId }
				: new String[] { model, projectId, version, buildTime, otg, wifiName, "", clientId };
		StringBuilder xml = new StringBuilder();
		for (String s : strings)
			xml.append("<String>").append(s).append("</String>\n");
		return function("3012", 0, xml.toString());
	}

	private String settingsList() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n");
		synchronized (settings) {
			for (Map.Entry<String, Integer> e : settings.entrySet())
				xml.append("<Cmd>").append(e.getKey()).append("</Cmd>\n<Status>").append(e.getValue())
						.append("</Status>\n");
		}
		return xml.append("</LIST>\n").toString();
	}

	private static String function(String cmd, int status, String more) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status
				+ "</Status>\n" + more + "</Function>\n";
	}

	public static void main(String[] args) throws IOException {
		CameraStandIn camera = new CameraStandIn(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "675");
		camera.verbose = true;
		camera.server.start();
		System.out.println("Camera stand-in (model " + camera.model + ") at " + camera.url());
	}
}
