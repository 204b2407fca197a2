// Stand-in for Compose UI's LinkAnnotation (obfuscated V0.m): a link in a text.
package V0

abstract class m
