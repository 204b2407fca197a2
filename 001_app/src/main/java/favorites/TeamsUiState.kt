/*
 * A data class with one flag, isLoading, so equality and copy depend on that flag alone.
 */
package favorites

data class TeamsUiState(val isLoading: Boolean)
