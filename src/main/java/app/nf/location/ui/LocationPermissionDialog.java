/*
 * Shows a consent screen over an Activity, either as a non-cancelable AlertDialog or as a
 * full-size overlay added to the activity's content, as chosen by dialogType. The screen offers
 * two links that open web pages and an accept button. Accepting stores the "LocationAccept" flag,
 * removes the screen, tells the game manager that privacy was accepted and fires the NFLocation
 * callback. The showing flag blocks repeat calls while the screen is up, and all view work runs on
 * the UI thread.
 */
package app.nf.location.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.ServiceHub;
import app.util.AppUtils;
import app.util.Logger;

import com.nf.location.NFLocation;
import com.nf.location.R;

public class LocationPermissionDialog {
    public FrameLayout contentView;
    public ProgressDialog progressDialog = null;
    public Activity activity = null;
    /**
     * Set on the UI thread when the screen is built, and cleared on accept or when the build
     * fails.
     */
    public boolean showing = false;
    public boolean accepted = false;
    public int dialogType = 2;//1：dialog 2全屏

    public LocationPermissionDialog setActivity(Activity value) {
        this.activity = value;
        return this;
    }

    public void show() {
        if (this.showing) {
            Logger.warn(" NFLocaltion 已经显示ui了，不重复显示");
            return;
        }
        // The onShow hook runs on the calling thread, before the UI work is queued.
        this.onShow();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showing = true;
                    contentView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.privacyDialogLayout, null);
                    // An alpha of 140 out of 255 gives a dim black backdrop at about 55 percent
                    // opacity.
                    contentView.setBackground(new ColorDrawable(Color.argb(140, 0, 0, 0)));
                    AlertDialog dialog = null;
                    if (dialogType == 1) {
                        dialog = new AlertDialog.Builder(activity).create();
                        // Not cancelable, so the back key and outside taps cannot close it; only
                        // the accept button does.
                        dialog.setCancelable(false);
                        dialog.show();
                        // The content view is set after show() because the AlertDialog builds its
                        // own layout when first shown and would replace an earlier one.
                        dialog.getWindow().setContentView(contentView);
                    } else if (dialogType == 2) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        activity.addContentView(contentView, params);

                    }
                    TextView link = contentView.findViewById(R.id.dialogTextId);
                    link.setText(Html.fromHtml("<a href= LinkService '>Terms of Service</a>"));
                    link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("https://www.studio.example/terms.html");
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    });

                    TextView linkPrivacy = contentView.findViewById(R.id.secondaryButtonId);
                    linkPrivacy.setText(Html.fromHtml("<a href= LinkPrivacy'>Privacy Policy</a>"));
                    linkPrivacy.setTextColor(Color.RED);
                    linkPrivacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("https://www.studio.example/privacy.html");
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    });
                    // A final copy lets the click handler capture the dialog, which stays null in
                    // overlay mode.
                    AlertDialog finalDialog = dialog;
                    contentView.findViewById(R.id.primaryButtonId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                // Stored first, so the acceptance is kept even if a later step
                                // throws.
                                AppUtils.putBoolean("LocationAccept", true);
                                if (dialogType == 1) {
                                    if (finalDialog != null) {
                                        finalDialog.dismiss();
                                    }
                                } else if (dialogType == 2) {
                                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                                }

                                accepted = true;
                                showing = false;
                                ServiceHub.getGameManager().onPrivacyAccepted();

                                // onAdShown and onAdClosed fire back to back, in that order, and
                                // only when a callback is registered.
                                if (NFLocation.getCallback() != null) {
                                    NFLocation.getCallback().onAdShown();
                                    NFLocation.getCallback().onAdClosed();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } catch (
                        Exception e) {
                    e.printStackTrace();
                    // Clearing the flag lets a later show() try again after a failed build.
                    showing = false;
                }
            }
        });
    }

    /**
     * Empty hook; a subclass can override it to act just before the screen is queued.
     */
    public void onShow() {
    }

    public void onDismiss() {
    }

}
