/*
 * Base dialog holding an optional EventDialog listener that subclasses call back; its click
 * handler does nothing, so subclasses override it.
 */
package rentalia.android.vibrateforever.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class MyCustomDialogParent extends Dialog implements View.OnClickListener{
	/**
	 * Stays null until setEvendialog is called.
	 */
	public EventDialog myEvent = null;
	public MyCustomDialogParent(Context context, int theme) {
		super(context, theme);
	}
	public MyCustomDialogParent(Context context) {
		super(context);
	}


	public void setEvendialog(EventDialog event) {
		this.myEvent = event;
	}

	@Override
	public void onClick(View v) {
	}
}
