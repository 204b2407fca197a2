// Stand-in for androidx.sqlite's open helper (reached under a renamed package).
package sqlite

interface OpenHelper
