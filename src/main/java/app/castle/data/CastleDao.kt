/*
 * Access to stored castles: insert returns a Long, the other calls take an Int castleId, and get
 * may return null.
 */
package app.castle.data

/**
 * The statements for castle_table; CastleDaoImpl holds them. insert returns the row's castleId.
 */
interface CastleDao {
    fun insert(castle: CastleDetails): Long
    fun deleteById(castleId: Int)
    fun getAll(): List<CastleDetails>
    fun get(castleId: Int): CastleDetails?
}
