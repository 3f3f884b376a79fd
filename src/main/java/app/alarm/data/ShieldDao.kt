/*
 * Access to stored alarm entries. getAlarmDetails looks one up by alarmExpiryTime and may return
 * null.
 */
package app.alarm.data

/**
 * The statements for shield_table; ShieldDaoImpl holds them.
 */
interface ShieldDao {
    fun insert(alarm: AlarmDetails)
    fun update(alarm: AlarmDetails)
    fun delete(alarmDetails: AlarmDetails)
    fun getAll(): List<AlarmDetails>
    fun getAlarmDetails(alarmExpiryTime: Long): AlarmDetails?
}
