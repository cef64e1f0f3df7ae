// Stand-in for the com.ligl iOS-style dialog (com.ligl.android.widget.iosdialog), not served by
// the registry: a plain Dialog without a title bar; the caller supplies its content view.
package com.ligl.android.widget.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class IOSDialog extends Dialog {

    public IOSDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
