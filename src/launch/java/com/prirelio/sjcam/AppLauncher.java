/*
 * Starts the app's launcher activity under Robolectric against a camera address chosen at run
 * time, waits for the settings list to fill, then prints every row and renders the window to a
 * PNG. The address goes into the same "Share Data" preference that CameraRequest reads when it is
 * constructed, so it is written before the activity is built. The wait loop alternates two steps:
 * draining the main looper, where CameraRequest posts its replies, and short sleeps that give its
 * worker thread time for the HTTP round trips.
 */
package com.prirelio.sjcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirelio.wifibodycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, not a test: does a phone launcher's part under Robolectric, the app's host
 * here. It points the "Camera URL" setting at the camera (-Dcamera.url, by default the camera
 * stand-in at http://127.0.0.1:8080), starts the manifest's launcher activity, lets it run until
 * its rows show their values, prints each row and saves a screenshot to
 * target/settings-screen.png. Run: mvn -B test -Dtest=AppLauncher -Dcamera.url=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the address is in place before the activity below is
		// created.
		context.getSharedPreferences("Share Data", Context.MODE_PRIVATE).edit()
				.putString("Camera URL", System.getProperty("camera.url", "http://127.0.0.1:8080")).commit();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the manifest's launch intent, so whichever activity the manifest
		// marks as launcher is the one started.
		Class<? extends Activity> entry = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(entry, launch).setup().get();

		ListView list = screen.findViewById(R.id.listView);
		// After 15 s the loop gives up, and the rows are printed as they stand even if the version
		// row never filled.
		long deadline = System.currentTimeMillis() + 15000;
		while (!rowsShowValues(list) && System.currentTimeMillis() < deadline) {
			// Idling runs the callbacks CameraRequest has already posted; the sleep gives its
			// background thread time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		ListAdapter rows = list.getAdapter();
		System.out.println(screen.getClass().getSimpleName() + ": " + rows.getCount() + " rows");
		for (int i = 0; i < rows.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row, so this reads the
			// adapter's current data rather than a recycled view.
			View row = rows.getView(i, null, list);
			TextView value = row.findViewById(R.id.txt_cmd_status);
			System.out.println("  " + ((TextView) row.findViewById(R.id.txt_cmd_name)).getText()
					+ (value.getVisibility() == View.VISIBLE ? " = " + value.getText() : ""));
		}

		View window = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File file = new File("target/settings-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/** The version row, last, shows its value once the camera's settings have arrived. */
	private static boolean rowsShowValues(ListView list) {
		ListAdapter rows = list.getAdapter();
		// With no rows last is -1 and with one row it is 0; both count as not ready.
		int last = rows.getCount() - 1;
		return last > 0 && ((TextView) rows.getView(last, null, list).findViewById(R.id.txt_cmd_status)).getText().length() > 0;
	}
}
