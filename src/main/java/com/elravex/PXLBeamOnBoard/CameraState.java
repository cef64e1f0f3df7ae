/*
 * Holds one process-wide camera state as an int code, shared through a single instance. The setter
 * and the check both log values by name, and lastState is kept apart from the current state.
 */
package com.elravex.PXLBeamOnBoard;

public class CameraState {
		
	public static final int STARTED = 0;
	public static final int STOPPED = 1;
	public static final int STARTING = 2;
	public static final int STOPPING = 3;
		
	private static final CameraState instance = new CameraState();
		
	private int currentState = STOPPED;
	private int lastState = 0;
		
	/**
	 * Every caller gets the same object, created when the class loads, so all code reads and
	 * writes one state.
	 */
	public static CameraState getInstance() {
		return instance;
	}
		
	public int getCurrentState() {
		return currentState;
	}
	
	public int getLastState() {
		return lastState;
	}
		
	public boolean isCurrentState(int state) {
		DebugLog.log(this,"CHECK CAMERA STATE: " + camStateToString(state));
		DebugLog.log(this,"STATE IS: " + camStateToString(currentState));
		
		return currentState == state;
	}
		
	public void setCurrentState(int state) {
		
		DebugLog.log(this,"SET CAMERA STATE: " + camStateToString(state));
		
		currentState = state;
	}
	
	public void setLastState(int state) {
		// lastState changes only here, because setCurrentState leaves it alone.
		lastState = state;
	}

	public String camStateToString(int state) {
		// Turns a code into its log label; any value outside 0 to 3 gives "NONE".
		switch (state) {
			case STARTED: 
				return "STARTED";
			case STOPPED: 
				return "STOPPED";
			case STARTING:
				return "STARTING";
			case STOPPING:
				return "STOPPING";
			default:
				return "NONE";
		}
	}
}
