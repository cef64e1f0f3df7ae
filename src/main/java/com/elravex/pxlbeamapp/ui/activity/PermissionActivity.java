/*
 * Blocks entry to the app until the camera permission is granted, then hands off to the welcome
 * screen. onCreate resets the shared session data, and each onStart requests the permission again
 * and keeps asking until it is granted. processPermission handles each result. It records a grant,
 * or, if the user chose never to be asked again, shows a dialog that leads to the app's system
 * settings and stops the requests. Once every listed permission is held, any deep-link transaction
 * code is stored in the session, WelcomeActivity is started and this activity finishes.
 */
package com.elravex.pxlbeamapp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.ligl.android.widget.iosdialog.IOSDialog;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.util.StringUtils;
import com.elravex.pxlbeamapp.util.view.AlertDialogUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.Set;

public class PermissionActivity extends AppCompatActivity {



    private static final String[] ALLOWED_PERMISSIONS =
            new String[]{Manifest.permission.CAMERA};

    private IOSDialog doNotRequestPermissionMoreDialog;

    public static final int CAMERA_PERMISSION_REQUEST_CODE = 101;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Names of the permissions granted in the current request cycle. Because it is a set, a
     * permission reported as granted again on a repeated request counts once, so its size can be
     * compared with ALLOWED_PERMISSIONS.length.
     */
    private Set<String> allowedPermissions = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionDataWrapper.getSessionData().reset();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every start, so coming back from settings checks the permission again from
        // scratch.
        allowedPermissions.clear();
        disposables.add(new RxPermissions(this)
                .requestEach(ALLOWED_PERMISSIONS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeatUntil(() -> allowedPermissions.size() >= ALLOWED_PERMISSIONS.length)
                .subscribe(this::processPermission));
    }

    private void processPermission(Permission permission) {
        if (!isFinishing()) {
            if (!permission.granted) {
                // A denial without a rationale means the system will not show the prompt again.
                // The user is sent to settings instead and the pending requests are disposed; the
                // next onStart starts the cycle over.
                if (!permission.shouldShowRequestPermissionRationale) {
                    doNotRequestPermissionMoreDialog =
                            AlertDialogUtils.getOneButtonAlertDialog(this,
                                    getString(R.string.permission_dialog_title),
                                    getString(R.string.never_ask_permission_message),
                                    GO_TO_SETTINGS, this::openAppDetailSettings);
                    AlertDialogUtils.showDialogWithCustomSize(doNotRequestPermissionMoreDialog);
                    disposables.clear();
                }
            } else {
                allowedPermissions.add(permission.name);
            }
            if (allowedPermissions.size() >= ALLOWED_PERMISSIONS.length) {
                processDeepLink();
                startActivity(WelcomeActivity.newIntent(this));
                this.finish();
            }
        }
    }

    private void processDeepLink() {
        Uri data = this.getIntent().getData();
        if(data != null) {
            // A null result means the URI gave no valid transaction code, so control falls through
            // to clearing both session fields.
            String transactionCode = StringUtils.getValidatedTransactionCodeFromUriString(data.toString());
            System.out.println("TransactionCode is: " + transactionCode);
            if (transactionCode != null) {
                SessionDataWrapper.getSessionData().setCurrentTransactionCode(transactionCode);
                SessionDataWrapper.getSessionData().setFromDeepLink(true);
                return;
            }
        }
        SessionDataWrapper.getSessionData().setCurrentTransactionCode(null);
        SessionDataWrapper.getSessionData().setFromDeepLink(false);
    }

    private void openAppDetailSettings() {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI for this app, so the settings screen opens on this app's details
        // page.
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(settingsIntent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isFinishing()) {
            if (doNotRequestPermissionMoreDialog != null && doNotRequestPermissionMoreDialog.isShowing()) {
                doNotRequestPermissionMoreDialog.dismiss();
            }
        }
        // Disposing here means no permission results are delivered while the activity is stopped.
        disposables.clear();
    }

    private final static String GO_TO_SETTINGS = "Go to Settings";
}
