// Stand-in for Glide's GlideUrl (obfuscated K5.f_2), used as a model class.
package K5

class f_2
