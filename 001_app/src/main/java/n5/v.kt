package n5

/**
 * The crowd chat's controller.
 */
interface v {
    fun i()

    fun j()
}
