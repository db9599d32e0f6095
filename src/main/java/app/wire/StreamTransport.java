/*
 * Transport over java.io streams. Each constructor sets only one side, so an instance is either
 * read-only or write-only, and the other operation throws du with code 1. read passes a single
 * stream read through, turning end of stream into du code 4. Both directions wrap an IOException
 * as du code 0 with the cause attached.
 */
package app.wire;

import com.umeng.analytics.pro.du;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamTransport extends Transport {
    public InputStream inputStream = null;
    public OutputStream outputStream = null;

    public StreamTransport(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public StreamTransport(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws du {
        if (this.inputStream == null) {
            throw new du(1, "Cannot read from null inputStream");
        }
        try {
            // A short read, or a count of 0, is returned as-is. Transport.readAll loops for the
            // rest and treats 0 as a closed remote side.
            int read = this.inputStream.read(buffer, offset, length);
            if (read >= 0) {
                return read;
            }
            // InputStream.read returns -1 at end of stream, the only case that reaches here.
            throw new du(4);
        } catch (IOException e) {
            throw new du(0, e);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws du {
        if (this.outputStream == null) {
            throw new du(1, "Cannot write to null outputStream");
        }
        try {
            this.outputStream.write(buffer, offset, length);
        } catch (IOException e) {
            throw new du(0, e);
        }
    }
}
