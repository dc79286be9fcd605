package com.ixrodex.attendees;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.attendees.source.entities.AttendeeEntity;
import com.ixrodex.attendees.source.remote.AttendeeApi;
import com.ixrodex.attendees.ui.detail.AttendeeFragment;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.redirect.SimpleRouter;
import com.ixrodex.user.source.entities.UserEntity;
import com.ixrodex.user.source.remote.UserApi;
import com.ixrodex.user.ui.setting.SettingFragment;
import com.ixrodex.utils.GlobalHelper;
import com.v6.data.response.NewsItem;
import com.v6.ui.Setting.SettingActivity;
import com.v6.ui.attendee.detail.AttendeeProfileActivity;
import com.v6.widget.share.ShareWindow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22-J25: attendees, an attendee's profile, my profile, settings and sharing, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    private CampusActivity activity;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void open() {
        TestServer.login("jordan.lee@example.com", "Passw0rd!");
        List<Meeting>[] meetings = new List[1];
        new MeetingsApi().meetings(false).subscribe(m -> meetings[0] = m, Throwable::printStackTrace);
        TestServer.await(() -> meetings[0] != null);
        for (Meeting m : meetings[0]) if (m.getId().equals("campus-1")) GlobalHelper.INSTANCE.setMeeting(m);
        activity = Robolectric.buildActivity(CampusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j22SearchingTheAttendeesListsTheOnesThatMatch() {
        SimpleRouter.P_ATTENDEES.start(activity, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.attendees_container);
        ((EditText) activity.findViewById(R.id.attendees_search_input)).setText("Priya");
        activity.findViewById(R.id.attendees_btn_go).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attendees_item_name);
        assertEquals("Priya Patel", name.getText().toString());
    }

    @Test
    public void j23FollowingAnAttendeeIsKeptByTheServer() {
        AttendeeProfileActivity.toAttendee(activity, "u-6", false, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, intent).setup().get();
        TestServer.await(() -> "Marcus Johnson".equals(text(profile.findViewById(R.id.attendee_name))));
        Button follow = profile.findViewById(R.id.attendee_follow);
        String before = follow.getText().toString();
        follow.performClick();
        TestServer.await(() -> !before.equals(follow.getText().toString()));
        assertEquals(follow.getText().toString().equals(profile.getString(R.string.attendee_unfollow)), isFollowing("u-6"));
        follow.performClick();
        TestServer.await(() -> before.equals(follow.getText().toString()));
    }

    private static String text(TextView view) {
        return view == null ? null : view.getText().toString();
    }

    private static boolean isFollowing(String id) {
        AttendeeEntity[] one = new AttendeeEntity[1];
        new AttendeeApi().getAttendee(id).subscribe(a -> one[0] = a, Throwable::printStackTrace);
        TestServer.await(() -> one[0] != null);
        return one[0].isFollow();
    }

    @Test
    public void j24EditingMyProfileIsSavedAndShown() {
        SimpleRouter.P_USER_PROFILE.start(activity, 0, null);
        TestServer.await(() -> "Jordan Lee".equals(text(activity.findViewById(R.id.username))));
        activity.findViewById(R.id.btn_edit_profile_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String place = "Desk " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.setting_location)).setText(place);
        activity.findViewById(R.id.setting_save).performClick();
        TestServer.await(() -> place.equals(text(activity.findViewById(R.id.user_location))));
        UserEntity[] saved = new UserEntity[1];
        new UserApi().profile(GlobalHelper.INSTANCE.getUser()).subscribe(u -> saved[0] = u, Throwable::printStackTrace);
        TestServer.await(() -> saved[0] != null);
        assertEquals(place, saved[0].getLocation());
    }

    @Test
    public void j25SettingsOpenAndANewsItemIsSharedByMail() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.findFragment(SettingFragment.class) != null);
        assertEquals("Jordan", text(settings.findViewById(R.id.setting_first_name)));

        NewsItem item = new NewsItem();
        item.title = "Campus news";
        item.canonicalUrl = "https://www.example.com/news/1";
        item.contentTypeName = "Article";
        ShareWindow share = new ShareWindow(activity);
        share.setData(item);
        share.show();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.cyrozo.ixrodex.R.id.share_mail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Campus news", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(item.canonicalUrl, mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
