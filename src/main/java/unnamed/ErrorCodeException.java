package unnamed;

import java.io.IOException;

/**
 * Eine IOException, die einen Fehlercode enthält.
 */
public final class ErrorCodeException extends IOException {
    /** The error code associated with this exception. */
    public final int code;

    /**
     * errorCode is stored unchanged as code.
     */
    public ErrorCodeException(Throwable cause, int errorCode) {
        super(cause);
        code = errorCode;
    }
}
