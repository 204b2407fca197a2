// Stand-in for the Compose runtime change list the composer holds (obfuscated Y.a_2); the code
// reads nothing from it.
package Y

class a_2
