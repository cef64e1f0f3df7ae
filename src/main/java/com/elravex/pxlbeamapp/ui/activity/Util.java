/*
 * Declares a static start method taking an application and code, with an empty body.
 */
package com.elravex.pxlbeamapp.ui.activity;

import android.app.Application;

class Util {
    static void start(Application application, String infoCode) {}
}
