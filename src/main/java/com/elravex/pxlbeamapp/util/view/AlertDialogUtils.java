/*
 * Builds and sizes dialogs on the IOSDialog widget from the shared ios_dialog layout. The two
 * factory methods inflate the layout, fill in title and message, and wire the buttons so each
 * click closes the dialog before its Runnable runs. They make the dialog non-cancelable and call
 * create() but do not show it, so callers show it themselves or through showDialogWithCustomSize,
 * which sets the window width first.
 */
package com.elravex.pxlbeamapp.util.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ligl.android.widget.iosdialog.IOSDialog;
import com.elravex.pxlbeamapp.R;

public class AlertDialogUtils {

    private AlertDialogUtils() {
    }

    /**
     * Reuses the two-button layout by hiding the cancel button and the divider line, and gives the
     * confirm button a background drawable made for a single button.
     */
    public static IOSDialog getOneButtonAlertDialog(
            Context context,
            String title,
            String message,
            String confirmBtnName,
            Runnable runnable) {
        IOSDialog iosDialog = new IOSDialog(context);
        View dialogView = iosDialog.getLayoutInflater().inflate(
                R.layout.ios_dialog,
                null);
        TextView dialogTitle = dialogView.findViewById(R.id.title);
        TextView dialogMessage = dialogView.findViewById(R.id.message);
        View verticalLine = dialogView.findViewById(R.id.vertical_line);
        Button confirmBtn = dialogView.findViewById(R.id.confirm_btn);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);

        confirmBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.iosdialog_sigle_btn_selector));
        cancelBtn.setVisibility(View.GONE);
        verticalLine.setVisibility(View.GONE);

        dialogTitle.setText(title);
        dialogTitle.setTypeface(dialogTitle.getTypeface(), Typeface.BOLD);
        dialogMessage.setText(message);
        confirmBtn.setOnClickListener(v -> {
            iosDialog.dismiss();
            runnable.run();
        });
        confirmBtn.setText(confirmBtnName);
        // Non-cancelable, so back presses and taps outside do nothing; the confirm button is the
        // only way to close the dialog.
        iosDialog.setCancelable(false);
        iosDialog.setContentView(dialogView);
        iosDialog.create();
        return iosDialog;
    }

    /**
     * Message comes before title here, the reverse of getOneButtonAlertDialog, so swapping the
     * arguments puts the title text in the body. Both buttons stay visible and each one dismisses
     * the dialog before running its own Runnable.
     */
    public static IOSDialog getTwoButtonsAlertDialog(
            Context context,
            String message,
            String title,
            String cancelBtnName,
            String confirmBtnName,
            Runnable cancelRunnable,
            Runnable confirmRunnable) {

        IOSDialog iosDialog = new IOSDialog(context);
        View dialogView = iosDialog.getLayoutInflater().inflate(
                R.layout.ios_dialog,
                null);
        TextView dialogTitle = dialogView.findViewById(R.id.title);
        TextView dialogMessage = dialogView.findViewById(R.id.message);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        Button confirmBtn = dialogView.findViewById(R.id.confirm_btn);

        dialogTitle.setText(title);
        dialogMessage.setText(message);
        dialogTitle.setTypeface(dialogTitle.getTypeface(), Typeface.BOLD);
        iosDialog.setCancelable(false);
        cancelBtn.setOnClickListener(v -> {
            iosDialog.dismiss();
            cancelRunnable.run();
        });
        confirmBtn.setOnClickListener(v -> {
            iosDialog.dismiss();
            confirmRunnable.run();
        });
        cancelBtn.setText(cancelBtnName);
        confirmBtn.setText(confirmBtnName);
        iosDialog.setContentView(dialogView);
        iosDialog.create();
        return iosDialog;
    }

    /**
     * In portrait the window is two thirds of the screen width, with integer division done before
     * the multiply: 1080 px gives 1080 / 3 = 360, times 2 = 720, and 1081 px also gives 720. In
     * any other orientation the width stays WRAP_CONTENT.
     */
    public static void showDialogWithCustomSize(IOSDialog iosDialog) {
        int orientation = iosDialog.getContext().getResources().getConfiguration().orientation;
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int screenWidth = ViewUtils.getScreenWidth(iosDialog.getWindow());
            width = screenWidth / 3 * 2;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the window's other settings, such as height and
        // gravity, so only the width is replaced.
        params.copyFrom(iosDialog.getWindow().getAttributes());
        params.width = width;
        iosDialog.getWindow().setAttributes(params);
        iosDialog.show();
    }
}
