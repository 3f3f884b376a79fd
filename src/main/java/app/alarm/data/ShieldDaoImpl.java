/*
 * Reads and writes AlarmDetails rows in shield_table through a Room database. The constructor
 * builds three adapters whose SQL and bind order are fixed: insert-or-replace, delete by
 * alarmExpiryTime, and update by alarmExpiryTime. Each write method runs its adapter inside its
 * own transaction. Reads build a RoomSQLiteQuery and run it synchronously on the calling thread
 * through ShieldListCallable. Every method except the reads first asserts that it is not inside a
 * suspending transaction.
 */
package app.alarm.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ShieldDaoImpl implements ShieldDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AlarmDetails> __insertionAdapterOfAlarmDetails;

  public final EntityDeletionOrUpdateAdapter<AlarmDetails> __deletionAdapterOfAlarmDetails;

  public final EntityDeletionOrUpdateAdapter<AlarmDetails> __updateAdapterOfAlarmDetails;

  public ShieldDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // A conflicting row is replaced rather than causing a failure. Bind indexes 1 to 10 follow the
    // column list, and booleans are stored as 1 or 0.
    this.__insertionAdapterOfAlarmDetails = new EntityInsertionAdapter<AlarmDetails>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `shield_table` (`alarmExpiryTime`,`vibrationEnabled`,`vibrationPatternId`,`alarmSoundEnabled`,`alarmSoundUri`,`alarmReps`,`currentAlarmRepsCount`,`alarmLengthMillis`,`snoozeEnabled`,`snoozeMillis`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmDetails value) {
        stmt.bindLong(1, value.alarmExpiryTime);
        final int _tmp;
        _tmp = value.vibrationEnabled ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.vibrationPatternId);
        final int _tmp_1;
        _tmp_1 = value.alarmSoundEnabled ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // The constructor of AlarmDetails rejects a null URI, so this branch only guards the
        // column binding.
        if (value.alarmSoundUri == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.alarmSoundUri);
        }
        stmt.bindLong(6, value.alarmReps);
        stmt.bindLong(7, value.currentAlarmRepsCount);
        stmt.bindLong(8, value.alarmLengthMillis);
        final int _tmp_2;
        _tmp_2 = value.snoozeEnabled ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.snoozeMillis);
      }
    };
    // Only alarmExpiryTime is bound, so the argument's other fields are ignored. With no matching
    // row, nothing is deleted.
    this.__deletionAdapterOfAlarmDetails = new EntityDeletionOrUpdateAdapter<AlarmDetails>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `shield_table` WHERE `alarmExpiryTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmDetails value) {
        stmt.bindLong(1, value.alarmExpiryTime);
      }
    };
    // The same expiry time is bound at index 1 as the new value and at index 11 for the WHERE
    // clause. The row is found by the value it is set to, so an update cannot change an alarm's
    // expiry time. With no match, no row changes. OR ABORT makes a constraint violation fail this
    // statement.
    this.__updateAdapterOfAlarmDetails = new EntityDeletionOrUpdateAdapter<AlarmDetails>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `shield_table` SET `alarmExpiryTime` = ?,`vibrationEnabled` = ?,`vibrationPatternId` = ?,`alarmSoundEnabled` = ?,`alarmSoundUri` = ?,`alarmReps` = ?,`currentAlarmRepsCount` = ?,`alarmLengthMillis` = ?,`snoozeEnabled` = ?,`snoozeMillis` = ? WHERE `alarmExpiryTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmDetails value) {
        stmt.bindLong(1, value.alarmExpiryTime);
        final int _tmp;
        _tmp = value.vibrationEnabled ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.vibrationPatternId);
        final int _tmp_1;
        _tmp_1 = value.alarmSoundEnabled ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.alarmSoundUri == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.alarmSoundUri);
        }
        stmt.bindLong(6, value.alarmReps);
        stmt.bindLong(7, value.currentAlarmRepsCount);
        stmt.bindLong(8, value.alarmLengthMillis);
        final int _tmp_2;
        _tmp_2 = value.snoozeEnabled ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.snoozeMillis);
        stmt.bindLong(11, value.alarmExpiryTime);
      }
    };
    // created but never used
    new AtomicBoolean(false);
  }

  /**
   * Rewrites the stored row whose alarmExpiryTime equals alarm's with all of alarm's current
   * values, for example a new currentAlarmRepsCount.
   */
  public void update(final AlarmDetails alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlarmDetails.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs whether or not handle throws; setTransactionSuccessful is skipped when
      // handle throws.
      __db.endTransaction();
    }
  }

  /**
   * Adds the alarm, or replaces any row it conflicts with. No id is returned.
   */
  public void insert(final AlarmDetails alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarmDetails.insert(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The transaction commits only if the delete statement does not throw.
   */
  public void delete(final AlarmDetails alarmDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlarmDetails.handle(alarmDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every alarm in ascending expiry-time order. The query runs immediately on the caller's
   * thread, and an empty table yields an empty list.
   */
  public List<AlarmDetails> getAll() {
    return new ShieldListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM shield_table ORDER BY alarmExpiryTime", 0)).call();
  }

  /**
   * Returns null when no row has this expiry time. If several rows matched, only the first would
   * be returned.
   */
  public AlarmDetails getAlarmDetails(final long alarmExpiryTime) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shield_table WHERE alarmExpiryTime = ?", 1);
    _statement.bindLong(1, alarmExpiryTime);
    final List<AlarmDetails> _rows = new ShieldListCallable(this, _statement).call();
    return _rows.isEmpty() ? null : _rows.get(0);
  }
}
