package n5

/**
 * A crowd chat screen that has its own controller call.
 */
class n_2
