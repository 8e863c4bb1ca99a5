/*
 * Callbacks a dialog uses to report submit, cancel and dismiss.
 */
package rentalia.android.vibrateforever.customdialog;

public interface EventDialog {
    public void onSubmit(String result);

    public void onCancel();

    public void onDismiss(int k);
}
