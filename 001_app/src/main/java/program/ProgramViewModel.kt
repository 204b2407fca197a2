package program

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the info of the program last loaded, fetched by [fetchProgramInfo] for a program id. */
class ProgramViewModel(
    val settings: ProgramSettings,
    private val fetchProgramInfo: suspend (String) -> String?,
) : ViewModel() {
    private val _programInfo = MutableStateFlow<String?>(null)
    val programInfo: StateFlow<String?> = _programInfo

    suspend fun loadProgram(programId: String) {
        // A null result still replaces the value, so the previous program's info is cleared.
        _programInfo.value = fetchProgramInfo(programId)
    }
}
