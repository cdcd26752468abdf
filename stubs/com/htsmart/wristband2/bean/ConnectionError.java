// Stand-in for the HTSmart wristband SDK's link error (com.htsmart.wristband2.bean.ConnectionError).
package com.htsmart.wristband2.bean;

public class ConnectionError {
    private final boolean retry;
    private final Throwable throwable;

    public ConnectionError(boolean retry, Throwable throwable) {
        this.retry = retry;
        this.throwable = throwable;
    }

    public boolean isRetry() {
        return retry;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
