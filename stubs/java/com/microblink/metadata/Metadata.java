// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// information the recognizer reports while it works.
package com.microblink.metadata;

public abstract class Metadata {
}
