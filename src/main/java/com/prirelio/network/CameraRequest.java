/*
 * Sends numbered commands to the camera over HTTP and turns each XML reply into a success or
 * failure callback. Every public method queues a task on one daemon worker thread. That task calls
 * request, which builds the URL and reads the reply with Reply.parse, then posts the outcome to
 * the main looper. Replies therefore reach the listener in the order the calls were made, and
 * always on the main thread. The listener is a single field shared by all calls and must be set
 * before any reply is posted. A reply counts as success when its first Status is 0, except the
 * settings fetch, which needs a LIST root.
 */
package com.prirelio.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera client. Each request is one GET of <base>/?custom=1&cmd=<code>[&par=<value>], run in
 * order on a background thread; the camera answers in XML, and the listener is called back on
 * the main thread. The base address is the camera's own unless "Share Data" holds another under
 * "Camera URL".
 */
public class CameraRequest {

	/**
	 * Each request ends in exactly one callback of its Succ/Fail pair, delivered on the main
	 * thread.
	 */
	public interface OnCameraRequestListener {
		void camDidGetModelIDSucc(HashMap<String, String> ret);

		void camDidGetModelIDFail();

		void camDidGetModeSucc(int mode);

		void camDidGetModeFail();

		void camDidSetDateSucc();

		void camDidSetDateFail();

		void camDidSetTimeSucc();

		void camDidSetTimeFail();

		void camDidSendCmdSucc(int mode, int cmd);

		void camDidSendCmdFail(int mode, int cmd);

		void camDidSnapshotSucc(int ret);

		void camDidSnapshotFail(int ret);

		void camDidRecordSucc(int mode, int ret);

		void camDidRecordFail(int mode, int ret);

		void camDidGetSettingsSucc(HashMap<String, Integer> ret);

		void camDidGetSettingsFail(HashMap<String, Integer> ret);

		void camDidGetSDFreeSpaceSucc(int ret);

		void camDidGetSDFreeSpaceFail();

		void camDidGetFileListSucc(ArrayList<HashMap<String, String>> ret);

		void camDidGetFileListFail();

		void camDidGetBatteryStatusSucc(int ret);

		void camDidGetBatteryStatusFail();

		void camDidSetModeSucc(int mode);

		void camDidSetModeFail(int mode);

		void camDidGetIDSucc(String id);

		void camDidGetIDFail();
	}

	/**
	 * Applied to both connecting and reading, so a silent camera fails a request instead of
	 * holding up the queue indefinitely.
	 */
	private static final int TIMEOUT_MS = 5000;

	private final String baseUrl;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One thread keeps requests strictly sequential; as a daemon it does not keep the JVM alive
	 * with work still queued.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "CameraRequest");
		thread.setDaemon(true);
		return thread;
	});
	private OnCameraRequestListener listener;

	/**
	 * The address is read once here, so changing the preference later does not affect this
	 * instance.
	 */
	public CameraRequest(Context context) {
		baseUrl = context.getSharedPreferences("Share Data", Context.MODE_PRIVATE).getString("Camera URL",
				"http://192.168.1.254");
	}

	public void setOnCameraRequestListener(OnCameraRequestListener listener) {
		this.listener = listener;
	}

	/** 3012: the model info, the n-th String of the reply under "String"+n. */
	public void getModelID() {
		worker.execute(() -> {
			// Keys follow reply order; for example, two String elements give String0 and String1.
			HashMap<String, String> strings = new HashMap<String, String>();
			Reply reply = request("3012", null);
			for (int i = 0; reply != null && i < reply.strings.size(); i++) {
				strings.put("String" + i, reply.strings.get(i));
			}
			// Decided on the worker before posting, because the lambda can only capture
			// effectively final locals.
			boolean done = reply != null && reply.isDone();
			mainHandler.post(() -> {
				if (done)
					listener.camDidGetModelIDSucc(strings);
				else
					listener.camDidGetModelIDFail();
			});
		});
	}

	/** 3014: every setting's code with its value. */
	public void getCameraSettings() {
		worker.execute(() -> {
			Reply reply = request("3014", null);
			// On failure an empty map is passed, so the Fail callback never receives null.
			HashMap<String, Integer> values = reply == null ? new HashMap<String, Integer>() : reply.values;
			// Success depends on the root element, not on Status: a LIST reply counts whatever its
			// statuses, and a Function root always fails.
			boolean done = reply != null && reply.root.equals("LIST");
			mainHandler.post(() -> {
				if (done)
					listener.camDidGetSettingsSucc(values);
				else
					listener.camDidGetSettingsFail(values);
			});
		});
	}

	/** Sends cmd, with par when it is not null; mode is handed back to the listener unchanged. */
	public void sendCmd(int mode, String cmd, String par) {
		worker.execute(() -> {
			Reply reply = request(cmd, par);
			boolean done = reply != null && reply.isDone();
			// cmd must be a decimal number; otherwise this throws on the worker and no callback is
			// posted.
			int code = Integer.parseInt(cmd);
			mainHandler.post(() -> {
				if (done)
					listener.camDidSendCmdSucc(mode, code);
				else
					listener.camDidSendCmdFail(mode, code);
			});
		});
	}

	/** 3001: asks the camera to switch to mode. */
	public void setCameraMode(int mode) {
		worker.execute(() -> {
			// The mode number travels as par.
			Reply reply = request("3001", String.valueOf(mode));
			boolean done = reply != null && reply.isDone();
			mainHandler.post(() -> {
				if (done)
					listener.camDidSetModeSucc(mode);
				else
					listener.camDidSetModeFail(mode);
			});
		});
	}

	/** The parsed reply, or null when the camera can't be reached or its reply can't be read. */
	private Reply request(String cmd, String par) {
		HttpURLConnection connection = null;
		try {
			String url = baseUrl + "/?custom=1&cmd=" + cmd;
			if (par != null)
				url += "&par=" + URLEncoder.encode(par, "UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			// Connect errors, timeouts, HTTP error statuses (getInputStream throws for these),
			// malformed XML and empty replies all end in the catch below as null.
			try (InputStream in = connection.getInputStream()) {
				return Reply.parse(in);
			}
		} catch (Exception e) {
			return null;
		} finally {
			// disconnect runs whether parsing succeeded or not.
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * One XML reply: its root element, the Status of its own Cmd, each Cmd with the Status that
	 * follows it, and its String elements in order.
	 */
	private static class Reply {
		/**
		 * Name of the first start tag in the document.
		 */
		String root;
		/**
		 * Taken from the first Status element only; null when the reply has none, which isDone
		 * treats as failure.
		 */
		Integer status;
		/**
		 * A later pair with the same Cmd overwrites the earlier one.
		 */
		final HashMap<String, Integer> values = new HashMap<String, Integer>();
		final ArrayList<String> strings = new ArrayList<String>();

		boolean isDone() {
			return status != null && status == 0;
		}

		static Reply parse(InputStream in) throws Exception {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			Reply reply = new Reply();
			String cmd = null;
			// Only start tags matter; nextText consumes an element's text, so the loop resumes
			// after that element's end tag.
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				String tag = parser.getName();
				if (reply.root == null) {
					reply.root = tag;
				} else if (tag.equals("Cmd")) {
					cmd = parser.nextText().trim();
				} else if (tag.equals("Status")) {
					// A non-numeric Status throws here, and request turns that into null.
					int status = Integer.parseInt(parser.nextText().trim());
					if (reply.status == null)
						reply.status = status;
					if (cmd != null)
						reply.values.put(cmd, status);
				} else if (tag.equals("String")) {
					// String text is kept untrimmed, unlike Cmd and Status.
					reply.strings.add(parser.nextText());
				}
			}
			// Rejecting a reply with no elements guarantees that callers never see a null root.
			if (reply.root == null)
				throw new IllegalArgumentException("empty reply");
			return reply;
		}
	}
}
