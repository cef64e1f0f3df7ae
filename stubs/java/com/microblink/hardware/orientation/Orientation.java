// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// the orientation of an image given for recognition.
package com.microblink.hardware.orientation;

public enum Orientation {
    ORIENTATION_LANDSCAPE_RIGHT
}
