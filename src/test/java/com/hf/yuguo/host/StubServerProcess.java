package com.hf.yuguo.host;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Starts the shop's server stand-in (stubs/server, class stubserver.StubServer) as a process of its
 * own, once, unless one already listens; it ends with this JVM.
 */
public final class StubServerProcess {

	/** The addresses that stubs/hosts gives the shop's hosts: https on the first, the two :8082 hosts on the others. */
	private static final String ADDRESSES = System.getProperty("stub.addresses", "127.0.0.1,127.0.0.2,127.0.0.3");

	private static Process process;

	private StubServerProcess() {
	}

	public static synchronized void ensureRunning() throws Exception {
		if (process != null || listening()) {
			return;
		}
		File log = new File("target/stub-server.log");
		String java = System.getProperty("java.home") + "/bin/java";
		process = new ProcessBuilder(java, "-Dstub.addresses=" + ADDRESSES, "-cp", System.getProperty("java.class.path"),
				"stubserver.StubServer")
				.redirectErrorStream(true).redirectOutput(log).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 300 && !listening(); i++) {
			if (!process.isAlive()) {
				throw new IllegalStateException("the server stand-in stopped; see " + log);
			}
			Thread.sleep(100);
		}
	}

	/** Starts the server stand-in if needed and puts its state back to its seed. */
	public static void reset() throws Exception {
		ensureRunning();
		HttpURLConnection connection = (HttpURLConnection) new URL("https://www.shop.example/stub/reset").openConnection();
		connection.setRequestMethod("POST");
		if (connection.getResponseCode() != 200) {
			throw new IllegalStateException("the server stand-in did not reset");
		}
		connection.disconnect();
	}

	/** Adds rows (a JSON array) to the server stand-in's list, each over a copy of the row like ("key:value"). */
	public static void add(String list, String like, String rows) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("https://www.shop.example/stub/add").openConnection();
		connection.setDoOutput(true);
		try (java.io.OutputStream out = connection.getOutputStream()) {
			out.write(("list=" + list + "&like=" + like + "&rows=" + java.net.URLEncoder.encode(rows, "UTF-8")).getBytes("UTF-8"));
		}
		if (connection.getResponseCode() != 200) {
			throw new IllegalStateException("the server stand-in took no rows");
		}
	}

	private static boolean listening() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(ADDRESSES.split(",")[0], 443), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
