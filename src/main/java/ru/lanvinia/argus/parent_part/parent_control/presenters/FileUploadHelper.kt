/*
 * Copies a document picked through a content Uri into the app's cache directory so it can be used
 * as a plain File. copyFile gets the document's display name through the getFileName extension,
 * keeps only its last path segment, checks that the target sits directly in the cache directory,
 * and then streams the bytes through a read-only descriptor.
 */
package ru.lanvinia.argus.parent_part.parent_control.presenters

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import org.apache.commons.io.IOUtils

class FileUploadHelper {

    companion object {
        /**
         * Returns the provider's DISPLAY_NAME for the Uri, or an empty string when there is no
         * cursor, no such column, no first row or a null value.
         */
        fun ContentResolver.getFileName(fileUri: Uri): String {
            var name = ""
            val returnCursor = this.query(fileUri, null, null, null, null)
            if (returnCursor != null) {
                returnCursor.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex >= 0 && it.moveToFirst()) {
                        name = it.getString(nameIndex) ?: ""
                    }
                }
            }
            return name
        }
        fun copyFile(context: Context, file: Uri) : File? {
            val parcelFileDescriptor: ParcelFileDescriptor?
            var inputStream: FileInputStream?
            var outputStream: FileOutputStream
            parcelFileDescriptor = context.contentResolver.openFileDescriptor(file, "r", null)
            if (parcelFileDescriptor != null) {
                val fileDescriptor = parcelFileDescriptor.fileDescriptor
                // Inside this initializer, file still means the Uri parameter. File(...).name
                // drops any directory part, so a display name like a/b.pdf becomes b.pdf.
                val file = File(context.cacheDir, File(context.contentResolver.getFileName(file)).name)
                // Any name that does not resolve directly inside the cache directory is refused,
                // and the descriptor is closed before null is returned.
                if (file.canonicalFile.parentFile != context.cacheDir.canonicalFile) {
                    parcelFileDescriptor.close()
                    return null
                }
                inputStream = FileInputStream(fileDescriptor)
                try {
                    outputStream = FileOutputStream(file)
                    try {
                        // An existing cache file with the same name is overwritten. The nested
                        // finally blocks close the output first, then the input and the
                        // descriptor, even if copying throws.
                        IOUtils.copy(inputStream, outputStream)
                    } finally {
                        outputStream.close()
                    }
                } finally {
                    inputStream.close()
                    parcelFileDescriptor.close()
                }
                return file
            }
            return null
        }
    }


}
