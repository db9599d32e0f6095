/*
 * Immutable pair of element type and element count for a set; the second constructor copies both
 * fields from a ListHeader.
 */
package app.wire;

public final class SetHeader {
    public final byte elemType;
    public final int size;

    public SetHeader(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }

    public SetHeader(ListHeader listHeader) {
        this(listHeader.elemType, listHeader.size);
    }
}
