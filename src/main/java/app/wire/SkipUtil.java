/*
 * Discards one encoded value of a given type code from an AbstractProtocol without keeping it.
 * Scalar codes call the matching read method once. Container codes read their header, recurse into
 * each element with one less depth, then read the matching End. Recursion stops with cm once the
 * depth budget reaches zero.
 */
package app.wire;

import com.umeng.analytics.pro.cm;

public class SkipUtil {
    /**
     * Depth used by the two-argument skip. At Integer.MAX_VALUE the depth check never fires in
     * practice.
     */
    public static int maxSkipDepth = Integer.MAX_VALUE;

    public static void skip(AbstractProtocol abstractProtocol, byte type) throws cm {
        skip(abstractProtocol, type, maxSkipDepth);
    }

    // reads and discards a value of the given type, nesting at most maxDepth levels deep
    public static void skip(AbstractProtocol abstractProtocol, byte type, int maxDepth) throws cm {
        // Element counter for whichever container case runs; each recursive call has its own,
        // starting at zero.
        int count = 0;
        // Checked before anything is read. A call with maxDepth 1 can skip a scalar or an empty
        // list, but a list of one element fails, because its child call gets 0 and throws.
        if (maxDepth <= 0) {
            throw new cm("Maximum skip depth exceeded");
        }
        switch (type) {
            case (byte) 2:
                abstractProtocol.readBool();
                return;
            case (byte) 3:
                abstractProtocol.readByte();
                return;
            case (byte) 4:
                abstractProtocol.readDouble();
                return;
            case (byte) 6:
                abstractProtocol.readI16();
                return;
            case (byte) 8:
                abstractProtocol.readI32();
                return;
            case (byte) 10:
                abstractProtocol.readI64();
                return;
            case (byte) 11:
                abstractProtocol.readBinary();
                return;
            case (byte) 12:
                // Fields are consumed until a header of type 0. Each field's value is skipped one
                // level deeper and closed with readFieldEnd, and readStructEnd closes the value.
                abstractProtocol.readMessageBegin();
                while (true) {
                    byte fieldType = abstractProtocol.readFieldBegin().type;
                    if (fieldType == (byte) 0) {
                        break;
                    }
                    skip(abstractProtocol, fieldType, maxDepth - 1);
                    abstractProtocol.readFieldEnd();
                }
                abstractProtocol.readStructEnd();
                return;
            case (byte) 13:
                MapHeader readMapBegin = abstractProtocol.readMapBegin();
                // Each entry is a key and then a value, both skipped one level deeper. A size of 0
                // or less reads only the header and readMapEnd.
                while (count < readMapBegin.size) {
                    skip(abstractProtocol, readMapBegin.keyType, maxDepth - 1);
                    skip(abstractProtocol, readMapBegin.valueType, maxDepth - 1);
                    count++;
                }
                abstractProtocol.readMapEnd();
                return;
            case (byte) 14:
                SetHeader readSetBegin = abstractProtocol.readSetBegin();
                while (count < readSetBegin.size) {
                    skip(abstractProtocol, readSetBegin.elemType, maxDepth - 1);
                    count++;
                }
                abstractProtocol.readSetEnd();
                return;
            case (byte) 15:
                ListHeader readListBegin = abstractProtocol.readListBegin();
                while (count < readListBegin.size) {
                    skip(abstractProtocol, readListBegin.elemType, maxDepth - 1);
                    count++;
                }
                abstractProtocol.readListEnd();
                return;
            // Any other type code reads nothing and returns, leaving the stream position
            // unchanged.
            default:
                return;
        }
    }
}
