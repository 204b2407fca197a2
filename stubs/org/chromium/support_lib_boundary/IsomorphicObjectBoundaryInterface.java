// Stand-in for WebKit's org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface: an object that
// keeps one peer, made by the given factory the first time it is asked.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> peerCreator);
}
