// Stand-in for the obfuscated library type j0_2 that SwitchableTask kind 0 casts its result to;
// the code reads nothing from it.
package app.dispatch

class j0_2
