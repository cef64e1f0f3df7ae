/*
 * Names the passphrase login screen steps, numbered 1 to 3 in declaration order through getType.
 */
package com.elravex.pxlbeamapp.enums;

public enum LoginScreenState {

    CREATE_PASSPHRASE(1),
    CONFIRM_PASSPHRASE(2),
    VERIFY_PASSPHRASE(3);

    private int type;

    LoginScreenState(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
