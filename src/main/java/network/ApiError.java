/*
 * Holds one failed call's request code and reason text, both fixed at construction and only read
 * afterwards through the two getters.
 */
package network;

/**
 * A failed request: the error code is the request code of the call that failed, the message says why.
 */
public class ApiError {

    private final int errorCode;
    private final String message;

    public ApiError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
