/*
 * Plain dialog with the window title removed and the custom_dialog layout as its whole content.
 */
package kr.co.bratato.cookiecrushsaga;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
	}
}
