/*
 * Exercises the storage layer directly, with no screen, against databases reset before every test.
 * Tests read rows back through the alarms(), castles() and await helpers. They poll with waitUntil
 * because repository calls complete asynchronously. The tests cover the rows seeded on first open,
 * insert, read, update and delete for alarms and castles, and the upgrade of a hand-built version
 * 1 alarm database.
 */
package com.telmenex.lordsmobileshieldreminder

import android.database.sqlite.SQLiteDatabase
import app.alarm.control.VibrationPattern
import app.alarm.data.AlarmRepo
import app.castle.data.CastleDetails
import app.castle.data.RepoCastles
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarm
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarms
import com.telmenex.lordsmobileshieldreminder.TestSupport.await
import com.telmenex.lordsmobileshieldreminder.TestSupport.castles
import com.telmenex.lordsmobileshieldreminder.TestSupport.context
import com.telmenex.lordsmobileshieldreminder.TestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Each test starts from fresh databases, so the first access seeds them again.
     */
    @Before
    fun setUp() = TestSupport.freshDatabases()

    @Test
    fun firstOpenSeedsTheDefaultAlarmAndCastle() {
        val before = System.currentTimeMillis()
        // Seeding happens on first open and finishes asynchronously, hence the poll.
        waitUntil { alarms().isNotEmpty() }
        val seeded = alarms().single()
        // The seeded alarm is 300000 ms, five minutes, with three reps and a 120000 ms
        // (two-minute) snooze.
        assertEquals(300000L, seeded.alarmExpiryTime)
        assertEquals(VibrationPattern.MEDIUM.value, seeded.vibrationPatternId)
        assertEquals(3, seeded.alarmReps)
        assertEquals(120000L, seeded.snoozeMillis)
        assertTrue(seeded.snoozeEnabled)

        waitUntil { castles().isNotEmpty() }
        val castle = castles().single()
        assertEquals(context.getString(R.string.default_castle_name), castle.castleName)
        // 4 h is 14,400,000 ms, and adding 10,000 ms gives 14,410,000 ms; the extra 5,000 ms in
        // the range allows for the time between reading before and the seed being written.
        val fourHoursTenSeconds = 4 * 3600_000L + 10_000L
        assertTrue(castle.expiryTime - before in fourHoursTenSeconds..fourHoursTenSeconds + 5_000L)
        assertTrue(castle.castleId > 0)
    }

    @Test
    fun alarmRepoStoresReadsUpdatesAndDeletes() {
        waitUntil { alarms().isNotEmpty() }
        val added = alarm(600000L)
        AlarmRepo.insertAlarm(context, added)
        waitUntil { alarms().size == 2 }
        // await turns the callback-style read into a return value.
        assertEquals(added, await { AlarmRepo.getAlarmDetails(context, 600000L, it) })

        AlarmRepo.incrementSnoozeCount(context, added)
        // One increment moves the stored count from 0 to 1.
        waitUntil { await<app.alarm.data.AlarmDetails> { AlarmRepo.getAlarmDetails(context, 600000L, it) }.currentAlarmRepsCount == 1 }

        AlarmRepo.deleteAlarm(context, added)
        waitUntil { alarms().size == 1 }
        assertEquals(300000L, alarms().single().alarmExpiryTime)
    }

    @Test
    fun zeroingTheSnoozeCountStoresZero() {
        val snoozed = alarm(900000L, count = 2)
        AlarmRepo.insertAlarm(context, snoozed)
        // The seeded alarm is also present, so the new row is found by its expiry.
        waitUntil { alarms().any { it.alarmExpiryTime == 900000L } }

        AlarmRepo.zeroAlarmSnoozeCount(context, snoozed)
        // The passed object already holds zero when the call returns; the stored row follows
        // asynchronously below.
        assertEquals(0, snoozed.currentAlarmRepsCount)
        waitUntil { alarms().single { it.alarmExpiryTime == 900000L }.currentAlarmRepsCount == 0 }
    }

    @Test
    fun repoCastlesStoresReadsUpdatesAndDeletes() {
        waitUntil { castles().size == 1 }
        val added = TestSupport.castle("Second", 1_000_000L)
        // The castle read back equals a CastleDetails built only from name and expiry.
        assertEquals(CastleDetails("Second", 1_000_000L), await<CastleDetails> { RepoCastles.getCastle(context, added.castleId, it) })

        added.expiryTime = 2_000_000L
        RepoCastles.updateCastle(context, added)
        waitUntil { castles().any { it.castleId == added.castleId && it.expiryTime == 2_000_000L } }
        assertEquals(2, castles().size)

        // deleteCastle reports completion through its callback, so the list can be checked without
        // polling.
        await<Unit> { done -> RepoCastles.deleteCastle(context, added) { done(Unit) } }
        assertEquals(listOf(context.getString(R.string.default_castle_name)), castles().map { it.castleName })
    }

    @Test
    fun version1ShieldDatabaseMigratesKeepingItsRows() {
        val file = context.getDatabasePath("shield_database")
        file.parentFile!!.mkdirs()
        // Builds the version 1 alarm table by hand, without a currentAlarmRepsCount column, so
        // opening it through alarms() must upgrade it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `shield_table` (`alarmExpiryTime` INTEGER NOT NULL, `vibrationEnabled` INTEGER NOT NULL, `vibrationPatternId` INTEGER NOT NULL, `alarmSoundEnabled` INTEGER NOT NULL, `alarmSoundUri` TEXT NOT NULL, `alarmReps` INTEGER NOT NULL, `alarmLengthMillis` INTEGER NOT NULL, `snoozeEnabled` INTEGER NOT NULL, `snoozeMillis` INTEGER NOT NULL, PRIMARY KEY(`alarmExpiryTime`))")
            db.execSQL("INSERT INTO shield_table VALUES (?, 1, 3, 1, 'content://tone', 4, 60000, 1, 300000)", arrayOf(1800000L))
            db.version = 1
        }

        val migrated = alarms().single()
        assertEquals(1800000L, migrated.alarmExpiryTime)
        assertEquals(3, migrated.vibrationPatternId)
        assertEquals(4, migrated.alarmReps)
        // The column added by the upgrade reads 0 for rows that existed before it.
        assertEquals(0, migrated.currentAlarmRepsCount)
    }
}
