// Stand-in for Media3's ExtractorInput (obfuscated S2.o_2).
package S2

interface o_2
