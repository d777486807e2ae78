/*
 * Hosts the app's navigation graph in one activity and connects app-wide reactions to view-model
 * state. onCreate inflates the layout, gets the NavController from the NavHostFragment, and starts
 * Firebase in-app messaging, token and Remote Config requests. It then subscribes handlers to the
 * user-state, mapped dynamic-link URL, forced-update, heads-up and notification streams, and each
 * handler receives this activity. Back presses go first to the visible fragment. The static
 * showNotification posts a system notification that deep-links into the message screen unless a
 * connection or invitation screen is showing.
 */
package com.lannevel.android.ui.main

import android.os.Bundle
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog as b_2
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

import com.lannevel.android.R
import com.lannevel.android.model.HeadUpNotification
import com.lannevel.android.ui.UserViewModel
import com.lannevel.android.ui.connection.connect.ConnectConnectionSucceedFragment
import com.lannevel.android.ui.connection.create.connection.CreateConnectionConnectedFragment
import com.lannevel.android.ui.connection.create.connection.ShareInvitationCodeFragment
import com.lannevel.android.ui.connection.create.invitation.CreateInvitationConnectedFragment
import com.lannevel.android.ui.connection.create.invitation.ShareInvitationFragment
import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.messaging.FirebaseMessaging

import app.callbacks.CallbackHandler

import events.observeEvent
import events.observeSingleEvent
import events.toFlagableEvent
import events.toSingleEvent

import flows.FlowWithSelector

import selectors.UserStateSelector

import app.main.ComponentActivityBase
import app.main.BackPressHandler
import app.main.ForcingUpdateDialogHandler
import app.main.NotificationShowFunction
import app.main.NotificationFilterHandler
import app.main.NotificationShowReference
import app.main.RemoteConfigHandler
import app.main.DynamicLinkHandler
import app.main.DynamicLinkRouter

class MainActivity : ComponentActivityBase() {

    // Set in onCreate.
    lateinit var navController: NavController
    var appBarHelper: b_2? = null
    private val dynamicLinkVm: DynamicLinkViewModel by viewModels()
    private val userVm: UserViewModel by viewModels()
    private val mainVm: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseInAppMessaging.getInstance().triggerEvent("mainActivity")

        FirebaseMessaging.getInstance().token.addOnSuccessListener(CallbackHandler(this, 3))

        val currentView = layoutInflater.inflate(R.layout.activity_main, null, false)
        if (ViewBindings.findChildViewById<FragmentContainerView>(currentView, R.id.nav_host_fragment) == null) {
            throw NullPointerException("Missing required view with ID: ${currentView.resources.getResourceName(R.id.nav_host_fragment)}")
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        setContentView(currentView as FrameLayout)
        // findFragmentById can resolve the NavHostFragment only after setContentView has attached
        // the layout, so navController must be assigned here, before any subscription or back
        // press can use it.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        val mRemoteConfig = FirebaseRemoteConfig.getInstance()

        // These defaults are what Remote Config reads return until fetchAndActivate completes;
        // after that, fetched values replace them.
        mRemoteConfig.setDefaultsAsync(
            mapOf(
                "android_fallback_url_on" to false,
                "android_download_fallback_url" to "https://appinstall.example/android/production-release-1.0.4.apk"
            )
        )

        // RemoteConfigHandler gets both this activity and the config instance, so it can read the
        // activated values once the fetch finishes, whether the fetch succeeds or fails.
        mRemoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigHandler(this, mRemoteConfig, 0))

        addSubscription(
            // user state
            FlowWithSelector(userVm.currentUser, UserStateSelector)
                .toFlagableEvent()
                .observeEvent(DynamicLinkHandler(this))
        )


        // Mapped dynamic-link URLs go through the single-event path, while the other streams here
        // use flagable events.
        addSubscription(
            dynamicLinkVm.mappedUrls
                .toSingleEvent()
                .observeSingleEvent(DynamicLinkRouter(this))
        )

        addSubscription(
            mainVm.forceUpdate.toFlagableEvent()
                .observeEvent(
                    ForcingUpdateDialogHandler(this)
                )
        )

        addSubscription(
            mainVm.showHeadsup
                .toFlagableEvent()
                .observeEvent(
                    NotificationShowFunction(this)
                )
        )

        addSubscription(
            mainVm.removeHeadsup
                .toFlagableEvent()
                .observeEvent(
                    NotificationFilterHandler(this)
                )
        )

        addSubscription(
            mainVm.showNotification
                .toFlagableEvent()
                .observeEvent(
                    NotificationShowReference(this)
                )
        )
    }


    /**
     * Returns the primary navigation fragment of the NavHostFragment's child manager, which is the
     * destination currently shown; it is null if the host or a primary fragment is absent.
     */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** The forced-update dialog, set when it is first shown. */
    lateinit var forcingUpdateDialog: AlertDialog

    fun getDynamicLinkViewModel(): DynamicLinkViewModel = dynamicLinkVm

    fun getMainViewModel(): MainViewModel = mainVm

    /**
     * A fragment that implements BackPressHandler and returns true consumes the press; in every
     * other case, including a null fragment, the default back behaviour runs.
     */
    override fun onBackPressed() {
        // check by handleBackPress interface
        if ((currentFragment as? BackPressHandler)?.handleBackPress() == true) return

        super.onBackPressed()

    }


    companion object {
        const val DefaultFlag = 0

        @JvmStatic
        fun showNotification(activity: MainActivity, notification: HeadUpNotification) {

            // Nothing is posted while the user is on any of these five connection or invitation
            // screens.
            if (activity.currentFragment is ShareInvitationCodeFragment ||
                activity.currentFragment is ShareInvitationFragment ||
                activity.currentFragment is CreateConnectionConnectedFragment ||
                activity.currentFragment is ConnectConnectionSucceedFragment ||
                activity.currentFragment is CreateInvitationConnectedFragment
            )
                return

            // Builds a PendingIntent that opens MainActivity at the navigationMessage destination
            // in mobile_navigation, with a synthetic back stack, and passes the topic id as
            // topic_did.
            val snippetPendingIntent = NavDeepLinkBuilder(activity).apply {
                setGraph(R.navigation.mobile_navigation)
                setComponentName(MainActivity::class.java)
                setDestination(R.id.navigationMessage)
                setArguments(bundleOf("topic_did" to notification.topicDid))
            }.run {
                 createPendingIntent()
            }

            // The channel id comes from a string resource, so a notification channel with that id
            // must exist for the notification to show on platforms that use channels.
            val builder = NotificationCompat.Builder(activity, activity.getString(R.string.chat_message_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification.topicTitle)
                .setContentText(
                    activity.getString(
                        notification.contentTextId
                    )
                )
                .setContentIntent(snippetPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)


            // The notification id is messageId.hashCode(), so posting again for the same messageId
            // replaces the earlier notification instead of adding a second one. Different ids that
            // hash alike would also replace each other.
            NotificationManagerCompat.from(activity.applicationContext)
                .notify(notification.messageId.hashCode(), builder.build())
        }
    }
}
