package app.net.codec;

/**
 * A failed remote call: the network failed, the reply could not be read, or the server answered
 * with an error message. Unchecked, so RpcClient.call's callers catch it where they need to.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
