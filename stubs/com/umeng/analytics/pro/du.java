// Stand-in for a class of the umeng analytics SDK (not served): a transport failure, with a type
// code (0 an I/O error, 1 no stream, 4 end of stream) as app.wire's transports raise it.
package com.umeng.analytics.pro;

public class du extends cm {
    public final int type;

    public du(String message) {
        this(0, message);
    }

    public du(int type) {
        super("transport error " + type);
        this.type = type;
    }

    public du(int type, String message) {
        super(message);
        this.type = type;
    }

    public du(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
