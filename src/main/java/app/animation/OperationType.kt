/*
 * Enumerates the three operation kinds, and toLabel maps each one to its lowercase string label.
 */
package app.animation

enum class OperationType {
    CREATE, UPDATE, DELETE;

    companion object {

        @JvmStatic
        fun toLabel(type: OperationType): String {
            return when (type) {
                CREATE -> "create"
                UPDATE -> "update"
                DELETE -> "delete"
            }
        }

    }

}
