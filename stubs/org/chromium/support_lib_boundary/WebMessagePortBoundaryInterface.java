// Stand-in for WebKit's org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface: a message port
// (no member is called).
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {
}
