/*
 * The error code and optional message of a failed diagnostics request.
 */
package app.diagnostics

class CommandError(val code: String, val message: String?)
