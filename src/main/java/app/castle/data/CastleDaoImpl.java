/*
 * Stores CastleDetails in castle_table through a Room database. Inserts go through an
 * insert-or-replace adapter and return the new row id. Deletes by id reuse one shared prepared
 * statement, and reads run synchronously through CastleListCallable. Writes happen inside
 * transactions and assert that they are not inside a suspending transaction.
 */
package app.castle.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CastleDaoImpl implements CastleDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CastleDetails> __insertionAdapterOfCastleDetails;

  public final SharedSQLiteStatement __preparedStmtOfDeleteCastle;

  public CastleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCastleDetails = new EntityInsertionAdapter<CastleDetails>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a castleId of 0 into NULL, so an unsaved castle is written with no id. An
        // id of 7 is written as 7 and replaces any row it conflicts with.
        return "INSERT OR REPLACE INTO `castle_table` (`castleId`,`castleName`,`expiryTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CastleDetails value) {
        stmt.bindLong(1, value.castleId);
        if (value.castleName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.castleName);
        }
        stmt.bindLong(3, value.expiryTime);
      }
    };
    // created but never used
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteCastle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM castle_table WHERE castleId=?";
      }
    };
  }

  /**
   * Returns the row id from the insert. The id is not stored back into the passed castle's
   * castleId field.
   */
  public long insert(final CastleDetails castle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _id = __insertionAdapterOfCastleDetails.insertAndReturnId(castle);
      __db.setTransactionSuccessful();
      return _id;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement, binds the id before the transaction, and releases the statement
   * only after endTransaction so it can be reused. An unknown id deletes nothing.
   */
  public void deleteById(final int castleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCastle.acquire();
    _stmt.bindLong(1, castleId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCastle.release(_stmt);
    }
  }

  /**
   * Returns all castles sorted by castleName, or an empty list when the table is empty.
   */
  public List<CastleDetails> getAll() {
    return new CastleListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM castle_table ORDER BY castleName", 0)).call();
  }

  /**
   * Returns null when no castle has this id.
   */
  public CastleDetails get(final int castleId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM castle_table WHERE castleId = ?", 1);
    _statement.bindLong(1, castleId);
    final List<CastleDetails> _rows = new CastleListCallable(this, _statement).call();
    return _rows.isEmpty() ? null : _rows.get(0);
  }
}
