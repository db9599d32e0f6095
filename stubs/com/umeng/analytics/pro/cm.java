// Stand-in for a class of the umeng analytics SDK (not served): the exception that app.wire's
// protocol reports failures with.
package com.umeng.analytics.pro;

public class cm extends Exception {
    public cm(String message) {
        super(message);
    }

    public cm(Throwable cause) {
        super(cause);
    }
}
