// Stand-in: Gson's JsonSerializationContext under its obfuscated name, which ObjectHolder
// implements; ObjectHolder has none of its serialize members, so the real interface does not fit.
package com.google.gson

interface x_2
