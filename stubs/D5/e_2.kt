// Stand-in for Glide's cache Key (obfuscated D5.e_2).
package D5

interface e_2
