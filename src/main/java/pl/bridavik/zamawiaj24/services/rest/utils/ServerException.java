package pl.bridavik.zamawiaj24.services.rest.utils;

/**
 * Error reported by the server in a pack: its message and ErrorCode (see ErrorsREST).
 */
public class ServerException extends Exception {

    private final int errorCode;

    public ServerException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ServerException(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
