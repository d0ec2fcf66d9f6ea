package f.a.a.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * The dialog that tells the user the device has no IR emitter: the given message with an OK
 * button.
 */
public class e_2 extends DialogFragment {
    private static final String MESSAGE = "message";

    // Shows the dialog with the given message.
    public void a(FragmentManager fragmentManager, String message) {
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE, message);
        setArguments(arguments);
        show(fragmentManager, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
