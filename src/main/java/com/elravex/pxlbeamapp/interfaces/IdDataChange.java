/*
 * Callback contract receiving a changed array of extracted ID data strings.
 */
package com.elravex.pxlbeamapp.interfaces;

public interface IdDataChange {

    void onChange(String[] pxlData);
}
