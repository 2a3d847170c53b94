/*
 * Wraps blocking Google Drive v3 calls on the app data folder as Play Services Tasks: listing,
 * uploading a zip backup, renaming, deleting and downloading. Each public method creates a
 * TaskCompletionSource, runs the Drive request in a new coroutine on Dispatchers.IO and returns
 * the task at once. Success completes the task from the IO thread. Any exception goes through
 * handleException, which fails the task on the main thread and, for recoverable auth errors,
 * starts the library's recovery intent from the given context. Only the upload takes a
 * CancellationToken.
 */
package app.drive

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DriveServiceHelper(
    private val mDriveService: Drive
) {
    fun queryFiles(context: Context): Task<FileList> {
        val taskCompletionSource = TaskCompletionSource<FileList>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Lists only the hidden appDataFolder space, newest first; one page is executed,
                // and nextPageToken is among the requested fields so the returned FileList shows
                // whether more pages exist.
                val result: FileList =
                    mDriveService.files().list().setSpaces("appDataFolder")
                        .setFields("nextPageToken,files(id,name,createdTime,size)")
                        .setOrderBy("createdTime desc").execute()
                taskCompletionSource.setResult(result)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }
        }
        return taskCompletionSource.task
    }

    fun sendBackupFile(
        context: Context,
        backupName: String,
        file: File?,
        cancellationToken: CancellationToken,
        mediaHttpUploaderProgressListener: MediaHttpUploaderProgressListener
    ): Task<String> {
        var job: Job? = null
        // The lambda reads job when cancellation fires, not now, so it sees the coroutine assigned
        // below; a cancel before that assignment finds null and stops nothing.
        cancellationToken.onCanceledRequested { cancelJob(job) }
        // Built with the token, so the task becomes cancelled when the token is; that is why
        // completion below uses trySet, which returns false instead of throwing on an already
        // finished task.
        val taskCompletionSource = TaskCompletionSource<String>(cancellationToken)

        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val metadata = com.google.api.services.drive.model.File(
                ).apply {
                    setName(backupName)
                    // Placing the file under appDataFolder keeps it in the same space that
                    // queryFiles lists.
                    setParents(listOf("appDataFolder"))
                }

                val mediaContent = FileContent("application/zip", file)

                val googleFile =
                    mDriveService.files()
                        .create(metadata, mediaContent)
                        .setFields("id,name,modifiedTime,size")

                googleFile.mediaHttpUploader.apply {
                    setProgressListener(
                        mediaHttpUploaderProgressListener)
                    // 256 * 1024 = 262,144 bytes per chunk; the Drive media uploader accepts chunk
                    // sizes only in multiples of 256 KiB.
                    setChunkSize(256 * 1024)
                }
                // execute() blocks until the whole upload ends, and the task then receives the new
                // Drive file's id.
                taskCompletionSource.trySetResult(googleFile.execute().id)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.trySetException(e)
                }
            }
        }


        return taskCompletionSource.task
    }

    // Cancels the upload coroutine once it has been started.
    private fun cancelJob(job: Job?) {
        if (job != null) {
            job.cancel()
            Log.i("TEST_TEST_TEST", "cancelled")
        }
    }

    fun updateBackupFile(
        context: Context, fileID: String, newName: String
    ): Task<Void> {
        val taskCompletionSource = TaskCompletionSource<Void>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val driveFile = com.google.api.services.drive.model.File().apply {
                    setName(newName)
                }
                mDriveService.files().update(fileID, driveFile).execute()
                // Void tasks are completed with null; the response returned by update is not used.
                taskCompletionSource.setResult(null)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }
        }
        return taskCompletionSource.task
    }

    fun deleteBackupFile(context: Context, fileID: String): Task<Void> {
        val taskCompletionSource = TaskCompletionSource<Void>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                mDriveService.files().delete(fileID).execute()
                taskCompletionSource.setResult(null)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }
        }
        return taskCompletionSource.task
    }

    fun downloadBackupFile(
        context: Context,
        cacheDir: File,
        metaData: FileItem,
        mediaHttpDownloaderProgressListener: MediaHttpDownloaderProgressListener
    ): Task<File> {
        val taskCompletionSource = TaskCompletionSource<File>()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Saves to cacheDir as "Downloaded_" plus the title; createNewFile leaves an
                // existing file in place, and FileOutputStream below truncates it, so a repeat
                // download overwrites the earlier copy.
                val file = File(cacheDir, "Downloaded_" + metaData.title).apply {
                    createNewFile()
                }
                val resultFunc = mDriveService.files().get(metaData.fileID)
                resultFunc.mediaHttpDownloader.apply {
                    setProgressListener(mediaHttpDownloaderProgressListener)
                    // 32 * 1024 * 1024 = 33,554,432 bytes are requested per download range.
                    setChunkSize(32 * 1024 * 1024)
                }
                // use closes the stream even when the download throws, before the catch below
                // fails the task.
                FileOutputStream(file).use {
                    resultFunc.executeMediaAndDownloadTo(it)
                }
                taskCompletionSource.setResult(file)
            } catch (e: Exception) {
                handleException(context, e) {
                    taskCompletionSource.setException(e)
                }
            }
        }

        return taskCompletionSource.task
    }

    // On the main thread: reports the failure, then starts the recovery intent for auth errors.
    private fun handleException(
        activityContext: Context, exception: Exception, afterIntentLaunched: () -> Unit
    ) {
        // A null intent is skipped, so nothing is started.
        fun launchIntent(intent: Intent?) = intent?.let { activityContext.startActivity(it) }
        CoroutineScope(Dispatchers.Main).launch {
            // The task is failed first, so callers get the error whether or not a recovery screen
            // opens; exception types other than the two below open nothing.
            afterIntentLaunched()
            when (exception) {
                is UserRecoverableAuthIOException -> launchIntent(exception.intent)
                is UserRecoverableAuthException -> launchIntent(exception.intent)
            }
        }
    }
}
