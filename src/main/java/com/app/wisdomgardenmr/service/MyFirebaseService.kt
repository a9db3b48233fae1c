/*
 * Turns each incoming Firebase Cloud Messaging push into a system notification that opens
 * UniversalLink, carrying the launch URL from the message's data payload. onMessageReceived builds
 * the intent, wraps it in a PendingIntent, makes sure channel "2525" exists on Android O and
 * later, then posts the notification.
 */
package com.app.wisdomgardenmr.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.app.wisdomgardenmr.R
import com.app.wisdomgardenmr.UniversalLink
import com.app.wisdomgardenmr.util.BundleParameter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseService:FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Title and body come only from the notification payload; a data-only message has none.
        val body = remoteMessage.notification?.body
        val title = remoteMessage.notification?.title

        var intent = Intent(this, UniversalLink::class.java)
        // NEW_TASK is required because the activity is started from a service context; CLEAR_TOP
        // reuses an existing UniversalLink instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.apply {
            // The extra is null when the data payload has no launchURL key.
            putExtra(BundleParameter.LAUNCH_URL, remoteMessage.data[BundleParameter.LAUNCH_URL])
        }
        // With a fixed request code and UPDATE_CURRENT, a newer message overwrites the extras of
        // the earlier pending intent.
        var pendingIntent = PendingIntent.getActivity(
            this.applicationContext, 1515 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )
        var manager = this.applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            // Creating a channel whose ID already exists does not make a duplicate.
            manager.createNotificationChannel(
                NotificationChannel(
                    "2525",
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        var notificationBuilder = NotificationCompat.Builder(applicationContext, "2525")
            .setContentTitle(title)
            .setAutoCancel(true)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setColor(ResourcesCompat.getColor(resources, R.color.pink, null))
            .setContentIntent(pendingIntent)
        // Only pre-O devices use this; on O and later the channel importance governs.
        notificationBuilder.priority = NotificationCompat.PRIORITY_HIGH
        // The fixed ID 2525 makes every message replace the previous notification.
        manager.notify(2525, notificationBuilder.build())
    }
}
