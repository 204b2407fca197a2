// Stand-in for an obfuscated library interface (M3.c) with the members DeviceNetworkHelper overrides,
// among them Preference's summary provider.
package M3

import androidx.preference.EditTextPreference

interface c {
    fun k(width: Int, height: Int, marginRight: Int, marginBottom: Int)

    fun l(preference: EditTextPreference): CharSequence?
}
