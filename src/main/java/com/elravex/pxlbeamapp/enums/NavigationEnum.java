/*
 * Defines the navigation menu entries with their German display labels, which also serve as the
 * Navigational name.
 */
package com.elravex.pxlbeamapp.enums;

import com.elravex.pxlbeamapp.interfaces.Navigational;

public enum NavigationEnum implements Navigational{

    QR_SCANNEN("QR-Code scannen"),
    TRANSAKTIONSNUMMER_EINGEBEN("Transaktionsnummer eingeben"),
    HILFE("Hilfe"),
    ABOUT("Über"),
    KONTAKT("Kontakt"),
    AGB("AGB");

    private String displayName;

    private NavigationEnum(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getName() {
        return getDisplayName();
    }

    /**
     * Reverse lookup by exact, case-sensitive label match. "Hilfe" gives HILFE, while "hilfe" or
     * null gives null, so callers must handle a null result.
     */
    public static Navigational getEnumByDisplayName(String displayName) {
        Navigational navigationEnum = null;
        for (NavigationEnum navEnum : NavigationEnum.values()) {
            if (navEnum.getDisplayName().equals(displayName)) {
                navigationEnum = navEnum;
                break;
            }
        }
        return navigationEnum;
    }
}
