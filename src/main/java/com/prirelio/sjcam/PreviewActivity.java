package com.prirelio.sjcam;

import android.app.Activity;

/**
 * The camera's preview screen, opened once the camera is back in its mode. Its own content lies
 * beyond this screen's code: it opens empty.
 */
public class PreviewActivity extends Activity {
}
