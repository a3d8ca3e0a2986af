/*
 * Unchecked exception that carries only a message and no cause.
 */
package pl.bridavik.zamawiaj24.utils.model;

public class OnlyMessageException extends RuntimeException {
    public OnlyMessageException(String msg) {
        super(msg);
    }
}
