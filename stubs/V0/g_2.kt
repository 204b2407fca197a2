// Stand-in for the Compose UI text type V0.g_2 that SwitchableTask kind 9 casts to; the code reads
// nothing from it.
package V0

class g_2
