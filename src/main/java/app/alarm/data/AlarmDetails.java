/*
 * Holds one alarm's settings: expiry time, vibration, sound, repetitions, length and snooze.
 * ShieldDaoImpl writes each field to a column of shield_table, and ShieldListCallable rebuilds
 * instances from rows. alarmExpiryTime is the key that the DAO's update, delete and lookup
 * statements match on. currentAlarmRepsCount is the only field that can change after construction.
 * Because equals and hashCode include it, changing that field changes both results.
 */
package app.alarm.data;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmDetails {
	/**
	 * Key for the DAO's row lookups. Two alarms with the same expiry time address the same row.
	 */
	public final long alarmExpiryTime;

	public final boolean vibrationEnabled;

	public final int vibrationPatternId;

	public final boolean alarmSoundEnabled;

	public final String alarmSoundUri;

	public final int alarmReps;

	/**
	 * The only non-final field, so the count can be updated in place before the object is written
	 * back through the DAO's update.
	 */
	public int currentAlarmRepsCount;

	public final long alarmLengthMillis;

	public final boolean snoozeEnabled;

	public final long snoozeMillis;

	public AlarmDetails(
		final long alarmExpiryTime,
		final boolean vibrationEnabled,
		final int vibrationPatternId,
		final boolean alarmSoundEnabled,
		final String alarmSoundUri,
		final int alarmReps,
		final int currentAlarmRepsCount,
		final long alarmLengthMillis,
		final boolean snoozeEnabled,
		final long snoozeMillis
	) {
		// A null sound URI throws here. That includes a SQL NULL read back by ShieldListCallable.
		Intrinsics.checkNotNullParameter(alarmSoundUri, "alarmSoundUri");
		this.alarmExpiryTime = alarmExpiryTime;
		this.vibrationEnabled = vibrationEnabled;
		this.vibrationPatternId = vibrationPatternId;
		this.alarmSoundEnabled = alarmSoundEnabled;
		this.alarmSoundUri = alarmSoundUri;
		this.alarmReps = alarmReps;
		this.currentAlarmRepsCount = currentAlarmRepsCount;
		this.alarmLengthMillis = alarmLengthMillis;
		this.snoozeEnabled = snoozeEnabled;
		this.snoozeMillis = snoozeMillis;
	}

	/**
	 * Equal only when all ten fields match, with the URI compared by value. The same reference
	 * returns true at once.
	 */
	public boolean equals(final Object other) {
		if (this != other) {
			if (other instanceof AlarmDetails) {
				AlarmDetails details = (AlarmDetails)other;
				if (this.alarmExpiryTime == details.alarmExpiryTime && this.vibrationEnabled == details.vibrationEnabled && this.vibrationPatternId == details.vibrationPatternId && this.alarmSoundEnabled == details.alarmSoundEnabled && Intrinsics.areEqual(this.alarmSoundUri, details.alarmSoundUri) && this.alarmReps == details.alarmReps && this.currentAlarmRepsCount == details.currentAlarmRepsCount && this.alarmLengthMillis == details.alarmLengthMillis && this.snoozeEnabled == details.snoozeEnabled && this.snoozeMillis == details.snoozeMillis) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public int hashCode() {
		// Folds the fields in declaration order with multiplier 31. Booleans count as 1 or 0, and
		// longs use Long.hashCode. For example, expiry 1 with vibration on gives (1*31+1)*31
		// before the pattern id is added.
		int result = Long.valueOf(this.alarmExpiryTime).hashCode();
		result = (result * 31 + (this.vibrationEnabled ? 1 : 0)) * 31 + this.vibrationPatternId;
		result = (result * 31 + (this.alarmSoundEnabled ? 1 : 0)) * 31;
		String soundUri = this.alarmSoundUri;
		int soundUriHash;
		if (soundUri != null) {
			soundUriHash = soundUri.hashCode();
		} else {
			soundUriHash = 0;
		}

		result = ((result + soundUriHash) * 31 + this.alarmReps) * 31 + this.currentAlarmRepsCount;
		result = (result * 31 + Long.valueOf(this.alarmLengthMillis).hashCode()) * 31 + (this.snoozeEnabled ? 1 : 0);
		return result * 31 + Long.valueOf(this.snoozeMillis).hashCode();
	}

	/**
	 * Prints alarmExpiryTime under the label alarmTriggerTime.
	 */
	public String toString() {
		return "AlarmDetails(alarmTriggerTime=" + this.alarmExpiryTime + ", vibrationEnabled=" + this.vibrationEnabled + ", vibrationPatternId=" + this.vibrationPatternId + ", alarmSoundEnabled=" + this.alarmSoundEnabled + ", alarmSoundUri=" + this.alarmSoundUri + ", alarmReps=" + this.alarmReps + ", currentAlarmRepsCount=" + this.currentAlarmRepsCount + ", alarmLengthMillis=" + this.alarmLengthMillis + ", snoozeEnabled=" + this.snoozeEnabled + ", snoozeMillis=" + this.snoozeMillis + ")";
	}
}
