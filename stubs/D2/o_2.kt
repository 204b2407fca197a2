// Stand-in for Media3's DrmSessionEventListener.EventDispatcher (obfuscated D2.o_2); no DRM is run.
package D2

class o_2
