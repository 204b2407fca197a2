// Stand-in for a Compose runtime scope the composer holds (obfuscated X.M0_2); the code reads
// nothing from it.
package X

class M0_2
