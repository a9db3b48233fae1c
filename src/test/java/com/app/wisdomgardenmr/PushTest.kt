/*
 * Robolectric tests that feed messages into MyFirebaseService, check the notification it posts,
 * then tap it and follow the started activity into UniversalLink to read what its WebView loaded.
 * JUnit builds a new instance per test, so each test gets a fresh service and shadowed
 * notification manager.
 */
package com.app.wisdomgardenmr

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.webkit.WebView
import com.app.wisdomgardenmr.service.MyFirebaseService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()
    private val manager = shadowOf(service.getSystemService(NotificationManager::class.java))

    /**
     * Keys follow the Firebase notification payload form; a null url is stored as a null launchURL
     * value.
     */
    private fun push(title: String, url: String?) = service.onMessageReceived(RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("gcm.n.body", "one\ntwo"); putString("launchURL", url)
    }))

    private fun tap(): String? {
        // single() fails unless exactly one notification is showing, so repeated pushes must
        // replace one another rather than stack.
        manager.allNotifications.single().contentIntent.send()
        val intent = shadowOf(service.application).nextStartedActivity
        val link = Robolectric.buildActivity(UniversalLink::class.java, intent).setup().get()
        return shadowOf(shadowOf(link).contentView as WebView).lastLoadedUrl
    }

    @Test
    fun pushShowsNotificationWhoseTapOpensItsUrl() {
        push("First", "https://a.example")
        push("Hello", "https://b.example")
        val notification = manager.allNotifications.single()
        assertEquals("2525", notification.channelId)
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("one\ntwo", notification.extras.getString(Notification.EXTRA_BIG_TEXT))
        assertEquals("https://b.example", tap())
    }

    @Test
    fun pushWithoutUrlOpensNothing() {
        // An empty bundle has no title or URL, yet tap() still expects one notification whose
        // activity loads nothing.
        service.onMessageReceived(RemoteMessage(Bundle()))
        assertNull(tap())
    }
}
