/*
 * Watches notifications posted by the game package named in the check. When one carries a
 * shield-expiry warning in any of the listed languages, it starts LaunchAlarmService with the
 * ten-minute action. Matching is a case-insensitive substring test of the trimmed notification
 * text against each phrase in shieldExpiryWarnings, and it stops at the first hit. The alarm
 * starts only when the alerts preference reads true and the VIP flag is set; a match without them
 * still ends the search. The phrase lists are rebuilt for every posted notification.
 */
package com.telmenex.lordsmobileshieldreminder.services

import android.app.Notification
import android.content.Intent
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.preference.PreferenceManager
import timber.Timber

/**
 * The system calls onNotificationPosted only after the user grants this service notification
 * access in settings.
 */
class NotificationListener : NotificationListenerService() {
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // This is an exact string comparison, so notifications from any other package are ignored,
        // even when they carry the same text.
        if(sbn.packageName == "com.igg.android.lordsmobile"){
            Timber.i("packages match")
            // Only the main body text from EXTRA_TEXT is searched; the title and other extras are
            // not.
            val text = sbn.notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().trim()
            // Logs the full text at info level for every notification from the package.
            Timber.i("Text: $text")

            // Each phrase is a complete warning sentence, but a notification matches if its text
            // contains the phrase anywhere, so extra words before or after it are allowed.
            val shieldExpiringText = "Your Shield will expire in 10 minutes!"
            val chineseShieldExpiring = "您的艾娜希之盾將於10分鐘後到期！"
            val shieldAlert2 = "Votre bouclier expire dans 10 minutes !"
            val shieldAlert3 = "Dein Schild läuft in 10 Minuten ab!"
            val shieldAlert4 = "Ваш щит исчезнет через 10 минут!"
            val shieldAlert5 = "¡Tu escudo va a caducar en 10 minutos!"
            val shieldAlert6 = "Tu escudo va a caducar en 10 minutos"
            val shieldAlert7 = "您的艾娜希之盾将于10分钟后到期!"
            val shieldAlert8 = "Perisaimu akan habis dalam 10 menit!"
            val shieldAlert9 = "Khiên của bạn sẽ hết hạn trong 10 phút nữa!"
            val shieldAlert10 = "Kalkan süren 10 dakika içinde doluyor!"
            val shieldAlert11 = "Shield ของคุณจะหมดอายุใน 10 นาที!"
            val shieldAlert12 = "Lo scudo si esaurirà tra 10 minuti!"
            val shieldAlert13 = "O seu Escudo irá expirar em 10 minutos!"
            val shieldAlert14 = "보호막이 10분 후 해제됩니다!"
            val shieldAlert15 = "アテナバリアーはあと10分で効力が切れます"
            val shieldAlert16 = "Дія щита завершиться за 10 хвилин!"
            val shieldAlert17 = "Perisai anda akan tamat tempoh dalam 10 minit!"
            val shieldAlert18 = "ستنتهي صلاحية درعك خلال 10 دقائق!"
            val shieldAlert19 = "Twoja tarcza wyczerpie się za 10 minut!"
            // List order decides which phrase is tried first, with the Chinese phrase ahead of the
            // English one; every hit has the same effect, so order only changes how many
            // comparisons run.
            val shieldExpiryWarnings = ArrayList<String>()
            shieldExpiryWarnings.add(chineseShieldExpiring)
            shieldExpiryWarnings.add(shieldExpiringText)
            shieldExpiryWarnings.add(shieldAlert2)
            shieldExpiryWarnings.add(shieldAlert3)
            shieldExpiryWarnings.add(shieldAlert4)
            shieldExpiryWarnings.add(shieldAlert5)
            shieldExpiryWarnings.add(shieldAlert6)
            shieldExpiryWarnings.add(shieldAlert7)
            shieldExpiryWarnings.add(shieldAlert8)
            shieldExpiryWarnings.add(shieldAlert9)
            shieldExpiryWarnings.add(shieldAlert10)
            shieldExpiryWarnings.add(shieldAlert11)
            shieldExpiryWarnings.add(shieldAlert12)
            shieldExpiryWarnings.add(shieldAlert13)
            shieldExpiryWarnings.add(shieldAlert14)
            shieldExpiryWarnings.add(shieldAlert15)
            shieldExpiryWarnings.add(shieldAlert16)
            shieldExpiryWarnings.add(shieldAlert17)
            shieldExpiryWarnings.add(shieldAlert18)
            shieldExpiryWarnings.add(shieldAlert19)

            val chineseBeingScoutedText = "偵察！"
            val beingScoutedEn = "You are being scouted by "
            val beingScoutedZh = ""
            val beingScoutedVi = ""
            val beingScoutedKo = ""
            val beingScoutedJa = ""
            val beingScoutedDe = ""
            val beingScoutedFr = ""
            val beingScoutedRu = ""
            val beingScoutedEs = ""
            val beingScoutedPt = ""
            val beingScoutedTh = ""
            val beingScoutedAr = ""
            val beingScoutedId = ""
            val beingScoutedTr = ""
            val beingScoutedIt = ""
            val beingScoutedMS = ""
            val beingScoutedUK = "розвідав Вас!"
            val beingScoutedPl = ""
            val beingScouted = ArrayList<String>()
            beingScouted.add(chineseBeingScoutedText)
            beingScouted.add(beingScoutedEn)
            beingScouted.add(beingScoutedFr)
            beingScouted.add(beingScoutedDe)
            beingScouted.add(beingScoutedRu)
            beingScouted.add(beingScoutedEs)
            beingScouted.add(beingScoutedEs)
            beingScouted.add(beingScoutedZh)
            beingScouted.add(beingScoutedId)
            beingScouted.add(beingScoutedVi)
            beingScouted.add(beingScoutedTr)
            beingScouted.add(beingScoutedTh)
            beingScouted.add(beingScoutedIt)
            beingScouted.add(beingScoutedPt)
            beingScouted.add(beingScoutedKo)
            beingScouted.add(beingScoutedJa)
            beingScouted.add(beingScoutedUK)
            beingScouted.add(beingScoutedMS)
            beingScouted.add(beingScoutedAr)
            beingScouted.add(beingScoutedPl)

            val chineseBeingAttackedText = "攻擊！"
            val beingAttackedEn = "You are being attacked by "
            val beingAttackedZh = ""
            val beingAttackedVi = ""
            val beingAttackedKo = ""
            val beingAttackedJa = ""
            val beingAttackedDe = ""
            val beingAttackedFr = ""
            val beingAttackedRu = ""
            val beingAttackedEs = ""
            val beingAttackedPt = ""
            val beingAttackedTh = ""
            val beingAttackedAr = ""
            val beingAttackedId = ""
            val beingAttackedTr = ""
            val beingAttackedIt = ""
            val beingAttackedMS = ""
            val beingAttackedUK = "атакує Вас!"
            val beingAttackedPl = ""
            val beingAttacked = ArrayList<String>()
            beingAttacked.add(chineseBeingAttackedText)
            beingAttacked.add(beingAttackedEn)
            beingAttacked.add(beingAttackedFr)
            beingAttacked.add(beingAttackedDe)
            beingAttacked.add(beingAttackedRu)
            beingAttacked.add(beingAttackedEs)
            beingAttacked.add(beingAttackedEs)
            beingAttacked.add(beingAttackedZh)
            beingAttacked.add(beingAttackedId)
            beingAttacked.add(beingAttackedVi)
            beingAttacked.add(beingAttackedTr)
            beingAttacked.add(beingAttackedTh)
            beingAttacked.add(beingAttackedIt)
            beingAttacked.add(beingAttackedPt)
            beingAttacked.add(beingAttackedKo)
            beingAttacked.add(beingAttackedJa)
            beingAttacked.add(beingAttackedUK)
            beingAttacked.add(beingAttackedMS)
            beingAttacked.add(beingAttackedAr)
            beingAttacked.add(beingAttackedPl)


            // The first matching entry starts the service and ends the loop, so a Spanish text
            // that contains both Spanish entries starts it once.
            for (shieldExpiryItem in shieldExpiryWarnings) {
                // With ignoreCase true, "YOUR SHIELD WILL EXPIRE IN 10 MINUTES!" matches the
                // English entry; entries are trimmed before the test, so stray spaces in the list
                // cannot block a match.
                val expiryNotification = text.contains(shieldExpiryItem.trim(), true)

                if (expiryNotification) { // 10 min remaining until shield expiry
                    //start alarm if not disabled
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                    // The alert key defaults to true, so an unset preference lets the alarm start;
                    // only a stored false stops it.
                    if (sharedPreferences.getBoolean("disable_alerts_pref_key",true)) {
                        // is_vip_key defaults to false, so without a stored true the ten-minute
                        // alarm is never started from here.
                        val isVip = sharedPreferences.getBoolean("is_vip_key", false)
                        if (isVip) {
                            val startIntent = Intent(this, LaunchAlarmService::class.java)
                            // This action differs from action_normal_shield_alarm, which
                            // SnoozeAlarmCallback sends to the same service.
                            startIntent.action = "action_special_function_10_min_remaining"
                            LaunchAlarmService.start(
                                this,
                                startIntent
                            )
                        }
                    }
                    // The break sits outside the preference checks, so a match ends the loop even
                    // when nothing was started, and at most one start happens per notification.
                    break
                }
            }
        }
    }

}
