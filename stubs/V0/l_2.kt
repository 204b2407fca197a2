// Stand-in for Compose UI's LinkAnnotation.Url (obfuscated V0.l_2): a link to the URL a.
package V0

class l_2(@JvmField val a: String) : m()
