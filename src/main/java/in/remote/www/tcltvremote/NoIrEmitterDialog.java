package in.remote.www.tcltvremote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The dialog that tells the user the device has no IR emitter: the given message with an OK
 * button.
 */
public class NoIrEmitterDialog extends DialogFragment {
    private static final String MESSAGE = "message";

    // Shows the dialog with the given message.
    public void showMessage(FragmentManager fragmentManager, String message) {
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
