// Stand-in for Glide's ModelLoader.
package com.bumptech.glide.load.model

/**
 * Glide's ModelLoader declares buildLoadData and handles; this one has no members.
 */
interface ModelLoader
