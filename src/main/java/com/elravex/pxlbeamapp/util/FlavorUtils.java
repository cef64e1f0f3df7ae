/*
 * Reports the build flavour; isAgentApp is fixed to false, so agent-only branches, such as keeping
 * the history file in FUtils, never run.
 */
package com.elravex.pxlbeamapp.util;

public final class FlavorUtils {

    private static final String AGENT = "agent";

    private FlavorUtils() { }

    /**
     * Returns whether the current build is the mobile agent build
     * @return boolean result; always false for this build
     * */
    public static boolean isAgentApp(){
        return false;
    }
}
