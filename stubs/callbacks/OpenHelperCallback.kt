// Stand-in for androidx.sqlite's open helper callback (reached under a renamed package).
package callbacks

interface OpenHelperCallback
