package app.alarm.data;

/**
 * Empty type; ShieldDaoImpl holds the statements for shield_table.
 */
public interface ShieldDao {
}
