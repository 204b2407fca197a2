// Stand-in for Media3's DefaultAllocator (obfuscated O2.q_2); sample queues keep their own bytes.
package O2

class q_2 : b_2
