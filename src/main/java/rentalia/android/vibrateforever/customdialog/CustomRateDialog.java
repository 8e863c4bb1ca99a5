/*
 * Shows a title-less rating dialog with three text options; each tap stores a rating code and
 * reports it to the registered EventDialog through onSubmit as a string, then hands the click to
 * the parent's handler. Dismissing reports onDismiss(0) before the dialog closes. The listener is
 * optional, so each callback is skipped while none is set.
 */
package rentalia.android.vibrateforever.customdialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import rentalia.android.vibrateforever.R;
import rentalia.android.vibrateforever.util.Constant;

public class CustomRateDialog extends MyCustomDialogParent implements View.OnClickListener {
    private TextView laterTv, rateTv, noRateTv;
    /**
     * Static, so the last choice is shared by every instance; it starts at 0, which equals
     * RATE_NOW.
     */
    private static int result = 0;
    private Context context;

    public CustomRateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_rate_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0x11000000 is black with alpha 0x11, giving a nearly transparent window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x11000000));
        rateTv = findViewById(R.id.rate_now_tv);
        laterTv = findViewById(R.id.rate_later_tv);
        noRateTv = findViewById(R.id.do_not_rate_tv);

        rateTv.setOnClickListener(this);
        laterTv.setOnClickListener(this);
        noRateTv.setOnClickListener(this);
    }

    private void onSubmit() {
        if (myEvent != null)
            myEvent.onSubmit(String.valueOf(result));
    }

    @Override
    public void dismiss() {
        if (myEvent != null)
            myEvent.onDismiss(0);

        super.dismiss();
    }

    /**
     * Notifies the listener first, then cancels the dialog itself.
     */
    private void onCancel() {
        if (myEvent != null)
            myEvent.onCancel();
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_now_tv:
                result = Constant.RATE_NOW;
                onSubmit();
                break;
            case R.id.rate_later_tv:
                result = Constant.RATE_LATER;
                onSubmit();
                break;
            case R.id.do_not_rate_tv:
                result = Constant.NO_RATE;
                onSubmit();
                break;
            // Any other view leaves result unchanged and sends no onSubmit.
            default:
                break;
        }
        super.onClick(v);
    }
}
