/*
 * Byte transport base: subclasses supply read and write, and readAll and writeAll build
 * whole-buffer transfers on top of them. The buffer accessors and setTimeout are defaults a
 * subclass may override: no buffer, position -1, zero bytes remaining, and the timeout ignored.
 */
package app.wire;

import com.umeng.analytics.pro.du;

public abstract class Transport {

    public abstract int read(byte[] buffer, int offset, int length) throws du;

    /**
     * Loops until exactly length bytes arrive and returns length. Example: asking for 10 and getting 6
     * then 0 fails with "only got 6 bytes".
     */
    public int readAll(byte[] buffer, int offset, int length) throws du {
        // A length of 0 skips the loop and returns 0 without calling read.
        int total = 0;
        while (total < length) {
            // Each pass asks only for the bytes still missing and stores them right after what
            // already arrived, at offset + total.
            int read = read(buffer, offset + total, length - total);
            // A negative count is treated like 0, as a closed remote side.
            if (read <= 0) {
                throw new du("Cannot read. Remote side has closed. Tried to read " + length + " bytes, but only got " + total + " bytes. (This is often indicative of an internal error on the server side. Please check your server logs.)");
            }
            total += read;
        }
        return total;
    }

    public abstract void write(byte[] buffer, int offset, int length) throws du;

    public void writeAll(byte[] buffer) throws du {
        // Sends the whole array in one write call, so it depends on the subclass's write sending
        // every byte.
        write(buffer, 0, buffer.length);
    }

    public void setTimeout(int timeout) {
    }

    public byte[] getBuffer() {
        return null;
    }

    public int getBufferPosition() {
        return -1;
    }

    public int getBytesRemaining() {
        return 0;
    }
}
