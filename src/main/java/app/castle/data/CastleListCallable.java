/*
 * Runs a castle query and maps each row to a CastleDetails. Columns are found by name once per
 * call. The cursor is closed in finally, and the statement is released only when this object is
 * finalized.
 */
package app.castle.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CastleListCallable implements Callable<List<CastleDetails>> {
  public final CastleDaoImpl dao;

  public final RoomSQLiteQuery _statement;

  public CastleListCallable(CastleDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public List<CastleDetails> call() {
    final Cursor _cursor = DBUtil.query(this.dao.__db, this._statement, false, null);
    try {
      final int _cursorIndexOfCastleId = CursorUtil.getColumnIndexOrThrow(_cursor, "castleId");
      final int _cursorIndexOfCastleName = CursorUtil.getColumnIndexOrThrow(_cursor, "castleName");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
      final List<CastleDetails> _result = new ArrayList<CastleDetails>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CastleDetails _item;
        final String _tmpCastleName;
        // A NULL name from the row makes the CastleDetails constructor throw.
        _tmpCastleName = _cursor.getString(_cursorIndexOfCastleName);
        final long _tmpExpiryTime;
        _tmpExpiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
        _item = new CastleDetails(_tmpCastleName,_tmpExpiryTime);
        // Set after construction because the constructor takes only the name and the expiry time.
        _item.castleId = _cursor.getInt(_cursorIndexOfCastleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
