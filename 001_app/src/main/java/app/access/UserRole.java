/*
 * Lists three user roles; their declaration order fixes each constant's ordinal.
 */
package app.access;

public enum UserRole {
    USER,
    MAINTAINER,
    TELEMETRY,
    ;
}
