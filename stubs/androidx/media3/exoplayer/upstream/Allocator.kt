// Stand-in for Media3's Allocator.
package androidx.media3.exoplayer.upstream

interface Allocator
