/*
 * Exercises the news screens under Robolectric against the test server, on a tall configured
 * screen. Before each test, session logs in and makes campus-1 GlobalHelper's current meeting.
 * Most tests then open NewsListForActivity through openFeed and drive it by visible text: find and
 * row reach views, openSearch yields a fully loaded search popup, and story reads the server's
 * copy of a story for checks. Other tests call the week grouping and rendering directly, open the
 * detail activity by story id, build the member post activity, and build the community shell.
 * Likes, comments and posts change server state, and the save test undoes its save.
 */
package com.ixrodex.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrodex.R;
import com.ixrodex.TestServer;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.ixrodex.news.source.entities.NewsEntity;
import com.ixrodex.news.source.remote.NewsApi;
import com.ixrodex.news.ui.detail.NewsDetailFragment;
import com.ixrodex.news.ui.list.NewsFeedDivision;
import com.ixrodex.news.ui.list.NewsListForActivity;
import com.ixrodex.news.ui.list.NewsListRender;
import com.ixrodex.news.ui.list.WeekKt;
import com.ixrodex.news.ui.list.mainBinder.DefaultPostBean;
import com.ixrodex.news.ui.post.PostFragment;
import com.ixrodex.news.ui.search.NewsSearchResultFragment;
import com.ixrodex.utils.AppTime;
import com.ixrodex.utils.GlobalHelper;
import com.melvetix.widget.recycleView.NodeWrap;
import com.v6.dagger2.MeetingInjection;
import com.v6.data.response.NewsItem;
import com.v6.ui.home.HomeActivity;
import com.v6.ui.home.tab0.FeedFragment;
import com.v6.ui.home.tab0.PostToCommunityActivity1;
import com.v6.ui.news.detail.NewsDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News (feed by week, detail, like, comment, search) and member posts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsJobsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void session() {
        // Runs before every test, so each starts logged in with campus-1 as the current meeting;
        // the community test replaces that meeting itself.
        TestServer.login("jordan.lee@example.com", "Passw0rd!");
        Meeting[] meeting = new Meeting[1];
        new MeetingsApi().meeting("campus-1").subscribe(m -> meeting[0] = m, Throwable::printStackTrace);
        TestServer.await(() -> meeting[0] != null);
        GlobalHelper.INSTANCE.setMeeting(meeting[0]);
    }

    private static NewsListForActivity openFeed() {
        // The feed counts as loaded once the cafe story's title is visible.
        NewsListForActivity feed = Robolectric.buildActivity(NewsListForActivity.class).setup().get();
        TestServer.await(() -> find(feed.getWindow().getDecorView(), "Building B cafe reopens") != null);
        return feed;
    }

    /** The story as the server has it now for this user. */
    private static NewsEntity story(String id) {
        // Each call subscribes to a new getNewsById request, so a condition such as
        // story("n-3").isLike() given to await reads the server anew each time it is tested.
        NewsEntity[] story = new NewsEntity[1];
        new NewsApi().getNewsById(id).subscribe(n -> story[0] = n, Throwable::printStackTrace);
        TestServer.await(() -> story[0] != null);
        return story[0];
    }

    /** The row of the feed's list that shows text, once it shows. */
    private static View row(View root, String text) {
        // After the text shows, the walk climbs from the matching TextView to the ancestor whose
        // parent is the RecyclerView, which is the whole row. If no such ancestor exists, the
        // result is null.
        TestServer.await(() -> find(root, text) != null);
        View view = find(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void theFeedGroupsStoriesByWeekAndARowOpensTheStory() {
        NewsListForActivity feed = openFeed();
        View root = feed.getWindow().getDecorView();
        // this week's stories under the header that ends today, last week's under an older one
        List<TextView> headers = new ArrayList<>();
        // collect gathers only visible TextViews with the header id, in tree order, so the first
        // one found is the topmost header.
        collect(root, R.id.dateTv, headers);
        assertTrue(headers.size() >= 2);
        // The newest week's header ends with a dash and then the resource text for the present.
        assertTrue(headers.get(0).getText().toString().endsWith("- " + feed.getString(R.string.news_list_time_divider_present)));
        assertNotNull(find(root, "New desk booking rules"));

        row(root, "New desk booking rules").performClick();
        // The story opens as a NewsDetailFragment in the same activity, and requireView needs both
        // the fragment and its view to exist.
        TestServer.await(() -> feed.findFragment(NewsDetailFragment.class) != null
                && feed.findFragment(NewsDetailFragment.class).getView() != null);
        View detail = feed.findFragment(NewsDetailFragment.class).requireView();
        assertEquals("New desk booking rules", ((TextView) detail.findViewById(R.id.news_detail_title)).getText().toString());
        assertEquals("Desks can now be booked up to two weeks ahead.",
                ((TextView) detail.findViewById(R.id.news_detail_content)).getText().toString().trim());
    }

    @Test
    public void aLikeAndACommentShowOnTheStoryAndStayOnTheServer() {
        // The count is read before the click, so the test works from whatever like count earlier
        // tests left on the server.
        int likes = story("n-3").getLikes();
        NewsListForActivity feed = openFeed();
        row(feed.getWindow().getDecorView(), "Town hall recording").performClick();
        TestServer.await(() -> feed.findFragment(NewsDetailFragment.class) != null
                && feed.findFragment(NewsDetailFragment.class).getView() != null);
        View detail = feed.findFragment(NewsDetailFragment.class).requireView();
        TextView like = detail.findViewById(R.id.news_detail_like);
        // The label is a format string filled with the count. For example, with 5 likes it shows
        // the like string with 5, and after the click the liked string with 6.
        assertEquals(feed.getString(R.string.news_detail_like, likes), like.getText().toString());

        like.performClick();
        // The server is checked first, then the label, which changes to the liked text with the
        // count plus one.
        TestServer.await(() -> story("n-3").isLike());
        TestServer.await(() -> feed.getString(R.string.news_detail_liked, likes + 1).contentEquals(like.getText()));

        ((EditText) detail.findViewById(R.id.news_detail_comment_input)).setText("See you at the town hall");
        // The send view's click sends the text typed into the input.
        detail.findViewById(R.id.news_detail_comment_send).performClick();
        TestServer.await(() -> find(detail.findViewById(R.id.news_detail_comments), "See you at the town hall") != null);
        // a second comment shows next to the first: each row is as tall as its texts
        ((EditText) detail.findViewById(R.id.news_detail_comment_input)).setText("Count me in");
        detail.findViewById(R.id.news_detail_comment_send).performClick();
        TestServer.await(() -> find(detail.findViewById(R.id.news_detail_comments), "Count me in") != null);
        // Each comment row is sized to its texts, so the first comment stays visible after the
        // second is added.
        assertNotNull(find(detail.findViewById(R.id.news_detail_comments), "See you at the town hall"));

        // The server copy confirms the new count, the like flag, and that the newest comment is
        // last in its list.
        NewsEntity again = story("n-3");
        assertEquals(likes + 1, again.getLikes());
        assertEquals(feed.getString(R.string.news_detail_liked, likes + 1), like.getText().toString());
        assertTrue(again.isLike());
        assertEquals("Count me in", again.getComments().get(again.getComments().size() - 1).getComment());
    }

    @Test
    public void aCommentPostedAfterTheStorysViewIsBuiltAgainShows() {
        // the user comments, the story's view is built again (as on coming back to it), and a new comment shows
        NewsListForActivity feed = openFeed();
        row(feed.getWindow().getDecorView(), "Building B cafe reopens").performClick();
        TestServer.await(() -> feed.findFragment(NewsDetailFragment.class) != null
                && feed.findFragment(NewsDetailFragment.class).getView() != null);
        NewsDetailFragment page = feed.findFragment(NewsDetailFragment.class);
        View detail = page.requireView();
        ((EditText) detail.findViewById(R.id.news_detail_comment_input)).setText("Is it open on Fridays?");
        detail.findViewById(R.id.news_detail_comment_send).performClick();
        TestServer.await(() -> find(detail.findViewById(R.id.news_detail_comments), "Is it open on Fridays?") != null);
        // Detach and then attach tears down and rebuilds the fragment's view while keeping the
        // same fragment instance; commitNow applies each step before the next line.
        feed.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        feed.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // The view must be fetched again, because after the attach the fragment has a new view.
        View again = page.requireView();
        ((EditText) again.findViewById(R.id.news_detail_comment_input)).setText("See you there");
        again.findViewById(R.id.news_detail_comment_send).performClick();
        TestServer.await(() -> find(again.findViewById(R.id.news_detail_comments), "See you there") != null);
    }

    @Test
    public void aSearchWithAFilterListsOnlyTheStoriesOfThatFilter() {
        NewsListForActivity feed = openFeed();
        PopupWindow popup = openSearch(feed);
        // People is a filter row, and clicking the row toggles its checkbox.
        View people = row(popup.getContentView(), "People");
        people.performClick();
        assertTrue(((CheckBox) people.findViewById(R.id.tv_checkbox)).isChecked());
        popup.getContentView().findViewById(R.id.news_search_go).performClick();

        TestServer.await(() -> feed.findFragment(NewsSearchResultFragment.class) != null
                && feed.findFragment(NewsSearchResultFragment.class).getView() != null);
        View result = feed.findFragment(NewsSearchResultFragment.class).requireView();
        TestServer.await(() -> find(result, "Town hall recording") != null);
        // With only People checked, one story is left, and the count is shown as exactly this
        // text.
        assertEquals("1 Results Found", ((TextView) result.findViewById(R.id.result_found)).getText().toString());
        assertNull(find(result, "Building B cafe reopens"));
    }

    /** The search results come back, for the same search, when the screen is recreated (a rotation). */
    @Test
    public void aSearchResultSurvivesARecreatedScreen() {
        // The controller is kept so that recreate can rebuild the activity as a rotation would.
        // controller.get() then returns the new instance, so it is called again after recreate
        // rather than held in a local.
        ActivityController<NewsListForActivity> controller = Robolectric.buildActivity(NewsListForActivity.class).setup();
        TestServer.await(() -> find(controller.get().getWindow().getDecorView(), "Building B cafe reopens") != null);
        PopupWindow popup = openSearch(controller.get());
        row(popup.getContentView(), "People").performClick();
        popup.getContentView().findViewById(R.id.news_search_go).performClick();
        TestServer.await(() -> controller.get().findFragment(NewsSearchResultFragment.class) != null
                && controller.get().findFragment(NewsSearchResultFragment.class).getView() != null
                && find(controller.get().findFragment(NewsSearchResultFragment.class).getView(), "Town hall recording") != null);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated activity must show the same results again, with no search entered anew.
        TestServer.await(() -> controller.get().findFragment(NewsSearchResultFragment.class) != null
                && controller.get().findFragment(NewsSearchResultFragment.class).getView() != null
                && find(controller.get().findFragment(NewsSearchResultFragment.class).getView(), "Town hall recording") != null);
        View result = controller.get().findFragment(NewsSearchResultFragment.class).requireView();
        assertEquals("1 Results Found", ((TextView) result.findViewById(R.id.result_found)).getText().toString());
        assertNull(find(result, "Building B cafe reopens"));
    }

    /** Taps the search button of the feed's title bar (again) until the popup shows the types, regions and filters. */
    private static PopupWindow openSearch(NewsListForActivity feed) {
        // Types, regions and filters arrive from the server after the popup can first open. Each
        // try therefore taps the first child of the right container and checks the latest popup
        // for one entry of each group: Videos, Europe and People.
        ViewGroup right = feed.findViewById(R.id.title_bar).findViewById(R.id.right_container);
        PopupWindow[] popup = new PopupWindow[1];
        TestServer.await(() -> {
            // The previous try's popup is dismissed, so only the popup opened by this tap stays on
            // screen.
            if (popup[0] != null) popup[0].dismiss();
            right.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View content = popup[0].getContentView();
            return find(content, "Videos") != null && find(content, "Europe") != null && find(content, "People") != null;
        });
        return popup[0];
    }

    private static boolean checked(View root, String name) {
        // Reads the checkbox of the row that shows the name; row waits for that text to show
        // first.
        return ((CheckBox) row(root, name).findViewById(R.id.tv_checkbox)).isChecked();
    }

    @Test
    public void theAllRowOfAGroupChecksEveryFilterAndTheSearchSendsTheCheckedOnes() {
        NewsListForActivity feed = openFeed();
        View popup = openSearch(feed).getContentView();
        // Checking All Topics checks every filter in its group, and unchecking one of them clears
        // the All Topics row as well.
        row(popup, "All Topics").performClick();
        assertTrue(checked(popup, "Product") && checked(popup, "People") && checked(popup, "Campus life"));
        row(popup, "Product").performClick();
        assertTrue(!checked(popup, "All Topics") && !checked(popup, "Product") && checked(popup, "People"));
        popup.findViewById(R.id.news_search_go).performClick();

        TestServer.await(() -> feed.findFragment(NewsSearchResultFragment.class) != null);
        // getFilters gives the keys of the checked filters joined by commas. With People and
        // Campus life left checked, that is people,campus.
        assertEquals("people,campus", feed.findFragment(NewsSearchResultFragment.class).getFilters());
        View result = feed.findFragment(NewsSearchResultFragment.class).requireView();
        TestServer.await(() -> find(result, "Town hall recording") != null);
        assertNotNull(find(result, "Building B cafe reopens"));
        // A story under the unchecked Product filter is absent, while stories under the two
        // checked filters show.
        assertNull(find(result, "Tech talk: Search"));
    }

    private static NewsEntity at(long millis) {
        // Builds a story with only its creation time set, formatted with AppTime's default input
        // format and zone, so the week grouping can run without the server.
        NewsEntity news = new NewsEntity();
        news.setDateCreated(AppTime.INSTANCE.format(millis, AppTime.DEFAULT_INPUT_FORMAT, AppTime.INSTANCE.getDEFAULT_INPUT_ZONE()));
        return news;
    }


    @Test
    public void storiesFallIntoWholeWeeksCountedBackFromNowAndALaterPageAddsNoSecondHeader() {
        // The stories are one hour, 6, 8 and 20 days old. Counting whole weeks back from now, the
        // first two fall in the current week, 8 days in the week before, and 20 days in the week
        // before that.
        long now = System.currentTimeMillis(), day = 24 * 60 * 60 * 1000L;
        ArrayList<NewsEntity> page = new ArrayList<>(List.of(at(now - day / 24), at(now - 6 * day), at(now - 8 * day), at(now - 20 * day)));
        List<kotlin.Pair<Long, ArrayList<NewsEntity>>> weeks = NewsFeedDivision.Companion.classifierAll(page).getWeekPostArray();
        assertEquals(3, weeks.size());
        assertEquals(2, weeks.get(0).getSecond().size());
        // Each pair's first value is its week's key, and keys step back by WeekKt.week per week,
        // so the third key is two weeks before the first.
        assertEquals(WeekKt.week, weeks.get(0).getFirst() - weeks.get(1).getFirst());
        assertEquals(2 * WeekKt.week, weeks.get(0).getFirst() - weeks.get(2).getFirst());

        NewsListRender render = new NewsListRender(RuntimeEnvironment.getApplication());
        // Three weeks holding four stories render as seven nodes: one per week and one per story.
        ArrayList<NodeWrap> nodes = render.generaAllNode(new ArrayList<>(), new NewsFeedDivision(page, new ArrayList<>(weeks)));
        assertEquals(3 + 4, nodes.size());
        ArrayList<NewsEntity> later = new ArrayList<>(List.of(at(now - 19 * day)));
        // A later page with one story 19 days old comes with the third week's existing key.
        // Appending it to the same node list adds only its story node, giving eight, and that last
        // node is a DefaultPostBean.
        render.generaAllNode(nodes, new NewsFeedDivision(later, new ArrayList<>(List.of(new kotlin.Pair<>(weeks.get(2).getFirst(), later)))));
        assertEquals(3 + 5, nodes.size());
        assertTrue(nodes.get(nodes.size() - 1).getRaw() instanceof DefaultPostBean);
    }

    @Test
    public void aPostFromTheFeedShowsInTheFeed() {
        NewsListForActivity feed = openFeed();
        // The post button opens a PostFragment inside the feed. The wait below passes only once
        // that fragment is gone and the new text shows in the feed.
        feed.findViewById(R.id.btn_post).performClick();
        TestServer.await(() -> feed.findFragment(PostFragment.class) != null
                && feed.findFragment(PostFragment.class).getView() != null);
        View post = feed.findFragment(PostFragment.class).requireView();
        ((EditText) post.findViewById(R.id.news_post_content)).setText("Lunch on the terrace at noon");
        post.findViewById(R.id.news_post_submit).performClick();
        TestServer.await(() -> feed.findFragment(PostFragment.class) == null
                && find(feed.getWindow().getDecorView(), "Lunch on the terrace at noon") != null);
    }

    @Test
    public void aMemberPostIsSentAndShowsInTheFeed() {
        // The member post activity is built on its own. On submit it finishes with RESULT_OK.
        PostToCommunityActivity1 post = Robolectric.buildActivity(PostToCommunityActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) post.findViewById(R.id.post_content)).setText("Bikes can now park in garage C");
        post.findViewById(R.id.post_submit).performClick();
        TestServer.await(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // A new feed is opened, so the post has to come from the server to show.
        NewsListForActivity feed = openFeed();
        assertNotNull(find(feed.getWindow().getDecorView(), "Bikes can now park in garage C"));
    }

    @Test
    public void theDetailPageOpenedByIdSavesAndRatesTheStory() {
        // The detail activity is opened by story id, with the showComment extra set to false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("newId", "n-4").putExtra("showComment", false);
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TestServer.await(() -> find(page.getWindow().getDecorView(), "Welcome to the new app") != null);
        TextView save = page.findViewById(R.id.news_detail_save);
        save.performClick();
        TestServer.await(() -> story("n-4").isSaved());
        TestServer.await(() -> page.getString(R.string.news_detail_saved).contentEquals(save.getText()));
        RatingBar rate = page.findViewById(R.id.news_detail_rate);
        // The rating listener is called directly with 4 stars and fromUser true, as a touch on the
        // bar would call it.
        rate.getOnRatingBarChangeListener().onRatingChanged(rate, 4f, true);

        // The server keeps the user's last rating, the rated toast confirms it, and rating leaves
        // the saved label as it was.
        TestServer.await(() -> story("n-4").getUserLastRate() == 4f);
        TestServer.await(() -> page.getString(R.string.news_detail_rated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.news_detail_saved), save.getText().toString());
        // leaves the story as it was for the other tests
        save.performClick();
        // A second click on save toggles it off, and the test waits until the server agrees.
        TestServer.await(() -> !story("n-4").isSaved());
    }

    @Test
    public void theShareButtonOfTheDetailOpensTheShareSheetWithTheStory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newId", "n-2");
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TestServer.await(() -> find(page.getWindow().getDecorView(), "New desk booking rules") != null);
        page.findViewById(R.id.news_detail_share).performClick();
        // the sheet of share targets (ShareWindow) for the story; mail hands the story on
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.cyrozo.ixrodex.R.id.share_mail).performClick();
        // The mail target starts an ACTION_SENDTO intent with the story's title as its subject.
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("New desk booking rules", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The sticky contents the server offers this user in the current meeting now. */
    private static List<NewsItem> stickies() {
        // A raw array holds the list for the lambda, because a generic array cannot be created
        // directly.
        List<NewsItem>[] list = new List[1];
        // Each call makes a new request, so stickies() given to await reads the server's current
        // offer every time.
        MeetingInjection.Companion.get().getNewsApi().getStickyContents("public, no-cache").subscribe(l -> list[0] = l, Throwable::printStackTrace);
        TestServer.await(() -> list[0] != null);
        return list[0];
    }

    @Test
    public void theCommunityShellsFeedTabShowsTheCommunitysStoriesAndMemberPosts() {
        // The current meeting is switched to the community, so the HomeActivity built next shows
        // that community's feed rather than the campus set in session.
        Meeting[] community = new Meeting[1];
        new MeetingsApi().meeting("community-1").subscribe(m -> community[0] = m, Throwable::printStackTrace);
        TestServer.await(() -> community[0] != null);
        GlobalHelper.INSTANCE.setMeeting(community[0]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View pager = home.findViewById(R.id.view_pager);
        // The community's member post and its story show, while a campus story does not.
        TestServer.await(() -> find(pager, "Who is joining the mentoring lunch on Friday?") != null);
        assertNotNull(find(pager, "Welcome to the new app"));
        assertNull(find(pager, "Building B cafe reopens"));

        // the sticky content above the feed opens its page and, once seen, the server offers it no more
        TextView sticky = (TextView) ((ViewGroup) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedFragment).findFirst().get().requireView()).getChildAt(0);
        // The sticky view is the first child of the FeedFragment's root and becomes visible once
        // the sticky content arrives.
        TestServer.await(() -> sticky.getVisibility() == View.VISIBLE);
        assertEquals("Mentoring program opens", sticky.getText().toString());
        sticky.performClick();
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After the sticky page is opened, the server's list of sticky contents becomes empty.
        TestServer.await(() -> stickies().isEmpty());

        // the title bar's search lists the news types (once they have arrived); one narrows the feed to that type
        PopupWindow[] menu = new PopupWindow[1];
        // The news types arrive later, so the menu is reopened, with the old one dismissed, until
        // it lists News.
        TestServer.await(() -> {
            if (menu[0] != null) menu[0].dismiss();
            home.findViewById(R.id.btn_search).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu[0] != null && find(menu[0].getContentView(), "News") != null;
        });
        find(menu[0].getContentView(), "News").performClick();
        // Picking News removes the member post from the pager while the story stays.
        TestServer.await(() -> find(pager, "Who is joining the mentoring lunch on Friday?") == null);
        assertNotNull(find(pager, "Welcome to the new app"));
    }

    /**
     * Differs from LogoutTest's finder in three ways: null is accepted, any view that is not
     * visible is skipped together with its subtree, and the text must match exactly with case
     * kept. contentEquals compares against the CharSequence, so styled text matches too.
     */
    static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static void collect(View view, int id, List<TextView> into) {
        // Adds each visible TextView with the id in depth-first order, and skips the children of
        // any view that is not visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id && view instanceof TextView) into.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, into);
    }
}
