/*
 * Checks the rules behind the settings screen: which rows each model gets, how raw values map to
 * labels, input validation, taps that must send nothing, and how refusals and failures are
 * handled. Most tests use a CameraStandIn. The refusal cases instead use cameraAnswering, a JDK
 * HttpServer that answers every code with a Function reply whose Status comes from a map, and logs
 * each request into asked. That server never sends a LIST root, so its 3014 reply always fails in
 * CameraRequest, which lets these tests reach the settings-failure paths.
 */
package com.prirelio.sjcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.prirelio.wifibodycam.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.CameraStandIn;

/** The rules, branches and error paths that the screen's jobs rest on. */
public class SettingsRulesTest extends ScreenTestSupport {

	@Test
	public void eachModelGetsItsOwnRowsInSections() throws Exception {
		// Each entry pairs a model number with its expected row names in order, compared through
		// List.toString.
		String[][] models = {
				{ "675", "[Video, Loop recording, Audio recording, WDR, Recording segments with app, Floor detection, "
						+ "Collision detection, Photo, Image size, Photo action, Photo interval, Self-timer photo time, "
						+ "Distortion correction, Image sensitivity, Image sharpness, Image brightness, "
						+ "LDC start-up preview, Photo offset, Exposure compensation, Auto screen off, Exposure range, "
						+ "System, Light frequency, Language, Timestamp, Calibrate built-in lens, Restore defaults, "
						+ "WiFi, WiFi name, WiFi password, Others, Version]" },
				{ "672", "[Video, Loop recording, Video quality, Audio recording, Power loss recovery, "
						+ "Recording segments with app, LDC start-up preview, Collision detection, Photo, Image size, "
						+ "Self-timer photo time, System, G-sensor value, Indicator light mode, Record sensing, "
						+ "Image brightness, Client ID, Camera name, Timestamp, Light frequency, "
						+ "Calibrate built-in lens, Restore defaults, WiFi, WiFi name, WiFi password, Others, Version]" },
				{ "658", "[Video, Loop recording, Audio recording, LDC start-up preview, Floor detection, "
						+ "Light frequency, WDR, Photo, Image size, Image sharpness, Photo interval, "
						+ "Exposure compensation, System, Timestamp, Calibrate built-in lens, Restore defaults, "
						+ "Language, Stair mode delayed power-off, WiFi, WiFi name, WiFi password, Others, Version]" } };
		for (String[] model : models) {
			open(model[0]);
			assertEquals(model[1], rows().toString());
			// Closing between models lets each pass start a fresh camera and screen; the @After
			// call then finds nothing left to close.
			closeScreenAndCamera();
		}
	}

	@Test
	public void aValueShowsItsOptionLabelAnd255OrAValueBeyondTheLabelsShowsNone() throws Exception {
		camera = CameraStandIn.start(0, "675");
		// The values cover three cases: in range (2 gives Loop 8, 1 gives Interval 1), 255 on WDR,
		// and an index one past the model's labels on Language; the last two both show empty.
		camera.settings.put("2002", 2);
		camera.settings.put("1012", 1);
		camera.settings.put("2019", 255);
		camera.settings.put("3007", 4); // a fifth language; this model has four labels
		openOnCamera();

		assertEquals("Loop 8", value("Loop recording"));
		assertEquals("Interval 1", value("Photo interval"));
		assertEquals("", value("WDR"));
		assertEquals("", value("Language"));
		tap("WDR");
		// With an empty value, no WDR option starts checked.
		for (int i = 0; i < 7; i++)
			assertFalse(option(i).isChecked());
		option(1).performClick(); // with none checked, the first pick is the user's
		waitFor(() -> sent("2019=1"));
	}

	@Test
	public void z07ProjectsReadWiFiNameAndVersionFromShiftedFields() throws Exception {
		camera = CameraStandIn.start(0, "675");
		// A project id starting with Z07 makes the screen read the WiFi name and version from
		// other positions of the model info, and they must still match the camera's own values.
		camera.projectId = "Z07CAM1";
		openOnCamera();

		assertEquals(camera.version, value("Version"));
		tap("WiFi name");
		assertEquals(camera.wifiName, dialogField().getText().toString());
	}

	@Test
	public void inputChecksSendNothingThatBreaksTheirRule() throws Exception {
		open("672");
		String failure = screen.getString(R.string.failure);
		// Each case is a row, a value that breaks its rule and the toast expected; an empty camera
		// name has its own message.
		String[][] cases = { { "WiFi name", "bad name", failure }, { "WiFi password", "", failure },
				{ "Camera name", "", screen.getString(R.string.L_setting_9010_1) },
				{ "Client ID", "AB-12C", failure } };
		for (String[] c : cases) {
			ShadowToast.reset();
			tap(c[0]);
			enter(c[1]);
			// The row name is the assertion message, so a failure names its case.
			assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
		}
		// After all four refusals, none of these codes reached the camera in any form.
		for (String code : new String[] { "3003", "3004", "9010", "9036" })
			assertFalse(code, sentCode(code));
	}

	@Test
	public void titleVersionAndClosingTapsSendNothing() throws Exception {
		open("675");
		// Counting requests before the taps shows that none of them sends anything.
		int requests = camera.received.size();
		tap("Photo");
		tap("Version");
		assertEquals(View.GONE, panel().getVisibility());
		assertNull(dialog());

		tap("Language");
		ViewGroup group = (ViewGroup) option(0).getParent();
		// The last option of Language closes the panel without sending.
		option(group.getChildCount() - 1).performClick();
		assertEquals(View.GONE, panel().getVisibility());
		assertEquals(requests, camera.received.size());
	}

	@Test
	public void refusedModelInfoLeavesTheListEmpty() throws Exception {
		// The camera refuses model info and mode changes alike, so the list never gets rows.
		launch(cameraAnswering(Map.of("3012", -1, "3001", -1)));
		screen.findViewById(R.id.return_button).performClick();
		// One request at a time, in order: the model info's reply was handed on before 3001 went out.
		waitFor(() -> asked.contains("3001=1"));
		shadowOf(Looper.getMainLooper()).idle();
		// No rows, no settings request, and the screen stays open even after the mode change is
		// refused.
		assertEquals(0, list().getAdapter().getCount());
		assertFalse(asked.contains("3014"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void refusedChoiceShowsFailureThenReturnsToTheList() throws Exception {
		open("675");
		camera.settings.remove("2002"); // a camera without this setting refuses it
		tap("Loop recording");
		option(2).performClick();
		waitFor(() -> progressShows(R.string.failure));
		assertTrue(sent("2002=2"));
		// On failure the loading dialog is already closed while the failure text shows.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A failure stays up for 3 s, longer than a success's 1 s, before the progress text and
		// panel are cleared.
		later(3000);
		assertEquals(View.INVISIBLE, progress().getVisibility());
		assertEquals(View.GONE, panel().getVisibility());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void failedCalibrationReturnsAndFailedRestoreClosesTheScreen() throws Exception {
		open("675");
		// With the camera stopped, every later request fails without a reply.
		camera.stop();
		tap("Calibrate built-in lens");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> progressShows(R.string.failure));
		later(3000);
		assertEquals(View.INVISIBLE, progress().getVisibility());
		assertFalse(screen.isFinishing());

		tap("Restore defaults");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> progressShows(R.string.failure));
		later(3000);
		// The two failures differ: a failed calibration keeps the screen open, while a failed
		// restore finishes it.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void modelInfoWithoutAProjectIdStillBuildsTheRows() throws Exception {
		// A single String element leaves no project id; the model number alone must still yield
		// the full row list.
		modelInfo = "<String>675</String>";
		launch(cameraAnswering(Map.of("3012", 0, "3014", -1, "3001", -1)));
		// Waiting for 3014 means the model info was accepted and the rows were built before the
		// settings fetch.
		waitFor(() -> asked.contains("3014"));
		assertEquals("Version", rows().get(rows().size() - 1));
	}

	@Test
	public void failedSettingsFetchShowsAToastAndGoesBack() throws Exception {
		launch(cameraAnswering(Map.of("3012", 0, "3014", -1, "3001", 0)));

		waitFor(() -> screen.isFinishing());
		// The toast text is the callback's name, and mode 1 was requested on the way out.
		assertEquals("camDidGetSettingsFail", ShadowToast.getTextOfLatestToast());
		assertTrue(asked.contains("3001=1"));
	}

	/** Requests to the camera of cameraAnswering, as "code" or "code=par". */
	private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Kept in a field so stopAnswering can shut it down after each test.
	 */
	private HttpServer answering;
	/** The String elements of the 3012 reply of cameraAnswering. */
	private String modelInfo = "<String>675</String><String>CAM0001</String>";

	@After
	public void stopAnswering() {
		// stop(0) closes at once, without waiting for exchanges in progress.
		if (answering != null)
			answering.stop(0);
	}

	/**
	 * Starts a camera that answers each code with a Function reply of its status in statuses (3012
	 * with modelInfo), so 3014 gets no LIST; returns its URL.
	 */
	private String cameraAnswering(Map<String, Integer> statuses) throws IOException {
		// Port 0 lets the system pick a free port, which getAddress then reports.
		answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		answering.createContext("/", exchange -> {
			// The query is cut to what follows cmd= and "&par" is dropped, so
			// "custom=1&cmd=3001&par=1" is logged as "3001=1" and a bare command as "3001".
			String request = exchange.getRequestURI().getQuery().replaceAll(".*cmd=", "").replace("&par", "");
			asked.add(request);
			// The code alone picks the status; a code missing from statuses puts "null" in Status,
			// which CameraRequest fails to parse.
			String cmd = request.replaceAll("=.*", "");
			// The Function root means 3014 never counts as a success, whatever its status.
			byte[] body = ("<Function><Cmd>" + cmd + "</Cmd><Status>" + statuses.get(cmd) + "</Status>"
					+ (cmd.equals("3012") ? modelInfo : "") + "</Function>")
					.getBytes(StandardCharsets.UTF_8);
			// The exact length is sent, so the client reads a complete body.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		answering.start();
		return "http://127.0.0.1:" + answering.getAddress().getPort();
	}
}
