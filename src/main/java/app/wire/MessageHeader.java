package app.wire;

/**
 * Carries no state; both constructors produce identical, field-less objects.
 */
public final class MessageHeader {

    public MessageHeader() {
        this("");
    }

    // the name is not kept
    public MessageHeader(String str) {
    }
}
