// Stand-in for Media3's DefaultAllocator; sample queues keep their own bytes.
package androidx.media3.exoplayer.upstream

class DefaultAllocator : Allocator
