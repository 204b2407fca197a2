// Stand-in for the obfuscated Clerk class that PasskeyCreationService.a takes; the code reads nothing from it.
package Hc

class f_2
