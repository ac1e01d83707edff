// Stand-in for the game's servers (login, update, order, game list, card recharge and the files
// they point at): one plain HTTP server on 127.0.0.1. It answers from the request and from the
// accounts, releases, games, cards and files a run gives it, in the XML/JSON the app parses.
// The app's fixed hosts reach it through the JVM proxy settings (http.proxyHost/http.proxyPort).
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
	private final HttpServer server;
	private final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();
	private final Map<String, Integer> cards = new ConcurrentHashMap<String, Integer>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final List<String[]> games = new ArrayList<String[]>();
	/** every order posted, as its form fields */
	public final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	private int releaseCode;
	private int releaseState;
	private String releaseFile;
	private String releaseDes = "";
	private String[] share;

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** this server's address for a file given with file() */
	public String url(String name) {
		return "http://127.0.0.1:" + port() + "/files/" + name;
	}

	/** points the JVM's HTTP proxy, and so the app's fixed hosts, at this server */
	public GameServer routeHosts() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public void account(String name, String pwd, String nick) {
		accounts.put(name, new String[] { pwd, nick });
	}

	public void file(String name, byte[] data) {
		files.put(name, data);
	}

	/** the newest version: clients below versionCode are told to update, forced or not */
	public void release(int versionCode, boolean forced, String file, String des) {
		releaseCode = versionCode;
		releaseState = forced ? 1 : 2;
		releaseFile = file;
		releaseDes = des;
	}

	public void share(String title, String msg, String picstr) {
		share = new String[] { title, msg, picstr };
	}

	/** a game offered to the other games: its package, start activity and apk file */
	public void game(String name, String gid, String pkg, String act, String file) {
		synchronized (games) {
			games.add(new String[] { name, gid, pkg, act, file });
		}
	}

	/** a recharge card good for one use */
	public void card(String password, int value) {
		cards.put(password, value);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> form = form(ex);
		String type = "text/xml; charset=utf-8";
		String body;
		if (path.startsWith("/files/")) {
			byte[] data = files.get(path.substring(7));
			if (data == null) {
				reply(ex, 404, "text/plain", new byte[0]);
			} else {
				reply(ex, 200, "application/octet-stream", data);
			}
			return;
		} else if (path.endsWith("/tsplogin.php")) {
			body = login(form);
		} else if (path.endsWith("/update.php")) {
			body = update(form);
		} else if (path.endsWith("/get_game_xml.php")) {
			body = game(form);
		} else if (path.endsWith("/addorders.html")) {
			type = "application/json; charset=utf-8";
			body = order(form);
		} else if (path.contains("/cardChargeOpr")) {
			type = "application/json; charset=utf-8";
			body = card(form);
		} else {
			reply(ex, 404, "text/plain", new byte[0]);
			return;
		}
		reply(ex, 200, type, body.getBytes("UTF-8"));
	}

	private String login(Map<String, String> form) {
		String name = form.get("name");
		String[] account = name == null ? null : accounts.get(name);
		String state;
		if (account == null) {
			state = "0";
		} else if (!account[0].isEmpty() && !account[0].equals(form.get("pwd"))) {
			state = "2";
		} else {
			state = "1";
		}
		String user = "<user state=\"" + state + "\"";
		if (state.equals("1")) {
			user += " userid=\"" + xml(name) + "\" pwd=\"" + xml(account[0]) + "\" nick=\"" + xml(account[1]) + "\"";
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root cmd=\"login\" msg=\"\">" + user + "/></root>";
	}

	private String update(Map<String, String> form) throws IOException {
		int code = Integer.parseInt(form.getOrDefault("vercode", "0"));
		String data;
		if (releaseFile == null || code >= releaseCode) {
			data = "<data upstate=\"0\"/>";
		} else {
			data = "<data upstate=\"" + releaseState + "\" url=\"" + url(releaseFile) + "\" md5code=\""
					+ md5(files.get(releaseFile)) + "\" title=\"更新\" des=\"" + xml(releaseDes) + "\"/>";
		}
		if (share != null) {
			data += "<share title=\"" + xml(share[0]) + "\" msg=\"" + xml(share[1]) + "\" picstr=\"" + xml(share[2]) + "\"/>";
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root cmd=\"update\">" + data + "</root>";
	}

	private String game(Map<String, String> form) throws IOException {
		String info = "";
		synchronized (games) {
			for (String[] g : games) {
				if (!g[1].equals(form.get("gid"))) {
					info = "<gameinfo name=\"" + xml(g[0]) + "\" gid=\"" + g[1] + "\" apkPackageName=\"" + g[2]
							+ "\" act=\"" + g[3] + "\" apkUrl=\"" + url(g[4]) + "\" md5=\"" + md5(files.get(g[4])) + "\"/>";
					break;
				}
			}
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root>" + info + "</root>";
	}

	private String order(Map<String, String> form) {
		synchronized (orders) {
			orders.add(form);
			return "{\"status\":1,\"orderid\":\"" + form.get("gameid") + form.get("uid") + "-" + orders.size() + "\"}";
		}
	}

	private String card(Map<String, String> form) {
		Integer value = form.get("kami") == null ? null : cards.remove(form.get("kami"));
		if (value == null) {
			return "{\"status\":0,\"info\":\"卡密错误或已被使用\"}";
		}
		return "{\"status\":1,\"info\":\"充值成功, " + value + "来豆已到账\"}";
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, len);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		if (!head) {
			out.write(body);
		}
		out.close();
	}

	private static String md5(byte[] data) throws IOException {
		if (data == null) {
			return "";
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static String xml(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
