// Stand-in: a Gson context interface under its obfuscated name, which ObjectHolder implements; it
// calls none of its members.
package com.google.gson

interface x_2
