package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Indeterminate, non-cancelable progress dialog that BaseActivity shows and dismisses under the
 * "progress_dialog" tag. The message may be null.
 */
public class ProgressDialog extends DialogFragment {

    /**
     * The message is kept in the arguments Bundle rather than a field, so it is still there when
     * the fragment is recreated.
     */
    public static ProgressDialog newInstance(String message) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        // Set here on the DialogFragment, so neither back nor an outside touch closes it; only
        // code can dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        // requireArguments throws if the fragment was created other than through newInstance.
        dialog.setMessage(requireArguments().getString("message"));
        return dialog;
    }
}
