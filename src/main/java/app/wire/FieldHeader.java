package app.wire;

/**
 * A struct field's type code (0 ends a struct's fields) and its id.
 */
public final class FieldHeader {
    public final byte type;
    public final short id;

    public FieldHeader(byte type, short id) {
        this.type = type;
        this.id = id;
    }
}
