/*
 * Tracks the library's lifecycle and its active operation as one int code on a single shared
 * instance, and remembers the state that code replaced. setCurrentState shifts the old value into
 * previousState before storing the new one, so callers can see where they came from.
 * setPreviousState overwrites that memory directly.
 */
package com.elravex.PXLBeamOnBoard;

public class LibraryState {
	
	public static final int SHUTDOWN = 0;
	public static final int INITIALIZED = 1;
	public static final int INITIALIZING = 2;
	public static final int SHUTTING_DOWN = 3;
	public static final int BARCODE_SCANNING_STARTED = 4;
	public static final int ID_SCANNING_STARTED = 5;
	public static final int DOCUMENT_SCANNING_STARTED = 6;
	public static final int FACE_CAPTURING_STARTED = 7;
	public static final int PDF_SIGNING_STARTED = 8;
	public static final int SETTING_FINAL_ID_DATA = 9;
	public static final int SETTING_FINAL_DOC_DATA = 10;
	public static final int INITIALIZING_GL_VIEW = 11;
	public static final int MANUAL_CAPTURE_STARTED = 12;
	public static final int DOCUMENT_RECORDING_STARTED = 13;
	
	private static String tag = "LibraryState";
	
	private static final LibraryState instance = new LibraryState();
	
	/**
	 * Both fields start at SHUTDOWN, so getPreviousState returns SHUTDOWN until the first set.
	 */
	private int currentState = SHUTDOWN;
	private int previousState = SHUTDOWN;
	
	public static LibraryState getInstance() {
		return instance;
	}
	
	public int getCurrentState() {
		return currentState;
	}
	
	public int getPreviousState() {
		return previousState;
	}
	
	public boolean isCurrentState(int state) {
		// Logs the state being asked about, not the current one, and then compares the codes.
		DebugLog.log(this, "CHECKING CURRENT STATE: " + libStateToString(state));
		return currentState == state;
	}
	
	public void setCurrentState(int state) {
		
		DebugLog.log(this, "SET LIBRARY STATE: " + libStateToString(state));
		
		// The old value must be read before the assignment. Example: setting INITIALIZING (2) and
		// then INITIALIZED (1) leaves previous at 2 and current at 1.
		previousState = getCurrentState();
		currentState = state;
	}
	
	public void setPreviousState(int state) {
		previousState = state;
	}
	
	public String libStateToString(int state) {
		
		// Codes with no matching case keep this default.
		String ret = "NONE";
		
		switch(state) {
		
		case SHUTDOWN:
			ret = "SHUTDOWN";
			break;
		case INITIALIZED:
			ret = "INITIALIZED";
			break;
		case INITIALIZING:
			ret = "INITIALIZING";
			break;
		case SHUTTING_DOWN:
			ret = "SHUTTING_DOWN";
			break;
		case BARCODE_SCANNING_STARTED:
			ret = "BARCODE_SCANNING_STARTED";
			break;
		case ID_SCANNING_STARTED:
			ret = "ID_SCANNING_STARTED";
			break;
		case DOCUMENT_SCANNING_STARTED:
			ret = "DOCUMENT_SCANNING_STARTED";
			break;
		case FACE_CAPTURING_STARTED:
			ret = "FACE_CAPTURING_STARTED";
			break;
		case PDF_SIGNING_STARTED:
			ret = "PDF_SIGNING_STARTED";
			break;
		case SETTING_FINAL_ID_DATA:
			ret = "SETTING_FINAL_ID_DATA";
			break;
		case SETTING_FINAL_DOC_DATA:
			ret = "SETTING_FINAL_DOC_DATA";
			break;
		case INITIALIZING_GL_VIEW:
			ret = "INITIALIZING_GL_VIEW";
			break;
		case MANUAL_CAPTURE_STARTED:
			ret = "MANUAL_CAPTURE_STARTED";
			break;
		case DOCUMENT_RECORDING_STARTED:	
			ret = "DOCUMENT_RECORDING_STARTED";
			break;
		}
		return ret;
	}

}
