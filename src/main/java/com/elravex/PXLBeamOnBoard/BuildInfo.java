/*
 * Holds build settings as public static final constants: debug and release flags, app identity,
 * logging, trial state and server selection. These are constant expressions, so javac inlines them
 * into the code that reads them, and changing one requires recompiling that code.
 */
package com.elravex.PXLBeamOnBoard;

public final class BuildInfo {
	public static final boolean isDebug = false;
	public static final String applicationId = "com.elravex.PXLBeamOnBoard";
	public static final String buildType =  "release";
	public static final String appName =  "IDChecker";
	public static final boolean isProduction = true;
	public static final boolean useTestServer = false;
	public static final boolean allowScreenshots = false;
	public static final boolean logToFile = false;
	public static final String customSuffix = "";
	public static final String licenseKey = "LICENSE_KEY_PLACEHOLDER";
	public static final boolean isTrial = false;
	public static final String version = "2.7.2";
	public static final String serverUrl = "urn:document.scan.example";
}
