// Stand-in for an obfuscated library state type (H7.b_2).
package H7

interface b_2
