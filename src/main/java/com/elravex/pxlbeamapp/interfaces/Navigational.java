package com.elravex.pxlbeamapp.interfaces;

/**
 * Base names for navigation elements
 */
public interface Navigational {
    /**
     * Method for obtaining enums identifying element (must extend java.lang.Enum)
     *
     * @return enum name as String
     */
    String name();

    /**
     * Method for obtaining tag names
     *
     * @return fragment tag as String
     */
    String getName();
}
