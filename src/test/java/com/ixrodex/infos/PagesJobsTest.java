package com.ixrodex.infos;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.content.Intent;
import android.widget.EditText;

import com.cyrozo.ixrodex.temp.agenda.AgendaApi;
import com.cyrozo.ixrodex.temp.agenda.AgendaVo;
import com.cyrozo.ixrodex.temp.agenda.AgendasFragment;
import com.cyrozo.ixrodex.temp.agenda.detail.AgendaDetailFragment;
import com.cyrozo.ixrodex.temp.sponsors.SponsorsDetailAdapter;
import com.cyrozo.ixrodex.temp.sponsors.SponsorsDetailFragment;
import cococ.widget.ItemDecorator.StickyHeaderDecoration;
import android.graphics.Rect;
import com.cyrozo.ixrodex.temp.sponsors.SponsorsHomeFragment;
import com.cyrozo.ixrodex.temp.travel.TravelFragment;
import com.cyrozo.ixrodex.temp.travel.itinerary.ItinenaryFragment;
import com.cyrozo.ixrodex.ui.econtent.EcontentPage;
import com.cyrozo.ixrodex.ui.main.MainActivity;
import com.v6.widget.recyclerView.IRecyclerView;
import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.browser.BrowserActivity;
import com.ixrodex.infos.dining.DiningDetailFragment;
import com.ixrodex.infos.dining.DiningFragment;
import com.ixrodex.main.source.meetings.entities.HomeIcons;
import com.ixrodex.networks.nfc.source.NFCApi;
import com.ixrodex.networks.nfc.source.entities.EContentEntity;
import com.ixrodex.slidemenu.meeting.SlideMenuMeetingFragment;
import com.ixrodex.special.health.HealthFromFragment;
import com.ixrodex.special.health.HealthFromHelper;
import com.ixrodex.templates.infos.TemplatesInfosFragment;
import com.ixrodex.universal.UniversalSearchFragment;

import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import com.ixrodex.infos.campus.InfosFragment;
import com.ixrodex.infos.campus.perks.PerksDetailFragment;
import com.ixrodex.pack.CampusActivity;
import com.ixrodex.redirect.SimpleRouter;
import com.ixrodex.utils.GlobalHelper;
import com.melvetix.common.base.BasicActivity;
import com.melvetix.widget.title.TitleBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Campus info pages, universal search, meeting pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PagesJobsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Jordan logs in and enters the meeting. */
    private static void enter(String meetingId) {
        // The default account; the overlapping-session test calls the three-argument form to log
        // in as Riley instead.
        enter("jordan.lee@example.com", "Passw0rd!", meetingId);
    }

    private static void enter(String email, String password, String meetingId) {
        // The meeting id picks which meeting becomes current, so campus-1 and event-1 open
        // different sets of pages.
        TestServer.enter(email, password, meetingId);
    }

    private static CampusActivity campus() {
        // setup() runs create, start and resume. Idling the main looper then runs the tasks those
        // steps posted, so the home's views exist before a test searches them.
        CampusActivity activity = Robolectric.buildActivity(CampusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The shown text view of the page (the fragment's views) whose text is text, or null. */
    private static TextView text(View view, String text) {
        // A null view lets callers pass a fragment's getView() before it exists and get null
        // instead of a crash. A view that is not VISIBLE ends the search of its whole subtree, so
        // text on hidden pages never matches.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, so styled or spanned text
        // still matches a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in index order and the first match wins. When two rows
                // show the same text, the earlier child is returned.
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the page shows a view described as description (an image's content description). */
    private static boolean described(View view, String description) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        // String.valueOf turns a missing description into the text "null", so the comparison never
        // throws on views that have no description.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (described(((ViewGroup) view).getChildAt(i), description)) return true;
            }
        }
        return false;
    }

    /** Taps the list row that shows text. */
    private static void tapRow(View page, String text) {
        // Precondition: the text is shown somewhere inside a RecyclerView. The loop climbs to the
        // RecyclerView's direct child, the item view that holds the row's click listener.
        View v = text(page, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // Clicking the item view rather than the text view reaches the adapter's listener even
        // when the text view itself is not clickable.
        v.performClick();
    }

    /** Waits until the page of that class is on top and shows text; returns it. */
    private static <T extends Fragment> T shows(BasicActivity activity, Class<T> page, String text) {
        TestServer.await(() -> {
            // findFragment can return null until the fragment transaction commits. isVisible also
            // requires the fragment to be added and not hidden, so a page left behind in the back
            // stack does not count.
            T f = activity.findFragment(page);
            return f != null && f.isVisible() && text(f.getView(), text) != null;
        });
        // The fragment is looked up again after the wait; the one seen inside the lambda is not
        // kept.
        return activity.findFragment(page);
    }

    /** The campus info page, a row's detail and its link, a templated page, the health pass and the dining page. */
    @Test
    public void campusInfoPagesShowTheirRowsAndDetails() throws Exception {
        enter("campus-1");
        CampusActivity activity = campus();
        // the home's second page of icons has Campus
        ((ViewPager) ((Fragment) activity.getTopFragment()).getView()).setCurrentItem(1, false);
        View icon = text(activity.getWindow().getDecorView(), "Campus");
        while (!icon.hasOnClickListeners()) icon = (View) icon.getParent();
        icon.performClick();
        InfosFragment infos = shows(activity, InfosFragment.class, "Fitness");
        assertNotNull(text(infos.getView(), "About Our Campus"));
        tapRow(infos.getView(), "Fitness");
        PerksDetailFragment detail = shows(activity, PerksDetailFragment.class, "Class schedule");
        assertNotNull(text(detail.getView(), "The gym in Building A is open 6 am to 9 pm on weekdays."));
        tapRow(detail.getView(), "Class schedule");
        // Link rows start the browser with the address in the BROWSER_URI extra.
        // getNextStartedActivity consumes that intent, so later checks only see activities started
        // after this point.
        assertEquals("https://fitness.example.com/schedule", shadowOf(activity).getNextStartedActivity().getStringExtra("BROWSER_URI"));

        // Back pops the perk detail, which returns the activity to the Infos list that holds the
        // Transportation row.
        activity.onBackPressed();
        tapRow(shows(activity, InfosFragment.class, "Transportation").getView(), "Transportation");
        TemplatesInfosFragment template = shows(activity, TemplatesInfosFragment.class, "Campus Shuttle");
        assertNotNull(text(template.getView(), "Every 20 minutes from BART"));

        // a pass never filled opens the health form first; the pass then shows when it was filled
        long before = System.currentTimeMillis();
        // A start time of 0 makes the pass look as if it was never filled, which forces the router
        // to open the health form first.
        HealthFromHelper.INSTANCE.setMStartTime(0);
        SimpleRouter.Companion.analysisUrl(activity, "p_health_form");
        String form = shadowOf(activity).getNextStartedActivity().getStringExtra("BROWSER_URI");
        assertTrue(form.contains("/files/SantaClara/healthForm.html?"));
        assertEquals("text/html; charset=utf-8", new URL(form).openConnection().getContentType());
        HealthFromFragment pass = shows(activity, HealthFromFragment.class, "Jordan Lee");
        TestServer.await(() -> pass.getView().findViewById(R.id.special_health_from_qr_code).getVisibility() == View.VISIBLE);
        // Filling the pass stores a fresh start time, not earlier than the moment captured before
        // the form was opened.
        assertTrue(HealthFromHelper.INSTANCE.getMStartTime() >= before);
        // A start time still at 0 would be formatted as an epoch date whose year is 1970.
        assertFalse(((TextView) pass.getView().findViewById(R.id.special_health_from_start)).getText().toString().contains("1970"));
        // filled within the day: the pass opens without the form
        SimpleRouter.Companion.analysisUrl(activity, "p_health_form");
        // The form's intent was already consumed above, so null here means the second visit
        // started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the campus menu's Dining entry lists the restaurants; one opens with its menu
        ((View) activity.findViewById(R.id.campus_activity_header_menu_count).getParent()).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.campus_drawer_layout);
        // Sixty 16 ms steps advance the clock by 960 ms. Each computeScroll call moves the
        // drawer's settle animation forward, so the right menu ends up fully open and laid out.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // the entry sits low in the menu: scroll to it
        ViewGroup menu = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.campus_right_menu).getView();
        // The position of p_dining among the meeting's home icons is used as the menu list's
        // position. This relies on the menu listing those icons in the same order, with the list
        // as the menu view's second child.
        List<HomeIcons> entries = GlobalHelper.INSTANCE.getMeeting().getHomeIcons();
        for (int i = 0; i < entries.size(); i++)
            if (entries.get(i).getAction().equals("p_dining")) ((RecyclerView) menu.getChildAt(1)).scrollToPosition(i);
        // Lets the scroll lay out the Dining row before tapRow searches for it; a row that is not
        // laid out has no view to find.
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(menu, "Dining");
        tapRow(shows(activity, DiningFragment.class, "Building B Cafe").getView(), "Building B Cafe");
        // The restaurant's detail shows both a menu item and its price.
        assertNotNull(text(shows(activity, DiningDetailFragment.class, "Latte").getView(), "$3.75"));
    }

    /** Typing in the universal search lists the hits by kind; a knowledge article opens in the browser. */
    @Test
    public void universalSearchListsHitsByKindAndOpensThem() {
        enter("campus-1");
        CampusActivity activity = campus();
        // The router's action name opens the search page directly, without tapping any home icon.
        SimpleRouter.Companion.analysisUrl(activity, "p_universal_search");
        // An empty text matches any visible TextView whose text is empty, such as the blank search
        // field. This simply waits for the page to be on top.
        UniversalSearchFragment search = shows(activity, UniversalSearchFragment.class, "");
        ((EditText) search.getView().findViewById(R.id.universal_search_edit)).setText("permit");
        // Typing starts the search; the wait ends when the grouped results show their counts, for
        // example "Knowledge base (1)".
        shows(activity, UniversalSearchFragment.class, "Knowledge base (1)");
        assertNotNull(text(search.getView(), "Amenities (1)"));
        assertNotNull(text(search.getView(), "Parking"));
        tapRow(search.getView(), "Reserve a parking permit");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // A knowledge article opens in BrowserActivity, whose address travels in the same
        // BROWSER_URI extra that the info pages use.
        assertEquals("https://kb.example.com/parking", browser.getStringExtra("BROWSER_URI"));
        // a poll among the notifications opens its link in the browser
        ((EditText) search.getView().findViewById(R.id.universal_search_edit)).setText("shuttle");
        // A new query replaces the previous hits; the notification group lists the poll, and its
        // row starts the browser as well.
        tapRow(shows(activity, UniversalSearchFragment.class, "Shuttle times poll").getView(), "Shuttle times poll");
        assertEquals("https://polls.example.com/shuttle-times", shadowOf(activity).getNextStartedActivity().getStringExtra("BROWSER_URI"));
    }

    private static MainActivity event(String meetingId) {
        enter(meetingId);
        // Event meetings open in MainActivity rather than CampusActivity, and idling lets the home
        // and slide menu fragments attach.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the entry of the meeting's slide menu. */
    private static void menu(MainActivity main, String action, String label) {
        // The slide menu's item callback is invoked directly with the meeting's HomeIcons entry,
        // as a tap on that row would do. The get() call throws NoSuchElementException when no icon
        // matches both the action and the label.
        SlideMenuMeetingFragment menu = (SlideMenuMeetingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // the meeting's own row (it offers the page)
        menu.getOnItemClick().invoke(menu.getView(), GlobalHelper.INSTANCE.getMeeting().getHomeIcons().stream()
                .filter(i -> i.getAction().equals(action) && i.getLabel().equals(label)).findFirst().get());
    }

    /** The agenda, a session added to my agenda from its detail, travel and itinerary, sponsors, e-content. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void meetingPagesShowTheAgendaTravelSponsorsAndContent() {
        // The tall screen set by the qualifiers gives the lists room to lay out every row the test
        // looks for.
        MainActivity main = event("event-1");
        menu(main, "p_agenda", "Agenda");
        // each session row is as tall as its texts: the day's two sessions show together
        AgendasFragment agenda = shows(main, AgendasFragment.class, "Roadmap Breakout");
        // Tapping the session row opens its detail, whose button offers adding the session to my
        // agenda.
        tapRow(shows(main, AgendasFragment.class, "Opening Keynote").getView(), "Opening Keynote");
        AgendaDetailFragment detail = shows(main, AgendaDetailFragment.class, "Add to my agenda");
        text(detail.getView(), "Add to my agenda").performClick();
        // The label changes to Remove only after the add takes effect, so this wait confirms the
        // change.
        shows(main, AgendaDetailFragment.class, "Remove from my agenda");
        // back on the agenda, My agenda lists the session just added, and only it
        main.onBackPressed();
        text(shows(main, AgendasFragment.class, "Roadmap Breakout").getView(), "My agenda").performClick();
        // With the My agenda filter on, the added session shows and the other session is gone.
        TestServer.await(() -> text(agenda.getView(), "Opening Keynote") != null && text(agenda.getView(), "Roadmap Breakout") == null);
        List<AgendaVo>[] agendas = new List[1];
        new AgendaApi().getAgendaList(false, "", "all").subscribe(a -> agendas[0] = a.getData(), Throwable::printStackTrace);
        TestServer.await(() -> agendas[0] != null);
        // The session name is the assertion message. Each session must be marked added exactly
        // when its id is ag-1, so only the session added above is on the agenda.
        for (AgendaVo a : agendas[0]) assertEquals(a.getName(), a.getId().equals("ag-1"), a.isAdded());

        menu(main, "p_travel_logistics", "Travel");
        TravelFragment travel = shows(main, TravelFragment.class, "Venue map");
        // The travel page's first button opens the itinerary, which lists the hotel check-in.
        travel.getView().findViewById(R.id.btn_1).performClick();
        shows(main, ItinenaryFragment.class, "Hotel check-in");

        menu(main, "p_sponsors", "Sponsors");
        // Sponsor logos are identified by their content descriptions, because they are images with
        // no text.
        TestServer.await(() -> main.findFragment(SponsorsDetailFragment.class) != null
                && described(main.findFragment(SponsorsDetailFragment.class).getView(), "Contoso Labs"));
        // each group's header takes the space above the group's first sponsor and names that group
        IRecyclerView sponsors = main.findFragment(SponsorsDetailFragment.class).getView().findViewById(R.id.sponsors_list);
        SponsorsDetailAdapter groups = (SponsorsDetailAdapter) sponsors.getIAdapter();
        StickyHeaderDecoration headers = (StickyHeaderDecoration) sponsors.getItemDecorationAt(0);
        List<String> firsts = new ArrayList<>();
        for (int i = 0; i < sponsors.getChildCount(); i++) {
            View row = sponsors.getChildAt(i);
            Rect offset = new Rect();
            // The sticky-header decoration leaves a non-zero top offset only above a row that
            // starts a group. Rows with a top offset of 0 belong inside a group and are skipped.
            headers.getItemOffsets(offset, row, sponsors, null);
            if (offset.top == 0) continue;
            // A header is built and bound for the row's adapter position, as the decoration would
            // draw it. Its text is the group's name, which is paired with the row's logo
            // description.
            SponsorsDetailAdapter.HeaderViewHolder header = groups.onCreateHeaderViewHolder(sponsors);
            groups.onBindHeaderViewHolder(header, sponsors.getChildAdapterPosition(row));
            firsts.add(header.getMBinding().test.getText() + ": " + row.findViewById(R.id.sponsors_logo).getContentDescription());
        }
        // Only rows that are laid out are children of the list. Here both group starts are on
        // screen, giving Platinum with Acme Cloud and then Gold with Contoso Labs.
        assertEquals(Arrays.asList("Platinum: Acme Cloud", "Gold: Contoso Labs"), firsts);
        // each page titles itself, not keeping the travel page's title; the home shows the meeting's name again
        TitleBar title = main.findViewById(com.ixrodex.workday.R.id.titleBar);
        assertEquals("Sponsors", title.getMMainTitle());
        menu(main, "p_innovation_zone", "Innovation zone");
        // The innovation zone page shows the sponsor groups with their counts, two in Platinum.
        shows(main, SponsorsHomeFragment.class, "Platinum (2)");

        menu(main, "p_econtent", "E-content");
        EcontentPage content = shows(main, EcontentPage.class, "Keynote slides");
        // Restricted e-content is not listed to this user.
        assertNull(text(content.getView(), "Partner pricing"));
        tapRow(content.getView(), "Summit website");
        assertEquals("https://summit.example.com", shadowOf(main).getNextStartedActivity().getStringExtra("BROWSER_URI"));
        assertEquals("E-content", title.getMMainTitle());
        menu(main, "p_home", "Home");
        // Returning home restores the meeting's name as the title, possibly after a delay, so this
        // waits rather than asserts right away.
        TestServer.await(() -> "Product Summit".equals(title.getMMainTitle()));
    }

    /** A session's detail and the travel page come back with their data when the screen is recreated (a rotation). */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theSessionDetailAndTravelSurviveARecreatedScreen() {
        enter("event-1");
        // The controller is kept so recreate() can destroy and rebuild the activity as a
        // configuration change would. controller.get() then returns the new instance, which is why
        // it is called again after each recreate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        menu(controller.get(), "p_agenda", "Agenda");
        tapRow(shows(controller.get(), AgendasFragment.class, "Opening Keynote").getView(), "Opening Keynote");
        shows(controller.get(), AgendaDetailFragment.class, "Add to my agenda");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the detail page must be restored with its session, not come back empty.
        AgendaDetailFragment detail = shows(controller.get(), AgendaDetailFragment.class, "Add to my agenda");
        assertNotNull(text(detail.getView(), "Opening Keynote"));

        menu(controller.get(), "p_travel_logistics", "Travel");
        shows(controller.get(), TravelFragment.class, "Venue map");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The travel page must be restored after recreation and still show its content.
        shows(controller.get(), TravelFragment.class, "Venue map");
    }

    /** An NFC tag names the e-content it opens; restricted content stays closed to others. */
    @Test
    public void nfcTagOpensItsContent() {
        enter("event-1");
        Object[] got = new Object[2];
        // The tag lookup yields a content id, and flatMap chains the content request onto it.
        // got[0] stores the content of the first tag.
        NFCApi.INSTANCE.getTag("tag-1").flatMap(tag -> NFCApi.INSTANCE.getEContent(tag.getContentId()))
                .subscribe(r -> got[0] = r.getData(), Throwable::printStackTrace);
        NFCApi.INSTANCE.getTag("tag-2").flatMap(tag -> NFCApi.INSTANCE.getEContent(tag.getContentId()))
                .subscribe(r -> got[1] = r, e -> got[1] = e);
        TestServer.await(() -> got[0] != null && got[1] != null);
        assertEquals("Keynote slides", ((EContentEntity) got[0]).getTitle());
        // The second tag's content is restricted, so the request fails with HTTP 403 for Jordan.
        assertEquals(403, ((HttpException) got[1]).code());
    }

    /** A session overlapping one of my agenda is refused with the server's reason; replacing swaps them. */
    @Test
    public void anOverlappingSessionIsRefusedUntilItReplacesTheOther() {
        enter("riley.chen@recruiter.example.com", "Recruit1!", "event-1");
        AgendaApi api = new AgendaApi();
        AgendaApi.Result[] got = new AgendaApi.Result[3];
        // Requests run on the io scheduler, and each wait keeps the next call from starting before
        // the previous change is stored.
        api.updateMyAgenda("ag-2", 1).subscribeOn(Schedulers.io()).subscribe(r -> got[0] = r, Throwable::printStackTrace);
        TestServer.await(() -> got[0] != null);
        // ag-3 overlaps ag-2, which is already on the agenda, so the server refuses it. The
        // refusal carries a message naming the conflicting session.
        api.updateMyAgenda("ag-3", 1).subscribeOn(Schedulers.io()).subscribe(r -> got[1] = r, Throwable::printStackTrace);
        TestServer.await(() -> got[1] != null);
        assertFalse(got[1].isSucceed());
        assertEquals("This session overlaps Roadmap Breakout in your agenda.", got[1].getMessage());
        // The refusal also lists the conflicting agenda ids. Passing them to replace swaps those
        // sessions out for ag-3.
        api.replaceMyAgenda("ag-3", got[1].getAgendaIds()).subscribeOn(Schedulers.io()).subscribe(r -> got[2] = r, Throwable::printStackTrace);
        TestServer.await(() -> got[2] != null);
        assertTrue(got[2].isSucceed());
        List<AgendaVo>[] agendas = new List[1];
        api.getAgendaList(false, "", "all").subscribe(a -> agendas[0] = a.getData(), Throwable::printStackTrace);
        TestServer.await(() -> agendas[0] != null);
        // After the swap, ag-3 is the only session marked added.
        for (AgendaVo a : agendas[0]) assertEquals(a.getName(), a.getId().equals("ag-3"), a.isAdded());
    }
}
