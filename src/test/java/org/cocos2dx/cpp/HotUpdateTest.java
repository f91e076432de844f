/*
 * Robolectric tests of the launcher's update check, run against a local HTTP server that serves
 * the files map by path. Each test puts NewestVersion.txt into the map and, where needed,
 * VersionInfo.xml, a patch, a zip or an APK. It then creates MyActivity and lets LauncherHarness
 * run until a notice dialog shows; the tests expect start to return true where no question is
 * asked and false where a notice waits for the user. After pressing the dialog's update button,
 * they check files under filesDir, the resource version kept in the VersionInfo preferences, and
 * the activity started next. A download that fails or cannot be read must end on the network-error
 * notice with the stored version untouched.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.LauncherHarness.notice;
import static org.cocos2dx.cpp.LauncherHarness.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {

	private final Map<String, byte[]> files = new HashMap<>();
	private HttpServer server;
	private String base;
	private MyActivity activity;

	@Before
	public void setUp() throws Exception {
		// One launcher runs per process: drop the dialogs an earlier test's launcher left behind.
		HotUpdate.instance = null;
		MyActivity.Load = null;
		// Pd is private, so it is cleared through reflection.
		Field progress = HotUpdate.class.getDeclaredField("Pd");
		progress.setAccessible(true);
		progress.set(null, null);
		// Port 0 lets the system pick a free port.
		server = LauncherHarness.serve(0, files);
		// Read after the server starts; the links in VersionInfo.xml are built from it.
		base = HotUpdate.DownloadPath;
	}

	@After
	public void tearDown() {
		// Stopping with no delay frees the server before the next test starts its own.
		server.stop(0);
	}

	private void put(String name, String text) {
		// Every served file lives under /check/360/.
		files.put("/check/360/" + name, text.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] shipped(String name) throws Exception {
		// Reference files kept under stubs/update-server, read relative to the working directory.
		return Files.readAllBytes(Paths.get("stubs/update-server/check/360", name));
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("VersionInfo", Context.MODE_PRIVATE);
	}

	private File filesDir() {
		return RuntimeEnvironment.getApplication().getFilesDir();
	}

	private boolean start() throws Exception {
		// Only create is run; the update check is expected to begin from it.
		activity = Robolectric.buildActivity(MyActivity.class).create().get();
		return runUntil(() -> notice() != null);
	}

	private void versionInfo(String extra) {
		// The APK link swaps "360/" for "download/Iknow.apk": a base of .../check/360/ gives
		// .../check/download/Iknow.apk, the path newerApkDownloadsAndStartsInstall serves.
		put("VersionInfo.xml", "<update><Downlink_Apk>" + base.replace("360/", "download/Iknow.apk")
				+ "</Downlink_Apk><Content_Apk>apk news</Content_Apk><assets>" + base + "assets.zip</assets>"
				+ "<Update1_2>" + base + "Update1_2.patch</Update1_2><Content_Hot>hot news</Content_Hot>" + extra
				+ "</update>");
	}

	private boolean pressUpdate(String expectedMessage) throws Exception {
		AlertDialog dialog = notice();
		assertNotNull(dialog);
		assertEquals(expectedMessage, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition never holds, so the result is whatever runUntil reports without a stop
		// condition; hot updates and maintenance expect true, the APK install false.
		return runUntil(() -> false);
	}

	private void assertHandedOver(int version) {
		// The handover starts AppActivity with the resource version as the int extra "Intent", and
		// the same version must be stored.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(version, next.getIntExtra("Intent", 0));
		assertEquals(version, prefs().getInt(HotUpdate.VersionKey, 0));
	}

	@Test
	public void firstRunUnzipsBundledAssetsAndClearsFlag() throws Exception {
		// No stored flag means a first run; only NewestVersion.txt is served, so the assets come
		// from the zip bundled with the app.
		put("NewestVersion.txt", "1.0.0\n1\n1\n0\n");
		assertTrue(start());
		assertTrue(new File(filesDir(), "assets.zip").isFile());
		assertEquals("resource version 1\n", new String(Files.readAllBytes(new File(filesDir(), "assets/version.txt").toPath())));
		// The first-run flag ends up false, so a later start skips the unzip.
		assertFalse(prefs().getBoolean(MyActivity.FIRST_KEY, true));
	}

	@Test
	public void upToDateHandsOverAndStoresVersion() throws Exception {
		// Stored version 3 matches the served one, and the first run is marked done.
		prefs().edit().putBoolean(MyActivity.FIRST_KEY, false).putInt(HotUpdate.VersionKey, 3).commit();
		// Served with carriage returns: the "0" line still means no maintenance.
		put("NewestVersion.txt", "1.0.0\r\n3\r\n1\r\n0\r\n");
		assertTrue(start());
		assertHandedOver(3);
		// Not a first run, so nothing is unzipped.
		assertFalse(new File(filesDir(), "assets").exists());
	}

	@Test
	public void maintenanceLineShowsItsMessage() throws Exception {
		// A fourth line other than "0" is shown as a maintenance message.
		put("NewestVersion.txt", "1.0.0\n2\n1\nback at 10:00\n");
		assertFalse(start());
		assertEquals("服务器维护中", shadowOf(notice()).getTitle().toString());
		assertEquals("back at 10:00", shadowOf(notice()).getMessage().toString());
		assertTrue(pressUpdate("back at 10:00"));
	}

	@Test
	public void hotUpdateAppliesPatchToBundledZip() throws Exception {
		// No stored version, so the launcher starts from the bundled zip, and the served version 2
		// calls for Update1_2.patch from VersionInfo.xml.
		put("NewestVersion.txt", "1.0.1\n2\n1\n0\n");
		versionInfo("");
		files.put("/check/360/Update1_2.patch", shipped("Update1_2.patch"));
		assertFalse(start());
		assertTrue(pressUpdate("hot news"));
		// Patching the bundled zip must give the shipped full zip byte for byte.
		assertArrayEquals(shipped("assets.zip"), new File(filesDir(), "assets.zip"));
		assertEquals("new in version 2\n", new String(Files.readAllBytes(new File(filesDir(), "assets/news.txt").toPath())));
		// The patch file is removed once it is applied.
		assertFalse(new File(filesDir(), "Update1_2.patch").exists());
		assertHandedOver(2);
	}

	/**
	 * Compares the bytes with the whole content of a file.
	 */
	private static void assertArrayEquals(byte[] expected, File actual) throws Exception {
		org.junit.Assert.assertArrayEquals(expected, Files.readAllBytes(actual.toPath()));
	}

	private void assertUpdateFailsWithNetworkError() throws Exception {
		notice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pressing update must lead to another notice, and runUntil must report false.
		assertFalse(runUntil(() -> notice() != null));
		assertEquals("网络异常", shadowOf(notice()).getTitle().toString());
		// No activity is started on failure.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void failedPatchKeepsVersionAndBaseZip() throws Exception {
		put("NewestVersion.txt", "1.0.1\n2\n1\n0\n");
		versionInfo("");
		// Bytes that are not a patch make the patch step fail.
		put("Update1_2.patch", "not a patch");
		assertFalse(start());
		assertUpdateFailsWithNetworkError();
		assertFalse(prefs().contains(HotUpdate.VersionKey));
		// The zip in filesDir stays equal to the app's bundled assets.zip.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/assets.zip")), new File(filesDir(), "assets.zip"));
	}

	@Test
	public void corruptFullZipKeepsVersion() throws Exception {
		prefs().edit().putBoolean(MyActivity.FIRST_KEY, false).putInt(HotUpdate.VersionKey, 1).commit();
		put("NewestVersion.txt", "1.0.9\n12\n1\n0\n");
		versionInfo("");
		// Only the first 160 bytes of the full zip are served, so the zip is cut off.
		files.put("/check/360/assets.zip", Arrays.copyOf(shipped("assets.zip"), 160));
		assertFalse(start());
		assertUpdateFailsWithNetworkError();
		assertEquals(1, prefs().getInt(HotUpdate.VersionKey, 0));
	}

	@Test
	public void unreadableVersionInfoShowsNetworkError() throws Exception {
		put("NewestVersion.txt", "1.0.1\n2\n1\n0\n");
		// An unterminated XML document makes the check fail before any notice asks for an update.
		put("VersionInfo.xml", "<update><assets>");
		assertFalse(start());
		assertEquals("网络异常", shadowOf(notice()).getTitle().toString());
	}

	@Test
	public void hotUpdateFarBehindDownloadsFullZip() throws Exception {
		// Stored version 1 against a served 12; VersionInfo.xml offers only Update1_2.patch, and
		// the test expects the full assets.zip instead.
		prefs().edit().putBoolean(MyActivity.FIRST_KEY, false).putInt(HotUpdate.VersionKey, 1).commit();
		new File(filesDir(), "assets").mkdirs();
		// A stale file that the full update must remove.
		Files.write(new File(filesDir(), "assets/old.txt").toPath(), new byte[] {1});
		put("NewestVersion.txt", "1.0.9\n12\n1\n0\n");
		versionInfo("");
		files.put("/check/360/assets.zip", shipped("assets.zip"));
		assertFalse(start());
		assertTrue(pressUpdate("hot news"));
		assertFalse(new File(filesDir(), "assets/old.txt").exists());
		assertTrue(new File(filesDir(), "assets/news.txt").isFile());
		assertHandedOver(12);
	}

	@Test
	public void newerApkDownloadsAndStartsInstall() throws Exception {
		// A first line of 2.0.0 leads the launcher to the APK rather than to the hot update.
		put("NewestVersion.txt", "2.0.0\n1\n2\n0\n");
		versionInfo("");
		// Four bytes starting with the zip signature PK\3\4; the test checks only that all four
		// are saved.
		files.put("/check/download/Iknow.apk", new byte[] {'P', 'K', 3, 4});
		assertFalse(start());
		// Unlike the hot updates, pressUpdate reports false here.
		assertFalse(pressUpdate("apk news"));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(filesDir(), "Iknow.apk");
		// The install intent points at the downloaded file in filesDir.
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(4, apk.length());
	}

	@Test
	public void unreachableServerShowsNetworkError() throws Exception {
		// The socket takes a free port and is closed at the end of the try, so nothing listens on
		// that port when the launcher connects.
		try (ServerSocket closed = new ServerSocket(0)) {
			HotUpdate.DownloadPath = "http://127.0.0.1:" + closed.getLocalPort() + "/check/360/";
		}
		assertFalse(start());
		assertEquals("网络异常", shadowOf(notice()).getTitle().toString());
	}
}
