/*
 * Wraps a Dialog with no title that shows a ProgressBar on a transparent window and starts out not
 * cancellable. create builds it, each setter changes that one dialog and returns this so calls can
 * be chained, and show and dismiss act only when the dialog's showing state calls for it.
 */
package daily.money.get.cash.KProgressdatta;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * Progress HUD: a dialog with a spinner that dims the screen behind it.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // The transparent window background hides the dialog's usual frame, so only the spinner is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * SPIN_INDETERMINATE, the only style, is the spinner the dialog already holds.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        // dimAmount takes effect only while FLAG_DIM_BEHIND is set; it runs from 0 for no dimming
        // to 1 for fully dark.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        window.setAttributes(params);
        return this;
    }

    /**
     * A cancellable HUD is closed by the back key.
     */
    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public void show() {
        // A call on a dialog that is already showing is skipped, so a second show does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
