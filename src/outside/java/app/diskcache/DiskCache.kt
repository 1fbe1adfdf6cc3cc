/*
 * Provides a key-value disk cache on top of DiskStore, hashing every caller key before a lookup or
 * edit. Snapshots read an existing entry and editors write one. Both wrappers map metadata to file
 * index 0 and data to index 1, and each can turn into the other through edit and getSnapshot.
 * Callers release either wrapper with close, which forwards to the underlying store object.
 */
package app.diskcache

import concurrent.TaskRunner
import io.ByteString
import io.FileSystem
import io.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    taskRunner: TaskRunner,
) : Cache {

    companion object
    // Each entry holds two files: metadata (index 0) and data (index 1).
    private val store: DiskStore = DiskStore(fileSystem, directory, taskRunner, maxSize, 3, 2)

    private fun cacheKey(key: String): String {
        // Hashing turns keys of any length or characters into uniform hex names for the store.
        return ByteString.encodeUtf8(key).digest().hex()
    }

    override fun getSnapshot(key: String): Snapshot? {
        val snapshot = store[cacheKey(key)]
        // Null when the store returns no snapshot for the hashed key.
        return snapshot?.let(::SnapshotImpl)
    }

    override fun edit(key: String): Editor? {
        val editor = store.edit(cacheKey(key))
        return editor?.let(::EditorImpl)
    }

    private class SnapshotImpl(private val snapshot: DiskStore.StoreSnapshot) : Snapshot {

        override fun close() {
            snapshot.close()
        }

        override fun edit(): Editor? {
            val editor = snapshot.edit()
            return editor?.let(::EditorImpl)
        }

        override val data: Path
            get() = snapshot.getFile(1)

        override val metadata: Path
            get() = snapshot.getFile(0)

    }

    private class EditorImpl(private val editor: DiskStore.StoreEditor) : Editor {

        override val data: Path
            get() = editor.newFile(1)

        override val metadata: Path
            get() = editor.newFile(0)

        override fun getSnapshot(): Snapshot? {
            // Null when the store cannot turn this edit into a snapshot.
            val snapshot = editor.toSnapshot()
            return snapshot?.let(::SnapshotImpl)
        }

        override fun close() {
            editor.close()
        }

    }

}
