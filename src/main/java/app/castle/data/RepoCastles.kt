/*
 * Wraps the castle DAO so every read or write runs on the IO dispatcher inside one shared
 * coroutine scope. Each method gets the DAO from the database singleton on the caller's thread,
 * then launches and switches to IO. Results reach callers only through callbacks, and only
 * getCastle delivers its result on the main thread.
 */
package app.castle.data

import android.content.Context
import com.telmenex.lordsmobileshieldreminder.room.castle.DatabaseCastles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.Timber

object RepoCastles {
    /**
     * Nothing here cancels this job, so launched work is not tied to any screen's lifetime.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    fun updateCastle(context: Context, castleDetails: CastleDetails) {
        Timber.d("update castle: ${castleDetails.castleName} with shield expiry time: ${castleDetails.expiryTime}")
        val castleDao = DatabaseCastles.getInstance(context).castleDao()
        scope.launch {
            withContext(Dispatchers.IO) {
                // Updating goes through insert, so the DAO's insert conflict strategy decides what
                // happens to an existing row with the same key.
                castleDao.insert(castleDetails)
            }
        }
    }

    fun deleteCastle(context: Context, castleDetails: CastleDetails, callback: () -> Unit) {
        val castleDao = DatabaseCastles.getInstance(context).castleDao()
        scope.launch {
            withContext(Dispatchers.IO) {
                Timber.d("Delete shield Name: ${castleDetails.castleName}")
                castleDao.deleteById(castleDetails.castleId)
                // Runs on the IO thread after the delete returns, so a caller touching views must
                // switch threads itself.
                callback()
            }
        }
    }

    /**
     * The renamed castle is stored again under its new name (insertCastle), so the row under the
     * old name is removed here.
     */
    fun renameCastle(context: Context, castleDetails: CastleDetails, callback: () -> Unit) {
        deleteCastle(context, castleDetails, callback)
    }

    fun getCastle(context: Context, castleId: Int, callback: (CastleDetails) -> Unit) {
        val castleDao = DatabaseCastles.getInstance(context).castleDao()
        scope.launch {
            withContext(Dispatchers.IO) {
                // If no row matches the id, get yields null and the callback is never invoked.
                castleDao.get(castleId)?.let {
                    // The callback runs on the main thread
                    withContext(Dispatchers.Main) {
                        callback(it)
                    }
                }
            }
        }
    }

    fun getCastles(context: Context, callback: (List<CastleDetails>) -> Unit) {
        val castleDao = DatabaseCastles.getInstance(context).castleDao()
        scope.launch {
            withContext(Dispatchers.IO) {
                // The list is delivered on the IO thread, not the main thread.
                callback(castleDao.getAll())
            }
        }
    }

    fun insertCastle(context: Context, castleDetails: CastleDetails, callback: () -> Unit) {
        val castleDao = DatabaseCastles.getInstance(context).castleDao()
        scope.launch {
            withContext(Dispatchers.IO) {
                // The new row id comes back as a Long and is narrowed to Int, for example 5L
                // becomes 5. It is written into the passed object, so the caller can read the
                // assigned id when the callback runs.
                castleDetails.castleId = castleDao.insert(castleDetails).toInt()
                callback()
            }
        }
    }
}
