/*
 * Runs a prepared query against the DAO's database and turns each result row into an AlarmDetails.
 * Column positions are looked up by name once, so the query must return all ten columns, in any
 * order. Rows are read in cursor order into a list sized from the row count. The statement is not
 * released after call, so the same object can be called more than once. The cursor is closed even
 * when mapping a row throws.
 */
package app.alarm.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ShieldListCallable implements Callable<List<AlarmDetails>> {
  public final ShieldDaoImpl dao;

  public final RoomSQLiteQuery _statement;

  public ShieldListCallable(ShieldDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  @Override
  public void finalize() {
    // release() runs on the statement only when this object is finalized, never after call(), so the
    // statement stays with this object across calls.
    _statement.release();
  }

  @Override
  public List<AlarmDetails> call() {
    // The false flag asks Room not to copy the cursor into memory, and the null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(this.dao.__db, this._statement, false, null);
    try {
      // Each lookup throws if its column is absent. A query like SELECT * over a different table
      // would fail here before any row is read.
      final int _cursorIndexOfAlarmExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmExpiryTime");
      final int _cursorIndexOfVibrationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrationEnabled");
      final int _cursorIndexOfVibrationPatternId = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrationPatternId");
      final int _cursorIndexOfAlarmSoundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSoundEnabled");
      final int _cursorIndexOfAlarmSoundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSoundUri");
      final int _cursorIndexOfAlarmReps = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmReps");
      final int _cursorIndexOfCurrentAlarmRepsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentAlarmRepsCount");
      final int _cursorIndexOfAlarmLengthMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmLengthMillis");
      final int _cursorIndexOfSnoozeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeEnabled");
      final int _cursorIndexOfSnoozeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeMillis");
      // Pre-sizes the list to the number of rows. For zero rows, the loop is skipped and an empty
      // list is returned.
      final List<AlarmDetails> _result = new ArrayList<AlarmDetails>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlarmDetails _item;
        final long _tmpAlarmExpiryTime;
        _tmpAlarmExpiryTime = _cursor.getLong(_cursorIndexOfAlarmExpiryTime);
        final boolean _tmpVibrationEnabled;
        final int _tmp;
        // Any non-zero integer reads as true, matching the 1 or 0 the DAO writes. A stored 2 would
        // also read as true.
        _tmp = _cursor.getInt(_cursorIndexOfVibrationEnabled);
        _tmpVibrationEnabled = _tmp != 0;
        final int _tmpVibrationPatternId;
        _tmpVibrationPatternId = _cursor.getInt(_cursorIndexOfVibrationPatternId);
        final boolean _tmpAlarmSoundEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlarmSoundEnabled);
        _tmpAlarmSoundEnabled = _tmp_1 != 0;
        final String _tmpAlarmSoundUri;
        // A SQL NULL comes back as null, and the AlarmDetails constructor then throws for it.
        _tmpAlarmSoundUri = _cursor.getString(_cursorIndexOfAlarmSoundUri);
        final int _tmpAlarmReps;
        _tmpAlarmReps = _cursor.getInt(_cursorIndexOfAlarmReps);
        final int _tmpCurrentAlarmRepsCount;
        _tmpCurrentAlarmRepsCount = _cursor.getInt(_cursorIndexOfCurrentAlarmRepsCount);
        final long _tmpAlarmLengthMillis;
        _tmpAlarmLengthMillis = _cursor.getLong(_cursorIndexOfAlarmLengthMillis);
        final boolean _tmpSnoozeEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSnoozeEnabled);
        _tmpSnoozeEnabled = _tmp_2 != 0;
        final long _tmpSnoozeMillis;
        _tmpSnoozeMillis = _cursor.getLong(_cursorIndexOfSnoozeMillis);
        // Arguments follow the constructor's parameter order, which differs from nothing in the
        // SELECT because columns were matched by name.
        _item = new AlarmDetails(_tmpAlarmExpiryTime,_tmpVibrationEnabled,_tmpVibrationPatternId,_tmpAlarmSoundEnabled,_tmpAlarmSoundUri,_tmpAlarmReps,_tmpCurrentAlarmRepsCount,_tmpAlarmLengthMillis,_tmpSnoozeEnabled,_tmpSnoozeMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs after both a normal return and an exception, so the cursor is never left open by this
      // method.
      _cursor.close();
    }
  }
}
