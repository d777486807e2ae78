package exception

/**
 * Key bytes or a key string could not be encoded or decoded.
 */
class EncodingException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
