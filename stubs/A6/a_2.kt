// Stand-in for the monitoring SDK's context (obfuscated A6.a_2): q holds each feature's context by name.
package A6

class a_2(@JvmField val q: Map<String, Any?>)
