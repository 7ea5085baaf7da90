/*
 * One synchronized handler serves every path on the host and port of LP_URL.welrizo_base, and it
 * keeps each decoded form in last. quickLogin and login open a session whose ID later
 * upgradeUserAccount and pay calls must send back as SessionID_LP, else they get 1101. pay then
 * needs itemCode, serverCode, param and glevel to be non-empty, and answers 1000 only while paid
 * is true.
 */
package lp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welrizo.tool.LP_URL;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the publisher's sign-in and payment server, which can't be had here. It listens on
 * LP_URL's address, keeps accounts and sessions in memory, takes form POSTs naming a method and
 * answers JSON {"code","msg",...}. Its pay method answers unpaid unless a test sets paid.
 */
public class LpServer implements HttpHandler {
	/** username to {password, passport, loginType} */
	private final Map<String, String[]> accounts = new HashMap<>();
	/** sessionID to username */
	private final Map<String, String> sessions = new HashMap<>();
	private final HttpServer server;
	private int guests;
	public Map<String, String> last;
	public boolean paid;

	public LpServer() throws IOException {
		URI uri = URI.create(LP_URL.welrizo_base);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		last = form;
		byte[] body = new JSONObject(answer(form)).toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private Map<String, Object> answer(Map<String, String> form) {
		String method = String.valueOf(form.get("method"));
		String username = form.getOrDefault("username", "");
		String password = form.getOrDefault("password", "");
		String user = sessions.get(form.get("SessionID_LP"));
		switch (method) {
		case "quickLogin":
			guests++;
			username = "guest" + guests;
			accounts.put(username, new String[] {UUID.randomUUID().toString(), String.valueOf(100000 + guests), "Login_new"});
			return session(username);
		case "login":
			String[] account = accounts.get(username);
			if (account == null || !account[0].equals(password)) {
				return reply("1001", "Wrong account or password");
			}
			return session(username);
		case "upgradeUserAccount":
			if (user == null) {
				return reply("1101", "Your session has ended, please log in again");
			} else if (username.isEmpty() || accounts.containsKey(username)) {
				return reply("1102", "The account " + username + " is taken");
			} else if (password.isEmpty() || !password.equals(form.get("repassword"))) {
				return reply("1103", "The passwords differ");
			}
			account = accounts.remove(user);
			account[0] = password;
			accounts.put(username, account);
			sessions.put(form.get("SessionID_LP"), username);
			return reply("1108", "The account " + username + " is bound");
		case "pay":
			if (user == null) {
				return reply("1101", "Your session has ended, please log in again");
			}
			for (String key : new String[] {"itemCode", "serverCode", "param", "glevel"}) {
				if (form.getOrDefault(key, "").isEmpty()) {
					return reply("1104", "The order has no " + key);
				}
			}
			String order = "Order " + form.get("itemCode") + " on " + form.get("serverCode");
			return paid ? reply("1000", order + " is paid") : reply("1201", order + " is unpaid");
		default:
			return reply("1404", "Unknown method " + method);
		}
	}

	private Map<String, Object> session(String username) {
		String[] account = accounts.get(username);
		String sessionID = UUID.randomUUID().toString();
		sessions.put(sessionID, username);
		String ck = UUID.randomUUID().toString().replace("-", "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, Object> answer = reply("1000", "Welcome " + username);
		answer.put("username", username);
		answer.put("passport", account[1]);
		answer.put("ck", ck);
		answer.put("time", time);
		answer.put("pnCode", Integer.toHexString((account[1] + ck + time).hashCode()));
		answer.put("sessionID", sessionID);
		answer.put("loginType", account[2]);
		return answer;
	}

	private static Map<String, Object> reply(String code, String msg) {
		Map<String, Object> answer = new HashMap<>();
		answer.put("code", code);
		answer.put("msg", msg);
		return answer;
	}
}
