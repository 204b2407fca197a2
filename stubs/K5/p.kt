// Stand-in for Glide's ModelLoader (obfuscated K5.p).
package K5

interface p
