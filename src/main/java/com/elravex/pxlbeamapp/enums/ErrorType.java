/*
 * Three user error handling modes, each tied to a fixed integer read through getType.
 */
package com.elravex.pxlbeamapp.enums;

public enum ErrorType {

    E_USER_ERROR_TYPE_NONE(0),
    E_USER_ERROR_TYPE_RETRY_SAVE(1),
    E_USER_ERROR_TYPE_RETRY(2);

    ErrorType(int type) {
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }
}
