/*
 * Drives the Spaces hub end to end under Robolectric. Before each test the user signs in on
 * TestServer and a CampusActivity is built, routed to the scheduling hub, and awaited until its My
 * bookings lists exist; the test then clicks through the find, book, cancel, edit, map, settings
 * and participant screens. Shared helpers find a page by fragment type among a parent's child
 * fragments, bind list rows straight through the adapter, and find dialog buttons by their exact
 * text. Every wait goes through TestServer.await with a condition. Tests that create bookings or
 * change the home location on SpacesBus undo it in a finally block, because TestServer is started
 * once for the whole class.
 */
package com.ixrodex.spaces;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrodex.R;
import com.ixrodex.spaces.find.available.AvailableFragment;
import com.ixrodex.spaces.find.home.FindFragment;
import com.ixrodex.spaces.find.home.rooms.PreroomsFragment;
import com.ixrodex.spaces2.book.BookFragment;
import com.ixrodex.spaces2.booked.BookedFragment;
import com.ixrodex.spaces2.booked.detail.RoomDetailFragment;
import com.ixrodex.spaces2.booked.list.BookedRoomsFragment;
import com.ixrodex.spaces2.booked.list.BookedSeatsFragment;
import com.ixrodex.spaces2.entities.ResourceEntity;
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator;
import com.ixrodex.spaces2.entities.ResourceBookDecorator;
import com.ixrodex.spaces2.entities.ResourceRelogixStatusDecorator;
import com.ixrodex.spaces2.participants.ParticipantsSelectorFragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import backend.Records;
import com.ixrodex.TestServer;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.redirect.SimpleRouter;
import com.ixrodex.spaces2.SpacesBus;
import com.ixrodex.spaces2.SpacesFragment;
import com.ixrodex.spaces2.maps.AvailableMapFragment;
import com.ixrodex.spaces2.maps.AvailableMapVM;
import com.ixrodex.spaces2.settings.SpacesSettingsFragment;
import com.ixrodex.spaces2.settings.location.SpacesLocationFragment;
import com.ixrodex.widget.wheel.WheelView;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.melvetix.svgmap.fragment.SVGMapFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Spaces: the hub (route P_SCHEDULING) on a campus shell, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpacesJobsTest {
    /**
     * Kept so rotate() can recreate the activity. rotate() also reassigns activity and spaces,
     * because recreation gives a new activity with new fragments, so helpers must read these
     * fields and not hold on to earlier values.
     */
    private ActivityController<CampusActivity> controller;
    private CampusActivity activity;
    private SpacesFragment spaces;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void open() {
        // Signs in with the test account on campus-1 before the activity is built.
        TestServer.enter("jordan.lee@example.com", "Passw0rd!", "campus-1");
        // Granted before the activity exists, so both location permissions are already held when
        // the app starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // what a device gives at the app's start: okdownload's provider, free space for the floor maps
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Each path gets 1000 total, free and available blocks, so free-space checks on the cache
        // directory and on its svgmap folder both see room.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        ShadowStatFs.registerStats(cache, 1000, 1000, 1000);
        ShadowStatFs.registerStats(new File(cache, "svgmap"), 1000, 1000, 1000);
        // The home building and floor are set on the shared bus before the activity starts. The
        // map tests expect this floor's three items, and setsTheHomeBuildingAndFloor restores
        // these same two ids.
        SpacesBus.INSTANCE.setMSelectedBuildingId("b-1");
        SpacesBus.INSTANCE.setMSelectedFloorId("f-1");
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(CampusActivity.class).setup();
        activity = controller.get();
        // Runs the main looper's pending work so the activity's startup tasks finish before the
        // route is opened.
        shadowOf(Looper.getMainLooper()).idle();
        // Routes to the hub with the arguments 0 and null; the fragment is added later, hence the
        // wait that follows.
        SimpleRouter.P_SCHEDULING.start(activity, 0, null);
        // Waits for the route to add SpacesFragment, then keeps that instance for the helpers.
        TestServer.await(() -> activity.findFragment(SpacesFragment.class) != null);
        spaces = activity.findFragment(SpacesFragment.class);
        // the hub is ready once it has signed in and laid out its pages, down to the lists of My bookings
        TestServer.await(() -> page(spaces, BookedFragment.class) != null && page(page(spaces, BookedFragment.class), BookedRoomsFragment.class) != null);
    }

    /**
     * Collects the labels drawn on the floor map. For each AvailableMapFragment among the hub's
     * pages, the first child of each SVGMapFragment's root view is taken as the item container,
     * and every child in it is cast to TextView. Any other kind of child would throw, and the list
     * stays empty until a map view exists, which is why callers wait for a size of 3.
     */
    private List<TextView> mapItems() {
        List<TextView> out = new ArrayList<>();
        for (Fragment page : spaces.getChildFragmentManager().getFragments()) {
            if (!(page instanceof AvailableMapFragment)) continue;
            for (Fragment c : page.getChildFragmentManager().getFragments()) {
                // Skips map fragments that have no view yet, so the list can be read safely while
                // the map is still loading.
                if (!(c instanceof SVGMapFragment) || c.getView() == null) continue;
                ViewGroup list = (ViewGroup) ((ViewGroup) c.getView()).getChildAt(0);
                for (int i = 0; i < list.getChildCount(); i++) out.add((TextView) list.getChildAt(i));
            }
        }
        return out;
    }

    /** The map tab opens on the home floor and shows its rooms from the floor map. */
    @Test
    public void theMapShowsTheRoomsOfTheHomeFloor() {
        // Three items means the home floor set in open() has been drawn.
        TestServer.await(() -> mapItems().size() == 3);
        List<String> names = new ArrayList<>();
        for (TextView item : mapItems()) names.add(item.getText().toString());
        // Sorted before comparing, so the order of the map's children does not matter.
        assertEquals(List.of("Desk A1-03", "Redwood", "Sequoia"), names.stream().sorted().collect(Collectors.toList()));
    }

    /** The map tab's view model once it holds the home floor's resources, their free/busy statuses and the two desk sensors' statuses. */
    private AvailableMapVM mapVM() {
        // Waits for the map first, so the fragment exists before its view model is asked for.
        TestServer.await(() -> mapItems().size() == 3);
        // The provider is owned by the map fragment itself, so get() returns the same view model
        // instance the page already uses, not a new one.
        AvailableMapVM vm = new ViewModelProvider(page(spaces, AvailableMapFragment.class)).get(AvailableMapVM.class);
        // Ready once free/busy holds one entry per resource and the sensor statuses list holds
        // exactly two entries.
        TestServer.await(() -> vm.getMAllResourcesLiveData().getValue() != null && vm.getMResourcesFreeBusyLiveData().getValue() != null
                && vm.getMResourcesFreeBusyLiveData().getValue().size() == vm.getMAllResourcesLiveData().getValue().size()
                && vm.getMResourcesRelogixLiveData().getValue() != null && vm.getMResourcesRelogixLiveData().getValue().size() == 2);
        return vm;
    }

    /** A resource's fields, in ResourceEntity's order. */
    private static List<Object> resourceFields(ResourceEntity r) {
        // Fixed order of getters, so two resources compare in one assertEquals and a failure shows
        // which position differs. The decorators are passed in too, which compares their inherited
        // resource fields.
        return Arrays.asList(r.getBuildingName(), r.getResourceId(), r.getImage(), r.isActive(), r.getCampusName(), r.getId(),
                r.getFloorName(), r.getCapacity(), r.getName(), r.getFloorId(), r.getExternalId(), r.getType(), r.getBuildingId(),
                r.getBuildingExternalId(), r.getFloorExternalId(), r.getPoints(), r.getFeatureInstances(), r.getExtra(), r.getSensorId());
    }

    /** The value as it comes back from a bundle written to a parcel, as an intent or a saved state carries it. */
    @SuppressWarnings("deprecation")
    private static <T extends Parcelable> T throughParcel(T value) {
        // A Bundle is written, not the value alone, so this takes the same path as an intent extra
        // or a saved state.
        Bundle state = new Bundle();
        state.putParcelable("value", value);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin where the write ended and find
        // nothing.
        parcel.setDataPosition(0);
        // Reads with the value's class loader so the app's Parcelable class can be found while
        // unparcelling.
        Bundle restored = parcel.readBundle(value.getClass().getClassLoader());
        T out = restored.getParcelable("value");
        // Recycled only after the value has been read out of the restored bundle.
        parcel.recycle();
        return out;
    }

    /** The map's statuses take their resource's building and floor external ids and sensor id. */
    @Test
    public void theMapsStatusesCarryTheirResourcesExternalIdsAndSensor() {
        AvailableMapVM vm = mapVM();
        // Each status is matched to its resource by resourceId; get() throws if there is no match,
        // which fails the test.
        for (ResourceFreeBusyDecorator status : vm.getMResourcesFreeBusyLiveData().getValue()) {
            ResourceEntity resource = vm.getMAllResourcesLiveData().getValue().stream()
                    .filter(r -> r.getResourceId().equals(status.getResourceId())).findFirst().get();
            // Compares the two external ids and the sensor id as one list, so a failure shows all
            // three side by side.
            assertEquals(Arrays.asList(resource.getBuildingExternalId(), resource.getFloorExternalId(), resource.getSensorId()),
                    Arrays.asList(status.getBuildingExternalId(), status.getFloorExternalId(), status.getSensorId()));
        }
    }

    /** The map's free/busy and desk sensor statuses keep their resource's fields and their own through a parcel. */
    @Test
    public void theMapsStatusesKeepTheirResourceThroughAParcel() {
        AvailableMapVM vm = mapVM();
        for (ResourceFreeBusyDecorator status : vm.getMResourcesFreeBusyLiveData().getValue()) {
            // Each status goes through its own parcel round trip, and is checked on the inherited
            // resource fields first.
            ResourceFreeBusyDecorator back = throughParcel(status);
            assertEquals(resourceFields(status), resourceFields(back));
            // busy_time is compared by size only; the busy flags and the error are compared by
            // value.
            assertEquals(Arrays.asList(status.getBusy_time().size(), status.getBusy(), status.getBusy30(), status.getBusy60(), status.getBusy90(), status.getBusy120(), status.getError()),
                    Arrays.asList(back.getBusy_time().size(), back.getBusy(), back.getBusy30(), back.getBusy60(), back.getBusy90(), back.getBusy120(), back.getError()));
        }
        // The two sensor statuses get the same resource check, plus their own occupied flag and
        // update time.
        for (ResourceRelogixStatusDecorator status : vm.getMResourcesRelogixLiveData().getValue()) {
            ResourceRelogixStatusDecorator back = throughParcel(status);
            assertEquals(resourceFields(status), resourceFields(back));
            assertEquals(status.isOccupied(), back.isOccupied());
            assertEquals(status.getUpdatedTime(), back.getUpdatedTime());
        }
    }

    /**
     * Returns the first child fragment of the given type that has a view, else null. Because it
     * requires a view, it stays null until the page is laid out, and the waits in this class rely
     * on that.
     */
    private <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    /** The rows of a list as the user scrolls through them. */
    private static List<View> rows(RecyclerView list) {
        // Creates and binds a fresh ViewHolder for every adapter position instead of reading the
        // RecyclerView's children, so all items are reached whatever is laid out on screen. Tests
        // click these detached rows and rely on the click handling bound to them. A null adapter
        // gives an empty list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    /**
     * Text of the view with the given id in each row, in adapter order. A row without that view,
     * or where it is not a TextView, throws.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) out.add(((TextView) row.findViewById(id)).getText().toString());
        return out;
    }

    /**
     * Depth-first, parent before children, and returns the first view whose text equals the given
     * text exactly; null if none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for the dialog with a button labelled text and taps it. */
    private static void tap(String text) {
        // Waits until the latest dialog is showing and contains the label, because dialogs open
        // after work posted by the click.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        // Runs the work the click posted, so the dialog's result is handled before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Find tab, Room form: the next 30 minutes (from now, so the booking always starts today) with the amenity asked (null: none), then Search; the result list. */
    private RecyclerView searchRooms(String amenity) {
        // The footer is ready once it has all four tabs; tab 0 is the Find page.
        TabLayout footer = spaces.requireView().findViewById(R.id.spaces_footer);
        TestServer.await(() -> footer.getTabCount() == 4);
        footer.getTabAt(0).select();
        FindFragment find = page(spaces, FindFragment.class);
        // The selector adapter must exist before its tabs can be selected; tab 0 of the selector
        // is the Room form.
        TestServer.await(() -> find.getMSelectorAdapter() != null);
        ((TabLayout) find.requireView().findViewById(R.id.spaces_find_selector)).getTabAt(0).select();
        TestServer.await(() -> page(find, PreroomsFragment.class) != null);
        View form = page(find, PreroomsFragment.class).requireView();
        TabLayout times = form.findViewById(R.id.spaces_find_pre_times);
        TabLayout amenities = form.findViewById(R.id.spaces_find_pre_amenities);
        // Both tab rows are filled in after loading, so selecting before this wait could pick a
        // tab that does not exist yet.
        TestServer.await(() -> times.getTabCount() > 0 && amenities.getTabCount() > 0);
        // Tab 1 of the times row is the 30-minute choice this helper's description names.
        times.getTabAt(1).select();
        // With a null amenity the loop does not run at all, so no amenity is selected. Otherwise
        // every tab whose label matches exactly is selected.
        for (int i = 0; amenity != null && i < amenities.getTabCount(); i++) {
            TextView label = amenities.getTabAt(i).getCustomView().findViewById(R.id.spaces_find_predesks_amenities_item);
            if (label.getText().toString().equals(amenity)) amenities.getTabAt(i).select();
        }
        form.findViewById(R.id.spaces_find_pre_search).performClick();
        // Search opens AvailableFragment from the activity, not from the hub, so it is looked up
        // on the activity.
        TestServer.await(() -> activity.findFragment(AvailableFragment.class) != null && activity.findFragment(AvailableFragment.class).getView() != null);
        return activity.findFragment(AvailableFragment.class).requireView().findViewById(R.id.spaces_find_rooms);
    }

    /** The user's room bookings as the server holds them. */
    private static List<ResourceBookDecorator> myRoomBookings() {
        // The one-slot array lets the lambda store the result. An error is only printed, which
        // leaves out[0] null, so the wait sees no result.
        List<ResourceBookDecorator>[] out = new List[1];
        SpacesBus.INSTANCE.rooms().getUserRoomEvents(null).subscribe(r -> out[0] = r.getData(), Throwable::printStackTrace);
        TestServer.await(() -> out[0] != null);
        return out[0];
    }

    /**
     * Same holder pattern as myRoomBookings: done turns true only on success.
     */
    private static void cancel(String reservationId) {
        boolean[] done = new boolean[1];
        SpacesBus.INSTANCE.rooms().deleteRoomEvent(reservationId).subscribe(r -> done[0] = true, Throwable::printStackTrace);
        TestServer.await(() -> done[0]);
    }

    /** The room form with an amenity and a time lists the free rooms of the home floor that have it. */
    @Test
    public void findsAFreeRoomWithAnAmenityForATime() {
        // Only Redwood is expected among the free rooms that have a projector.
        RecyclerView rooms = searchRooms("Projector");
        // Waits for any results first, so the assert does not run against an empty list that is
        // still loading.
        TestServer.await(() -> !texts(rooms, R.id.spaces_find_rooms_item_name).isEmpty());
        assertEquals(List.of("Redwood"), texts(rooms, R.id.spaces_find_rooms_item_name));
    }

    /** A found room is booked, My bookings shows it on today's date, and the slot is no longer free. */
    @Test
    public void booksARoomAndSeesItInMyBookings() {
        // No amenity, so every free room on the home floor is listed.
        RecyclerView rooms = searchRooms(null);
        TestServer.await(() -> texts(rooms, R.id.spaces_find_rooms_item_name).contains("Sequoia"));
        // The row is picked by the index of its name, because the order of results is not fixed.
        rows(rooms).get(texts(rooms, R.id.spaces_find_rooms_item_name).indexOf("Sequoia")).performClick();
        TestServer.await(() -> activity.findFragment(BookFragment.class) != null && activity.findFragment(BookFragment.class).getView() != null);
        activity.findFragment(BookFragment.class).requireView().findViewById(R.id.spaces_book_submit).performClick();
        // Confirms the dialog the submit opens.
        tap("OK");
        // Read from the hub's My bookings page, which must refresh on its own to show the new
        // booking.
        RecyclerView list = page(page(spaces, BookedFragment.class), BookedRoomsFragment.class).requireView().findViewById(R.id.spaces_calendar_list_container);
        try {
            TestServer.await(() -> texts(list, R.id.spaces_bookings_room_item_name).contains("Sequoia"));
            // The test never sets a title, so this is the summary the form supplied by itself.
            assertTrue(texts(list, R.id.spaces_bookings_room_item_summary).contains("Jordan's Meeting"));
            // the app's copy of the user's schedule on the server holds the booking too
            TestServer.await(() -> String.valueOf(Records.map("personalSchedules").get("u-1")).contains("Jordan's Meeting"));
            RecyclerView again = searchRooms(null);
            TestServer.await(() -> !texts(again, R.id.spaces_find_rooms_item_name).isEmpty());
            // A second search in the same slot must leave out the room just booked.
            assertFalse(texts(again, R.id.spaces_find_rooms_item_name).contains("Sequoia"));
        } finally {
            // Runs even when an assertion fails, cancelling every booking with that summary so
            // later tests see Sequoia free.
            for (ResourceBookDecorator b : myRoomBookings()) {
                if ("Jordan's Meeting".equals(b.getSummary())) cancel(b.getReservationId());
            }
        }
    }

    /** Opens the booking form of the room Redwood, found with no filter, with contacts allowed for the participant picker. */
    private View redwoodBookingForm() {
        // Contacts are allowed before the form opens, since the participant picker is reached from
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RecyclerView rooms = searchRooms(null);
        TestServer.await(() -> texts(rooms, R.id.spaces_find_rooms_item_name).contains("Redwood"));
        // Clicks the Redwood row found by name, as in booksARoomAndSeesItInMyBookings.
        rows(rooms).get(texts(rooms, R.id.spaces_find_rooms_item_name).indexOf("Redwood")).performClick();
        TestServer.await(() -> activity.findFragment(BookFragment.class) != null && activity.findFragment(BookFragment.class).getView() != null);
        return activity.findFragment(BookFragment.class).requireView();
    }

    /** Searches "Priya" in the participant selector shown and gives back its attendee list once it lists Priya Patel alone. */
    private RecyclerView searchPriyaInTheSelector() {
        TestServer.await(() -> activity.findFragment(ParticipantsSelectorFragment.class) != null && activity.findFragment(ParticipantsSelectorFragment.class).getView() != null);
        View selector = activity.findFragment(ParticipantsSelectorFragment.class).requireView();
        RecyclerView attendees = selector.findViewById(R.id.participants_selector_attendees);
        // The adapter must exist before a search, or the results would have nowhere to show.
        TestServer.await(() -> attendees.getAdapter() != null);
        ((EditText) selector.findViewById(R.id.participants_selector_keyword)).setText("Priya");
        ((EditText) selector.findViewById(R.id.participants_selector_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exact equality, so the wait ends only when the search has narrowed the list to one
        // attendee.
        TestServer.await(() -> texts(attendees, R.id.attendees_item_name).equals(List.of("Priya Patel")));
        return attendees;
    }

    /** The booking form gets an online meeting and a participant picked in the selector; the server holds the booking with both. */
    @Test
    public void booksARoomWithAParticipantAndAnOnlineMeeting() {
        // The title is set before the try, so the finally block can find the booking by it.
        View form = redwoodBookingForm();
        ((EditText) form.findViewById(R.id.spaces_book_title)).setText("Team sync");
        try {
            form.findViewById(R.id.spaces_book_add_zoom).performClick();
            // The online meeting button fills its link into the description asynchronously, hence
            // the wait on the description text.
            TestServer.await(() -> ((EditText) form.findViewById(R.id.spaces_book_desc)).getText().toString().contains("https://meet.example.com/"));
            form.findViewById(R.id.spaces_book_select_participants).performClick();
            RecyclerView attendees = searchPriyaInTheSelector();
            View selector = activity.findFragment(ParticipantsSelectorFragment.class).requireView();
            ((CheckBox) rows(attendees).get(0).findViewById(R.id.attendees_item_check)).performClick();
            selector.findViewById(R.id.spaces_participants_selector_confirm).performClick();
            RecyclerView participants = form.findViewById(R.id.spaces_book_participants_container);
            // The form's participant list must show exactly the chosen email before submitting.
            TestServer.await(() -> texts(participants, R.id.spaces_participants_item_email).equals(List.of("priya.patel@example.com")));
            form.findViewById(R.id.spaces_book_submit).performClick();
            tap("OK");
            TestServer.await(() -> myRoomBookings().stream().anyMatch(b -> "Team sync".equals(b.getSummary())));
            ResourceBookDecorator booked = myRoomBookings().stream().filter(b -> "Team sync".equals(b.getSummary())).findFirst().get();
            // The server's copy must hold exactly that participant's email, and the description
            // must still hold the meeting link.
            assertEquals(List.of("priya.patel@example.com"), booked.getParticipants().stream().map(p -> p.getEmail()).collect(Collectors.toList()));
            assertTrue(booked.getDescription().contains("https://meet.example.com/"));
        } finally {
            // Cancels the booking, then removes the online meeting. The two-argument subscribe
            // sets done on success or on error, so cleanup never waits forever on a failed
            // removal.
            for (ResourceBookDecorator b : myRoomBookings()) if ("Team sync".equals(b.getSummary())) cancel(b.getReservationId());
            boolean[] done = new boolean[1];
            SpacesBus.INSTANCE.removeOnlineMeeting(null).subscribe((r, e) -> done[0] = true);
            TestServer.await(() -> done[0]);
        }
    }

    /** Books room A201 for the next minute through the app's rooms API, as the user's own booking. */
    private static void bookRoom(String summary) {
        // Built by hand and sent through the rooms API, so tests can start with a booking without
        // going through the find screens.
        ResourceBookDecorator mine = new ResourceBookDecorator();
        mine.setResourceId("room-a201@resource.example.com");
        mine.setType("room");
        mine.setSummary(summary);
        // Times are epoch milliseconds: after = 5,000,000 gives before = 5,060,000, a one-minute
        // slot starting now, so it falls on today.
        mine.setAfter(System.currentTimeMillis());
        mine.setBefore(mine.getAfter() + 60_000);
        boolean[] booked = new boolean[1];
        // Success sets the flag; an error is only printed.
        SpacesBus.INSTANCE.rooms().insertRoomEvent(mine, false).subscribe(r -> booked[0] = true, Throwable::printStackTrace);
        TestServer.await(() -> booked[0]);
    }

    /** A booking of today is cancelled from My bookings; the list and the server no longer hold it. */
    @Test
    public void cancelsABookingFromMyBookings() {
        bookRoom("Cancel me");
        // Calls selectCalendar(0) on the hub before reading the rooms list.
        spaces.selectCalendar(0);
        RecyclerView list = page(page(spaces, BookedFragment.class), BookedRoomsFragment.class).requireView().findViewById(R.id.spaces_calendar_list_container);
        TestServer.await(() -> texts(list, R.id.spaces_bookings_room_item_summary).contains("Cancel me"));
        // The cancel button inside the matching row is clicked, not the row itself.
        rows(list).get(texts(list, R.id.spaces_bookings_room_item_summary).indexOf("Cancel me")).findViewById(R.id.spaces_bookings_room_item_cancel).performClick();
        tap("OK");
        // The list must drop the booking on its own after the dialog is confirmed.
        TestServer.await(() -> !texts(list, R.id.spaces_bookings_room_item_summary).contains("Cancel me"));
        // The server list is checked too, so a list that only hides the row would not pass.
        for (ResourceBookDecorator b : myRoomBookings()) assertFalse("Cancel me".equals(b.getSummary()));
    }

    /** Picks the item at position on the wheel of the picker dialog shown, then Done. */
    private static void pick(int position) {
        // Waits for a picker dialog that holds a Done button.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done") != null);
        // Done's parent is taken as the container of the wheels.
        ViewGroup root = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done").getParent();
        // Every WheelView in that container is moved to the same position.
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof WheelView) ((WheelView<?>) root.getChildAt(i)).setSelectedItemPosition(position);
        tap("Done");
    }

    /** Settings tab, Home location: the page of the home building and floor. */
    private View locationPage() {
        // Tab 3 of the four-tab footer is Settings.
        TabLayout footer = spaces.requireView().findViewById(R.id.spaces_footer);
        TestServer.await(() -> footer.getTabCount() == 4);
        footer.getTabAt(3).select();
        TestServer.await(() -> page(spaces, SpacesSettingsFragment.class) != null);
        RecyclerView items = page(spaces, SpacesSettingsFragment.class).requireView().findViewById(R.id.spaces_settings_items);
        // The settings row is chosen by its title, so its position in the list does not matter.
        rows(items).get(texts(items, R.id.spaces_settings_item_title).indexOf("Home location")).performClick();
        TestServer.await(() -> activity.findFragment(SpacesLocationFragment.class) != null && activity.findFragment(SpacesLocationFragment.class).getView() != null);
        View page = activity.findFragment(SpacesLocationFragment.class).requireView();
        // An empty floor label means the page has not loaded the home location yet.
        TestServer.await(() -> !((TextView) page.findViewById(R.id.spaces_settings_location_floor)).getText().toString().isEmpty());
        return page;
    }

    /** The home location is changed to another building and floor; the hub keeps it and the page shows it again. */
    @Test
    public void setsTheHomeBuildingAndFloor() {
        try {
            View page = locationPage();
            // Starts from the building matching the b-1 set in open().
            assertEquals("Building A", ((TextView) page.findViewById(R.id.spaces_settings_location_building)).getText().toString());
            page.findViewById(R.id.spaces_settings_location_building_layout).performClick();
            // Position 1 on the building wheel, then position 0 on the floor wheel, is expected to
            // give the second building's first floor.
            pick(1);
            page.findViewById(R.id.spaces_settings_location_floor_layout).performClick();
            pick(0);
            page.findViewById(R.id.spaces_default_update).performClick();
            tap("OK");
            // After the update is confirmed the location page closes, which this wait detects.
            TestServer.await(() -> activity.findFragment(SpacesLocationFragment.class) == null);
            // The bus must now hold floor f-3, the id of the floor picked.
            assertEquals("f-3", SpacesBus.INSTANCE.getMSelectedFloorId());
            // The page is opened again, so its labels come from the saved location and not from
            // the earlier picks.
            View again = locationPage();
            assertEquals("Building B", ((TextView) again.findViewById(R.id.spaces_settings_location_building)).getText().toString());
            assertEquals("Floor 1", ((TextView) again.findViewById(R.id.spaces_settings_location_floor)).getText().toString());
        } finally {
            // Restores the ids open() sets, even if an assertion failed, because SpacesBus is a
            // shared singleton.
            SpacesBus.INSTANCE.setMSelectedBuildingId("b-1");
            SpacesBus.INSTANCE.setMSelectedFloorId("f-1");
        }
    }

    /**
     * Same holder pattern as myRoomBookings, over the seats API.
     */
    private static List<ResourceBookDecorator> myDeskBookings() {
        List<ResourceBookDecorator>[] out = new List[1];
        SpacesBus.INSTANCE.seats().getUserSeats(null).subscribe(r -> out[0] = r.getData(), Throwable::printStackTrace);
        TestServer.await(() -> out[0] != null);
        return out[0];
    }

    /** A desk on the map is reserved for the rest of today from its popup; My desks shows it and it is no longer free. */
    @Test
    public void reservesADeskFromTheMap() {
        TestServer.await(() -> mapItems().size() == 3);
        try {
            // get() throws if the map has no item with that label.
            mapItems().stream().filter(v -> v.getText().toString().equals("Desk A1-03")).findFirst().get().performClick();
            TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spaces_map_book_today) != null);
            // today's reserve button carries its word, as other days' carry their date
            TextView today = ShadowDialog.getLatestDialog().findViewById(R.id.spaces_map_book_today);
            // Compared ignoring case, since the button's text case may differ from the word.
            assertTrue("Today".equalsIgnoreCase(today.getText().toString()));
            today.performClick();
            tap("OK");
            // Waits on the server's desk list, matched by resource id.
            TestServer.await(() -> myDeskBookings().stream().anyMatch(b -> "desk-a1-03".equals(b.getResourceId())));
            // My bookings' second tab carries its word and shows the desks
            TabLayout tabs = page(spaces, BookedFragment.class).requireView().findViewById(R.id.spaces_bookings_selector);
            // The second tab's custom view holds the label text.
            assertEquals("My desks", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.spaces_find_selector_item)).getText().toString());
            RecyclerView list = page(page(spaces, BookedFragment.class), BookedSeatsFragment.class).requireView().findViewById(R.id.spaces_calendar_list_container);
            TestServer.await(() -> texts(list, R.id.spaces_bookings_desk_name).contains("Desk A1-03"));
            // Converted to seconds, and the window ends 60 later: 5,000,000 ms becomes 5,000,
            // giving 5,000 to 5,060.
            long now = System.currentTimeMillis() / 1000;
            ResourceFreeBusyDecorator[] desk = new ResourceFreeBusyDecorator[1];
            SpacesBus.INSTANCE.seats().getSeatAvailable("f-1", "desk-a1-03", now, now + 60, null).subscribe(r -> desk[0] = r.getData(), Throwable::printStackTrace);
            TestServer.await(() -> desk[0] != null);
            // The desk just reserved must report busy for that window.
            assertTrue(desk[0].getBusy());
        } finally {
            // Deletes every reservation of this desk, each awaited in turn, so the next map test
            // sees it free.
            for (ResourceBookDecorator b : myDeskBookings()) {
                if (!"desk-a1-03".equals(b.getResourceId())) continue;
                boolean[] done = new boolean[1];
                SpacesBus.INSTANCE.seats().deleteSeatEvent(b.getReservationId()).subscribe(r -> done[0] = true, Throwable::printStackTrace);
                TestServer.await(() -> done[0]);
            }
        }
    }

    /** The custom timeframe's button opens the date and time wheels on the map; the next day picked there and Done show on the button. */
    @Test
    public void picksACustomTimeframeOnTheMap() {
        TestServer.await(() -> mapItems().size() == 3);
        // The map page must already show its items before its buttons are used.
        View map = page(spaces, AvailableMapFragment.class).requireView();
        // Each click is followed by an idle, so the view change it posts is applied before the
        // next step.
        map.findViewById(R.id.spaces_map_custom_timeframe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.spaces_map_timeframe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelView<ZonedDateTime> days = map.findViewById(R.id.wheel_date_picker_day);
        // Waits until the day wheel is actually shown on screen.
        TestServer.await(() -> days.isShown());
        // The next day is read before the selection moves, so it still points one past the day
        // shown.
        ZonedDateTime next = days.getData().get(days.getSelectedItemPosition() + 1);
        days.setSelectedItemPosition(days.getSelectedItemPosition() + 1);
        map.findViewById(R.id.wheel_date_picker_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String label = ((TextView) map.findViewById(R.id.spaces_map_timeframe)).getText().toString();
        // The pattern gives the full day name, a comma, the full month name and a two-digit day.
        // The label is the failure message, so a failure shows what was there.
        assertTrue(label, label.startsWith(next.format(DateTimeFormatter.ofPattern("EEEE, MMMM dd"))));
    }

    /** A booking opens in its detail page; its organizer edits the title there and the server holds the new one. */
    @Test
    public void editsABookingFromItsDetail() {
        // Booked before the try, so cleanup runs only when the booking exists.
        bookRoom("Edit me");
        try {
            spaces.selectCalendar(0);
            RecyclerView list = page(page(spaces, BookedFragment.class), BookedRoomsFragment.class).requireView().findViewById(R.id.spaces_calendar_list_container);
            TestServer.await(() -> texts(list, R.id.spaces_bookings_room_item_summary).contains("Edit me"));
            // Clicking the row itself opens the detail page, unlike the cancel button inside it.
            rows(list).get(texts(list, R.id.spaces_bookings_room_item_summary).indexOf("Edit me")).performClick();
            TestServer.await(() -> activity.findFragment(RoomDetailFragment.class) != null && activity.findFragment(RoomDetailFragment.class).getView() != null);
            View detail = activity.findFragment(RoomDetailFragment.class).requireView();
            assertEquals("Edit me", ((TextView) detail.findViewById(R.id.spaces_bookings_room_detail_summary)).getText().toString());
            // Room A201 booked by bookRoom is shown as Cypress.
            assertEquals("Cypress", ((TextView) detail.findViewById(R.id.spaces_bookings_room_detail_name)).getText().toString());
            assertEquals("Room: Cypress", ((TextView) detail.findViewById(R.id.spaces_bookings_room_detail_room)).getText().toString());
            // Edit opens the same BookFragment used for new bookings.
            detail.findViewById(R.id.spaces_bookings_room_detail_edit).performClick();
            TestServer.await(() -> activity.findFragment(BookFragment.class) != null && activity.findFragment(BookFragment.class).getView() != null);
            View form = activity.findFragment(BookFragment.class).requireView();
            ((EditText) form.findViewById(R.id.spaces_book_title)).setText("Edited");
            form.findViewById(R.id.spaces_book_submit).performClick();
            tap("OK");
            // The wait ends only when the server holds the new title.
            TestServer.await(() -> myRoomBookings().stream().anyMatch(b -> "Edited".equals(b.getSummary())));
        } finally {
            for (ResourceBookDecorator b : myRoomBookings()) {
                // Cancels under both titles, since the edit may or may not have reached the
                // server.
                if ("Edit me".equals(b.getSummary()) || "Edited".equals(b.getSummary())) cancel(b.getReservationId());
            }
        }
    }

    /** The screen is rotated: the activity is made again and the hub comes back with the pages it had. */
    private void rotate() {
        // recreate() destroys the activity and builds a new one, as a rotation does.
        controller.recreate();
        activity = controller.get();
        // Runs the work posted while the new activity restores its fragments.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the restored hub has a view, not just a fragment object.
        TestServer.await(() -> activity.findFragment(SpacesFragment.class) != null && activity.findFragment(SpacesFragment.class).getView() != null);
        // The old SpacesFragment belongs to the destroyed activity, so the new one is kept.
        spaces = activity.findFragment(SpacesFragment.class);
    }

    /** After the screen is rotated, a booking made since shows in My bookings. */
    @Test
    public void myBookingsLoadAgainAfterTheScreenIsRotated() {
        // Rotated before booking, so the rebuilt hub has to load the booking itself.
        rotate();
        bookRoom("Rotate me");
        try {
            spaces.selectCalendar(0);
            // The pages are rebuilt after recreation, so they are waited for again before being
            // read.
            TestServer.await(() -> page(spaces, BookedFragment.class) != null && page(page(spaces, BookedFragment.class), BookedRoomsFragment.class) != null);
            RecyclerView list = page(page(spaces, BookedFragment.class), BookedRoomsFragment.class).requireView().findViewById(R.id.spaces_calendar_list_container);
            TestServer.await(() -> texts(list, R.id.spaces_bookings_room_item_summary).contains("Rotate me"));
        } finally {
            for (ResourceBookDecorator b : myRoomBookings()) if ("Rotate me".equals(b.getSummary())) cancel(b.getReservationId());
        }
    }

    /** After the screen is rotated, the map shows the home floor's rooms and its desks' availability again. */
    @Test
    public void theMapShowsItsRoomsAndDesksAgainAfterTheScreenIsRotated() {
        // The desk availability text is captured before rotation.
        TestServer.await(() -> mapItems().size() == 3);
        TextView before = page(spaces, AvailableMapFragment.class).requireView().findViewById(R.id.spaces_map_desk_available);
        // Waits for the first non-empty value, so an empty label from loading is not captured.
        TestServer.await(() -> !before.getText().toString().isEmpty());
        String shown = before.getText().toString();
        rotate();
        TestServer.await(() -> mapItems().size() == 3);
        TextView available = page(spaces, AvailableMapFragment.class).requireView().findViewById(R.id.spaces_map_desk_available);
        // After rotation the same text must come back, not just any value.
        TestServer.await(() -> shown.equals(available.getText().toString()));
    }

    /** After the screen is rotated on the participant selector, a search lists the attendees found. */
    @Test
    public void searchesParticipantsAfterTheScreenIsRotated() {
        // Opens the selector from the Redwood form and waits for its list adapter before rotating.
        redwoodBookingForm().findViewById(R.id.spaces_book_select_participants).performClick();
        TestServer.await(() -> activity.findFragment(ParticipantsSelectorFragment.class) != null && activity.findFragment(ParticipantsSelectorFragment.class).getView() != null
                && ((RecyclerView) activity.findFragment(ParticipantsSelectorFragment.class).requireView().findViewById(R.id.participants_selector_attendees)).getAdapter() != null);
        // Rotates while the selector is shown; searchPriyaInTheSelector then finds the selector
        // again by type on the new activity.
        rotate();
        searchPriyaInTheSelector();
    }
}
