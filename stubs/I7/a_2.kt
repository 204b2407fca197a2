// Stand-in for an obfuscated library state (I7.a_2).
package I7

class a_2 : H7.b_2
