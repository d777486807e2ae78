package app.message2

/*
 * The consumers a publish is wired with, under the names the resend paths use.
 */

/**
 * Kind 0 reads the publish reply; kind 1, on subscribe, clears needToResend.
 */
typealias PublishCallback = PublishResponseHandler

/**
 * Reads the publish reply of a file message into its timestamp and upload status.
 */
typealias PublishStateCallback = PublishStatusHandler

/**
 * Kind 0 reads the publish reply into the message's timestamp and status.
 */
typealias PublishResultCallback = PublishResponseHandler
