// Stand-in for the context that kind 1 of DeferredAction reads from its owner (obfuscated bb.j_2);
// the code reads nothing from it.
package bb

class j_2
