/*
 * Builds a dialog with no title whose only content is a ProgressBar; createDialog does the setup,
 * and the plain constructor leaves the dialog empty.
 */
package com.prirelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinning progress bar with no title.
 */
public class MyLoadingDialog extends Dialog {

	public MyLoadingDialog(Context context) {
		super(context);
	}

	public static MyLoadingDialog createDialog(Context context) {
		MyLoadingDialog dialog = new MyLoadingDialog(context);
		// Window features must be requested before content is set, otherwise Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		return dialog;
	}
}
