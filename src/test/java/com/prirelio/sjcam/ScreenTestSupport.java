/*
 * Base class for Robolectric tests that drive SettingsActivity against a CameraStandIn over HTTP.
 * A test starts the camera and stores its URL under "Camera URL", so the screen talks to it. It
 * then builds the activity and pumps the main looper until the asynchronous replies have changed
 * the list. Row helpers find rows by name and re-inflate them from the adapter; panel and option
 * reach the choice panel's radio buttons; sent and sentCode search the requests the camera logged.
 * closeScreenAndCamera runs after every test and can also be called mid-test to open another
 * model.
 */
package com.prirelio.sjcam;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirelio.wifibodycam.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.CameraStandIn;

/** Opens the settings screen against the camera stand-in and reads and works it as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestSupport {
	protected CameraStandIn camera;
	protected ActivityController<SettingsActivity> controller;
	protected SettingsActivity screen;

	@After
	public void closeScreenAndCamera() {
		// The screen is torn down before the camera is stopped, and both fields are cleared, so a
		// second call does nothing.
		if (controller != null)
			controller.pause().stop().destroy();
		if (camera != null)
			camera.stop();
		controller = null;
		camera = null;
	}

	protected static SharedPreferences shareData() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Share Data", 0);
	}

	/** Starts a stand-in of model, opens the screen on it and waits for its values. */
	protected void open(String model) throws Exception {
		camera = CameraStandIn.start(0, model);
		openOnCamera();
	}

	/** Opens the screen on the running stand-in and waits until the version row shows its value. */
	protected void openOnCamera() {
		launch(camera.url());
		// An empty list and an empty last value both mean the replies are not in yet.
		waitFor(() -> !rows().isEmpty() && !value(rows().size() - 1).isEmpty());
	}

	protected void launch(String cameraUrl) {
		// Written before the activity is built, so the address is in place when the screen starts.
		shareData().edit().putString("Camera URL", cameraUrl).commit();
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		screen = controller.get();
	}

	/** Runs the main looper until condition holds, for at most seconds. */
	protected static void waitFor(BooleanSupplier condition, int seconds) {
		// The multiplication is done in long, so large second counts cannot overflow int.
		long deadline = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			// Idling first means the condition sees every callback already posted; the sleep then
			// gives worker threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// Checked after the condition, so a condition met on the final pass still succeeds.
			if (System.currentTimeMillis() > deadline)
				fail("condition not met in " + seconds + " s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitFor(BooleanSupplier condition) {
		waitFor(condition, 10);
	}

	/** Lets the screen's delayed messages (1 s, 3 s) come due. */
	protected static void later(int millis) {
		// idleFor advances the looper's clock, so delayed posts run without real waiting; for
		// example, later(1000) runs anything scheduled up to 1 s ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected ListView list() {
		return screen.findViewById(R.id.listView);
	}

	private View rowView(int row) {
		ListAdapter adapter = list().getAdapter();
		// A null convertView inflates a fresh row each time, reflecting the adapter's current
		// data.
		return adapter.getView(row, null, list());
	}

	/** Each row as it is drawn: its name. */
	protected List<String> rows() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++)
			names.add(((TextView) rowView(i).findViewById(R.id.txt_cmd_name)).getText().toString());
		return names;
	}

	protected String value(int row) {
		return ((TextView) rowView(row).findViewById(R.id.txt_cmd_status)).getText().toString();
	}

	protected String value(String row) {
		return value(rows().indexOf(row));
	}

	protected void tap(String row) {
		int pos = rows().indexOf(row);
		// pos serves as both position and id; idling afterwards lets the click's posted work run
		// before the test looks.
		list().performItemClick(rowView(pos), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected View panel() {
		return screen.findViewById(R.id.layout_item_paramers);
	}

	protected RadioButton option(int index) {
		// Relies on the panel's first child being the RadioGroup that holds the options in order.
		return (RadioButton) ((RadioGroup) ((ViewGroup) panel()).getChildAt(0)).getChildAt(index);
	}

	protected TextView progress() {
		return screen.findViewById(R.id.loading);
	}

	protected boolean progressShows(int text) {
		// Both conditions must hold: a hidden view with the right text does not count.
		return progress().getVisibility() == View.VISIBLE
				&& progress().getText().toString().equals(screen.getString(text));
	}

	protected static AlertDialog dialog() {
		// The most recent AlertDialog Robolectric has seen, or null if none has been shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static EditText dialogField() {
		return dialog().findViewById(R.id.dialog_edit);
	}

	/** Types text into the open dialog's field and presses OK. */
	protected static void enter(String text) {
		dialogField().setText(text);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected boolean sent(String request) {
		return camera.received.contains(request);
	}

	protected boolean sentCode(String code) {
		// Matches a logged request that is the bare code or starts with code=, so "3003" finds
		// "3003=x" but not "30030".
		return camera.received.stream().anyMatch(r -> r.equals(code) || r.startsWith(code + "="));
	}
}
