package app.alarm.data;

import j.t.i_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ShieldDaoImpl implements ShieldDao {
  public final i_2 __db;

  public final j.t.c<AlarmDetails> __insertionAdapterOfAlarmDetails;

  public final j.t.b<AlarmDetails> __deletionAdapterOfAlarmDetails;

  public final j.t.b<AlarmDetails> __updateAdapterOfAlarmDetails;

  public ShieldDaoImpl(i_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmDetails = new j.t.c<AlarmDetails>(__db) {
      @Override
      public String b() {
        // On a conflict, INSERT OR REPLACE replaces the existing row instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `shield_table` (`alarmExpiryTime`,`vibrationEnabled`,`vibrationPatternId`,`alarmSoundEnabled`,`alarmSoundUri`,`alarmReps`,`currentAlarmRepsCount`,`alarmLengthMillis`,`snoozeEnabled`,`snoozeMillis`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(j.v.a.f.f stmt, AlarmDetails value) {
        // Bind order must match the column list above: ten placeholders, with booleans stored as 1
        // or 0.
        stmt.e.bindLong(1, value.alarmExpiryTime);
        final int _tmp;
        _tmp = value.vibrationEnabled ? 1 : 0;
        stmt.e.bindLong(2, _tmp);
        stmt.e.bindLong(3, value.vibrationPatternId);
        final int _tmp_1;
        _tmp_1 = value.alarmSoundEnabled ? 1 : 0;
        stmt.e.bindLong(4, _tmp_1);
        // A null sound URI is stored as SQL NULL, because bindString rejects null.
        if (value.alarmSoundUri == null) {
          stmt.e.bindNull(5);
        } else {
          stmt.e.bindString(5, value.alarmSoundUri);
        }
        stmt.e.bindLong(6, value.alarmReps);
        stmt.e.bindLong(7, value.currentAlarmRepsCount);
        stmt.e.bindLong(8, value.alarmLengthMillis);
        final int _tmp_2;
        _tmp_2 = value.snoozeEnabled ? 1 : 0;
        stmt.e.bindLong(9, _tmp_2);
        stmt.e.bindLong(10, value.snoozeMillis);
      }
    };
    this.__deletionAdapterOfAlarmDetails = new j.t.b<AlarmDetails>(__db) {
      @Override
      public String b() {
        // Rows are matched on alarmExpiryTime alone; the other fields of the passed value are
        // ignored.
        return "DELETE FROM `shield_table` WHERE `alarmExpiryTime` = ?";
      }

      @Override
      public void d(j.v.a.f.f stmt, AlarmDetails value) {
        stmt.e.bindLong(1, value.alarmExpiryTime);
      }
    };
    this.__updateAdapterOfAlarmDetails = new j.t.b<AlarmDetails>(__db) {
      @Override
      public String b() {
        // UPDATE OR ABORT stops the statement on a constraint violation. The row to change is
        // found through parameter 11.
        return "UPDATE OR ABORT `shield_table` SET `alarmExpiryTime` = ?,`vibrationEnabled` = ?,`vibrationPatternId` = ?,`alarmSoundEnabled` = ?,`alarmSoundUri` = ?,`alarmReps` = ?,`currentAlarmRepsCount` = ?,`alarmLengthMillis` = ?,`snoozeEnabled` = ?,`snoozeMillis` = ? WHERE `alarmExpiryTime` = ?";
      }

      @Override
      public void d(j.v.a.f.f stmt, AlarmDetails value) {
        stmt.e.bindLong(1, value.alarmExpiryTime);
        final int _tmp;
        _tmp = value.vibrationEnabled ? 1 : 0;
        stmt.e.bindLong(2, _tmp);
        stmt.e.bindLong(3, value.vibrationPatternId);
        final int _tmp_1;
        _tmp_1 = value.alarmSoundEnabled ? 1 : 0;
        stmt.e.bindLong(4, _tmp_1);
        if (value.alarmSoundUri == null) {
          stmt.e.bindNull(5);
        } else {
          stmt.e.bindString(5, value.alarmSoundUri);
        }
        stmt.e.bindLong(6, value.alarmReps);
        stmt.e.bindLong(7, value.currentAlarmRepsCount);
        stmt.e.bindLong(8, value.alarmLengthMillis);
        final int _tmp_2;
        _tmp_2 = value.snoozeEnabled ? 1 : 0;
        stmt.e.bindLong(9, _tmp_2);
        stmt.e.bindLong(10, value.snoozeMillis);
        // The WHERE key is the same value as parameter 1, so this update can never move a row to a
        // different alarmExpiryTime.
        stmt.e.bindLong(11, value.alarmExpiryTime);
      }
    };
    // created but never used
    new AtomicBoolean(false);
  }

  /**
   * Overwrites every column of the row that has the same alarmExpiryTime. If no row matches,
   * nothing changes.
   */
  public void update(final AlarmDetails alarm) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfAlarmDetails.e(alarm);
      __db.l();
    } finally {
      // g() runs whether or not e() throws; l() is skipped when e() throws.
      __db.g();
    }
  }
}
