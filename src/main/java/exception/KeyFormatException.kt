package exception

/**
 * A key is not in the expected format (PEM type, DER header or encoding).
 */
class KeyFormatException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
