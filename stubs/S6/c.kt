// Stand-in for the monitoring SDK's batch metadata (obfuscated S6.c); nothing reads it.
package S6

class c
