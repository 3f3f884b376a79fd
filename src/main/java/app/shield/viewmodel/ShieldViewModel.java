/*
 * Exposes alarms and castles as two Room-backed LiveData lists: alarms ordered by alarmExpiryTime
 * and castles ordered by castleName. Each is built once in the constructor from its DAO's database
 * invalidation tracker, so observers receive a fresh list whenever shield_table or castle_table
 * changes. The DAOs must be the generated implementations, since the constructor casts to them.
 */
package app.shield.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.alarm.data.AlarmDetails;
import app.alarm.data.ShieldDao;
import app.alarm.data.ShieldDaoImpl;
import app.alarm.data.ShieldListCallable;
import app.castle.data.CastleDao;
import app.castle.data.CastleDaoImpl;
import app.castle.data.CastleDetails;
import app.castle.data.CastleListCallable;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ShieldViewModel extends AndroidViewModel {
    public LiveData<List<AlarmDetails>> alarms;
    public final ShieldDao alarmDao;
    public LiveData<List<CastleDetails>> castles;
    public final CastleDao castleDao;

    public ShieldViewModel(Application application, ShieldDao alarmDao, CastleDao castleDao) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(alarmDao, "alarmDao");
        Intrinsics.checkNotNullParameter(castleDao, "castleDao");
        this.alarmDao = alarmDao;
        this.castleDao = castleDao;
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
        // The casts throw ClassCastException for any other ShieldDao or CastleDao implementation.
        ShieldDaoImpl shieldDaoImpl = (ShieldDaoImpl) this.alarmDao;
        if (shieldDaoImpl == null) {
            throw null;
        }
        RoomSQLiteQuery alarmQuery = RoomSQLiteQuery.acquire("SELECT * FROM shield_table ORDER BY alarmExpiryTime", 0);
        // With inTransaction false, the LiveData runs the ShieldListCallable query off the main
        // thread while observed, and again after each write to shield_table.
        this.alarms = shieldDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"shield_table"}, false, new ShieldListCallable(shieldDaoImpl, alarmQuery));
        CastleDaoImpl castleDaoImpl = (CastleDaoImpl) this.castleDao;
        if (castleDaoImpl == null) {
            throw null;
        }
        RoomSQLiteQuery castleQuery = RoomSQLiteQuery.acquire("SELECT * FROM castle_table ORDER BY castleName", 0);
        // Same pattern for castles, keyed on castle_table so alarm writes do not refresh this
        // list.
        this.castles = castleDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"castle_table"}, false, new CastleListCallable(castleDaoImpl, castleQuery));
        new MutableLiveData<>();
    }
}
