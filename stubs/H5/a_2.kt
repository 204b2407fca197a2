// Stand-in for an obfuscated image library result type (H5.a_2); nothing reads it.
package H5

interface a_2
