// Stand-in for Media3's DrmSessionManager (obfuscated D2.s); no DRM is run.
package D2

interface s
