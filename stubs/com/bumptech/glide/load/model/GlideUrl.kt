// Stand-in for Glide's GlideUrl, used as a model class.
package com.bumptech.glide.load.model

class GlideUrl
