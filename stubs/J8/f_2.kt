// Stand-in for the tracing library's value logged with a finished span (obfuscated J8.f_2); the
// code only logs it.
package J8

class f_2
