/*
 * Builds and shows a non-cancelable dialog from the commonDialog layout, configured by a
 * DialogParams builder. Either a positive and negative pair or a lone single button is visible.
 * The single button forwards its click to the negative button, so it reports onHide and follows
 * dismissOnNegative. Empty button texts fall back to default string resources.
 */
package app.nf.location.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import callback.StateListener;

import com.nf.common.lib.R;

public class DialogHelper {

    /**
     * params.context and params.listener must be set: the builder and inflater use the context,
     * and the click handlers call the listener without a null check.
     */
    public static void showDialog(DialogParams params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context);
        // The back key and outside taps cannot close it; only the button handlers dismiss it.
        builder.setCancelable(false);
        View dialogView = LayoutInflater.from(params.context).inflate(R.layout.commonDialog, null);

        TextView title = dialogView.findViewById(R.id.dialogTitle);
        TextView message = dialogView.findViewById(R.id.dialogMessage);
        Button negativeButton = dialogView.findViewById(R.id.negativeButton);
        Button singleButton = dialogView.findViewById(R.id.singleButton);
        Button positiveButton = dialogView.findViewById(R.id.positiveButton);

        title.setText(params.title);
        message.setText(params.message);

        if (params.singleButton) {
            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, so an unset text gets the default resource.
        if (TextUtils.isEmpty(params.positiveText)) {
            positiveButton.setText(R.string.defaultPositiveText);
        } else {
            positiveButton.setText(params.positiveText);
        }

        // The single button shares the negative text, since its clicks run the negative button's
        // handler.
        if (TextUtils.isEmpty(params.negativeText)) {
            negativeButton.setText(R.string.defaultNegativeText);
            singleButton.setText(R.string.defaultNegativeText);
        } else {
            negativeButton.setText(params.negativeText);
            singleButton.setText(params.negativeText);
        }

        Dialog dialog = builder.create();
        dialog.show();
        // Set after show() because the AlertDialog installs its own layout when first shown and
        // would replace this one.
        dialog.getWindow().setContentView(dialogView);

        // The negative buttons report onHide, the positive button onShow.
        negativeButton.setOnClickListener(view -> {
            params.listener.onHide();
            // With dismissOnNegative false, the dialog stays open after reporting onHide.
            if (params.dismissOnNegative) dialog.dismiss();
        });
        singleButton.setOnClickListener(view -> negativeButton.performClick());

        positiveButton.setOnClickListener(view -> {
            params.listener.onShow();
            if (params.dismissOnPositive) dialog.dismiss();
        });
    }

    /**
     * Chainable settings for showDialog; both dismiss flags default to true and singleButton to
     * false.
     */
    public static class DialogParams {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public Context context;
        public boolean singleButton = false;
        public boolean dismissOnPositive = true;
        public boolean dismissOnNegative = true;
        public StateListener listener;

        public DialogParams setListener(StateListener listener) {
            this.listener = listener;
            return this;
        }

        public DialogParams setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * Takes a boxed Boolean that is stored into a boolean field, so passing null throws
         * NullPointerException on unboxing.
         */
        public DialogParams setDismissOnNegative(Boolean dismissOnNegative) {
            this.dismissOnNegative = dismissOnNegative;
            return this;
        }

        public DialogParams setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogParams setDismissOnPositive(Boolean dismissOnPositive) {
            this.dismissOnPositive = dismissOnPositive;
            return this;
        }

        public DialogParams setSingleButton(Boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }


        public DialogParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogParams setMessage(String message) {
            this.message = message;
            return this;
        }


        public DialogParams setContext(Context context) {
            this.context = context;
            return this;
        }
    }
}
