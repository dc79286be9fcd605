/*
 * Drives the podcast screens against TestServer: listing and subscribing, the campus podcasts
 * home, the playlist with drag reordering and removal, playback through MusicService, and episode
 * download. Before each test, @Before signs in, clears the media session shadows' static state,
 * registers the downloader's content provider, and creates one MusicService whose binder every
 * bindService call for that component receives. As a result, the screens and the test share the
 * same service, its media session and its foreground notification. The helpers find pages by tag
 * and rows by text, waiting for asynchronous loads, and read the server's state back through
 * PodcastApi to check what a click changed.
 */
package com.ixrodex.podcast;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.media.MusicService;
import com.ixrodex.media.floatWindow.CxFloatWindowKt;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.podcast.data.DataItem;
import com.ixrodex.podcast.data.PlayListItem;
import com.ixrodex.podcast.data.PodcastApi;
import com.ixrodex.podcast.download.DownloaderButton;
import com.ixrodex.podcast.download.PCDownloadConstKt;
import com.ixrodex.podcast.download.weight.ProgressButton;
import com.ixrodex.podcast.ui.PodDetailFragment;
import com.ixrodex.podcast.ui.PodHomeFragment;
import com.ixrodex.redirect.SimpleRouter;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.melvetix.common.ext.CommonKtKt;
import com.v6.ui.news.detail.NewsDetailActivity;
import com.v6.ui.podcast.player.NotificationBuilder;
import com.v6.ui.podcast.ui.PodcastActivity;
import com.v6.ui.podcast.ui.allPocast.AllPodcastPage;
import com.v6.ui.podcast.ui.playList.MyPlayListPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Podcasts list and subscribe, the playlist, playback through MusicService, episode download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp", shadows = {MediaSessionServiceShadows.Session.class,
        MediaSessionServiceShadows.Controller.class, MediaSessionServiceShadows.Controls.class})
public class PodcastJobsTest {
    // A fresh service is created in each @Before; tests read its media session's playback state,
    // its metadata and its last foreground notification.
    private MusicService service;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void open() {
        TestServer.enter("admin@example.com", "Admin123!", "campus-1");
        // the system's part: its media session service, the downloader's content provider (from its
        // library's manifest) and the service that bindService reaches
        MediaSessionServiceShadows.reset();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.ixrodex.workday.com.liulishuo.okdownload");
        Application app = RuntimeEnvironment.getApplication();
        // The service is only created, not started; its onBind binder is registered so the
        // screens' bindService calls reach this same instance.
        service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(app, MusicService.class)));
    }

    /** The podcasts screen with the intent that PodcastActivity.start gives (0: all podcasts, 1: my playlist). */
    private static PodcastActivity podcasts(int index) {
        // The "index" extra selects the first page: 0 shows all podcasts, 1 shows my playlist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(PodcastActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Fragment page) {
        return page.requireView().findViewById(R.id.recyclerView);
    }

    private static <T extends Fragment> T page(PodcastActivity activity, Class<T> type) {
        // Pages are looked up by the tag equal to their class name; if no such fragment was added,
        // the lookup is null and the cast returns null.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out as children, not every adapter item,
        // and expects each row to hold a TextView with the given id.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    private static View row(RecyclerView list, int id, String text) {
        View[] row = new View[1];
        // Polls until a laid-out row shows exactly this text, which waits for the asynchronous
        // load; if several rows match, the last one wins.
        TestServer.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (text.equals(((TextView) child.findViewById(id)).getText().toString())) row[0] = child;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The episodes page of a podcast, opened from its row on the all-podcasts page. */
    private static RecyclerView episodes(PodcastActivity activity, String podcast) {
        row(list(page(activity, AllPodcastPage.class)), R.id.title, podcast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list(page(activity, PodDetailFragment.class));
    }

    private static DataItem serverPodcast(String id) {
        DataItem[] found = new DataItem[1];
        // The podcast is picked by id from the callback's data; await blocks until the callback
        // has found it.
        new PodcastApi().getPodcasts(false).subscribe(g -> {
            for (DataItem d : g.getData()) if (d.getId().equals(id)) found[0] = d;
        }, Throwable::printStackTrace);
        TestServer.await(() -> found[0] != null);
        return found[0];
    }

    private static List<String> serverPlaylist() {
        // A one-element array lets the subscribe callback hand its result out of the lambda.
        List<String>[] ids = new List[1];
        new PodcastApi().getPlayList().subscribe(j -> {
            List<String> l = new ArrayList<>();
            for (PlayListItem p : j.getData()) l.add(p.getId());
            ids[0] = l;
        }, Throwable::printStackTrace);
        TestServer.await(() -> ids[0] != null);
        return ids[0];
    }

    private static void touch(RecyclerView list, int action, long down, float x, float y) {
        // Every event of one gesture carries the same downTime, so the moves and the up belong to
        // the down that started them.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
        // Advancing the main looper 20 ms after each event lets the list process the event before
        // the next one arrives.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    @Test
    public void theListShowsEachPodcastAndSubscribingIsKeptByTheServer() {
        PodcastActivity activity = podcasts(0);
        RecyclerView list = list(page(activity, AllPodcastPage.class));
        // Waiting for this row first makes sure the list has loaded before its whole order is
        // asserted.
        View tech = row(list, R.id.title, "Tech Talks");
        assertEquals(Arrays.asList("Campus Stories", "Tech Talks"), texts(list, R.id.title));
        assertEquals("1 episode", ((TextView) tech.findViewById(R.id.sub_title)).getText().toString());
        TextView subscribe = tech.findViewById(R.id.btn_subscribe);
        assertEquals("Subscribe", subscribe.getText().toString());

        subscribe.performClick();
        // Waits for the button to flip after the server answers, then checks the server's own
        // record of the subscription.
        TestServer.await(() -> subscribe.getText().toString().equals("Unsubscribe"));
        assertTrue(serverPodcast("pod-2").isSubscribe());

        subscribe.performClick();
        TestServer.await(() -> subscribe.getText().toString().equals("Subscribe"));
        assertFalse(serverPodcast("pod-2").isSubscribe());
    }

    /** The campus's podcasts page (p_podcast): jordan's subscriptions and playlist; a podcast opens its episodes. */
    @Test
    public void theCampusPodcastsHomeShowsSubscriptionsAndPlaylistAndOpensAPodcast() {
        // Switches the session to a user who has a subscription and a playlist entry.
        TestServer.enter("jordan.lee@example.com", "Passw0rd!", "campus-1");
        CampusActivity shell = Robolectric.buildActivity(CampusActivity.class).setup().get();
        SimpleRouter.Companion.analysisUrl(shell, "p_podcast");
        shadowOf(Looper.getMainLooper()).idle();
        PodHomeFragment home = shell.findFragment(PodHomeFragment.class);
        RecyclerView playlist = home.requireView().findViewById(R.id.pod_home_playlist);
        View episode = row(playlist, R.id.tv_title, "Episode 2: Hybrid work");
        // The playlist holds exactly one entry for this user.
        assertEquals(1, playlist.getChildCount());
        // the row numbers the episode by its own index, not its place in the playlist
        assertTrue(((TextView) episode.findViewById(R.id.tv_episode_and_date)).getText().toString().startsWith("Episode 2·"));

        // a podcast of the whole list opens its episodes in the home's place; back brings the home again
        row(list(home.getChildFragmentManager().findFragmentById(R.id.pod_home_all)), R.id.title, "Tech Talks").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finding this row asserts that the podcast's episodes page opened.
        row(list(shell.findFragment(PodDetailFragment.class)), R.id.tv_title, "Tech talk: Search");
        shell.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView subscribed = home.requireView().findViewById(R.id.pod_home_subscribed);
        // After going back, the subscriptions list reloads asynchronously, so the test waits for
        // its single row.
        TestServer.await(() -> subscribed.getChildCount() == 1);
        assertEquals("Campus Stories", String.valueOf(subscribed.getChildAt(0).findViewById(R.id.pod_pic).getContentDescription()));
        subscribed.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list(shell.findFragment(PodDetailFragment.class)), R.id.tv_title, "Episode 1: Life on campus");
    }

    @Test
    public void episodesAddedToThePlaylistCanBeReorderedAndRemoved() {
        PodcastActivity activity = podcasts(0);
        RecyclerView episodes = episodes(activity, "Campus Stories");
        for (String title : new String[]{"Episode 1: Life on campus", "Episode 2: Hybrid work"}) {
            // The toast count is taken before each click, so the wait is satisfied only by the
            // toast this click shows.
            int toasts = ShadowToast.shownToastCount();
            row(episodes, R.id.tv_title, title).findViewById(R.id.btn_add_list).performClick();
            TestServer.await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Added to playlist", ShadowToast.getTextOfLatestToast());
        }
        // Back leaves the episodes page; the "my" button then switches to the playlist page.
        activity.onBackPressed();
        activity.findViewById(R.id.my).performClick();
        RecyclerView mine = list(page(activity, MyPlayListPage.class));
        // Waits for the second entry to appear before asserting the order of both entries.
        row(mine, R.id.title, "Episode 2: Hybrid work");
        assertEquals(Arrays.asList("Episode 1: Life on campus", "Episode 2: Hybrid work"), texts(mine, R.id.title));
        assertEquals(Arrays.asList("ep-1", "ep-2"), serverPlaylist());

        // drag the first row by its handle below the second
        View first = mine.getChildAt(0);
        View handle = first.findViewById(R.id.btn_drag);
        int h = first.getHeight();
        // The gesture ends at y = h/2 + 5h/4 = 7h/4, so the list must be taller than that;
        // requiring more than 9h/4 leaves a margin. For example, with h = 200 the list must exceed
        // 450, and the last touch lands at 350.
        assertTrue(mine.getHeight() > h * 9 / 4);
        // The touch starts at the middle of the handle horizontally and the middle of the first
        // row vertically.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = h / 2f;
        long down = SystemClock.uptimeMillis();
        touch(mine, MotionEvent.ACTION_DOWN, down, x, y);
        // The long click on the handle comes between the down event and the moves, so the
        // following moves continue the same gesture.
        handle.performLongClick();
        // Moves in quarter-row steps. With h = 200, y runs 150, 200, 250, 300, 350, passing the
        // middle of the second row (which spans 200 to 400) at 300.
        for (int i = 1; i <= 5; i++) touch(mine, MotionEvent.ACTION_MOVE, down, x, y + h * i / 4f);
        touch(mine, MotionEvent.ACTION_UP, down, x, y + h * 5 / 4f);
        // The server's new order is the signal that the drop was saved; the screen is checked
        // after it.
        TestServer.await(() -> serverPlaylist().equals(Arrays.asList("ep-2", "ep-1")));
        assertEquals(Arrays.asList("Episode 2: Hybrid work", "Episode 1: Life on campus"), texts(mine, R.id.title));

        row(mine, R.id.title, "Episode 1: Life on campus").findViewById(R.id.btn_remove).performClick();
        // Removal is confirmed by the row count falling, then checked on the server as well.
        TestServer.await(() -> mine.getChildCount() == 1);
        assertEquals(Arrays.asList("Episode 2: Hybrid work"), texts(mine, R.id.title));
        assertEquals(Arrays.asList("ep-2"), serverPlaylist());

        row(mine, R.id.title, "Episode 2: Hybrid work").findViewById(R.id.btn_remove).performClick();
        TestServer.await(() -> mine.getChildCount() == 0);
    }

    @Test
    public void anEpisodePlaysInTheMusicServiceWithItsNotificationAndMiniPlayer() {
        PodcastActivity activity = podcasts(0);
        row(episodes(activity, "Campus Stories"), R.id.tv_title, "Episode 1: Life on campus").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        View[] play = new View[1];
        // The assignment inside the condition keeps the last lookup; the wait ends once the play
        // button exists and reads "Play", meaning the panel is ready.
        TestServer.await(() -> (play[0] = detail.findViewById(R.id.pod_panel_play)) != null
                && "Play".contentEquals(play[0].getContentDescription()));
        // the panel shows the episode as the server has it
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.pod_panel_duration)).getText().toString().trim().equals("21 min"));

        play[0].performClick();
        TestServer.await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        // The metadata is read from the service's own session, the one the screen's controller
        // drove.
        MediaMetadataCompat metadata = service.mediaSession.getController().getMetadata();
        assertEquals("Episode 1: Life on campus", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // A custom metadata key carries the episode's id alongside its title.
        assertEquals("ep-1", metadata.getString("METADATA_NEW_ID_KEY"));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Episode 1: Life on campus", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // the mini player floats over the screen and controls the same session
        View[] floatView = new View[1];
        // The mini player is looked up by its view key; it appears once playback has started.
        TestServer.await(() -> (floatView[0] = CxFloatWindowKt.getPodcastView(detail, "default-viewKey")) != null);
        assertEquals("Episode 1: Life on campus", ((TextView) floatView[0].findViewById(R.id.float_view_title)).getText().toString());
        floatView[0].findViewById(R.id.float_view_play_pause).performClick();
        TestServer.await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        floatView[0].findViewById(R.id.float_view_close).performClick();
        // Closing leaves the paused state, and the float view is gone afterwards.
        TestServer.await(() -> state() != PlaybackStateCompat.STATE_PAUSED);
        assertEquals(null, CxFloatWindowKt.getPodcastView(detail, "default-viewKey"));
    }

    /** Opens the episode from the podcast's episodes page and plays it from its detail page. */
    private void play(PodcastActivity activity, RecyclerView episodes, String title) {
        row(episodes, R.id.tv_title, title).performClick();
        // The episode row started the detail activity; its intent is taken from the podcasts
        // activity.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View[] play = new View[1];
        TestServer.await(() -> (play[0] = detail.findViewById(R.id.pod_panel_play)) != null
                && "Play".contentEquals(play[0].getContentDescription()));
        play[0].performClick();
        // The title must match too, because on a second call the state is already PLAYING from the
        // previous episode, so the state alone would not show the switch.
        TestServer.await(() -> state() == PlaybackStateCompat.STATE_PLAYING && title.equals(
                service.mediaSession.getController().getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
    }

    /** Tapping the playback notification opens the episode playing now, also when another one played before. */
    @Test
    public void thePlaybackNotificationOpensTheEpisodePlayingNow() {
        PodcastActivity activity = podcasts(0);
        RecyclerView episodes = episodes(activity, "Campus Stories");
        play(activity, episodes, "Episode 1: Life on campus");
        play(activity, episodes, "Episode 2: Hybrid work");
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Episode 2: Hybrid work", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The notification's tap intent names the current episode by its newId extra.
        assertEquals("ep-2", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("newId"));
    }

    /** Dismissing the playback notification sends the stop button to the music service. */
    @Test
    public void dismissingThePlaybackNotificationSendsStopToTheMusicService() {
        PodcastActivity activity = podcasts(0);
        play(activity, episodes(activity, "Campus Stories"), "Episode 1: Life on campus");
        Application app = RuntimeEnvironment.getApplication();
        // drops the services started so far
        while (shadowOf(app).getNextStartedService() != null) ;
        // the system's part: it hands the dismissal to the notification's delete receiver
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The receiver is called with the delete intent's saved intent, since no system delivers
        // the broadcast here.
        new NotificationBuilder.NotificationDeleteReceiver().onReceive(app, shadowOf(notification.deleteIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertNotNull(stop);
        assertEquals(MusicService.class.getName(), stop.getComponent().getClassName());
        // The stop command travels as a media-button key event in the intent's EXTRA_KEY_EVENT.
        KeyEvent key = stop.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_MEDIA_STOP, key.getKeyCode());
    }

    private int state() {
        PlaybackStateCompat s = service.mediaSession.getController().getPlaybackState();
        // A null state, before the service has published one, reads as STATE_NONE so the waits can
        // compare it without failing.
        return s == null ? PlaybackStateCompat.STATE_NONE : s.getState();
    }

    @Test
    public void anEpisodeDownloadsIntoTheMusicFolder() throws Exception {
        PodcastActivity activity = podcasts(0);
        View episode = row(episodes(activity, "Tech Talks"), R.id.tv_title, "Tech talk: Search");
        DownloaderButton button = episode.findViewById(R.id.pod_detail_download);
        assertEquals(ProgressButton.ButtonStatus.NONE, button.getStatus());
        // the device's free space, which the downloader checks before it writes
        ShadowStatFs.registerStats(PCDownloadConstKt.PODCAST_DOWNLOAD_PATH(), 100_000, 100_000, 100_000);

        button.performClick();
        TestServer.await(() -> button.getStatus() == ProgressButton.ButtonStatus.DONE);
        String url = serverPodcast("pod-2").getNewsArr().get(0).getSourceUrl();
        // The downloaded file is named by the MD5 of the episode's source URL, inside the podcast
        // download folder.
        File file = new File(PCDownloadConstKt.PODCAST_DOWNLOAD_PATH(), CommonKtKt.getMD5(url));
        byte[] served;
        // Fetches the same URL directly so the saved bytes can be compared with what the server
        // serves.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertTrue(served.length > 0);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        // a downloaded episode is deleted after a confirmation
        button.performClick();
        // Clicking a button whose download is done asks for confirmation; the latest dialog is
        // that prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Presses the dialog's OK button, found by its text.
        clickText(dialog.getWindow().getDecorView(), activity.getString(com.melvetix.R.string.btn_dialog_ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProgressButton.ButtonStatus.NONE, button.getStatus());
        assertFalse(file.exists());
    }

    private static boolean clickText(View view, String text) {
        // Depth-first search, stopping at the first matching TextView whose performClick returns
        // true; unlike findText, it does not skip hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
