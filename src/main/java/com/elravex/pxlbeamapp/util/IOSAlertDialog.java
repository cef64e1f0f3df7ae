/*
 * Builds and shows a two-button dialog from a custom layout. newBuilder creates a fresh
 * IOSAlertDialog and an inner Builder bound to it. The Builder's setters write straight into that
 * outer instance's fields, build() inflates the layout, fills it from those fields and stores the
 * created AlertDialog, and show() then displays it. Each click dismisses the dialog before running
 * the chosen Runnable. show() does nothing until build() has run.
 */
package com.elravex.pxlbeamapp.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.util.view.ViewUtils;

public class IOSAlertDialog {

    private String title;
    private String message;
    private String leftButtonText;
    private String rightButtonText;
    private boolean isCancelable;
    private Runnable leftButtonListener;
    private Runnable rightButtonListener;
    private AlertDialog dialog;

    /**
     * As a non-static inner class, each Builder is tied to one IOSAlertDialog and keeps no state
     * of its own apart from the context.
     */
    public class Builder {

        private Context context;

        /**
         * Resets every outer field to its default, so the dialog is cancelable and has no texts or
         * listeners unless the setters say otherwise.
         */
        private Builder(Context context) {
            this.context = context;
            isCancelable = true;
            title = null;
            message = null;
            leftButtonText = null;
            rightButtonText = null;
            leftButtonListener = null;
            rightButtonListener = null;
            dialog = null;
        }

        public Builder addTitle(String title){
            IOSAlertDialog.this.title = title;
            return this;
        }

        public Builder setCancelable(boolean isCancelable){
            IOSAlertDialog.this.isCancelable = isCancelable;
            return this;
        }

        public Builder addMessage(String message){
            IOSAlertDialog.this.message = message;
            return this;
        }

        public  Builder addLeftButtonText(String leftButtonText){
            IOSAlertDialog.this.leftButtonText = leftButtonText;
            return this;
        }

        public  Builder addRightButtonText(String rightButtonText){
            IOSAlertDialog.this.rightButtonText = rightButtonText;
            return this;
        }

        public  Builder addLeftButtonListener(Runnable leftButtonListener){
            IOSAlertDialog.this.leftButtonListener = leftButtonListener;
            return this;
        }

        public  Builder addRightButtonListener(Runnable rightButtonListener){
            IOSAlertDialog.this.rightButtonListener = rightButtonListener;
            return this;
        }

        public IOSAlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
            Button leftButton = view.findViewById(R.id.btn_left);
            Button rightButton = view.findViewById(R.id.btn_right);
            View delimiter = view.findViewById(R.id.delimiter_vertical);
            TextView titleView = view.findViewById(R.id.tv_title);
            TextView messageView = view.findViewById(R.id.tv_message);

            titleView.setText(title == null ? "" : title);
            messageView.setText(message == null ? "" : message);
            leftButton.setText(leftButtonText == null ? "" : leftButtonText);
            rightButton.setText(rightButtonText == null ? "" : rightButtonText);
            // The listener field is read when the button is clicked, not at build time, so a
            // listener set through the Builder after build() still takes effect.
            leftButton.setOnClickListener(v -> processClick(leftButtonListener));
            rightButton.setOnClickListener(v -> processClick(rightButtonListener));
            // The right button is hidden when it has neither text nor listener
            int visibility = rightButtonText != null || rightButtonListener != null ? View.VISIBLE : View.GONE;
            delimiter.setVisibility(visibility);
            rightButton.setVisibility(visibility);
            builder.setView(view);
            builder.setCancelable(isCancelable);

            dialog = builder.create();
            return IOSAlertDialog.this;
        }

        private void processClick(Runnable listener){
            // The dismiss happens before the listener runs; if the dialog is missing or no longer
            // showing, only an error is logged and the listener still runs.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }else{
                Log.e("IOSAlertDialog", "Dialog is null or was already dismissed)");
            }

            if(listener != null){
                listener.run();
            }
        }

    }

    public static Builder newBuilder(Context context){
        // The qualified new ties the Builder to a new outer object, so two builders never share
        // fields.
        return new IOSAlertDialog().new Builder(context);
    }

    private static final int TWO_RATIO = 2;
    private static final int THREE_RATIO = 3;

    public void show(){
        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (dialog.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the width is two thirds of the screen, dividing before multiplying:
                // a 1080 px screen gives 360 * 2 = 720 and a 1000 px one gives 333 * 2 = 666. In
                // landscape the width stays WRAP_CONTENT.
                width = (ViewUtils.getScreenWidth(dialog.getWindow()) / THREE_RATIO) * TWO_RATIO;
            }
            dialog.show();
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
