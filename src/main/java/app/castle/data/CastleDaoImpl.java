package app.castle.data;

import j.t.i_2;
import j.t.n_2;
import j.v.a.f.f;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CastleDaoImpl implements CastleDao {
  public final i_2 __db;

  public final j.t.c<CastleDetails> __insertionAdapterOfCastleDetails;

  public final n_2 __preparedStmtOfDeleteCastle;

  public CastleDaoImpl(i_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCastleDetails = new j.t.c<CastleDetails>(__db) {
      @Override
      public String b() {
        // nullif(?, 0) stores a castleId of 0 as NULL. Any other id replaces a conflicting row.
        return "INSERT OR REPLACE INTO `castle_table` (`castleId`,`castleName`,`expiryTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void d(f stmt, CastleDetails value) {
        stmt.e.bindLong(1, value.castleId);
        if (value.castleName == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.castleName);
        }
        stmt.e.bindLong(3, value.expiryTime);
      }
    };
    // created but never used
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteCastle = new n_2(__db) {
      @Override
      public String b() {
        // Removes only the rows whose castleId matches the single parameter.
        return "DELETE FROM castle_table WHERE castleId=?";
      }
    };
  }
}
