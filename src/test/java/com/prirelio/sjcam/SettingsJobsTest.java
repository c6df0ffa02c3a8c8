/*
 * Drives SettingsActivity through each user-facing job against a CameraStandIn. Each test checks
 * two things: what the screen shows, and what the camera received or now holds. A test opens a
 * model, taps rows by name, and answers either the choice panel or the text dialog. It then waits
 * on the looper for the screen's asynchronous result. later advances the looper's clock to run the
 * screen's timed follow-ups, such as hiding the progress text and the panel after a success.
 */
package com.prirelio.sjcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.prirelio.widget.MyLoadingDialog;
import com.prirelio.wifibodycam.R;

import de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.CameraStandIn;

/** One test for each job of the settings screen, against the camera stand-in. */
public class SettingsJobsTest extends ScreenTestSupport {

	@Test
	public void opensWithTheModelsRowsAndCurrentValues() throws Exception {
		// The camera is started directly so a setting can be seeded before the screen fetches
		// values; open would fetch before the seed.
		camera = CameraStandIn.start(0, "675");
		// Seeding 2003 with 2 is what the Audio recording row is expected to show as "Audio 2".
		camera.settings.put("2003", 2);
		openOnCamera();

		assertEquals("Video", rows().get(0));
		assertEquals("Version", rows().get(rows().size() - 1));
		assertEquals("Audio 2", value("Audio recording"));
		assertEquals("Off", value("Floor detection"));
		assertEquals("V1.0.0", value("Version"));
		ListAdapter adapter = list().getAdapter();
		// Section titles such as Photo use a pinned view type; ordinary settings such as Image
		// size do not.
		PinnedSectionListAdapter pinned = (PinnedSectionListAdapter) adapter;
		assertTrue(pinned.isItemViewTypePinned(adapter.getItemViewType(rows().indexOf("Photo"))));
		assertFalse(pinned.isItemViewTypePinned(adapter.getItemViewType(rows().indexOf("Image size"))));
	}

	@Test
	public void changesAChoiceSetting() throws Exception {
		open("675");
		tap("Loop recording");
		assertEquals(View.VISIBLE, panel().getVisibility());
		// Loop recording offers eight options, and the camera's current value, index 0 here,
		// starts checked.
		assertEquals(8, ((ViewGroup) option(0).getParent()).getChildCount());
		assertTrue(option(0).isChecked());

		// Picking index 3 sends 2002=3; the test then checks the loading dialog, the value the
		// camera stored and the row's new label.
		option(3).performClick();
		waitFor(() -> progressShows(R.string.success));
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyLoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(sent("2002=3"));
		assertEquals(3, (int) camera.settings.get("2002"));
		waitFor(() -> value("Loop recording").equals("Loop 9"));

		// While the success text is still up, tapping Audio recording rebuilds the panel with its
		// own eight options.
		tap("Audio recording");
		assertEquals(8, ((ViewGroup) option(0).getParent()).getChildCount());

		// One second after success the panel is gone, the progress text is hidden and the loading
		// dialog is dismissed.
		later(1000);
		assertEquals(View.GONE, panel().getVisibility());
		assertEquals(View.INVISIBLE, progress().getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void calibratesTheLensAndRestoresDefaults() throws Exception {
		open("675");
		// The value is changed on the camera directly, so the restore's reset to 0 can be
		// observed.
		camera.settings.put("2002", 4);

		tap("Restore defaults");
		assertEquals("Restore defaults", shadowOf(dialog()).getTitle().toString());
		// Both actions ask for confirmation, and only the positive button sends them, as 3011=1
		// and 3010=1.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> progressShows(R.string.success));
		assertTrue(sent("3011=1"));
		assertEquals(0, (int) camera.settings.get("2002"));
		later(1000);

		tap("Calibrate built-in lens");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> progressShows(R.string.success));
		assertTrue(sent("3010=1"));
		later(1000);
		assertEquals(View.INVISIBLE, progress().getVisibility());
	}

	@Test
	public void setsTheWiFiName() throws Exception {
		open("675");
		tap("WiFi name");
		// The dialog opens prefilled with the camera's current WiFi name.
		assertEquals("BODYCAM-0001", dialogField().getText().toString());

		enter("Patrol-Cam-2");
		waitFor(() -> progressShows(R.string.success));
		assertEquals("Patrol-Cam-2", camera.wifiName);
		later(1000);
		// A second after the success, a toast asks for a restart.
		assertEquals(screen.getString(R.string.restart_exe), ShadowToast.getTextOfLatestToast());

		tap("WiFi name");
		// A name containing spaces is refused on the phone with a failure toast and never reaches
		// the camera.
		enter("Patrol Cam 3");
		assertEquals(screen.getString(R.string.failure), ShadowToast.getTextOfLatestToast());
		assertFalse(sent("3003=Patrol Cam 3"));
	}

	@Test
	public void renamedWiFiIsOfferedWhenTheDialogOpensAgain() throws Exception {
		open("675");
		tap("WiFi name");
		enter("Patrol-Cam-2");
		waitFor(() -> progressShows(R.string.success));
		later(1000);

		tap("WiFi name");
		// The second dialog offers the name just set, not the one read when the screen opened.
		assertEquals("Patrol-Cam-2", dialogField().getText().toString());
	}

	@Test
	public void setsTheWiFiPassword() throws Exception {
		open("675");
		tap("WiFi password");
		// The password field opens empty rather than showing the current password.
		assertEquals("", dialogField().getText().toString());

		enter("abcd1234");
		waitFor(() -> progressShows(R.string.success));
		assertEquals("abcd1234", camera.password);
	}

	@Test
	public void setsTheCameraName() throws Exception {
		open("672");
		tap("Camera name");
		assertEquals("CAM0001", dialogField().getText().toString());

		enter("Unit042");
		// The row shows the new value once the camera accepts it, and the value is also saved in
		// "Share Data".
		waitFor(() -> value("Camera name").equals("Unit042"));
		assertEquals("Unit042", camera.projectId);
		assertEquals("Unit042", shareData().getString("Camera Name", null));
	}

	@Test
	public void setsTheClientId() throws Exception {
		open("672");
		tap("Client ID");
		assertEquals("A00001", dialogField().getText().toString());

		enter("XY1234");
		waitFor(() -> value("Client ID").equals("XY1234"));
		assertEquals("XY1234", camera.clientId);
		assertEquals("XY1234", shareData().getString("Client ID", null));
	}

	@Test
	public void turnsTheCamerasWiFiOff() throws Exception {
		open("675");
		screen.findViewById(R.id.btn_wifi_off).performClick();
		// The screen finishes at once, while the 9018 request is awaited afterwards, so finishing
		// does not wait for the reply.
		assertTrue(screen.isFinishing());
		waitFor(() -> sent("9018"));
	}

	@Test
	public void goesBackToTheSavedModeAndOpensThePreview() throws Exception {
		// Saved mode 2 is the one the return button is expected to restore.
		shareData().edit().putInt("Camera Mode", 2).commit();
		open("675");
		tap("Loop recording");

		// Back with the panel open only closes the panel; no mode change (3001) goes out.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, panel().getVisibility());
		assertFalse(sentCode("3001"));

		// Return sends the saved mode, finishes the screen and starts PreviewActivity.
		screen.findViewById(R.id.return_button).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals(2, camera.mode);
		assertEquals(PreviewActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void keepsTheCameraAwake() throws Exception {
		open("675");
		// Model info is requested once at opening; a second 3012 within 30 s shows the screen
		// repeats it on its own.
		waitFor(() -> camera.received.stream().filter("3012"::equals).count() == 2, 30);
	}

	@Test
	public void getWiFiNameReadsTheConnectedSsid() throws Exception {
		open("675");
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric shadows supply the SSID and the connectivity state that getWiFiName reads.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("CAM01");
		shadowOf((WifiManager) screen.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("CAM01", screen.getWiFiName());

		// Once WiFi reports disconnected, a fixed text is returned instead of the SSID.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED));
		assertEquals("No Cameras Connected", screen.getWiFiName());
	}
}
