// Stand-in for AndroidX Preference's EditTextPreference: the context it was made with.
package androidx.preference

import android.content.Context

open class EditTextPreference(val context: Context)
