package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Serves update files on loopback and runs the launcher's main looper, trapping System.exit. */
public class LauncherHarness {

	/**
	 * Turns System.exit into a SecurityException so runUntil can report it instead of the JVM
	 * stopping; every other permission check passes.
	 */
	private static final SecurityManager NO_EXIT = new SecurityManager() {
		@Override
		public void checkExit(int status) {
			throw new SecurityException("System.exit(" + status + ")");
		}

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}
	};

	/** Serves each path of files on 127.0.0.1 (port 0: any free one) and points HotUpdate at it. */
	public static HttpServer serve(int port, Map<String, byte[]> files) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			if (body == null) {
				// Length -1 sends no response body.
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		// Uses the port actually bound, so port 0 works.
		HotUpdate.DownloadPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/check/360/";
		return server;
	}

	/** Runs the main looper until done holds or the app calls System.exit; true when it exited. */
	public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
		// Installed only for this run and removed in finally, so exits outside the loop are not
		// trapped.
		System.setSecurityManager(NO_EXIT);
		try {
			// A 15-second cap; the looper is idled at least once even when done already holds.
			long end = System.currentTimeMillis() + 15000;
			do {
				try {
					// The app's System.exit runs on this thread inside idle, so its
					// SecurityException lands here.
					shadowOf(Looper.getMainLooper()).idle();
				} catch (SecurityException e) {
					return true;
				}
				// Gives other threads, such as the HTTP server, time to post work to the main
				// looper.
				Thread.sleep(10);
			} while (!done.getAsBoolean() && System.currentTimeMillis() < end);
			return false;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** The latest dialog shown, when it is a message dialog rather than a progress dialog. */
	public static AlertDialog notice() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// ProgressDialog is itself an AlertDialog, so it has to be excluded explicitly.
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
				? (AlertDialog) dialog : null;
	}
}
