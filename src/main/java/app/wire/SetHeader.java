package app.wire;

public final class SetHeader {
    public final byte elemType;
    public final int size;

    public SetHeader(byte b, int i) {
        this.elemType = b;
        this.size = i;
    }

    /**
     * Builds a set header from a list header's element type and size.
     */
    public SetHeader(ListHeader listHeader) {
        this(listHeader.elemType, listHeader.size);
    }
}
