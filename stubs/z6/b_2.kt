// Stand-in for the monitoring SDK's log target (obfuscated z6.b_2).
package z6

enum class b_2 { a }
