/*
 * Keeps one process-wide cached list of location-sharing friends, fetched through
 * LocationSharing.getFriends, and sends each new list to subscribers through a PublishSubject.
 * startRefreshInterval repeats that fetch on the main thread until clearRefreshInterval stops it
 * and drops the list. addFriend and removeFriend change the cached list in place and send it
 * again. A fragment and attendee set by initFriends drive the invite flow: showLocationClick
 * refreshes, then either opens the matching friend on the map or asks to accept the attendee's
 * invite code. showLocation checks sharing, location and app key before starting the map activity.
 */
package valronor.ui.find;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import cococ.widget.ui.CBaseFragment;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.locationsharing.Friend;
import com.valrorio.meridian.locationsharing.Location;
import com.valrorio.meridian.locationsharing.LocationSharing;
import com.valrorio.meridian.locationsharing.LocationSharingException;
import com.ixrodex.map.friends.MRFriendsFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.v6.utils.CXGlobalTools;
import com.cyrozo.ixrodex.entity.AttendeeItemVo;

import valronor.ui.MeridianActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

// 永久存在，全局熟人

public class GlobalFriendHelper {
    /**
     * Seconds between interval refreshes; Observable.interval also waits one full period before
     * its first tick, so the first timed refresh comes 6 seconds after start.
     */
    private static final int mRefreshTime = 6;
    /**
     * Created eagerly, so every caller shares the same cached list, subject and timer.
     */
    private static GlobalFriendHelper instance = new GlobalFriendHelper();
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    private GlobalFriendHelper() {
    }

    public static GlobalFriendHelper getInstance() {
        return instance;
    }

    /**
     * Null until the first successful fetch and again after clearRefreshInterval; while null,
     * addFriend and removeFriend return without emitting.
     */
    private List<Friend> mGlobalFriends = null;

    private CompositeDisposable mIntervalDisposable = new CompositeDisposable();

    /**
     * Emits the same list object that is cached, and as a PublishSubject it does not replay, so
     * late subscribers wait for the next fetch, add or remove.
     */
    private PublishSubject<List<Friend>> mGlobalRefreshEvent = PublishSubject.create();

    public Observable<List<Friend>> getFriendRefreshEvent() {
        // hide() exposes only the Observable side, so callers cannot push lists into the subject.
        return mGlobalRefreshEvent.hide();
    }

    public List<Friend> getGlobalFriends() {
        return mGlobalFriends;
    }

    public void refreshFriend() {
        refreshFriend(() -> {
        });
    }

    public void refreshFriend(Callback onSuccess) {

        // The current meeting's wayfinding id selects the app key; an empty or null id falls back
        // to the default key.
        String buildID = CXGlobalTools.INSTANCE.getCurrentMeeting().getWayfindingId();

        // Sharing is re-initialised on every refresh, so a meeting change takes effect on the next
        // fetch.
        LocationSharing.initWithAppKey(
                EditorKey.forApp(TextUtils.isEmpty(buildID) ? MeridianDefaultVal.getDefaultAppKey() : buildID)
        );

        LocationSharing.shared().getFriends(new LocationSharing.Callback<List<Friend>>() {
            @Override
            public void onSuccess(List<Friend> result) {
                MeridianDebug.info("--------------------------------------");
                MeridianDebug.info("sharing service state is " + LocationSharing.shared().isUploadingServiceRunning());
                MeridianDebug.printFriends(result);
                for (Friend friend : result) {
                    // replace removes every "null" in the name, not only the trailing one; for
                    // example "Jo null" becomes "Jo " with its space kept.
                    if (friend.getFullName().endsWith("null")) {
                        crashlytics.log("this friend name end with null: " + friend.getFullName());
                        friend.setFullName(friend.getFullName().replace("null", ""));
                    }
                }
                MeridianDebug.info("--------------------------------------");
                // The fetched list replaces the cache outright, so a friend added locally stays
                // only if the server returns it too.
                mGlobalFriends = result;
                mGlobalRefreshEvent.onNext(mGlobalFriends);
                // The caller's callback runs after subscribers have the new list, so it reads the
                // fresh mGlobalFriends.
                onSuccess.doAction();
            }

            @Override
            public void onError(LocationSharingException e) {
                e.printStackTrace();
                // On failure the success callback never runs, so the loading started by
                // showLocationClick is closed here instead.
                if (nFragment != null) {
                    nFragment.closeLoading();
                }
            }
        });
    }

    public void startRefreshInterval() {
        MeridianDebug.info("startRefreshInterval");
        // Clearing first keeps repeated calls from stacking several timers.
        mIntervalDisposable.clear();
        mIntervalDisposable.add(Observable.interval(mRefreshTime, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(
                        i -> refreshFriend(),
                        Throwable::printStackTrace
                ));

    }

    public void clearRefreshInterval() {
        MeridianDebug.info("clearRefreshInterval");
        mIntervalDisposable.clear();
        if (mGlobalFriends != null) {
            mGlobalFriends.clear();
        }
        mGlobalFriends = null;
    }

    /**
     * Synchronized only against removeFriend; refreshFriend assigns the list without this lock.
     */
    public synchronized void addFriend(Friend friend) {
        if (mGlobalFriends == null) {
            return;
        }

        boolean isFind = false;

        // Duplicates are found by key; the loop does not stop at a match and scans the whole list.
        for (Friend gFriend : mGlobalFriends) {
            if (gFriend.getKey().equals(friend.getKey())) {
                isFind = true;
            }
        }

        if (!isFind) {
            mGlobalFriends.add(friend);
        }

        // Emits even when the friend was already present.
        mGlobalRefreshEvent.onNext(mGlobalFriends);
    }

    public synchronized void removeFriend(Friend friend) {
        if (mGlobalFriends == null) {
            return;
        }

        // Removal relies on Friend.equals rather than the key comparison used in addFriend.
        mGlobalFriends.remove(friend);

        mGlobalRefreshEvent.onNext(mGlobalFriends);
    }

    interface Callback {
        void doAction();
    }

    // 点击邀请码会先 show loading, 等查询完成再判断展示。
    private CBaseFragment nFragment = null;
    /**
     * Attendee whose invite code and user id drive the invite and location flow.
     */
    private AttendeeItemVo mAttendee = null;

    /**
     * Must run before showLocationClick, which uses nFragment and mAttendee without null checks.
     * The empty subscription is added to the fragment's disposables.
     */
    public void initFriends(CBaseFragment fragment, AttendeeItemVo attendee) {
        mAttendee = attendee;
        nFragment = fragment;
        if (fragment != null && attendee != null) {
            nFragment.addDisposable(
                    GlobalFriendHelper
                            .getInstance()
                            .getFriendRefreshEvent()
                            .subscribe(
                                    list -> {
                                        // do nothing
                                    }));
        }
    }

    /**
     * On success the new friend joins the cache before the follow-up dialog appears.
     */
    private void acceptInviteCode() {
        MeridianHelper.acceptInvite(mAttendee.meridianInviteCode, new LocationSharing.Callback<Friend>() {
            @Override
            public void onSuccess(Friend result) {
                GlobalFriendHelper.getInstance().addFriend(result);
                afterAcceptInvite();
            }

            @Override
            public void onError(LocationSharingException e) {
                // An existing connection counts as success, but that friend is not added to the
                // cache.
                if ("CONNECTION_EXISTS_ERROR".equals(e.getErrorCode())) {
                    // already connected to this user
                    afterAcceptInvite();
                } else {
                    // isAdded keeps the dialog from being built on a detached fragment.
                    if (nFragment != null && nFragment.isAdded()) {
                        new AlertDialog.Builder(nFragment.getContext())
                                .setTitle("Connection Failed")
                                .setMessage("Maybe your friend invite code is expire! Please wait a moment and retry.")
                                .setPositiveButton("OK", (dialog, which) -> dialog.cancel())
                                .show();
                    }
                }
                e.printStackTrace();
            }
        });
    }

    /**
     * Only the Confirm button goes on to acceptInviteCode.
     */
    private void beforeAcceptInvite() {
        if (nFragment == null) return;
        new AlertDialog.Builder(nFragment.getContext())
                .setMessage("Are you sure you want to share locations with this user?  When either of you are using the app, you’ll be able to see each others’ location if you are within the building where this briefing is taking place.")
                .setPositiveButton("Confirm", (dialog, which) -> acceptInviteCode())
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }

    private void afterAcceptInvite() {
        if (nFragment == null) return;
        // "Yes" sits on the negative button and "No Thanks" on the positive one; only "Yes" opens
        // the friends screen.
        new AlertDialog.Builder(nFragment.getContext())
                .setMessage("You may now see this user’s location if they are within the building where the briefing is taking place.  Would you like to go to the Find Friends screen?")
                .setNegativeButton("Yes", (dialog, which) -> toFindFriendPage())
                .setPositiveButton("No Thanks", (dialog, which) -> dialog.cancel())
                .show();
    }

    private void toFindFriendPage() {
        if (nFragment == null) return;
        nFragment.start(MRFriendsFragment.Companion.instance());
    }

    /**
     * Shows loading, refreshes, then looks for the attendee among friends; the callback runs only
     * after a successful fetch.
     */
    public void showLocationClick() {
        nFragment.showLoading(false);
        refreshFriend(() -> {
            nFragment.closeLoading();

            if (mGlobalFriends == null || mGlobalFriends.isEmpty()) {
                beforeAcceptInvite();
            } else {
                for (Friend friend : mGlobalFriends) {
                    MeridianDebug.debugFriendInfo(friend);
                    // The first friend whose key equals the attendee's user id wins, and the
                    // method stops there.
                    if (friend.getKey().equals(mAttendee.meridianUserID)) {
                        showLocation(nFragment.getContext(), friend);
                        return;
                    }
                }
                // No friend matched, so the user is offered the invite instead.
                beforeAcceptInvite();
            }

        });
    }

    public static void showLocation(Context context, Friend friend) {
        try {
            String friendAppKey = null;

            // The build id is the meeting's map key and the wayfinding id its app key.
            String currentMapKey = CXGlobalTools.INSTANCE.getCurrentMeeting().getBuildId();
            String currentAppKey = CXGlobalTools.INSTANCE.getCurrentMeeting().getWayfindingId();

            MeridianDebug.error("show friend location " + friend.getLocation());
            MeridianDebug.error("show friend isShared " + friend.isSharing());
            MeridianDebug.error("show friend key " + friend.getKey());
            MeridianDebug.error("show CurrentUser key " + LocationSharing.shared().getCurrentUser().getKey());
            MeridianDebug.error("show CurrentMeeting map key is " + currentMapKey);
            MeridianDebug.error("show CurrentMeeting application Key " + currentAppKey);

            Location location = friend.getLocation();

            if (location != null) {
                String mapID = location.getMapKey().getId();
                // The friend's app key is the parent of the key of the map they are on.
                friendAppKey = location.getMapKey().getParent().getId();

                MeridianDebug.error("show friend  mapKey " + mapID);
                MeridianDebug.error("show friend  application Key " + friendAppKey);
            }

            // Checks run in order and only the first failing one reports; the codes code1, code2
            // and code4 tell the cases apart in Crashlytics.
            if (!friend.isSharing()) {
                toError(context, "Could not connect friend.  Please try again");
                FirebaseCrashlytics.getInstance().log("code1");

            } else if (location == null) {
                toError(context, "Could not connect friend.  Please try again.");
                FirebaseCrashlytics.getInstance().log("code2");

            } else if (!currentAppKey.equals(friendAppKey)) {
                toError(context, "Could not connect friend.  Please try again.");
                FirebaseCrashlytics.getInstance().log("code4");

            } else {
                toMap(context, friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void toMap(Context context, Friend friend) {
        Log.e("TAG", "to map ----- " + (context == null));
        // The friend's key, held as mapKey, and its location's map key go to MeridianActivity
        // along with the meeting's build id.
        String mapKey = friend.getKey();
        EditorKey venueKey = friend.getLocation().getMapKey();
        MeridianActivity.Companion.startActivity(context, CXGlobalTools.INSTANCE.getCurrentMeeting().getBuildId(), null, mapKey, venueKey);
    }

    private static void toError(Context context, String message) {
        // A plain message dialog whose OK button only closes it.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("OK", (dialog, which) -> dialog.cancel())
                .show();
    }
}
