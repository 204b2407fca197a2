// Stand-in for WebKit's org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface: the JavaScript
// reply proxy (no member of its own is called).
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
}
