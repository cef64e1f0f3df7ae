/*
 * The engine's list of error codes for a package; the Java side only carries it from one package
 * to the next.
 */
package com.elravex.PXLBeamOnBoard;

public class ErrorCodeList {
}
