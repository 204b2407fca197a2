// Stand-in for the tracing library's span (obfuscated J8.j_2); the code only logs it.
package J8

class j_2
