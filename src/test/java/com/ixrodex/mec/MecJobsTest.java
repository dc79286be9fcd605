/*
 * Exercises MecActivity's chooser list under Robolectric against the test server. Each test logs
 * in through open, which builds the activity and waits until the ExpandAdapter's display list
 * holds more than two rows. Rows are then picked by the class of their raw bean and, through
 * nameOf, by meeting name. click scrolls a row into view and taps it, and next reads the activity
 * the chooser starts; the tests compare that and GlobalHelper's current meeting id. The tests
 * cover the section order, the profile row, the search popup, and the reordering of campuses once
 * a device location is known.
 */
package com.ixrodex.mec;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrozo.ixrodex.ui.main.MainActivity;
import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.mec.mainList.CampusBean;
import com.ixrodex.mec.mainList.CatalogueBean;
import com.ixrodex.mec.mainList.CommunityBean;
import com.ixrodex.mec.mainList.MeetingBean;
import com.ixrodex.mec.mainList.ProfileBean;
import com.ixrodex.mec.mainList.VenueBean;
import com.ixrodex.mec.searchList.SearchResultItemBean;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.user.ui.profile.ProfileFragment;
import com.ixrodex.utils.GlobalHelper;
import com.melvetix.widget.recycleView.ExpandAdapter;
import com.melvetix.widget.recycleView.NodeWrap;
import com.v6.ui.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chooser lists the user's meetings by group and opens the shell of the one picked. */
@RunWith(RobolectricTestRunner.class)
public class MecJobsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Set by open and read by the helpers, so each test must call open before anything else.
     */
    private MecActivity mec;
    private RecyclerView list;

    private void open(String email, String password) {
        TestServer.login(email, password);
        mec = Robolectric.buildActivity(MecActivity.class).setup().get();
        list = mec.findViewById(R.id.recyclerView);
        // The list is filled from the server after setup, so rows are read only once the display
        // list holds more than two of them.
        TestServer.await(() -> adapter(list).getDisplayList().size() > 2);
    }

    /**
     * Both the chooser and the search popup use an ExpandAdapter. getDisplayList gives the rows in
     * display order, so its indexes serve as adapter positions for scrollToPosition and
     * findViewByPosition.
     */
    private static ExpandAdapter adapter(RecyclerView list) {
        return (ExpandAdapter) list.getAdapter();
    }

    private static String nameOf(Object raw) {
        // Each of these bean types wraps a Meeting. Any other raw object, such as a section title,
        // gives null, so it never matches a name.
        Meeting m = raw instanceof CampusBean ? ((CampusBean) raw).getMeeting()
                : raw instanceof CommunityBean ? ((CommunityBean) raw).getMeeting()
                : raw instanceof VenueBean ? ((VenueBean) raw).getMeeting()
                : raw instanceof MeetingBean ? ((MeetingBean) raw).getMeeting()
                : raw instanceof SearchResultItemBean ? ((SearchResultItemBean) raw).getMeeting() : null;
        return m == null ? null : m.getName();
    }

    /** Scrolls the row of the given kind and meeting into view and clicks it. */
    private static void click(RecyclerView list, Class<?> kind, String name) {
        List<NodeWrap> rows = adapter(list).getDisplayList();
        for (int i = 0; i < rows.size(); i++) {
            Object raw = rows.get(i).getRaw();
            // equals is called on the given name, so rows whose nameOf is null are skipped without
            // an exception.
            if (kind.isInstance(raw) && name.equals(nameOf(raw))) {
                // A row off screen has no view, so it is scrolled to and the looper idled before
                // findViewByPosition can return it.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.getLayoutManager().findViewByPosition(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing here names the missing kind and meeting, rather than letting a later null or a
        // wrong assertion hide the cause.
        throw new AssertionError("no row " + kind.getSimpleName() + " " + name);
    }

    /** The activity that the chooser starts next (a campus is started once the server answers). */
    private String next() {
        // peek leaves the intent queued; once it is there, getNextStartedActivity removes it, so a
        // later call sees only starts after this one.
        TestServer.await(() -> shadowOf(mec).peekNextStartedActivity() != null);
        return shadowOf(mec).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTheMeetingsByGroupAndOpensTheShellOfThePickedOne() {
        open("jordan.lee@example.com", "Passw0rd!");
        List<String> sections = new ArrayList<>();
        for (NodeWrap row : adapter(list).getDisplayList())
            if (row.getRaw() instanceof CatalogueBean) sections.add(((CatalogueBean) row.getRaw()).getTitle());
        // Section headers are the CatalogueBean rows in display order. The second title comes from
        // a string resource and the others are literal text.
        assertEquals(Arrays.asList("TODAY", mec.getString(R.string.mec_item_title), "Communities", "UPCOMING EVENT", "PAST MEETING"), sections);

        // A campus, a community and a meeting each open a different screen, and each click also
        // sets GlobalHelper's current meeting to the row's meeting.
        click(list, CampusBean.class, "Pleasanton Campus");
        assertEquals(CampusActivity.class.getName(), next());
        assertEquals("campus-1", GlobalHelper.INSTANCE.getMeeting().getId());

        click(list, CommunityBean.class, "Women in Tech");
        assertEquals(HomeActivity.class.getName(), next());
        assertEquals("community-1", GlobalHelper.INSTANCE.getMeeting().getId());

        // The venue row is clicked first, and the meeting row with the same name is then looked up
        // in the display list as it stands after that click.
        click(list, VenueBean.class, "Partner Conference");
        click(list, MeetingBean.class, "Partner Conference");
        assertEquals(MainActivity.class.getName(), next());
        assertEquals("event-2", GlobalHelper.INSTANCE.getMeeting().getId());
    }

    @Test
    public void theProfileRowOpensTheUsersProfile() {
        open("jordan.lee@example.com", "Passw0rd!");
        // Returns the first ProfileBean row; it is then scrolled into view and clicked, as click
        // does for named rows.
        int row = rowOf(ProfileBean.class);
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.getLayoutManager().findViewByPosition(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The profile opens as the chooser's top fragment, not as a new activity.
        assertTrue(mec.getTopFragment() instanceof ProfileFragment);
        TextView name = ((androidx.fragment.app.Fragment) mec.getTopFragment()).requireView().findViewById(R.id.username);
        assertEquals("Jordan Lee", name.getText().toString());
    }

    private int rowOf(Class<?> kind) {
        List<NodeWrap> rows = adapter(list).getDisplayList();
        // Returns the index of the first row whose raw object is of the class, or fails naming the
        // class.
        for (int i = 0; i < rows.size(); i++) if (kind.isInstance(rows.get(i).getRaw())) return i;
        throw new AssertionError("no row " + kind.getSimpleName());
    }


    @Test
    public void theSearchFindsAMeetingByNameAndOpensIt() {
        open("jordan.lee@example.com", "Passw0rd!");
        // The search button is taken as the last child of the title bar's right container, whose
        // id comes from the widget library's R class.
        ViewGroup right = mec.findViewById(R.id.title_bar).findViewById(com.melvetix.R.id.right_container);
        right.getChildAt(right.getChildCount() - 1).performClick();
        // The search UI is a PopupWindow, which Robolectric records as the latest popup on the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.mec_search_input)).setText("summit");
        // The results are read right after setText, with no idle or wait in between.
        RecyclerView results = popup.getContentView().findViewById(R.id.mec_search_list);
        List<String> names = new ArrayList<>();
        for (NodeWrap row : adapter(results).getDisplayList())
            if (row.getRaw() instanceof SearchResultItemBean) names.add(nameOf(row.getRaw()));
        // Only SearchResultItemBean rows are counted, so any other rows in the results list do not
        // affect the match.
        assertEquals(Arrays.asList("Product Summit"), names);

        click(results, SearchResultItemBean.class, "Product Summit");
        assertEquals(MainActivity.class.getName(), next());
        assertEquals("event-1", GlobalHelper.INSTANCE.getMeeting().getId());
    }

    @Test
    public void theNearestCampusTakenAsDefaultComesFirst() {
        // The permission is granted before open builds the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        open("casey.nguyen@example.com", "Campus2!");
        assertEquals(Arrays.asList("Pleasanton Campus", "San Francisco Campus"), campuses());
        // the device's location (from play services, which the JVM lacks) is in San Francisco
        Location here = new Location("test");
        here.setLatitude(37.7890);
        here.setLongitude(-122.3950);
        // ViewModelProviders scopes the view model to the MecFragment, so this is the same MecVm,
        // and the same default-campus handler, that the fragment uses.
        MecVm vm = ViewModelProviders.of(mec.findFragment(MecFragment.class)).get(MecVm.class);
        vm.getDefaultCampusHander().setLocation(here);
        shadowOf(Looper.getMainLooper()).idle();

        // Setting the location brings up a dialog. Pressing its Yes button stores the chosen
        // campus id as GlobalHelper's default and moves that campus to the front of the list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // LogoutTest's finder matches whole text ignoring case, so it finds the button labelled
        // Yes.
        LogoutTest.find(dialog.getWindow().getDecorView(), "Yes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("campus-2", GlobalHelper.INSTANCE.getDefaultCampus());
        assertEquals(Arrays.asList("San Francisco Campus", "Pleasanton Campus"), campuses());
    }

    private List<String> campuses() {
        // Campus names in display order, which is how the tests see which campus comes first.
        List<String> names = new ArrayList<>();
        for (NodeWrap row : adapter(list).getDisplayList())
            if (row.getRaw() instanceof CampusBean) names.add(nameOf(row.getRaw()));
        return names;
    }
}
