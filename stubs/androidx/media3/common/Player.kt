// Stand-in for Media3's androidx.media3.common.Player: only its Listener type.
package androidx.media3.common

interface Player {
    interface Listener
}
