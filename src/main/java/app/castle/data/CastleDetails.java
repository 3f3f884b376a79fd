/*
 * Holds a castle's name and expiry time, plus a castleId that is set after construction rather
 * than through the constructor. CastleListCallable fills castleId from the stored row. Equality
 * and hashing use only the name and expiry time.
 */
package app.castle.data;

import kotlin.jvm.internal.Intrinsics;

public final class CastleDetails {
	public final String castleName;

	public long expiryTime;

	/**
	 * Zero until assigned. CastleDaoImpl inserts 0 as NULL.
	 */
	public int castleId;

	public CastleDetails(
		final String castleName,
		final long expiryTime
	) {
		Intrinsics.checkNotNullParameter(castleName, "castleName");
		this.castleName = castleName;
		this.expiryTime = expiryTime;
	}

	/**
	 * castleId is not compared, so two castles with different ids but the same name and expiry
	 * time are equal.
	 */
	public boolean equals(final Object other) {
		if (this != other) {
			if (other instanceof CastleDetails) {
				CastleDetails details = (CastleDetails)other;
				if (Intrinsics.areEqual(this.castleName, details.castleName) && this.expiryTime == details.expiryTime) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public int hashCode() {
		String name = this.castleName;
		int result = 0;
		int nameHash;
		if (name != null) {
			nameHash = name.hashCode();
		} else {
			nameHash = 0;
		}

		nameHash *= 31;
		long expiry = this.expiryTime;
		
		// Adds 31 times the name hash to the long hash of the expiry. With name hash h and expiry
		// 5, the result is 31*h + 5.
		result += nameHash+( (int) (expiry ^ expiry >>> 32));
		return result;
	}

	public String toString() {
		return "DetailsCastle(castleName=" + this.castleName + ", expiryTime=" + this.expiryTime + ")";
	}
}
