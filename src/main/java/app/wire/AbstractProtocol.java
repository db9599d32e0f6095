/*
 * Abstract protocol for writing and reading structured messages through a shared Transport.
 * Subclasses turn each call into bytes on that transport, and every operation may throw cm.
 * Callers open each message, struct, field, map, list or set with a Begin call and close it with
 * the matching End call, writing or reading the contents in between.
 */
package app.wire;

import com.umeng.analytics.pro.cm;
import com.umeng.analytics.pro.dn;

import java.nio.ByteBuffer;

public abstract class AbstractProtocol {
    /**
     * Subclasses read and write bytes through this transport. The constructor sets it, but it is
     * public and not final, so it can be replaced later.
     */
    public Transport transport;

    public AbstractProtocol(Transport transport) {
        this.transport = transport;
    }

    /**
     * Defaults to StandardScheme; a subclass may override this to return another dn
     * implementation.
     */
    public Class<? extends dn> getSchemeClass() {
        return StandardScheme.class;
    }

    public abstract void writeMessageBegin(MessageHeader messageHeader) throws cm;

    public abstract void writeMessageEnd() throws cm;

    public abstract void writeStructBegin() throws cm;

    public abstract void writeStructEnd() throws cm;

    public abstract void writeFieldBegin(FieldHeader fieldHeader) throws cm;

    public abstract void writeFieldEnd() throws cm;

    public abstract void writeFieldStop() throws cm;

    public abstract void writeMapBegin(MapHeader mapHeader) throws cm;

    public abstract void writeListBegin(ListHeader listHeader) throws cm;

    public abstract void writeI16(short s) throws cm;

    public abstract void writeI32(int i) throws cm;

    public abstract void writeI64(long j) throws cm;

    public abstract void writeString(String str) throws cm;

    public abstract void writeBinary(ByteBuffer byteBuffer) throws cm;

    /**
     * The read side mirrors the write side: each Begin returns a header whose type or size tells
     * the caller what follows, and SkipUtil relies on that to discard values.
     */
    public abstract MessageHeader readMessageBegin() throws cm;

    public abstract void readStructEnd() throws cm;

    public abstract FieldHeader readFieldBegin() throws cm;

    public abstract void readFieldEnd() throws cm;

    public abstract MapHeader readMapBegin() throws cm;

    public abstract void readMapEnd() throws cm;

    public abstract ListHeader readListBegin() throws cm;

    public abstract void readListEnd() throws cm;

    public abstract SetHeader readSetBegin() throws cm;

    public abstract void readSetEnd() throws cm;

    /**
     * Scalar reads return the decoded value directly; on a bad or short input the implementation
     * reports failure through cm.
     */
    public abstract boolean readBool() throws cm;

    public abstract byte readByte() throws cm;

    public abstract short readI16() throws cm;

    public abstract int readI32() throws cm;

    public abstract long readI64() throws cm;

    public abstract double readDouble() throws cm;

    public abstract String readString() throws cm;

    public abstract ByteBuffer readBinary() throws cm;
}
