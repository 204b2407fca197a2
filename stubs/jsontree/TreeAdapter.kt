// Stand-in for Gson's tree type adapter as its context reads it: the Gson it was made by.
package jsontree

import com.google.gson.Gson

class TreeAdapter(@JvmField val gson: Gson)
