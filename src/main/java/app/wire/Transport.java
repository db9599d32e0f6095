package app.wire;

import com.umeng.analytics.pro.du;

public abstract class Transport {

    public abstract int read(byte[] bArr, int i, int i2) throws du;

    /**
     * Loops until exactly i2 bytes arrive and returns i2. Example: asking for 10 and getting 6
     * then 0 fails with "only got 6 bytes".
     */
    public int readAll(byte[] bArr, int i, int i2) throws du {
        int i3 = 0;
        while (i3 < i2) {
            int read = read(bArr, i + i3, i2 - i3);
            if (read <= 0) {
                throw new du("Cannot read. Remote side has closed. Tried to read " + i2 + " bytes, but only got " + i3 + " bytes. (This is often indicative of an internal error on the server side. Please check your server logs.)");
            }
            i3 += read;
        }
        return i3;
    }

    public abstract void write(byte[] bArr, int i, int i2) throws du;

    public void writeAll(byte[] bArr) throws du {
        write(bArr, 0, bArr.length);
    }

    /**
     * Defaults: timeout ignored, no exposed buffer (null, position -1, 0 remaining).
     */
    public void setTimeout(int i) {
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
