// Stand-in for the Compose foundation value kind 1 of DeferredAction passes on (obfuscated I.d_2);
// the code reads nothing from it.
package I

class d_2
