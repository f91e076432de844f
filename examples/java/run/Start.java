package run;

import static org.cocos2dx.cpp.LauncherHarness.notice;
import static org.cocos2dx.cpp.LauncherHarness.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.LauncherHarness;
import org.cocos2dx.cpp.MyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: serves stubs/update-server on 127.0.0.1:9011, points the launcher at it and runs
 * MyActivity as a user would, pressing the positive button of each dialog it shows, until the
 * launcher hands over to AppActivity or exits.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		// This is a relative path, so it resolves against the working directory the test runs in.
		Path root = Paths.get("stubs/update-server");
		Map<String, byte[]> files = new HashMap<>();
		try (Stream<Path> paths = Files.walk(root)) {
			for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
				// Each key is "/" plus the path relative to the root, with backslashes turned into
				// slashes. For example, stubs/update-server/a/b.json is served as "/a/b.json".
				files.put("/" + root.relativize(path).toString().replace('\\', '/'), Files.readAllBytes(path));
			}
		}
		HttpServer server = LauncherHarness.serve(9011, files);
		try {
			MyActivity activity = Robolectric.buildActivity(MyActivity.class).create().get();
			boolean exited = false;
			// runUntil's result is taken as whether the launcher exited; the loop also ends after
			// 10 dialogs.
			for (int shown = 0; shown < 10 && !exited; shown++) {
				exited = runUntil(() -> notice() != null);
				AlertDialog dialog = notice();
				if (dialog == null) {
					// runUntil returned without a dialog showing, so there is nothing left to
					// press.
					break;
				}
				System.out.println(">> dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
				System.out.println(">> pressing: " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			System.out.println(">> launcher " + (exited ? "exited" : "stopped") + "; started: " + next);
			if (next != null && AppActivity.class.getName().equals(next.getComponent().getClassName())) {
				Robolectric.buildActivity(AppActivity.class, next).setup();
				// The int extra named "Intent" is printed, or 0 when it is absent.
				System.out.println(">> handed over to AppActivity with resource version " + next.getIntExtra("Intent", 0));
			}
		} finally {
			server.stop(0);
		}
	}
}
