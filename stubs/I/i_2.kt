// Stand-in for the Compose foundation item that kind 1 of DeferredAction reads from a state
// (obfuscated I.i_2); the code reads nothing from it.
package I

class i_2
