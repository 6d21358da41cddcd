/*
 * Broadcast receiver that turns an intent's title, message, time and type extras into a
 * high-priority notification. Tapping it opens SplashActivity in a fresh task. Each broadcast
 * creates the channel before posting. When both time and type are present, the receiver reports to
 * analytics how long after the scheduled time the broadcast arrived.
 */
package com.zalderex.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.dollywood.parkguide.R
import com.zalderex.app.activities.SplashActivity
import java.time.ZonedDateTime

class NotificationFallback : BroadcastReceiver() {

    override fun onReceive(context: Context, i: Intent) {
        val channelId = context.getString(R.string.config_notification_channel_id)

        val title = i.getStringExtra("title")
        val message = i.getStringExtra("message")
        // -1 marks a missing time, which skips the analytics event.
        val time = i.getLongExtra("time", -1)
        val type = i.getStringExtra("type")

        val resultIntent = Intent(context, SplashActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
        // discards the existing task so the app restarts from the splash screen.
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // Request code 0 and an identical intent give every notification the same PendingIntent.
        val mPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE)
        val builder =
                NotificationCompat.Builder(context, channelId)
                        .apply {
                            setSmallIcon(R.drawable.ic_notification_icon)
                            setContentTitle(title)
                            // The collapsed text has its line breaks replaced by spaces and shows
                            // nothing for a null message, while the expanded style below keeps the
                            // original message.
                            setContentText(message?.replace("\n", " ") ?: "")
                            // High priority
                            setPriority(NotificationCompat.PRIORITY_HIGH)
                            setAutoCancel(true)
                            setDefaults(NotificationCompat.DEFAULT_ALL)
                            // Expanded text style with the full message
                            val style = NotificationCompat.BigTextStyle()
                            style.bigText(message)
                            setStyle(style)
                            setContentIntent(mPendingIntent)
                        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (notificationManager != null) {
            // Notification channel
            val channelName = context.getString(R.string.config_notification_channel_name)
            val channelDescription = context.getString(R.string.config_notification_channel_description)
            // Re-creating a channel with an existing id keeps its importance and only updates name
            // and description.
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                    .apply { description = channelDescription }

            // Send analytics
            if (time != -1L && type != null) {
                // Delay in milliseconds: scheduled at 1000 and received at 4000 gives 3000, and
                // the value is negative if the broadcast arrives early.
                val diff = ZonedDateTime.now().toInstant().toEpochMilli() - time
                AnalyticsTracker.trackEvent(AnalyticsEvent.ScheduledAlarmTriggered(type, diff))
            }

            // Create channel and post
            notificationManager.createNotificationChannel(notificationChannel)
            // The id comes from the message hash, so an identical message replaces the earlier
            // notification, and all notifications without a message share id 0.
            val notificationId = message?.hashCode() ?: 0
            notificationManager.notify(notificationId, builder.build().apply { flags = flags or Notification.FLAG_SHOW_LIGHTS })
        }
    }
}
