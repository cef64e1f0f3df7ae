// Stand-in for the Microblink SDK (com.microblink), not served by the registry:
// metadata carrying a text message.
package com.microblink.metadata;

public class TextMetadata extends Metadata {
    private final String text;

    public TextMetadata(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
