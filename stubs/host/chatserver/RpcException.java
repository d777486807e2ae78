// Stand-in for the app's chat backend, which can't be had: the error a JSON-RPC method answers with.
package chatserver;

/** A refused request; becomes {"error":{"code","message","data":{"errorCode",...}}} on the wire. */
final class RpcException extends Exception {
    private static final long serialVersionUID = 1L;
    static final String INTERNAL = "E1002";
    static final String UNAUTHORIZED = "E1004";
    static final String ALREADY = "E1005";
    static final String EXPIRED = "E1007";
    static final String DUPLICATED = "E1011";
    static final String LIMIT = "E1017";

    final int code;
    final String errorCode;

    RpcException(String errorCode, String message) {
        this(-32000, errorCode, message);
    }

    RpcException(int code, String errorCode, String message) {
        super(message);
        this.code = code;
        this.errorCode = errorCode;
    }
}
