/*
 * Runs podcast audio playback in a service. onCreate builds a media session, a controller that
 * listens to that session, the notification helpers, and an ExoPlayer wrapped with audio
 * attributes and the AudioManager, then connects the player to the session through
 * MediaSessionConnector. Transport commands reach the player through the session, and every
 * playback state change comes back through MediaControllerCallback. That callback moves the
 * service in and out of the foreground, toggles the becoming-noisy receiver and asks for a float
 * window by local broadcast. Clients start and bind the service with openConnection and get the
 * instance from LocalBinder.
 */
package com.ixrodex.media

import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Process
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.AudioAttributesCompat
import androidx.media.session.MediaButtonReceiver

import com.ixrodex.media.player.AudioFocusExoPlayerDecorator
import com.ixrodex.media.player.BecomingNoisyReceiver
import com.v6.ui.podcast.player.NotificationBuilder
import com.ixrodex.media.player.UampPlaybackPreparer
import com.ixrodex.media.floatWindow.ACTION_CLOSE_FLOAT_WINDOW
import com.ixrodex.notifications.source.entities.PushEntity
import com.ixrodex.redirect.RouterActivity
import com.ixrodex.utils.GlobalHelper
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.DefaultPlaybackController
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class MusicService : Service() {
	val tag = "MusicService"
	/**
	 * This is set in onCreate, so every access, including the one in onStartCommand, relies on
	 * onCreate having run first, which the service lifecycle ensures.
	 */
	lateinit var mediaSession: MediaSessionCompat

	private lateinit var mediaController: MediaControllerCompat
	private var mediaSessionConnector: MediaSessionConnector? = null

	private lateinit var notificationBuilder: NotificationBuilder

	private val iBinder = LocalBinder()
	/**
	 * Records whether startForeground is in effect, so that a pause demotes the service and
	 * reposts the notification only once, not on every paused update.
	 */
	private var isForegroundService = false
	private lateinit var mainHandler: Handler

	private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver

	/**
	 * Music content type with media usage; these attributes are handed to the player wrapper
	 * together with the system AudioManager.
	 */
	private val audioAttributes = AudioAttributesCompat.Builder()
			.setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
			.setUsage(AudioAttributesCompat.USAGE_MEDIA)
			.build()

	/**
	 * Created lazily on first access, which happens in onCreate when the preparer and connector
	 * take it, so onDestroy releases that same instance.
	 */
	val exoPlayer: ExoPlayer by lazy {
		val mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

		AudioFocusExoPlayerDecorator(
				audioAttributes,
				mAudioManager,
				ExoPlayerFactory.newSimpleInstance(
						DefaultRenderersFactory(this@MusicService),
						DefaultTrackSelector(),
						DefaultLoadControl()
				))
	}

	private lateinit var notificationManager: NotificationManagerCompat

	/**
	 * Returns the same LocalBinder every time, so each bound client in this process reaches this
	 * one service instance.
	 */
	override fun onBind(intent: Intent): IBinder? {
		mainHandler.post {
		}
		return iBinder
	}

	override fun onUnbind(intent: Intent?): Boolean {
		Log.d(tag, "one activity unbind")
		return super.onUnbind(intent)
	}

	inner class LocalBinder : Binder() {
		fun getService(): MusicService = this@MusicService
	}

	/**
	 * Media button presses delivered by MediaButtonReceiver arrive here as start commands, and
	 * handleIntent turns them into callbacks on the session.
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		MediaButtonReceiver.handleIntent(mediaSession, intent)
		return super.onStartCommand(intent, flags, startId)
	}

	public override fun onCreate() {
		super.onCreate()
		mainHandler = Handler(mainLooper)

		//session activity
		val sessionIntent = Intent(this, RouterActivity::class.java).apply {
			// The session activity routes through RouterActivity with a PushEntity. Its mid is
			// read from GlobalHelper.meeting once, when the service is created, and is not
			// refreshed afterwards.
			putExtra("PUSH_ENTITY", PushEntity().apply {
				pid = "podcasts"
				link = "p_news_pod_playing"
				mid = GlobalHelper.meeting?.id ?: ""
			})
		}

		val sessionActivityPendingIntent = PendingIntent.getActivity(this, 0, sessionIntent, 0)

		Intent(Intent.ACTION_MEDIA_BUTTON).setClass(this, MediaButtonReceiver::class.java)

		// The session names MediaButtonReceiver as its button receiver component, is made active,
		// and is flagged to handle both media buttons and transport controls.
		val mediaButtonReceiver = ComponentName(applicationContext, MediaButtonReceiver::class.java)
		// Create a new MediaSession.
		mediaSession = MediaSessionCompat(this, "MusicService", mediaButtonReceiver, null)
				.apply {
					setSessionActivity(sessionActivityPendingIntent)
					isActive = true
					setFlags(
							MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
									or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
				}

		// The controller watches this service's own session, so state changes coming from the
		// player drive the notification and foreground handling in MediaControllerCallback.
		mediaController = MediaControllerCompat(this, mediaSession).also { mediaController ->
			/**
			 * Whenever the media controller's [PlaybackStateCompat] changes state, we must update our
			 * UI to reflect what is currently being played.
			 */
			mediaController.registerCallback(MediaControllerCallback())
		}

		notificationBuilder = NotificationBuilder(this)
		notificationManager = NotificationManagerCompat.from(this)
		becomingNoisyReceiver = BecomingNoisyReceiver(this, mediaSession.sessionToken)

		// Rewind and fast-forward steps are given in milliseconds, 15 s and 30 s, to the
		// connector's default playback controller.
		val playbackController = DefaultPlaybackController(15000, 30000, 3)
		mediaSessionConnector = MediaSessionConnector(mediaSession, playbackController)
		val dataSourceFactory = DefaultDataSourceFactory(this,
				Util.getUserAgent(this, "ixrodex.podcast"),
				null
		)

		//MediaSessionConnector
		val playbackPreparer = UampPlaybackPreparer(exoPlayer, dataSourceFactory)
		// The connector ties session commands to exoPlayer, the preparer handles prepare and
		// play-from requests, and the queue navigator supplies a description for each item from
		// the player's timeline.
		mediaSessionConnector!!.setPlayer(exoPlayer, playbackPreparer)
		mediaSessionConnector!!.setQueueNavigator(UampQueueNavigator(mediaSession, this))

	}

	/**
	 * Steps run in order: stop through the session, drop the foreground notification, close the
	 * float window, stop the service, then kill the process. Any exception is printed and
	 * swallowed, so once one step fails the later steps are skipped.
	 */
	override fun onTaskRemoved(rootIntent: Intent) {
		super.onTaskRemoved(rootIntent)
		//stopping the player when the task is removed from recent list.
		try {
			mediaController.transportControls.stop()
			removeNowPlayingNotification()
			closeFloatWindow()
			stopSelf()
			Process.killProcess(Process.myPid())
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Unregisters the noisy receiver, deactivates and releases the session, and releases the
	 * player before the base call.
	 */
	override fun onDestroy() {
		becomingNoisyReceiver.unregister()
		mediaSession.run {
			isActive = false
			release()
		}
		exoPlayer.release()
		super.onDestroy()
	}

	private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
		/**
		 * A null state is ignored entirely.
		 */
		override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
			state?.also {
				val updatedState = state.state

				// Skip building a notification when state is "none".
				val notification = if (updatedState != PlaybackStateCompat.STATE_NONE) {
					notificationBuilder.buildNotification(mediaSession.sessionToken)
				} else {
					null
				}
				when (updatedState) {
					PlaybackStateCompat.STATE_PLAYING -> {
						becomingNoisyReceiver.register()
						// Place the service in the foreground, ensuring that the playback
						// is maintained even when the UI is closed (for example, when the user
						// swiped the app off the recent apps list).
						showFloatWindow()
						// startForeground and the later notify use the same notification id, so a
						// paused update replaces this notification rather than adding a second
						// one.
						startForeground(45881, notification)
						isForegroundService = true
					}
					PlaybackStateCompat.STATE_PAUSED -> {
						becomingNoisyReceiver.unregister()

						// If playback is paused we remove the foreground state which allows the
						// notification to be dismissed. An alternative would be to provide a "close"
						// button in the notification which stops playback and clears the notification.
						if (isForegroundService) {
							// stopForeground(false) leaves the notification up, and notify then
							// reposts the freshly built one under the same id so that it shows the
							// paused state.
							stopForeground(false)
							if (notification != null) {
								notificationManager.notify(45881, notification)
							}
							isForegroundService = false
						}
					}

					// These states leave the foreground state, the receiver and the notification
					// as they are.
					PlaybackStateCompat.STATE_STOPPED,
					PlaybackStateCompat.STATE_BUFFERING,
					PlaybackStateCompat.STATE_ERROR -> {
					}
					// stopForeground(false) followed by stopForeground(true) inside
					// removeNowPlayingNotification ends foreground mode and takes the notification
					// down.
					PlaybackStateCompat.STATE_NONE -> {
						becomingNoisyReceiver.unregister()
						stopForeground(false)
						removeNowPlayingNotification()
					}
					else -> {
						// Any other state is only logged.
						Log.i("cxpodcast", "${updatedState}")
					}
				}
			}
		}
	}

	/**
	 * Sent on every PLAYING update, this broadcast carries the session token so a receiver in this
	 * process can connect to the session for the float window.
	 */
	private fun showFloatWindow() {
		LocalBroadcastManager.getInstance(this@MusicService).sendBroadcast(Intent(
			"ixrodex.podcast.ACTION_CREATE_FLOAT_WINDOW").putExtra("KEY_PLAYER_TOKEN", mediaSession.sessionToken))
	}

	/**
	 * Removal happens only through stopForeground(true), which ends foreground mode and takes down
	 * the notification tied to it.
	 */
	private fun removeNowPlayingNotification() {
		// Remove notification
		stopForeground(true)
	}

	private class UampQueueNavigator(mediaSession: MediaSessionCompat, val context: MusicService
	) : TimelineQueueNavigator(mediaSession) {
		/**
		 * A single Window is reused for every lookup, so each call does not allocate a new one.
		 */
		private val window = Timeline.Window()

		override fun onSkipToNext(player: Player) {
			return super.onSkipToNext(player)
		}

		/**
		 * Passing true asks the timeline to fill in the window tag. The cast assumes every item
		 * was given a MediaDescriptionCompat tag and fails for a missing tag or one of another
		 * type.
		 */
		override fun getMediaDescription(
				player: Player,
				windowIndex: Int
		): MediaDescriptionCompat {
			// The window tag carries the item's description.
			return player.currentTimeline.getWindow(windowIndex, window, true).tag as
					MediaDescriptionCompat
		}
	}

	companion object {
		/**
		 * Starting the service before binding keeps it running after all clients unbind, until
		 * stopSelf is called. Exceptions are printed and swallowed, so a failed start, which also
		 * skips the bind, is silent to the caller.
		 */
		fun openConnection(context: Context, con: ServiceConnection) {
			try {
				val intent = Intent(context, MusicService::class.java)
				context.startService(intent)
				context.bindService(intent, con, Context.BIND_AUTO_CREATE)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}
}

private const val UAMP_USER_AGENT = "ixrodex.podcast"

const val ACTION_NEXT_SONG = "ixrodex.podcast.next_song"

/**
 * Counterpart of showFloatWindow, available on any Context: it sends a local broadcast with
 * ACTION_CLOSE_FLOAT_WINDOW and is called from onTaskRemoved.
 */
fun Context.closeFloatWindow() {
    val intent = Intent(ACTION_CLOSE_FLOAT_WINDOW)
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}
