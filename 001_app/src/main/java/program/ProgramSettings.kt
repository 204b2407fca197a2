package program

import kotlinx.coroutines.flow.StateFlow

/** The settings the program screen reads. */
class ProgramSettings(val programInfoEnabled: StateFlow<Boolean>)
