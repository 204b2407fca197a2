// Stand-in for Glide's DiskCache.Writer (obfuscated q4.m).
package q4

interface m
