// Stand-in for the Compose runtime value passed to DeferredAction's kind-9 constructor (obfuscated
// X.X_2); the constructor does not keep it.
package X

class X_2
