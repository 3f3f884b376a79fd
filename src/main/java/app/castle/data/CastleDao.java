package app.castle.data;

/**
 * Empty type; CastleDaoImpl holds the statements for castle_table.
 */
public interface CastleDao {
}
