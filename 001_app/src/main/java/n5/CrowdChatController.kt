package n5

/**
 * The crowd chat's controller.
 */
interface CrowdChatController {
    fun i()

    fun j()
}
