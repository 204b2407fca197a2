// Stand-in for the monitoring SDK's upload status (obfuscated M6.x_2).
package M6

open class x_2
