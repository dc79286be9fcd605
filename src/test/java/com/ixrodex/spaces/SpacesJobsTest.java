package com.ixrodex.spaces;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrodex.TestServer;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.redirect.SimpleRouter;
import com.ixrodex.spaces2.SpacesBus;
import com.ixrodex.spaces2.SpacesFragment;
import com.ixrodex.spaces2.maps.AvailableMapFragment;
import com.ixrodex.utils.GlobalHelper;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.melvetix.svgmap.fragment.SVGMapFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Spaces (J17-J21): the hub (route P_SCHEDULING) on a campus shell, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpacesJobsTest {
    private CampusActivity activity;
    private SpacesFragment spaces;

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // what a device gives at the app's start: okdownload's provider, free space for the floor maps
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        ShadowStatFs.registerStats(cache, 1000, 1000, 1000);
        ShadowStatFs.registerStats(new File(cache, "svgmap"), 1000, 1000, 1000);
        SpacesBus.INSTANCE.setMSelectedFloorId("f-1");
        activity = Robolectric.buildActivity(CampusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleRouter.P_SCHEDULING.start(activity, 0, null);
        TestServer.await(() -> activity.findFragment(SpacesFragment.class) != null);
        spaces = activity.findFragment(SpacesFragment.class);
    }

    private List<TextView> mapItems() {
        List<TextView> out = new ArrayList<>();
        for (Fragment page : spaces.getChildFragmentManager().getFragments()) {
            if (!(page instanceof AvailableMapFragment)) continue;
            for (Fragment c : page.getChildFragmentManager().getFragments()) {
                if (!(c instanceof SVGMapFragment) || c.getView() == null) continue;
                ViewGroup list = (ViewGroup) ((ViewGroup) c.getView()).getChildAt(0);
                for (int i = 0; i < list.getChildCount(); i++) out.add((TextView) list.getChildAt(i));
            }
        }
        return out;
    }

    /** J19: the map tab opens on the home floor and shows its rooms from the floor map. */
    @Test
    public void theMapShowsTheRoomsOfTheHomeFloor() {
        TestServer.await(() -> mapItems().size() == 2);
        assertEquals("Redwood", mapItems().get(0).getText().toString());
        assertEquals("Sequoia", mapItems().get(1).getText().toString());
    }
}
