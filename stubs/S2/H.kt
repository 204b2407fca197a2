// Stand-in for Media3's TrackOutput.CryptoData (obfuscated S2.H).
package S2

class H
