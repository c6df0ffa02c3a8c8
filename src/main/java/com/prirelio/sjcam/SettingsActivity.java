/*
 * Shows and edits the settings of a camera reached over WiFi, as a pinned-section list whose rows
 * are kept in parallel lists and whose camera traffic goes through a CameraRequest that reports
 * back through the camDid* callbacks. On start it asks for the model info, and the first reply
 * fills the model fields and builds the rows for the reported model name; getItemsStatus then asks
 * for current values, which camDidGetSettingsSucc turns into labels for the adapter. Tapping a row
 * opens an inline radio panel, a confirm dialog or a text dialog, each of which sends one command.
 * Send results post messages to mHandler_Connect, which shows success or failure, refreshes values
 * and closes the panel on the main thread. A one-second timer asks for the model info again after
 * about twenty idle seconds, and most requests reset that count; going back restores the stored
 * camera mode and opens PreviewActivity once the camera confirms it.
 */
package com.prirelio.sjcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirelio.network.CameraRequest;
import com.prirelio.wheel.StrericWheelAdapter;
import com.prirelio.wheel.WheelView;
import com.prirelio.widget.MyLoadingDialog;
import de.halfbit.pinnedsection.PinnedSectionListView;
import com.prirelio.wifibodycam.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnCameraRequestListener so each camera reply, success or failure, arrives in one of
 * the camDid* methods further down; only a few of them act. onClick is registered through the
 * interface but its switch has no cases.
 */
public class SettingsActivity extends Activity implements View.OnClickListener, CameraRequest.OnCameraRequestListener {

	/**
	 * What-codes for mHandler_Connect; onCreate, the row listeners and the camera callbacks post
	 * them, and CreateMessageHandler's switch acts on them on the main thread.
	 */
	private static final int MSG_SHOW_WAIT_N = 1;
	private static final int MSG_SHOW_RESTART = 2;
	private static final int MSG_SHOW_CMD_SELECTION = 3;
	private static final int MSG_SET_CMD_FAIL = 7;
	private static final int MSG_GET_SETTINGS_SUCC = 8;
	private static final int MSG_BACK_TO_SETTINGS = 9;
	private static final int MSG_SET_CMD_FAIL2 = 10;
	/**
	 * MSG_KEEP_CAM_ALIVE has the same value, 20, as MSG_SET_CMD_SUCCESS, but it is only sent to
	 * pSystemTimerHandler, whose switch has no other case, so the two codes never meet in one
	 * handler.
	 */
	private static final int MSG_KEEP_CAM_ALIVE = 20;
	private static final int MSG_SET_CMD_SUCCESS = 20;
	private static final int MSG_LOADING_SHOW_Y = 21;
	private static final int MSG_LOADING_SHOW_N = 22;

	/**
	 * Set in onCreate and cleared in onDestroy; dialog callbacks and the handler use it as the
	 * Context for their Toasts.
	 */
	public static SettingsActivity _instance = null;

	/**
	 * The two view types PinnedAdapter reports: ITEM for setting rows, SECTION for title rows, and
	 * only SECTION rows are pinned at the top while scrolling.
	 */
	public static final int ITEM = 0;
	public static final int SECTION = 1;

	private PinnedAdapter aptViewSettings;
	private PinnedSectionListView listViewSettings;

	/**
	 * listCmdStr, listCmdCode, listCmdPar and listCmdUrl are parallel: index i in each describes
	 * the same list row. Every setSettings* method appends to all four together, so their sizes
	 * always match.
	 */
	private ArrayList<String> listCmdStr = new ArrayList<String>();
	/**
	 * Numeric setting code for each row, stored as text and read back with Integer.parseInt; title
	 * rows use "0" to "4" and the version row "5", so every entry must stay parseable as an int.
	 */
	private ArrayList<String> listCmdCode = new ArrayList<String>();
	/**
	 * For each row, the labels of its options; the index of a label is the value sent to and read
	 * back from the camera. Title rows hold the single marker "title", text-entry rows a single
	 * empty string. Null until initSettingsCmdItems runs, so the adapter and click handler must
	 * not touch rows before then.
	 */
	private ArrayList<List<String>> listCmdPar = null;
	/**
	 * For each row, the full request URL for each option, base URL plus option value; here they
	 * are only read to fill ItemStr when a radio option is picked.
	 */
	private ArrayList<List<String>> listCmdUrl = null;
	/**
	 * Current camera value for each row, 255 meaning none or unknown; getItemsStatus sizes it to
	 * the row count and camDidGetSettingsSucc overwrites entries by index, so it must be rebuilt
	 * whenever rows change.
	 */
	private ArrayList<Integer> listCmdRetValue = null;
	/**
	 * Text shown in the right-hand column of each row, kept index-aligned with listCmdRetValue;
	 * empty for rows that have no value to show.
	 */
	private ArrayList<String> listCmdRetString = null;

	/**
	 * URL and option index of the last radio pick; both are set just before the command is sent.
	 */
	public String ItemStr;
	public int itemChildPos = 0;

	private LinearLayout layoutItemPar;
	private RelativeLayout layoutTopBar;
	private RelativeLayout layoutBottomBar;
	private TextView txtProgressBar;
	private Handler mHandler_Connect = null;
	private ImageView imgBack2Preview;

	/**
	 * 0 while setSelectionView is adding buttons, 1 afterwards; pickerRadioItems reads it to
	 * ignore the change raised by the pre-checked button.
	 */
	public int firstradiobutton = 0;
	/**
	 * -1 until the first model-info reply is handled, then 0; this guard makes
	 * camDidGetModelIDSucc build the row list only once, even though keep-alive pings and a
	 * factory reset ask for model info again.
	 */
	private int G_dev = -1;

	/**
	 * Text of the last accepted camera-name or client-ID entry, held until the mode -3 success
	 * callback stores it in the matching field and preference.
	 */
	private String strSettingName = null;
	/**
	 * Camera mode read from preferences with a default of 1; doBack asks the camera to switch to
	 * it, and camDidSetModeSucc only leaves when the camera reports this same mode.
	 */
	private int G_nDevMode = -1;
	/**
	 * Read from preferences, then rewritten by camDidGetSDFreeSpaceSucc; camDidGetSettingsSucc
	 * formats it for the free-space row.
	 */
	private float G_fSDFreeSpace = 0;

	// 传递过来的变量
	private String strSettingWiFiName = null;
	private Button btnCancelWiFi;
	
	/**
	 * Model name that selects which rows initSettingsCmdItems builds; the preference default
	 * "error" falls into the generic branch unless the model-info reply supplies String0.
	 */
	private String G_strMcuName = null;
	/**
	 * Shown as the camera-name row value and used to prefill its dialog; replaced after a
	 * successful 9010 command.
	 */
	private String G_strProjectID = null;
	private String G_strProjectVer = null;
	private String G_strBuildTime = null;
	private String G_strOTG = null;
	private String G_strWiFiName = null;
	/**
	 * Shown in the client-ID row and used to prefill its dialog; replaced from String7 of the
	 * model reply or after a successful 9036 command.
	 */
	public String G_strClientID = null;
	private String G_strWiFiPassword = null;

	/**
	 * Index of the row being edited; set by handlerItemClick and read by the radio listener, the
	 * confirm dialog and every input dialog to find the row's title and code.
	 */
	private int nCurCmdPos = 0;

	/**
	 * Routes a tap by the row's code. Taps are ignored while the result text is showing, and if
	 * the option panel is open the tap only closes it, so a second row can't be opened on top of
	 * the first.
	 */
	private AdapterView.OnItemClickListener handlerItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			if (txtProgressBar != null && txtProgressBar.getVisibility() == View.VISIBLE) {
				return;
			}
			if (layoutItemPar.getVisibility() == View.VISIBLE) {
				layoutItemPar.setVisibility(View.GONE);
			} else {
				// Title rows carry the single "title" marker and are headers only, so they never
				// open anything.
				String item_par = listCmdPar.get(pos).get(0);
				if (item_par.equals("title"))
					return;
				else {
					PinnedAdapter.ViewHolder holder = (PinnedAdapter.ViewHolder) view.getTag();
					// The last row is always the version row, because each branch of
					// initSettingsCmdItems ends with setSettingsVersion; it shows a value but
					// can't be edited.
					if (!holder.isCanSelected || pos == listCmdStr.size() - 1)
						return;
				}

				nCurCmdPos = pos;
				// Code 9010 opens a text dialog prefilled with the current project ID rather than
				// a radio panel.
				if (Integer.parseInt(listCmdCode.get(pos)) == 9010) {// 模组名
					system_setCamName(G_strProjectID);
				} else if (Integer.parseInt(listCmdCode.get(pos)) == 9036) {// Client ID
					system_setClientID(G_strClientID);
				} else if (Integer.parseInt(listCmdCode.get(pos)) == 3017) {// SD 卡剩余空间，不可设置

				} else {
					// Both 3011 and 3010 ask for confirmation first; the second argument becomes
					// the send mode, so 3011 succeeds through the mode -1 path and 3010 through
					// the mode -2 path of camDidSendCmdSucc.
					if (Integer.parseInt(listCmdCode.get(pos)) == 3011) {// 还原出厂设置
						system_setCmd(pos, -1);
					} else if (Integer.parseInt(listCmdCode.get(pos)) == 3010) {// 内置摄像头校准
						system_setCmd(pos, -2);
					} else if (Integer.parseInt(listCmdCode.get(pos)) == 3003) {
						// WiFi name opens a text dialog prefilled with the name from the model
						// reply; the password dialog below always starts empty.
						systemSetWiFiName(G_strWiFiName);
					} else if (Integer.parseInt(listCmdCode.get(pos)) == 3004) {
						systemSetWiFiPassword("");
					} else {
						// Every other code gets the inline radio panel, built by setSelectionView
						// once the handler processes MSG_SHOW_CMD_SELECTION.
						handleShowCmdParamers();
					}
				}

				aptViewSettings.notifyDataSetChanged();
			}
		}
	};

	/**
	 * pos is the id of the checked button, which setSelectionView sets to the option index, so it
	 * can be used directly as the value to send.
	 */
	private RadioGroup.OnCheckedChangeListener pickerRadioItems = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int pos) {
			if (txtProgressBar != null && txtProgressBar.getVisibility() == View.VISIBLE) {
				return;
			}
			// The extra close button carries the id equal to the option count, so checking it
			// hides the panel without sending anything.
			if (pos == listCmdPar.get(nCurCmdPos).size()) {
				layoutItemPar.removeAllViews();
				layoutItemPar.setVisibility(View.GONE);
				return;
			}
			if (pos < 0 && pos >= listCmdPar.get(nCurCmdPos).size())
				return;

			// The change raised while setSelectionView adds a pre-checked button to the group is
			// skipped: that event must not send a command.
			if (firstradiobutton == 0)
				firstradiobutton = 1;
			else {
				// For 3010 and 3011, option 0 acts as a cancel and just closes the panel.
				if ((Integer.parseInt(listCmdCode.get(nCurCmdPos)) == 3010 ||
						Integer.parseInt(listCmdCode.get(nCurCmdPos)) == 3011) && pos == 0) {
					sendMessage(MSG_BACK_TO_SETTINGS);
				} else {
					ItemStr = listCmdUrl.get(nCurCmdPos).get(pos);
					itemChildPos = pos;
					// The loading dialog shown here is dismissed by MSG_BACK_TO_SETTINGS on
					// success or by MSG_LOADING_SHOW_N on failure.
					mHandler_Connect.sendEmptyMessage(MSG_LOADING_SHOW_Y);
					nKeepCamAliveCount = 0;
					// Sends the option index itself as the parameter, in mode -2; on success
					// camDidSendCmdSucc refreshes all values and closes the panel after one
					// second, on failure the panel closes after three.
					cameraRequest.sendCmd(-2, listCmdCode.get(nCurCmdPos), String.valueOf(pos));
				}
			}
		}

	};

	/**
	 * Labels for the time wheels, filled by the wheel_init* methods just before a wheel dialog is
	 * built.
	 */
	private String[] houContent = null;
	private String[] minContent = null;
	private String[] secContent = null;
	private WheelView wheelHou;
	private WheelView wheelMin;
	private WheelView wheelSec;
	/**
	 * Last total chosen in a wheel dialog: seconds for the seconds-based wheels, minutes for the
	 * hour-and-minute wheel.
	 */
	private int nPickSec = 0;
	private int nPickMin = 0;

	private MyLoadingDialog dlgLoading = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_setting);

		_instance = this;

		SharedPreferences sp = this.getSharedPreferences("Share Data", MODE_PRIVATE);

		// Reads the "Camera Name" key, the same key a successful 9010 command later overwrites
		// with the project ID.
		G_strMcuName = sp.getString("Camera Name", "error");
		G_strOTG = sp.getString("OTG Apple", "error");
		G_strClientID = sp.getString("Client ID", "error");

		G_nDevMode = sp.getInt("Camera Mode", 1);
		G_fSDFreeSpace = sp.getFloat("SD Free Space", 0);

		initCameraRequest();
		initSettingsMiddleView();
		initSettingsTopBar();
		initSettingsBottomBar();
		initSettingsListView();
		CreateMessageHandler();
		// The keep-alive timer starts last, once cameraRequest exists for it to call.
		system_initTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counting restarts on each resume; onPause leaves the flag on, and only onDestroy turns
		// it off.
		isKeepCamAlive = true;
		nKeepCamAliveCount = 0;
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and drops queued handler messages before the row lists are emptied, so
		// no pending message runs against them.
		Log.e("ncyc", "setting - onDestroy");
		super.onDestroy();

		isKeepCamAlive = false;
		if (pSystemTimer != null)
			pSystemTimer.cancel();

		if (mHandler_Connect != null)
			mHandler_Connect.removeCallbacksAndMessages(null);

		// The lists are set to null here; PinnedAdapter.getCount and getView check listCmdStr for
		// null and report an empty list.
		if (listCmdStr != null) {
			listCmdStr.clear();
			listCmdStr = null;
		}
		if (listCmdCode != null) {
			listCmdCode.clear();
			listCmdCode = null;
		}
		if (listCmdPar != null) {
			listCmdPar.clear();
			listCmdPar = null;
		}
		if (listCmdUrl != null) {
			listCmdUrl.clear();
			listCmdUrl = null;
		}

		_instance = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context-menu picks go to the options-menu handler; onCreateContextMenu adds no entries.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// All keys are swallowed while the result text is showing; Back goes through doBack and is
		// reported as handled, other keys go to the default handling.
		boolean ret = true;
		if (txtProgressBar != null && txtProgressBar.getVisibility() == View.VISIBLE) {
			return true;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			doBack();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * Confirm dialog for one-shot actions; on OK it sends parameter "1" with type as the send
	 * mode, using the code at nCurCmdPos, which the caller set to pos.
	 */
	public void system_setCmd(int pos, int type) {
		new AlertDialog.Builder(this).setTitle(listCmdStr.get(pos)).setNegativeButton(R.string.no, null)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						nKeepCamAliveCount = 0;
						cameraRequest.sendCmd(type, listCmdCode.get(nCurCmdPos), "1");
					}
				}).show();
	}

	/**
	 * Goes through the handler rather than calling setSelectionView directly, so the panel is
	 * built on the handler's pass of the main thread.
	 */
	public void handleShowCmdParamers() {
		sendMessage(MSG_SHOW_CMD_SELECTION);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}

	/**
	 * Returns the SSID of the connected WiFi network, or a fixed placeholder when WiFi is absent
	 * or not connected.
	 */
	public String getWiFiName() {
		String str = "No Cameras Connected";

		ConnectivityManager mConnectivityManager;
		NetworkInfo mWiFiNetworkInfo;

		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo != null) {
			if (mWiFiNetworkInfo.isConnected()) {
				WifiManager wifi_manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifi_info = wifi_manager.getConnectionInfo();

				if ((wifi_info != null) && (wifi_info.getSSID() != null)) {
					str = wifi_info.getSSID();
					// Strips the first and last character, the quotes WifiInfo.getSSID puts around
					// a UTF-8 network name.
					str = str.substring(1, str.length() - 1);
				}
			}
		}
		return str;
	}

	/**
	 * Wires the list to its adapter and row-click router; the adapter starts empty because the
	 * rows only exist after the model-info reply.
	 */
	private void initSettingsListView() {
		aptViewSettings = new PinnedAdapter(this);
		listViewSettings = findViewById(R.id.listView);
		listViewSettings.setAdapter(aptViewSettings);
		listViewSettings.setOnItemClickListener(handlerItemClick);
		listViewSettings.setShadowVisible(false);

		// Registered for a context menu, but onCreateContextMenu adds nothing to it.
		registerForContextMenu(listViewSettings);
	}

	/**
	 * The Handler is created on the main thread during onCreate, so every case here, including
	 * view and dialog work, runs on that thread whichever thread posted the message.
	 */
	public void CreateMessageHandler() {
		mHandler_Connect = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_LOADING_SHOW_Y: {
					dlgLoading.show();
				}
					break;
				case MSG_LOADING_SHOW_N: {
					dlgLoading.dismiss();
				}
					break;

				case MSG_GET_SETTINGS_SUCC: {
					aptViewSettings.notifyDataSetChanged();
				}
					break;
				// Re-requests every value so the list shows what the camera now holds, and shows
				// the success text, which blocks taps and keys until a later MSG_SHOW_WAIT_N or
				// MSG_BACK_TO_SETTINGS hides it.
				case MSG_SET_CMD_SUCCESS: {
					getItemsStatus();
					txtProgressBar.setVisibility(View.VISIBLE);
					txtProgressBar.setText(getString(R.string.success));
				}
					break;
				case MSG_SET_CMD_FAIL: {
					txtProgressBar.setVisibility(View.VISIBLE);
					txtProgressBar.setText(getString(R.string.failure));
				}
					break;
				case MSG_SHOW_RESTART: {
					Toast.makeText(_instance, getString(R.string.restart_exe), Toast.LENGTH_SHORT).show();
				}
					break;
				// Posted three seconds after a mode -1 failure; it hides everything and closes the
				// settings screen.
				case MSG_SET_CMD_FAIL2: {
					dlgLoading.dismiss();
					txtProgressBar.setVisibility(View.INVISIBLE);
					layoutItemPar.setVisibility(View.GONE);
					finish();
				}
					break;
				// Both codes reset the screen: loading dialog gone, result text hidden, option
				// panel closed.
				case MSG_BACK_TO_SETTINGS:
				case MSG_SHOW_WAIT_N: {
					dlgLoading.dismiss();
					txtProgressBar.setVisibility(View.INVISIBLE);
					layoutItemPar.setVisibility(View.GONE);
				}
					break;
				case MSG_SHOW_CMD_SELECTION: {
					setSelectionView();
				}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Posts a bare what-code to mHandler_Connect; the message is dropped if the handler hasn't
	 * been created yet.
	 */
	public void sendMessage(int i) {
		Message msg = new Message();
		msg.what = i;
		msg.obj = null;
		if (mHandler_Connect != null)
			mHandler_Connect.sendMessage(msg);
	}

	/**
	 * Same as above, with arg1 carried in the message; no case of the handler reads arg1.
	 */
	public void sendMessage(int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		if (mHandler_Connect != null)
			mHandler_Connect.sendMessage(msg);
	}

	/**
	 * Fills the inline panel with one radio button per option of the row at nCurCmdPos, checks the
	 * one matching the camera's current value, and adds a close button.
	 */
	private void setSelectionView() {
		layoutItemPar.removeAllViews();
		layoutItemPar.setVisibility(View.VISIBLE);

		// Cleared before buttons are added, so the change raised by a pre-checked button is
		// skipped by pickerRadioItems.
		firstradiobutton = 0;

		Context con = getApplicationContext();
		RadioGroup group = new RadioGroup(this);
		group.setOnCheckedChangeListener(pickerRadioItems);

		int size = listCmdPar.get(nCurCmdPos).size();

		int i = 0;
		while (i < size) {
			RadioButton radio_btn = (RadioButton) LayoutInflater.from(con).inflate(R.layout.radiobutton_xml, null);
			radio_btn.setText(listCmdPar.get(nCurCmdPos).get(i));
			// Button id equals the option index; pickerRadioItems relies on this to map a check
			// straight to the value to send.
			radio_btn.setId(i);
			radio_btn.setPadding(2, 2, 40, 2);
			radio_btn.setBackgroundResource(R.drawable.setting_item_mid);
			// With value 255, or any value beyond the option count, no button matches and none is
			// pre-checked.
			if (i == listCmdRetValue.get(nCurCmdPos))
				radio_btn.setChecked(true);
			else
				radio_btn.setChecked(false);
			group.addView(radio_btn);
			i++;
		}
		// With no button pre-checked no change event was raised, so nothing is left to skip.
		firstradiobutton = 1;

		// 3010 and 3011 get no close button, because their option 0 already acts as cancel.
		if (!((Integer.parseInt(listCmdCode.get(nCurCmdPos)) == 3010) ||
				(Integer.parseInt(listCmdCode.get(nCurCmdPos)) == 3011))) {
			RadioButton radio_btn = (RadioButton) LayoutInflater.from(con).inflate(R.layout.radiobutton_down_xml, null);
			ViewGroup.LayoutParams radio_par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			radio_btn.setLayoutParams(radio_par);
			// The close button's id is the option count, one past the last option id; for a row
			// with 3 options it gets id 3.
			radio_btn.setId(size);
			radio_btn.setPadding(2, 2, 2, 2);
			radio_btn.setBackgroundResource(R.drawable.setting_item_down);
			radio_btn.setChecked(false);
			group.addView(radio_btn);
		}
		layoutItemPar.addView(group);
	}

	/**
	 * Builds the rows for the current model name; the order of calls fixes each row's index, which
	 * all the parallel lists, nCurCmdPos and the value lists depend on. G_dev limits this to one
	 * run.
	 */
	private void initSettingsCmdItems() {
		listCmdStr.clear();
		listCmdPar = new ArrayList<List<String>>();
		listCmdUrl = new ArrayList<List<String>>();

		// Model "675": the longest list, with photo rows such as distortion, sensitivity,
		// sharpness and offset.
		if (G_strMcuName.equalsIgnoreCase("675")) {// top/top-m/族本摄像头类型
			setSettingsMovie(); // 视频
			setSettingsCmd2002(); // 循环录影
			setSettingsCmd2003(); // 录音
			setSettingsCmd2019(); // WDR
			setSettingsCmd9008(); // 录影同 APP 分段时间
			setSettingsCmd2007(); // 楼层检测
			setSettingsCmd9023(); // 碰撞侦测
			setSettingsPhoto(); // 相片
			setSettingsCmd1002(); // 影像尺寸
			setSettingsCmd9012(); // 拍照动作
			setSettingsCmd1012(); // 拍照间隔
			setSettingsCmd9015(); // 自拍拍照时间
			setSettingsCmd1005(); // 影像畸变校正
			setSettingsCmd1006(); // 影像感光度
			setSettingsCmd1007(); // 影像清晰度
			setSettingsCmd1008(); // 影像亮度
			setSettingsCmd2004(); // LDC 开机预览
			setSettingsCmd1009(); // 照相偏移
			setSettingsCmd2005(); // 曝光补偿
			setSettingsCmd9033(); // 自动关屏
			setSettingsCmd9034(); // 曝光区间
			setSettingsSystem(); // 系统
			setSettingsCmd2008(); // 灯光频率
			setSettingsCmd3007(); // 语言菜单
			setSettingsCmd3025(); // Timestamp
			setSettingsCmd3010(); // 校准内置镜头
			setSettingsCmd3011(); // 还原预设值
			setSettingsWiFi(); // WiFi
			setSettingsCmd3003(); // WiFi 名称
			setSettingsCmd3004(); // WiFi 密码
			setSettingsOthers(); // Others
			setSettingsVersion(); // 版本
		} else if (G_strMcuName.equalsIgnoreCase("672")) {// top/top-m/族本摄像头类型
			setSettingsMovie(); // 视频
			setSettingsCmd2002(); // 循环录影
			setSettingsCmd2023(); // 影片画质
			setSettingsCmd2003(); // 录音

			setSettingsCmd2006(); // Power Loss Recovery 模式
			setSettingsCmd9008(); // 录影同 APP 分段时间
			setSettingsCmd2004(); // LDC 开机预览
			setSettingsCmd9023(); // 碰撞侦测
			setSettingsPhoto(); // 相片
			setSettingsCmd1002(); // 影像尺寸
			setSettingsCmd9015(); // 自拍拍照时间

			setSettingsSystem(); // 系统
			setSettingsCmd2022(); // 动态更换“G VALUE”大小
			setSettingsCmd9037(); // 指示灯模式
			setSettingsCmd9035(); // 记录感应
			setSettingsCmd1008(); // 影像亮度
			setSettingsCmd9036(); // Client ID
			setSettingsCmd9010(); // Camera Name
			setSettingsCmd3025(); // Timestamp
			setSettingsCmd2008(); // 灯光频率
			setSettingsCmd3010(); // 校准内置镜头
			setSettingsCmd3011(); // 还原预设值
			setSettingsWiFi(); // WiFi
			setSettingsCmd3003(); // WiFi 名称
			setSettingsCmd3004(); // WiFi 密码
			setSettingsOthers(); // Others
			setSettingsVersion(); // 版本

		} else {// 其他摄像头类型
			setSettingsMovie(); // 视频
			setSettingsCmd2002(); // 循环录影
			setSettingsCmd2003(); // 录音
			setSettingsCmd2004(); // LDC 开机预览
			setSettingsCmd2007(); // 楼层监测
			setSettingsCmd2008(); // 灯光频率
			setSettingsCmd2019(); // WDR
			setSettingsPhoto(); // 相片
			setSettingsCmd1002(); // 影像尺寸
			setSettingsCmd1007(); // 影像清晰度
			setSettingsCmd1012(); // 拍照间隔
			setSettingsCmd2005(); // 曝光补偿
			setSettingsSystem(); // 系统

			setSettingsCmd3025(); // Timestamp
			setSettingsCmd3010(); // 校准内置镜头
			setSettingsCmd3011(); // 还原预设值
			setSettingsCmd3007(); // 语言菜单
			setSettingsCmd2021(); // 楼梯模式的延时关机
			setSettingsWiFi(); // WiFi
			setSettingsCmd3003(); // WiFi 名称
			setSettingsCmd3004(); // WiFi 密码
			setSettingsOthers(); // Others
			setSettingsVersion(); // 版本
		}

		// Must run after the rows are appended, because it sizes the value lists to the row count.
		getItemsStatus();
	}

	/**
	 * Resets every row to "no value", 255 and empty text, and asks the camera for its settings;
	 * camDidGetSettingsSucc then fills the entries by index.
	 */
	public void getItemsStatus() {
		if (listCmdRetValue == null) {
			listCmdRetValue = new ArrayList<Integer>();
		}
		if (listCmdRetString == null) {
			listCmdRetString = new ArrayList<String>();
		}

		if (listCmdRetValue.size() != 0) {
			listCmdRetValue.clear();
		}
		if (listCmdRetString.size() != 0) {
			listCmdRetString.clear();
		}
		// One placeholder per row, so the set(i, ...) calls in camDidGetSettingsSucc always land
		// on an existing entry.
		for (int j = 0; j < listCmdStr.size(); j++) {
			listCmdRetValue.add(255);
			listCmdRetString.add("");
		}

		// Each request made here resets the keep-alive count, so the timer only pings after a
		// quiet stretch.
		nKeepCamAliveCount = 0;
		cameraRequest.getCameraSettings(); // 获取设置信息
	}

	/**
	 * Section header row: code "1", a single "title" marker and an empty URL; the same pattern is
	 * used by the movie, system, WiFi and others headers.
	 */
	private void setSettingsPhoto() {// 相片
		String str = "title";
		String cmd = "";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_title_1));
		listCmdCode.add("1");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Image size options differ by model: "675" offers 8 labels with values 0 to 7, "672" offers 7
	 * with values 0 to 6, others offer 6 with values 0 to 5.
	 */
	private void setSettingsCmd1002() {// 影像尺寸
		String[] items = null;
		int[] status = null;
		if (G_strMcuName.equalsIgnoreCase("675")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_1002_2), getString(R.string.L_setting_1002_3),
					getString(R.string.L_setting_1002_4), getString(R.string.L_setting_1002_5),
					getString(R.string.L_setting_1002_6), getString(R.string.L_setting_1002_7),
					getString(R.string.L_setting_1002_8), getString(R.string.L_setting_1002_b) };
			status = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		} else if (G_strMcuName.equalsIgnoreCase("672")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_1002_3), getString(R.string.L_setting_1002_4),
					getString(R.string.L_setting_1002_5), getString(R.string.L_setting_1002_6),
					getString(R.string.L_setting_1002_7), getString(R.string.L_setting_1002_8),
					getString(R.string.L_setting_1002_b) };
			status = new int[] { 0, 1, 2, 3, 4, 5, 6, };
		} else {// 其他摄像头类型
			items = new String[] { getString(R.string.L_setting_1002_4), getString(R.string.L_setting_1002_5),
					getString(R.string.L_setting_1002_6), getString(R.string.L_setting_1002_7),
					getString(R.string.L_setting_1002_8), getString(R.string.L_setting_1002_9) };
			status = new int[] { 0, 1, 2, 3, 4, 5 };
		}
		// Each option URL is this base plus its value; for "675" the third option gets par=2.
		String cmd = "http://192.168.1.254/?custom=1&cmd=1002&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_1002_0));
		listCmdCode.add("1002");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Three distortion options; values follow label order, 0 to 2.
	 */
	private void setSettingsCmd1005() {// 影像畸变校正
		String str[] = { getString(R.string.L_setting_1005_1), getString(R.string.L_setting_1005_2),
				getString(R.string.L_setting_1005_3) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=1005&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_1005_0));
		listCmdCode.add("1005");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Three sensitivity options, values 0 to 2, built in one loop with their URLs.
	 */
	private void setSettingsCmd1006() {// 影像感光度
		String str[] = { getString(R.string.L_setting_1006_1), getString(R.string.L_setting_1006_2),
				getString(R.string.L_setting_1006_3) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=1006&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_1006_0));
		listCmdCode.add("1006");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Five sharpness options with values 0 to 4.
	 */
	private void setSettingsCmd1007() {// 影像清晰度
		String str[] = { getString(R.string.L_setting_1007_1), getString(R.string.L_setting_1007_2),
				getString(R.string.L_setting_1007_3), getString(R.string.L_setting_1007_4),
				getString(R.string.L_setting_1007_5) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=1007&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_1007_0));
		listCmdCode.add("1007");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Both branches send values 0 to 2; only the labels at the ends differ by model.
	 */
	private void setSettingsCmd1008() {// 影像亮度
		String[] items = null;
		int[] status = null;
		if (G_strMcuName.equalsIgnoreCase("675")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_1008_1), getString(R.string.L_setting_1008_2),
					getString(R.string.L_setting_1008_3) };
			status = new int[] { 0, 1, 2 };
		} else {// 其他摄像头类型
			items = new String[] { getString(R.string.L_setting_1008_4), getString(R.string.L_setting_1008_2),
					getString(R.string.L_setting_1008_5) };
			status = new int[] { 0, 1, 2 };
		}
		String cmd = "http://192.168.1.254/?custom=1&cmd=1008&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_1008_0));
		listCmdCode.add("1008");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Six photo-offset options with values 0 to 5.
	 */
	private void setSettingsCmd1009() {// 照相偏移
		String str[] = { getString(R.string.L_setting_1009_1), getString(R.string.L_setting_1009_2),
				getString(R.string.L_setting_1009_3), getString(R.string.L_setting_1009_4),
				getString(R.string.L_setting_1009_5), getString(R.string.L_setting_1009_6) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=1009&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_1009_0));
		listCmdCode.add("1009");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * "675" puts an extra label first, giving five options with values 0 to 4; other models get
	 * four with values 0 to 3.
	 */
	private void setSettingsCmd1012() {// 拍照间隔
		String[] items = null;
		int[] status = null;
		if (G_strMcuName.equalsIgnoreCase("675")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_1012_5), getString(R.string.L_setting_1012_1),
					getString(R.string.L_setting_1012_2), getString(R.string.L_setting_1012_3),
					getString(R.string.L_setting_1012_4) };
			status = new int[] { 0, 1, 2, 3, 4 };
		} else {// 其他摄像头类型
			items = new String[] { getString(R.string.L_setting_1012_1), getString(R.string.L_setting_1012_2),
					getString(R.string.L_setting_1012_3), getString(R.string.L_setting_1012_4) };
			status = new int[] { 0, 1, 2, 3 };
		}

		String cmd = "http://192.168.1.254/?custom=1&cmd=1012&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
		}
		for (int i = 0; i < status.length; i++) {
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_1012_0));
		listCmdCode.add("1012");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Movie header row, code "0"; it is the first row in every branch, so row 0 is always this
	 * title.
	 */
	private void setSettingsMovie() {// 视频
		String str = "title";
		String cmd = "";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_title_0));
		listCmdCode.add("0");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Loop-recording options by model; for "660" the labels map to values 5, 0, 1, 2, 3, 4, so its
	 * first label's URL ends par=5, not par=0.
	 */
	private void setSettingsCmd2002() {// 循环录影
		String[] items = null;
		int[] status = null;
		if (G_strMcuName.equalsIgnoreCase("658")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_2002_2), getString(R.string.L_setting_2002_3),
					getString(R.string.L_setting_2002_4), getString(R.string.L_setting_2002_5),
					getString(R.string.L_setting_2002_6) };
			status = new int[] { 0, 1, 2, 3, 4 };
		} else if (G_strMcuName.equalsIgnoreCase("660")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_2002_1), getString(R.string.L_setting_2002_7),
					getString(R.string.L_setting_2002_8), getString(R.string.L_setting_2002_9),
					getString(R.string.L_setting_2002_3), getString(R.string.L_setting_2002_4) };
			status = new int[] { 5, 0, 1, 2, 3, 4 };
		} else if (G_strMcuName.equalsIgnoreCase("672")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_2002_c), getString(R.string.L_setting_2002_d),
					getString(R.string.L_setting_2002_8), getString(R.string.L_setting_2002_4),
					getString(R.string.L_setting_2002_5), getString(R.string.L_setting_2002_a) };
			status = new int[] { 0, 1, 2, 3, 4, 5 };
		} else {// 其他摄像头类型
			items = new String[] { getString(R.string.L_setting_2002_1), getString(R.string.L_setting_2002_7),
					getString(R.string.L_setting_2002_8), getString(R.string.L_setting_2002_9),
					getString(R.string.L_setting_2002_3), getString(R.string.L_setting_2002_4),
					getString(R.string.L_setting_2002_a) };
			status = new int[] { 0, 1, 2, 3, 4, 5, 6 };
		}

		// Only the URL list uses the status values; labels are stored in the same order.
		String cmd = "http://192.168.1.254/?custom=1&cmd=2002&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_2002_0));
		listCmdCode.add("2002");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * "672" gets a plain off/on pair with values 0 and 1; other models get four labelled levels.
	 */
	private void setSettingsCmd2003() {// 录音
		String[] items = null;
		int[] status = null;
		if (G_strMcuName.equalsIgnoreCase("675")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_2003_5), getString(R.string.L_setting_2003_1),
					getString(R.string.L_setting_2003_2), getString(R.string.L_setting_2003_3) };
			status = new int[] { 0, 1, 2, 3 };
		} else if (G_strMcuName.equalsIgnoreCase("672")) {// top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
			status = new int[] { 0, 1, };

		} else {// 其他摄像头类型
			items = new String[] { getString(R.string.L_setting_2003_1), getString(R.string.L_setting_2003_2),
					getString(R.string.L_setting_2003_3), getString(R.string.L_setting_2003_4) };
			status = new int[] { 0, 1, 2, 3 };
		}
		String cmd = "http://192.168.1.254/?custom=1&cmd=2003&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_2003_0));
		listCmdCode.add("2003");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Both branches build the same four quality options with values 0 to 3.
	 */
	private void setSettingsCmd2023() {// 影片画质
		String[] items = null;
		int[] status = null;
		if (G_strMcuName.equalsIgnoreCase("672")) {
			items = new String[] { getString(R.string.L_setting_2023_1), getString(R.string.L_setting_2023_2),
					getString(R.string.L_setting_2023_3), getString(R.string.L_setting_2023_4) };
			status = new int[] { 0, 1, 2, 3 };
		} else {
			items = new String[] { getString(R.string.L_setting_2023_1), getString(R.string.L_setting_2023_2),
					getString(R.string.L_setting_2023_3), getString(R.string.L_setting_2023_4) };
			status = new int[] { 0, 1, 2, 3 };
		}

		String cmd = "http://192.168.1.254/?custom=1&cmd=2023&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_2023_0));
		listCmdCode.add("2023");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Off/on rows store label index as the value: off is 0, on is 1.
	 */
	private void setSettingsCmd2004() {// LDC 开机预览
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=2004&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_2004_0));
		listCmdCode.add("2004");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Thirteen exposure-compensation steps, values 0 to 12 in label order.
	 */
	private void setSettingsCmd2005() {// 曝光补偿
		String str[] = { getString(R.string.L_setting_2005_1), getString(R.string.L_setting_2005_2),
				getString(R.string.L_setting_2005_3), getString(R.string.L_setting_2005_4),
				getString(R.string.L_setting_2005_5), getString(R.string.L_setting_2005_6),
				getString(R.string.L_setting_2005_7), getString(R.string.L_setting_2005_8),
				getString(R.string.L_setting_2005_9), getString(R.string.L_setting_2005_a),
				getString(R.string.L_setting_2005_b), getString(R.string.L_setting_2005_c),
				getString(R.string.L_setting_2005_d) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=2005&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_2005_0));
		listCmdCode.add("2005");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Off/on pair for code 2006, values 0 and 1.
	 */
	private void setSettingsCmd2006() {// Power Loss Recovery 模式
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=2006&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_2006_0));
		listCmdCode.add("2006");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Off/on pair for code 2007, built in two loops with the same result as one.
	 */
	private void setSettingsCmd2007() {// 楼层监测
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=2007&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_2007_0));
		listCmdCode.add("2007");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Off/on pair for code 2008.
	 */
	private void setSettingsCmd2008() {// 灯光频率
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=2008&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_2008_0));
		listCmdCode.add("2008");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * "675" puts an off label first, giving seven options with values 0 to 6; other models get the
	 * six labels with values 0 to 5.
	 */
	private void setSettingsCmd2019() {// WDR
		String[] items = null;
		int[] status = null;
		if (G_strMcuName.equalsIgnoreCase("675")) { // top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_off), getString(R.string.L_setting_2019_1),
					getString(R.string.L_setting_2019_2), getString(R.string.L_setting_2019_3),
					getString(R.string.L_setting_2019_4), getString(R.string.L_setting_2019_5),
					getString(R.string.L_setting_2019_6) };
			status = new int[] { 0, 1, 2, 3, 4, 5, 6 };
		} else {// 其他摄像头类型
			items = new String[] { getString(R.string.L_setting_2019_1), getString(R.string.L_setting_2019_2),
					getString(R.string.L_setting_2019_3), getString(R.string.L_setting_2019_4),
					getString(R.string.L_setting_2019_5), getString(R.string.L_setting_2019_6) };
			status = new int[] { 0, 1, 2, 3, 4, 5 };
		}
		String cmd = "http://192.168.1.254/?custom=1&cmd=2019&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_2019_0));
		listCmdCode.add("2019");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Off/on pair for code 2021, only added in the generic branch.
	 */
	private void setSettingsCmd2021() {// 楼梯模式的延时关机
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=2021&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_2021_0));
		listCmdCode.add("2021");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Four options, off first then three levels, values 0 to 3 in label order.
	 */
	private void setSettingsCmd2022() {// 动态更换“G VALUE”大小
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_9003_3),
				getString(R.string.L_setting_9003_2), getString(R.string.L_setting_9003_1) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=2022&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_2022_0));
		listCmdCode.add("2022");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * WiFi header row, code "3".
	 */
	private void setSettingsWiFi() {// WiFi
		String str = "title";
		String cmd = "";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_title_3));
		listCmdCode.add("3");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Text-entry rows keep one empty label and the bare base URL; the value is typed in a dialog
	 * rather than picked.
	 */
	private void setSettingsCmd3003() {// WiFi 名称
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=3003&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_3003_0));
		listCmdCode.add("3003");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Same text-entry shape as the WiFi-name row; its shown value is always set to empty text.
	 */
	private void setSettingsCmd3004() {// WiFi 密码
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=3004&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_3004_0));
		listCmdCode.add("3004");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * System header row, code "2".
	 */
	private void setSettingsSystem() {// 系统
		String str = "title";
		String cmd = "";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_title_2));
		listCmdCode.add("2");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Language options: "672" has five labels, the other two branches four; the loop runs over the
	 * label count.
	 */
	private void setSettingsCmd3007() {// 语言菜单
		String[] items = null;
		int[] status = null;
		if (G_strMcuName.equalsIgnoreCase("675")) { // top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_3007_1), getString(R.string.L_setting_3007_2),
					getString(R.string.L_setting_3007_3), getString(R.string.L_setting_3007_4) };
			status = new int[] { 0, 1, 2, 3 };
		} else if (G_strMcuName.equalsIgnoreCase("672")) { // top/top-m/族本摄像头类型
			items = new String[] { getString(R.string.L_setting_3007_1), getString(R.string.L_setting_3007_2),
					getString(R.string.L_setting_3007_3), getString(R.string.L_setting_3007_4),
					getString(R.string.L_setting_3007_5) };
			status = new int[] { 0, 1, 2, 3, 4 };
		} else { // 其他摄像头类型
			items = new String[] { getString(R.string.L_setting_3007_1), getString(R.string.L_setting_3007_2),
					getString(R.string.L_setting_3007_3), getString(R.string.L_setting_3007_4) };
			status = new int[] { 0, 1, 2, 3, 4 };
		}
		String cmd = "http://192.168.1.254/?custom=1&cmd=3007&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_3007_0));
		listCmdCode.add("3007");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Two empty labels, so a radio panel for this row would show option 0 as cancel and option 1
	 * as confirm; handlerItemClick opens a confirm dialog for it instead.
	 */
	private void setSettingsCmd3010() {// 校准内置镜头
		String str[] = { "", "" };
		String cmd = "http://192.168.1.254/?custom=1&cmd=3010&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd);
		}

		listCmdStr.add(getString(R.string.L_setting_3010_0));
		listCmdCode.add("3010");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Same two-empty-label shape as the calibration row; handlerItemClick also confirms this one
	 * in a dialog before sending.
	 */
	private void setSettingsCmd3011() {// 还原预设值
		String str[] = { "", "" };
		String cmd = "http://192.168.1.254/?custom=1&cmd=3011&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd);
		}

		listCmdStr.add(getString(R.string.L_setting_3011_0));
		listCmdCode.add("3011");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Display-only row: its URL has no par and its text comes from G_fSDFreeSpace, not from the
	 * settings reply.
	 */
	private void setSettingsCmd3017() {// SD 卡剩余空间
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=3017";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_3017_0));
		listCmdCode.add("3017");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Others header row, code "4".
	 */
	private void setSettingsOthers() {// Others
		String str = "title";
		String cmd = "";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_title_4));
		listCmdCode.add("4");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Version row, code "5"; its single empty label makes it an ITEM, not a SECTION, so it shows
	 * G_strProjectVer while handlerItemClick refuses taps on it as the last row.
	 */
	private void setSettingsVersion() {
		String str = "";
		String cmd = "";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_version));
		listCmdCode.add("5");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Two timestamp options, values 0 and 1.
	 */
	private void setSettingsCmd3025() {// Timestamp
		String items[] = { getString(R.string.L_setting_3025_1), getString(R.string.L_setting_3025_2) };
		int[] status = new int[] { 0, 1 };
		String cmd = "http://192.168.1.254/?custom=1&cmd=3025&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			items_str.add(items[i]);
			items_cmd.add(cmd + String.valueOf(status[i]));
		}

		listCmdStr.add(getString(R.string.L_setting_3025_0));
		listCmdCode.add("3025");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Two options for code 9001, values 0 and 1 in label order.
	 */
	private void setSettingsCmd9001() {
		String str[] = { getString(R.string.L_setting_9001_2), getString(R.string.L_setting_9001_1) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9001&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9001_0));
		listCmdCode.add("9001");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Three options for code 9002, values 0 to 2.
	 */
	private void setSettingsCmd9002() {// 录影同 APP 分段时间
		String str[] = { getString(R.string.L_setting_9002_1), getString(R.string.L_setting_9002_2),
				getString(R.string.L_setting_9002_3) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9002&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9002_0));
		listCmdCode.add("9002");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Three options for code 9003, values 0 to 2.
	 */
	private void setSettingsCmd9003() {// 动态更换“G VALUE”大小
		String str[] = { getString(R.string.L_setting_9003_1), getString(R.string.L_setting_9003_2),
				getString(R.string.L_setting_9003_3) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9003&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9003_0));
		listCmdCode.add("9003");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Text-entry shaped row for code 9004: one empty label and the base URL.
	 */
	private void setSettingsCmd9004() {// 予碰撞亮灯时间
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=9004&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_9004_0));
		listCmdCode.add("9004");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Code 9035 reuses the 9005 labels and title; two options with values 0 and 1.
	 */
	private void setSettingsCmd9035() {// 记录感应
		String str[] = { getString(R.string.L_setting_9005_1), getString(R.string.L_setting_9005_5) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9035&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9005_0));
		listCmdCode.add("9035");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Ten options for code 9007, values 0 to 9.
	 */
	private void setSettingsCmd9007() {// 关机时间
		String str[] = { getString(R.string.L_setting_9007_1), getString(R.string.L_setting_9007_2),
				getString(R.string.L_setting_9007_3), getString(R.string.L_setting_9007_4),
				getString(R.string.L_setting_9007_5), getString(R.string.L_setting_9007_6),
				getString(R.string.L_setting_9007_7), getString(R.string.L_setting_9007_8),
				getString(R.string.L_setting_9007_9), getString(R.string.L_setting_9007_10) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9007&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9007_0));
		listCmdCode.add("9007");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Off/on pair for code 9006.
	 */
	private void setSettingsCmd9006() {// 时间水印
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9006&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9006_0));
		listCmdCode.add("9006");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Off/on pair for code 9008.
	 */
	private void setSettingsCmd9008() {// 录影同 APP 分段时间
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9008&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9008_0));
		listCmdCode.add("9008");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Two options for code 9009, values 0 and 1.
	 */
	private void setSettingsCmd9009() {// Video ID
		String str[] = { getString(R.string.L_setting_9009_1), getString(R.string.L_setting_9009_2) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9009&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9009_0));
		listCmdCode.add("9009");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Camera-name row; its value text comes from G_strProjectID in camDidGetSettingsSucc and its
	 * tap opens system_setCamName.
	 */
	private void setSettingsCmd9010() {// 模组名
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=9010&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_9010_0));
		listCmdCode.add("9010");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Four options for code 9012, values 0 to 3.
	 */
	private void setSettingsCmd9012() {// 拍照动作
		String str[] = { getString(R.string.L_setting_9012_1), getString(R.string.L_setting_9012_2),
				getString(R.string.L_setting_9012_3), getString(R.string.L_setting_9012_4) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9012&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9012_0));
		listCmdCode.add("9012");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Text-entry shaped row for code 9013.
	 */
	private void setSettingsCmd9013() {// ABV Date Time
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=9013&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_9013_0));
		listCmdCode.add("9013");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Text-entry shaped row for code 9014.
	 */
	private void setSettingsCmd9014() {// Normal Date Time
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=9014&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_9014_0));
		listCmdCode.add("9014");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Four options for code 9015, values 0 to 3.
	 */
	private void setSettingsCmd9015() {// 自拍拍照时间
		String str[] = { getString(R.string.L_setting_9015_1), getString(R.string.L_setting_9015_2),
				getString(R.string.L_setting_9015_3), getString(R.string.L_setting_9015_4) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9015&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9015_0));
		listCmdCode.add("9015");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	};

	/**
	 * Text-entry shaped row for code 9016.
	 */
	private void setSettingsCmd9016() {// 定时拍照时间设定
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=9016&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_9016_0));
		listCmdCode.add("9016");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Three options for code 9017, values 0 to 2.
	 */
	private void setSettingsCmd9017() {// 连拍
		String str[] = { getString(R.string.L_setting_9017_1), getString(R.string.L_setting_9017_2),
				getString(R.string.L_setting_9017_3) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9017&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9017_0));
		listCmdCode.add("9017");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Two options for code 9023, values 0 and 1.
	 */
	private void setSettingsCmd9023() {// 碰撞侦测
		String str[] = { getString(R.string.L_setting_9023_1), getString(R.string.L_setting_9023_2) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9023&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9023_0));
		listCmdCode.add("9023");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Three options for code 9033, values 0 to 2.
	 */
	private void setSettingsCmd9033() {// 自动关屏
		String str[] = { getString(R.string.L_setting_9033_1), getString(R.string.L_setting_9033_2),
				getString(R.string.L_setting_9033_3) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9033&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		int i;
		for (i = 0; i < str.length; i++) {
			items_str.add(str[i]);
		}
		for (i = 0; i < str.length; i++) {
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9033_0));
		listCmdCode.add("9033");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Off/on pair for code 9034.
	 */
	private void setSettingsCmd9034() {// 曝光区间
		String str[] = { getString(R.string.L_setting_off), getString(R.string.L_setting_on) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9034&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9034_0));
		listCmdCode.add("9034");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Five indicator options, values 0 to 4.
	 */
	private void setSettingsCmd9037() {// 指示灯模式
		String str[] = { getString(R.string.L_setting_9037_1), getString(R.string.L_setting_9037_2),
				getString(R.string.L_setting_9037_3), getString(R.string.L_setting_9037_4),
				getString(R.string.L_setting_9037_5) };
		String cmd = "http://192.168.1.254/?custom=1&cmd=9037&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();

		for (int i = 0; i < str.length; i++) {
			items_str.add(str[i]);
			items_cmd.add(cmd + String.valueOf(i));
		}

		listCmdStr.add(getString(R.string.L_setting_9037_0));
		listCmdCode.add("9037");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * Client-ID row; its value text comes from G_strClientID and its tap opens system_setClientID.
	 */
	private void setSettingsCmd9036() {// Client ID
		String str = "";
		String cmd = "http://192.168.1.254/?custom=1&cmd=9036&par=";

		List<String> items_str = new ArrayList<String>();
		List<String> items_cmd = new ArrayList<String>();
		items_str.add(str);
		items_cmd.add(cmd);

		listCmdStr.add(getString(R.string.L_setting_9036_0));
		listCmdCode.add("9036");
		listCmdPar.add(items_str);
		listCmdUrl.add(items_cmd);
	}

	/**
	 * pos 0 limits the minute wheel to 0 to 3 minutes; any other value gives 0 to 59. The second
	 * wheel is always 0 to 59.
	 */
	private void wheel_initMMSS(int pos) {
		int i;
		if (pos == 0) {
			minContent = new String[4];
			for (i = 0; i < minContent.length; i++) {
				minContent[i] = String.valueOf(i) + " Minute";
			}
		} else {
			minContent = new String[60];
			for (i = 0; i < minContent.length; i++) {
				minContent[i] = String.valueOf(i) + " Minute";
			}
		}

		secContent = new String[60];
		for (i = 0; i < secContent.length; i++) {
			secContent[i] = String.valueOf(i) + " Second";
		}
	}

	/**
	 * Labels for an hour wheel of 0 to 23 and minute and second wheels of 0 to 59.
	 */
	private void wheel_initHHMMSS() {
		int i;

		houContent = new String[24];
		for (i = 0; i < houContent.length; i++) {
			houContent[i] = String.valueOf(i) + " Hour";
		}

		minContent = new String[60];
		for (i = 0; i < minContent.length; i++) {
			minContent[i] = String.valueOf(i) + " Minute";
		}

		secContent = new String[60];
		for (i = 0; i < secContent.length; i++) {
			secContent[i] = String.valueOf(i) + " Second";
		}
	}

	/**
	 * Labels for an hour wheel of 0 to 23 and a minute wheel of 0 to 59.
	 */
	private void wheel_initHHMM() {
		int i;

		houContent = new String[24];
		for (i = 0; i < houContent.length; i++) {
			houContent[i] = String.valueOf(i) + " Hour";
		}

		minContent = new String[60];
		for (i = 0; i < minContent.length; i++) {
			minContent[i] = String.valueOf(i) + " Minute";
		}
	}

	/**
	 * Minute-and-second picker for a duration in seconds, with minutes limited to 0 to 3; pos -1
	 * starts both wheels at zero, otherwise they start from the row's current value.
	 */
	private void wheel_set9008(int pos) {
		wheel_initMMSS(0);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_wheel_mmss, null);

		wheelMin = view.findViewById(R.id.minutewheel);
		wheelSec = view.findViewById(R.id.secondwheel);

		wheelMin.setAdapter(new StrericWheelAdapter(minContent));
		wheelSec.setAdapter(new StrericWheelAdapter(secContent));

		wheelMin.setCurrentItem(0);
		wheelSec.setCurrentItem(0);

		wheelMin.setCyclic(true);
		wheelSec.setCyclic(true);

		wheelMin.setInterpolator(new AnticipateOvershootInterpolator());
		wheelSec.setInterpolator(new AnticipateOvershootInterpolator());

		if (pos != -1) {
			// Splits seconds into wheel positions: 125 gives 2 minutes and 5 seconds.
			int sec = listCmdRetValue.get(pos);
			wheelMin.setCurrentItem(sec / 60);
			wheelSec.setCurrentItem(sec % 60);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		builder.setTitle(listCmdStr.get(nCurCmdPos));
		builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The total is clamped to 5 to 180 seconds; 0 min 3 s becomes 5, and 3 min 30 s,
				// which is 210, becomes 180.
				nPickSec = wheelMin.getCurrentItem() * 60 + wheelSec.getCurrentItem();
				if (nPickSec < 5)
					nPickSec = 5;
				else if (nPickSec > 180)
					nPickSec = 180;

				nKeepCamAliveCount = 0;
				cameraRequest.sendCmd(-1, listCmdCode.get(nCurCmdPos), String.valueOf(nPickSec));
				dialog.cancel();
			}
		});
		builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Same minute-and-second picker, with the full 0 to 59 minute range and only a lower limit on
	 * the result.
	 */
	private void wheel_set9002(int pos) {
		wheel_initMMSS(1);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_wheel_mmss, null);

		wheelMin = view.findViewById(R.id.minutewheel);
		wheelSec = view.findViewById(R.id.secondwheel);

		wheelMin.setAdapter(new StrericWheelAdapter(minContent));
		wheelSec.setAdapter(new StrericWheelAdapter(secContent));

		wheelMin.setCurrentItem(0);
		wheelSec.setCurrentItem(0);

		wheelMin.setCyclic(true);
		wheelSec.setCyclic(true);

		wheelMin.setInterpolator(new AnticipateOvershootInterpolator());
		wheelSec.setInterpolator(new AnticipateOvershootInterpolator());

		if (pos != -1) {
			int sec = listCmdRetValue.get(pos);
			wheelMin.setCurrentItem(sec / 60);
			wheelSec.setCurrentItem(sec % 60);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		builder.setTitle(listCmdStr.get(nCurCmdPos));
		builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				nPickSec = wheelMin.getCurrentItem() * 60 + wheelSec.getCurrentItem();
				// Index 0 is the first row, which in every list built here is the movie title row;
				// value 0 there gives a 5-second minimum, any other value a 10-second minimum.
				if (listCmdRetValue.get(0) == 0) {
					if (nPickSec < 5)
						nPickSec = 5;
				} else {
					if (nPickSec < 10)
						nPickSec = 10;
				}

				nKeepCamAliveCount = 0;
				cameraRequest.sendCmd(-1, listCmdCode.get(nCurCmdPos), String.valueOf(nPickSec));
				dialog.cancel();
			}
		});
		builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Hour, minute and second picker for a duration in seconds, with only a 5-second lower limit.
	 */
	private void wheel_set9004(int pos) {
		wheel_initHHMMSS();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_wheel_hhmmss, null);

		wheelHou = view.findViewById(R.id.hourwheel);
		wheelMin = view.findViewById(R.id.minutewheel);
		wheelSec = view.findViewById(R.id.secondwheel);

		wheelHou.setAdapter(new StrericWheelAdapter(houContent));
		wheelMin.setAdapter(new StrericWheelAdapter(minContent));
		wheelSec.setAdapter(new StrericWheelAdapter(secContent));

		wheelHou.setCurrentItem(0);
		wheelMin.setCurrentItem(0);
		wheelSec.setCurrentItem(0);

		wheelHou.setCyclic(true);
		wheelMin.setCyclic(true);
		wheelSec.setCyclic(true);

		wheelHou.setInterpolator(new AnticipateOvershootInterpolator());
		wheelMin.setInterpolator(new AnticipateOvershootInterpolator());
		wheelSec.setInterpolator(new AnticipateOvershootInterpolator());

		if (pos != -1) {
			// Splits seconds into hours, minutes and seconds: 3723 gives 1 h, 2 min, 3 s.
			int sec = listCmdRetValue.get(pos);
			wheelHou.setCurrentItem(sec / 3600);
			wheelMin.setCurrentItem(sec % 3600 / 60);
			wheelSec.setCurrentItem(sec % 60);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		builder.setTitle(listCmdStr.get(nCurCmdPos));
		builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Rebuilds seconds from the wheels: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
				nPickSec = wheelHou.getCurrentItem() * 3600 + wheelMin.getCurrentItem() * 60
						+ wheelSec.getCurrentItem();
				if (nPickSec < 5)
					nPickSec = 5;

				nKeepCamAliveCount = 0;
				cameraRequest.sendCmd(-1, listCmdCode.get(nCurCmdPos), String.valueOf(nPickSec));
				dialog.cancel();
			}
		});
		builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Hour-and-minute picker whose value is a count of minutes, with no limit applied.
	 */
	private void wheel_set901x(int pos) {
		wheel_initHHMM();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_wheel_hhmm, null);

		wheelHou = view.findViewById(R.id.hourwheel);
		wheelMin = view.findViewById(R.id.minutewheel);

		wheelHou.setAdapter(new StrericWheelAdapter(houContent));
		wheelMin.setAdapter(new StrericWheelAdapter(minContent));

		wheelHou.setCurrentItem(0);
		wheelMin.setCurrentItem(0);

		wheelHou.setCyclic(true);
		wheelMin.setCyclic(true);

		wheelHou.setInterpolator(new AnticipateOvershootInterpolator());
		wheelMin.setInterpolator(new AnticipateOvershootInterpolator());

		if (pos != -1) {
			// Splits minutes into wheels: 90 gives 1 hour and 30 minutes; on OK the same wheels
			// give back 1 × 60 + 30 = 90.
			int min = listCmdRetValue.get(pos);
			wheelHou.setCurrentItem(min / 60);
			wheelMin.setCurrentItem(min % 60);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		builder.setTitle(listCmdStr.get(nCurCmdPos));
		builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				nPickMin = wheelHou.getCurrentItem() * 60 + wheelMin.getCurrentItem();

				nKeepCamAliveCount = 0;
				cameraRequest.sendCmd(-1, listCmdCode.get(nCurCmdPos), String.valueOf(nPickMin));
				dialog.cancel();
			}
		});
		builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Text dialog for the camera name; on OK the entry must be exactly seven letters or digits,
	 * and only then is it sent in mode -3 and kept in strSettingName for the success callback.
	 */
	private void system_setCamName(String str) {
		View dialog_view = LayoutInflater.from(this).inflate(R.layout.input_dialog_project_id, null);

		final EditText inputServer = dialog_view.findViewById(R.id.dialog_edit);
		TextView hintText = dialog_view.findViewById(R.id.dialog_text);
		inputServer.setFocusable(true);
		inputServer.setText(str);
		hintText.setText(R.string.L_setting_9010_1);

		new AlertDialog.Builder(this).setTitle(listCmdStr.get(nCurCmdPos)).setIcon(R.drawable.dialog_logo)
				.setView(dialog_view)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String input = inputServer.getText().toString();
						int ret = checkInput00(input);
						if (ret == 0) {
							strSettingName = input;
							nKeepCamAliveCount = 0;
							cameraRequest.sendCmd(-3, listCmdCode.get(nCurCmdPos), strSettingName);
						} else {
							// -2 means the characters are valid but the length is not seven, so
							// the hint text is shown again; any other failure gives the generic
							// message.
							if (ret == -2)
								Toast.makeText(_instance, R.string.L_setting_9010_1, Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(_instance, R.string.failure, Toast.LENGTH_SHORT).show();
						}

						hideSoftKeyboard();
					}
				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						hideSoftKeyboard();
					}
				}).show();
	}

	/**
	 * Text dialog for the client ID; same flow as the camera name but the entry must be exactly
	 * six letters or digits.
	 */
	private void system_setClientID(String str) {
		View dialog_view = LayoutInflater.from(this).inflate(R.layout.input_dialog_client_id, null);

		final EditText inputServer = dialog_view.findViewById(R.id.dialog_edit);
		TextView hintText = dialog_view.findViewById(R.id.dialog_text);
		inputServer.setFocusable(true);
		inputServer.setText(str);
		hintText.setText(R.string.L_setting_9036_1);

		new AlertDialog.Builder(this).setTitle(listCmdStr.get(nCurCmdPos)).setIcon(R.drawable.dialog_logo)
				.setView(dialog_view)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String input = inputServer.getText().toString();
						int ret = checkInput03(input);
						if (ret == 0) {
							strSettingName = input;
							nKeepCamAliveCount = 0;
							cameraRequest.sendCmd(-3, listCmdCode.get(nCurCmdPos), strSettingName);
						} else {
							if (ret == -2)
								Toast.makeText(_instance, R.string.L_setting_9036_1, Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(_instance, R.string.failure, Toast.LENGTH_SHORT).show();
						}

						hideSoftKeyboard();
					}
				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						hideSoftKeyboard();
					}
				}).show();
	}

	/**
	 * Returns -1 for anything but letters and digits or for more than seven characters, -2 for a
	 * valid shorter entry, 0 only for exactly seven; "AB12" gives -2, "AB12CD3" gives 0.
	 */
	private int checkInput00(String input) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]{0,7}$");
		Matcher m = pattern.matcher(input);
		if (!m.matches())
			return -1;
		else {
			if (input.length() != 7)
				return -2;
			else
				return 0;
		}
	}

	/**
	 * Six-character version of checkInput00: "AB12CD" gives 0, "AB1" gives -2, "AB_1" gives -1.
	 */
	private int checkInput03(String input) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]{0,6}$");
		Matcher m = pattern.matcher(input);
		if (!m.matches())
			return -1;
		else {
			if (input.length() != 6)
				return -2;
			else
				return 0;
		}
	}

	/**
	 * Closes the keyboard the dialogs opened; the decor view and its window token can be absent,
	 * in which case nothing is done.
	 */
	private void hideSoftKeyboard() {
		View view = getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Adapter over the parallel row lists: titles become pinned SECTION rows, everything else an
	 * ITEM row showing name and current value text.
	 */
	public class PinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
		public ViewHolder holder;
		private LayoutInflater inflater;

		public PinnedAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Returns 0 once onDestroy has cleared the list to null.
			return (listCmdStr != null) ? listCmdStr.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles views through a ViewHolder kept in the view's tag; since getItemViewType
		 * separates titles from items, a recycled view always comes back for a row of the same
		 * kind.
		 */
		public View getView(int pos, View view, ViewGroup parent) {
			holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_setting_list, null);

				view.setTag(holder);

				holder.txtCmdName = view.findViewById(R.id.txt_cmd_name);
				holder.txtCmdStatus = view.findViewById(R.id.txt_cmd_status);
				holder.imgArrowRight = view.findViewById(R.id.img_arrow_r);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if (listCmdStr != null) {
				// The first option label decides the look: the "title" marker gets grey centred
				// header styling with the value and arrow hidden.
				String item_par = listCmdPar.get(pos).get(0);
				if (item_par.equals("title")) {
					view.setBackgroundColor(0xFFF0F0F0);
					holder.txtCmdName.setText(listCmdStr.get(pos));
					holder.txtCmdName.setTextColor(0xFF8C8C8C);
					holder.txtCmdName.setTextSize(14);
					holder.txtCmdName.setGravity(Gravity.CENTER);
					holder.txtCmdStatus.setVisibility(View.INVISIBLE);
					holder.imgArrowRight.setVisibility(View.INVISIBLE);

					holder.type = SECTION;
				} else {
					holder.isCanSelected = true;
					// The free-space row hides its arrow, since tapping it changes nothing.
					int index = listCmdCode.indexOf("3017");
					if (index != -1 && pos == index) {
						holder.imgArrowRight.setVisibility(View.INVISIBLE);
					}
					holder.txtCmdStatus.setVisibility(View.VISIBLE);
					holder.txtCmdName.setText(listCmdStr.get(pos));
					holder.txtCmdName.setTextSize(17);
					holder.txtCmdStatus.setTextSize(17);

					holder.type = ITEM;
					// A missing value list or a null entry shows "error"; null can come from
					// fields such as G_strProjectVer that the model reply didn't supply.
					if (listCmdRetString == null || listCmdRetString.get(pos) == null) {
						holder.txtCmdStatus.setText("error");
					} else
						holder.txtCmdStatus.setText(listCmdRetString.get(pos));
				}
			}

			return view;
		}

		/**
		 * Two view types, matching the ITEM and SECTION values that getItemViewType returns.
		 */
		public int getViewTypeCount() {
			return 2;
		}

		public boolean isItemViewTypePinned(int viewType) {
			return viewType == SECTION;
		}

		/**
		 * Uses the same "title" test as getView, so the view type and styling of a row always
		 * agree.
		 */
		public int getItemViewType(int position) {
			String item_par = listCmdPar.get(position).get(0);
			if (item_par.equals("title"))
				return SECTION;
			else
				return ITEM;
		}

		/**
		 * Views of one row plus the selectable flag that handlerItemClick reads from the tapped
		 * view's tag.
		 */
		public class ViewHolder {
			TextView txtCmdName;
			TextView txtCmdStatus;
			ImageView imgArrowRight;
			boolean isCanSelected;
			int type;
		}
	}

	// base connect
	private CameraRequest cameraRequest;

	/**
	 * Registers this activity for replies, then asks for model info; the first reply builds the
	 * rows.
	 */
	private void initCameraRequest() {
		cameraRequest = new CameraRequest(this);
		cameraRequest.setOnCameraRequestListener(this);

		nKeepCamAliveCount = 0;
		cameraRequest.getModelID(); // 获取模组信息
	}

	@Override
	public void camDidSetModeSucc(int mode) {
		if (mode == G_nDevMode) {
			startActivity(new Intent(this, PreviewActivity.class));
			finish();
		}
	}

	@Override
	public void camDidSetModeFail(int mode) {

	}

	@Override
	public void camDidGetIDSucc(String id) {

	}

	@Override
	public void camDidGetIDFail() {

	}

	@Override
	public void camDidGetModelIDSucc(HashMap<String, String> ret) {
		if (G_dev == -1) {
			G_dev = 0;

			if (ret != null) {
				if (ret.containsKey("String0"))
					G_strMcuName = ret.get("String0");

				if (ret.containsKey("String1"))
					G_strProjectID = ret.get("String1");

				if (ret.containsKey("String2"))
					G_strProjectVer = ret.get("String2");

				if (ret.containsKey("String3"))
					G_strBuildTime = ret.get("String3");

				if (ret.containsKey("String4"))
					G_strOTG = ret.get("String4");

				if (ret.containsKey("String5"))
					G_strWiFiName = ret.get("String5");

				if (ret.containsKey("String7"))
					G_strClientID = ret.get("String7");
				// For project IDs containing "Z07" the fields are shifted: String2 holds the WiFi
				// name and String3 the version.
				if (G_strProjectID != null && G_strProjectID.contains("Z07")) {
					G_strWiFiName = G_strProjectVer;
					G_strProjectVer = G_strBuildTime;
				}
			}

			// Called even when ret is null, in which case the model name from preferences chooses
			// the rows.
			initSettingsCmdItems();
		}
	}

	@Override
	public void camDidGetModelIDFail() {

	}

	@Override
	public void camDidGetModeSucc(int mode) {

	}

	@Override
	public void camDidGetModeFail() {

	}

	@Override
	public void camDidSetDateSucc() {

	}

	@Override
	public void camDidSetDateFail() {

	}

	@Override
	public void camDidSetTimeSucc() {

	}

	@Override
	public void camDidSetTimeFail() {

	}

	@Override
	public void camDidSendCmdSucc(int mode, int cmd) {
		if (mode == -1) {
			if (cmd == 3010)
				nKeepCamAliveCount = 0;
			if (cmd == 3011) {
				// After a factory reset the model info is asked for again; G_dev keeps the rows
				// from being rebuilt.
				cameraRequest.getModelID();
			}
			sendMessage(MSG_SET_CMD_SUCCESS);
			mHandler_Connect.sendEmptyMessageDelayed(MSG_SHOW_WAIT_N, 1000);
		} else if (mode == -2) {
			sendMessage(MSG_SET_CMD_SUCCESS);
			// Mode -2, used by radio picks and calibration, ends with MSG_BACK_TO_SETTINGS, which
			// also dismisses the loading dialog.
			mHandler_Connect.sendEmptyMessageDelayed(MSG_BACK_TO_SETTINGS, 1000);
		} else if (mode == -3) {
			sendMessage(MSG_SET_CMD_SUCCESS);
			mHandler_Connect.sendEmptyMessageDelayed(MSG_SHOW_WAIT_N, 1000);
			// Name and client ID are written to both the field and preferences, so the next start
			// shows them before the camera answers.
			if (cmd == 9010) {
				G_strProjectID = strSettingName;

				SharedPreferences sp = this.getSharedPreferences("Share Data", MODE_PRIVATE);
				sp.edit().putString("Camera Name", G_strProjectID).commit();

			} else if (cmd == 9036) {
				G_strClientID = strSettingName;

				SharedPreferences sp = this.getSharedPreferences("Share Data", MODE_PRIVATE);
				sp.edit().putString("Client ID", G_strClientID).commit();

			} else {
				// Other mode -3 commands, such as WiFi name and password, also get a restart hint
				// one second later.
				if (cmd == 3003) {
					G_strWiFiName = strSettingWiFiName;
				}
				mHandler_Connect.sendEmptyMessageDelayed(MSG_SHOW_RESTART, 1000);
			}
		} else if (mode == -4) {
			// Mode -4 is the WiFi-off command; the activity already called finish when it was
			// sent.
			if (cmd == 9018) {
				Toast.makeText(this, "Off WiFi Succ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void camDidSendCmdFail(int mode, int cmd) {
		if (mode == -1) {
			mHandler_Connect.sendEmptyMessage(MSG_LOADING_SHOW_N);
			mHandler_Connect.sendEmptyMessage(MSG_SET_CMD_FAIL);
			mHandler_Connect.sendEmptyMessageDelayed(MSG_SET_CMD_FAIL2, 3000);

		} else if (mode == -2) {
			mHandler_Connect.sendEmptyMessage(MSG_LOADING_SHOW_N);
			mHandler_Connect.sendEmptyMessage(MSG_SET_CMD_FAIL);
			mHandler_Connect.sendEmptyMessageDelayed(MSG_BACK_TO_SETTINGS, 3000);
		}
	}

	@Override
	public void camDidSnapshotSucc(int ret) {

	}

	@Override
	public void camDidSnapshotFail(int ret) {

	}

	@Override
	public void camDidRecordSucc(int mode, int ret) {

	}

	@Override
	public void camDidRecordFail(int mode, int ret) {

	}

	@Override
	public void camDidGetSettingsSucc(HashMap<String, Integer> ret) {
		for (int i = 0; i < listCmdStr.size(); i++) {
			String s_cmd = listCmdCode.get(i);
			int n_cmd = Integer.parseInt(s_cmd);
			if (n_cmd == 9010) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, G_strProjectID);
			} else if (n_cmd == 9036) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, G_strClientID);
			} else if (n_cmd == 3003) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 3004) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 3017) {
				listCmdRetValue.set(i, 255);

				// Formats with one decimal: 29.96 gives "30.0G", 0.05 gives "0.0G" or "0.1G" by
				// DecimalFormat's rounding.
				DecimalFormat fnum = new DecimalFormat("##0.0");
				String str = fnum.format(G_fSDFreeSpace) + "G";

				listCmdRetString.set(i, str);
			} else if (n_cmd == 3010) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 3011) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 0) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 1) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 2) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 3) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 4) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, "");
			} else if (n_cmd == 5) {
				listCmdRetValue.set(i, 255);
				listCmdRetString.set(i, G_strProjectVer);
			} else {
				// A code absent from the reply keeps the 255 and empty text that getItemsStatus
				// set; for code "2004", value 1 shows the on label and value 5 shows nothing.
				if (ret.get(s_cmd) != null) {
					int status = ret.get(s_cmd);

					// Negative values, 255 and values without a label all mean no value.
					if (status < 0 || status == 255 || status >= listCmdPar.get(i).size()) {
						listCmdRetValue.set(i, 255);
						listCmdRetString.set(i, "");
					} else {
						listCmdRetValue.set(i, status);
						// The camera value is used directly as the label index.
						listCmdRetString.set(i, listCmdPar.get(i).get(status));
					}
				}
			}
		}

		aptViewSettings.notifyDataSetChanged();
	}

	@Override
	public void camDidGetSettingsFail(HashMap<String, Integer> ret) {
		camRequestError("camDidGetSettingsFail");
		doBack();
	}

	@Override
	public void camDidGetSDFreeSpaceSucc(int ret) {
		G_fSDFreeSpace = ret / 1024.0f;
		G_fSDFreeSpace = G_fSDFreeSpace / 1024.0f;

		aptViewSettings.notifyDataSetChanged();

		nKeepCamAliveCount = 0;
		// Asks for model info afterwards; the reply only builds rows the first time.
		cameraRequest.getModelID(); // 获取模组信息

	}

	@Override
	public void camDidGetSDFreeSpaceFail() {

	}

	@Override
	public void camDidGetFileListSucc(ArrayList<HashMap<String, String>> ret) {

	}

	@Override
	public void camDidGetFileListFail() {

	}

	@Override
	public void camDidGetBatteryStatusSucc(int ret) {

	}

	@Override
	public void camDidGetBatteryStatusFail() {

	}

	/**
	 * Shows the given text as a short Toast.
	 */
	private void camRequestError(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View button) {
		if (!button.isEnabled())
			return;

		switch (button.getId()) {
		default:
			break;
		}
	}

	/**
	 * The bottom bar's button sends the WiFi-off command in mode -4 and closes the screen without
	 * waiting for the reply.
	 */
	private void initSettingsBottomBar() {
		layoutBottomBar = findViewById(R.id.layout_setting_bottom_bar);

		btnCancelWiFi = findViewById(R.id.btn_wifi_off);
		btnCancelWiFi.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			nKeepCamAliveCount = 0;
			cameraRequest.sendCmd(-4, "9018", null);
			finish();
		}
		});


	}

	/**
	 * Back arrow: ignored while the result text shows, closes the option panel if open, otherwise
	 * goes back like the Back key.
	 */
	private void initSettingsTopBar() {
		layoutTopBar = findViewById(R.id.layout_setting_top_bar);

		imgBack2Preview = findViewById(R.id.return_button);
		imgBack2Preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtProgressBar != null && txtProgressBar.getVisibility() == View.VISIBLE) {
					return;
				}
				if (layoutItemPar.getVisibility() == View.VISIBLE) {
					layoutItemPar.setVisibility(View.GONE);
				} else {
					doBack();
				}
			}
		});
	}

	/**
	 * Closes the option panel first; only with it closed does it ask the camera for the stored
	 * mode, and camDidSetModeSucc finishes the screen when that mode is confirmed.
	 */
	private void doBack() {
		if (layoutItemPar.getVisibility() == View.VISIBLE)
			layoutItemPar.setVisibility(View.GONE);
		else {
			nKeepCamAliveCount = 0;
			cameraRequest.setCameraMode(G_nDevMode);
		}
	}

	/**
	 * Creates the loading dialog and finds the result text and option panel that the listeners and
	 * handler toggle.
	 */
	private void initSettingsMiddleView() {
		dlgLoading = MyLoadingDialog.createDialog(this);

		txtProgressBar = findViewById(R.id.loading);
		layoutItemPar = findViewById(R.id.layout_item_paramers);
	}

	private TimerTask pSystemTimerTask = null;
	private Timer pSystemTimer = null;
	private Handler pSystemTimerHandler = null;

	/**
	 * Keep-alive switch, turned off only in onDestroy; nKeepCamAliveCount is the number of idle
	 * ticks since the last request.
	 */
	private boolean isKeepCamAlive = true;
	private int nKeepCamAliveCount = 0;

	/**
	 * A TimerTask ticks once a second on the Timer's thread; when the count passes 20 it posts to
	 * pSystemTimerHandler, created on the main thread, which sends the model-info request.
	 */
	private void system_initTimer() {
		pSystemTimerTask = new TimerTask() {
			public void run() {
				if (isKeepCamAlive == false) {
					return;
				}
				nKeepCamAliveCount++;

				// The count must exceed 20, so after a reset the ping goes out on the 21st tick,
				// about 21 seconds of idle time.
				if (nKeepCamAliveCount > 20) {
					nKeepCamAliveCount = 0;
					pSystemTimerHandler.sendEmptyMessage(MSG_KEEP_CAM_ALIVE);
				}
			}
		};

		pSystemTimerHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_KEEP_CAM_ALIVE:
					cameraRequest.getModelID(); // 获取模组信息
					break;
				default:
					break;
				}
			}
		};

		// First tick one second after start, then every second until onDestroy cancels the timer.
		pSystemTimer = new Timer();
		pSystemTimer.schedule(pSystemTimerTask, 1000, 1000);
	}

	/**
	 * Same SSID lookup as getWiFiName, with a different placeholder text and the WiFi service
	 * taken from the application context.
	 */
	private String systemGetWiFiName() {
		String str = "No Camera Connected";

		ConnectivityManager manager;
		NetworkInfo netinfo;

		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		netinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netinfo != null) {
			if (netinfo.isConnected()) {
				Context context = getApplicationContext();
				WifiManager wifi_manager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifi_info = wifi_manager.getConnectionInfo();

				if ((wifi_info != null) && (wifi_info.getSSID() != null)) {
					str = wifi_info.getSSID();
					str = str.substring(1, str.length() - 1);
				}
			}
		}
		return str;
	}

	/**
	 * Text dialog for the WiFi name; a valid entry is remembered in strSettingWiFiName so the mode
	 * -3 success callback can update G_strWiFiName.
	 */
	private void systemSetWiFiName(String str) {
		View dialog_view = LayoutInflater.from(this).inflate(R.layout.input_dialog_wifi_name, null);

		final EditText inputServer = dialog_view.findViewById(R.id.dialog_edit);
		TextView hintText = dialog_view.findViewById(R.id.dialog_text);
		inputServer.setFocusable(true);
		inputServer.setText(str);
		hintText.setText(R.string.L_setting_3003_1);

		new AlertDialog.Builder(this).setTitle(listCmdStr.get(nCurCmdPos)).setIcon(R.drawable.dialog_logo)
				.setView(dialog_view)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String input = inputServer.getText().toString();
						if (checkInput01(input)) {
							strSettingWiFiName = input;
							cameraRequest.sendCmd(-3, listCmdCode.get(nCurCmdPos), input);
						} else {
							Toast.makeText(_instance, R.string.failure, Toast.LENGTH_SHORT).show();
						}

						hideSoftKeyboard();
					}
				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						hideSoftKeyboard();
					}
				}).show();
	}

	/**
	 * Text dialog for the WiFi password, always starting empty; a valid entry is sent in mode -3
	 * and nothing is stored locally.
	 */
	private void systemSetWiFiPassword(String str) {
		View dialog_view = LayoutInflater.from(this).inflate(R.layout.input_dialog_wifi_pswd, null);

		final EditText inputServer = dialog_view.findViewById(R.id.dialog_edit);
		TextView hintText = dialog_view.findViewById(R.id.dialog_text);
		inputServer.setFocusable(true);
		inputServer.setText(str);
		hintText.setText(R.string.L_setting_3004_1);

		new AlertDialog.Builder(this).setTitle(listCmdStr.get(nCurCmdPos)).setIcon(R.drawable.dialog_logo)
				.setView(dialog_view)
				.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String input = inputServer.getText().toString();
						if (checkInput02(input)) {
							cameraRequest.sendCmd(-3, listCmdCode.get(nCurCmdPos), input);
						} else {
							Toast.makeText(_instance, R.string.failure, Toast.LENGTH_SHORT).show();
						}

						hideSoftKeyboard();
					}
				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						hideSoftKeyboard();
					}
				}).show();
	}

	/**
	 * Accepts letters, digits and hyphens up to 25 characters; a 26-character entry matches the
	 * pattern but fails the length check.
	 */
	private boolean checkInput01(String input) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9-]{0,26}$");
		Matcher m = pattern.matcher(input);
		if (m.matches()) {
			if (input.length() < 26)
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * The pattern allows at most eight letters or digits and the length check at least eight, so
	 * only exactly eight pass: "abc12345" passes, "abc1234" fails.
	 */
	private boolean checkInput02(String input) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]{0,8}$");
		Matcher m = pattern.matcher(input);
		if (m.matches()) {
			if (input.length() >= 8)
				return true;
			else
				return false;
		} else
			return false;
	}
}
