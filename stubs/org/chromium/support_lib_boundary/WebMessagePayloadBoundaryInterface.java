// Stand-in for WebKit's org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface: a message's
// payload, of type 0 (string) or 1 (array buffer).
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
