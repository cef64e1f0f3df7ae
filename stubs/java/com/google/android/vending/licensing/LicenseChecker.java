// Stand-in for the Play licensing library (com.google.android.vending.licensing), not served by
// the registry: asks the licence server, hands its answer to the policy and reports the policy's
// decision on the main looper. There is no Play licence server here: the stand-in server always
// answers NOT_LICENSED.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    private final Context context;
    private final Policy policy;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The public key would verify the server's signed answers; a NOT_LICENSED answer needs none. */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.context = context;
        this.policy = policy;
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        int response = askLicenceServer(context.getPackageName());
        policy.processServerResponse(response);
        handler.post(() -> {
            if (policy.allowAccess()) {
                callback.allow(response);
            } else {
                callback.dontAllow(response);
            }
        });
    }

    /** The licence server stand-in: no app is licensed. */
    private int askLicenceServer(String packageName) {
        return Policy.NOT_LICENSED;
    }
}
