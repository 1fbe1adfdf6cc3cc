package com.valroto.android.velsavio.profile.api.room.enums

object Enum {

    /**
     * The writes XidDatabaseRepository.performDatabaseOperation can run.
     */
    enum class DatabaseOperation {
        INSERT,
        DELETE,
        DELETE_ALL
    }
}
