/*
 * Sets up the app when it starts: opens the local SQLite database through the DAO master, loads
 * the flavor config, initializes Fresco and Paper, commits a visit metric when a user can be
 * found, and binds an AltBeacon manager when the beacon feature is on. The one instance is kept in
 * a static field, so the static helpers and other classes can reach the context and database
 * sessions. Finding the current user falls back in order: the global user entity, then the user
 * held by the global tools, then a database row keyed by the saved "userId". Guest mode makes a
 * synthetic user and a placeholder meeting that share one fixed id. The static helpers open
 * browsers, external URLs, photos and downloaded PDFs.
 */
package com.cyrozo.ixrodex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cococ.widget.app.App;
import cococ.widget.app.SpUtil;
import cococ.widget.net.InterNetUtils;

import com.ixrodex.user.source.entities.UserEntity;
import com.ixrodex.utils.GlobalHelper;
import com.ixrodex.utils.ObjectUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tool.WebActivity;
import com.v6.BaseActivity;
import com.v6.dagger2.MeetingInjection;
import com.v6.utils.CXGlobalTools;
import com.v6.utils.DataConvert;
import com.cyrozo.ixrodex.beacon.CxBeacon;
import com.cyrozo.ixrodex.greendao.DaoMaster;
import com.cyrozo.ixrodex.greendao.DaoSession;
import com.cyrozo.ixrodex.greendao.Meeting;
import com.cyrozo.ixrodex.greendao.MeetingDao;
import com.cyrozo.ixrodex.greendao.Notication;
import com.cyrozo.ixrodex.greendao.NoticationDao;
import com.cyrozo.ixrodex.greendao.User;
import com.cyrozo.ixrodex.greendao.UserDao;
import com.cyrozo.ixrodex.temp.CrashHander2;
import com.cyrozo.ixrodex.utils.AppUtil;
import com.cyrozo.ixrodex.utils.DialogUtil;
import com.cyrozo.ixrodex.utils.NetUtil;
import com.cyrozo.ixrodex.utils.UiThread;

import io.paperdb.Paper;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.altbeacon.beacon.AltBeaconParser;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;

public class OldIxroDex extends App implements BeaconConsumer {
    /**
     * Assigned first thing in onCreate, so getContext and getApplication return null until
     * onCreate has run.
     */
    private static OldIxroDex mApp;

	public static String appName = "";

	private DaoMaster daoMaster;

	private SQLiteDatabase db;

	private BeaconManager beaconManager ;
	public BeaconManager getBeaconManager(){return  beaconManager;}

	/**
	 * Shared id for the guest user and the placeholder meeting; isInGuestMode compares the current
	 * user's id against it.
	 */
	private final String GUEST_ID = "nowIsGuestMode";

	/**
	 * Holds the last user read from the database in getCurrentUser. It is reset to null only when
	 * that lookup throws; an empty result leaves it unchanged.
	 */
	private User mUesr;

	public void onCreate() {
		super.onCreate();
		// Stored before the other steps because setupDatabase, getCurrentUser and the static
		// helpers reach the app through this field.
		mApp = (OldIxroDex) getApplicationContext();
		// The database must be open before getCurrentUser below, because its last fallback queries
		// the user table.
		setupDatabase();
		appName = mApp.getString(R.string.app_name);
		setUpProjectByFlavor();
		Fresco.initialize(this);
		Paper.init(this);

		// A visit is committed only when one of the three user sources yields a user.
		if(getCurrentUser() != null)
			Metric.init().visit().commit();
		if(CxBeacon.CB().isUseBeaconFearture()){
			beaconManager = BeaconManager.getInstanceForApplication(this);
			// Clearing first drops any parsers already registered, so only the two added here are
			// used. bind later triggers onBeaconServiceConnect, which starts ranging.
			beaconManager.getBeaconParsers().clear();
			beaconManager.getBeaconParsers().add(new AltBeaconParser());
			beaconManager.getBeaconParsers().add(new BeaconParser().
			setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
			beaconManager.bind(this);
		}
		CrashHander2.INSTANCE.init(this);

	}

	/**
	 * 配置
	 */
	private void setUpProjectByFlavor() {
		AppFlavorManeger.getInstance().refreshConfig();
	}

	private void setupDatabase() {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"ixrodex-db", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		// With the flag set to true the tables are created only if they don't already exist, so an
		// existing database keeps its data.
		DaoMaster.createAllTables(daoMaster.getDatabase(), true);
	}


    public DaoMaster getDaoMaster() {
	    // Reopens the database lazily if it was never set up.
	    if (daoMaster == null) {
	        setupDatabase();
        }
		return daoMaster;
	}

	public User getCurrentUser() {

		User us = null;
		UserEntity user = GlobalHelper.INSTANCE.getUser();
		// The first source is the global user entity. It counts only with a non-empty email, and
		// is copied field by field into a database User with the email set explicitly.
		if (user != null && !TextUtils.isEmpty(user.getUseremail())) {
			us = new User();
			ObjectUtils.coverSameField(us, user);
			us.setUseremail(user.getUseremail());
		}

		if(us == null)
			us = CXGlobalTools.INSTANCE.getCurrentUser();
		// When either in-memory source gives a user it is returned at once, and the database is
		// read only when both are null.
		if(us != null)
			return us.makeBoolean2False();

		try {
			// The id saved by enterGuestMode or at login; if none is saved, the query matches on
			// the empty string.
			String userId = SpUtil.getInstance().SP().getString("userId", "");
			List<User> lst = DBSession().getUserDao().queryBuilder()
					.where(UserDao.Properties.UserId.eq(userId)).list();
			// No matching row returns null and leaves mUesr as it was.
			if (lst.size() == 0)
				return null;
			mUesr = lst.get(0);
			return mUesr.makeBoolean2False();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mUesr = null;
		return null;
	}

	/**
	 * Unlike getCurrentUser, this checks only GlobalHelper's user and ignores the email and the
	 * other two sources.
	 */
	public boolean isLogin() {
		UserEntity user = GlobalHelper.INSTANCE.getUser();
		return user != null;
	}

	/**
	 * Clears the saved email, saves the guest id as "userId" and makes the guest user current in
	 * CXGlobalTools. insertOrReplace means that calling this again overwrites the same placeholder
	 * meeting row instead of adding another.
	 */
	public void enterGuestMode(String token) {
		SpUtil.getInstance().save("email", "");
		User u = new User();
		u.setUserId(GUEST_ID);
		u.setUseremail("");
		u.setFirstName("Guest");
		u.setLastName("Guest");
		u.setToken(token);
		SpUtil.getInstance().save("userId", u.getUserId());
		CXGlobalTools.INSTANCE.setCurrentUser(u);
		// add a fake meeting

		Meeting m = new Meeting();
		m.setName("public meeting");
		m.setId(GUEST_ID);
		m.setNavigationTitle(getString(R.string.app_name));
		m.setChoiceDate(new Date());
		m.setPartnersIconLabel("");
		m.setPartnersPageButtonLabel("");
		m.setPartnersPageTitleLabel("");
		m.setEnableDigitalTransformation(false);
		m.setIncludeMemberPosts(false);
		DBSession().getMeetingDao().insertOrReplace(m);
		MeetingInjection.Companion.reset(GUEST_ID);
	}

	/**
	 * This has a side effect: with no user from any source it enters guest mode with an empty
	 * token and reports true.
	 */
	public boolean isInGuestMode() {
		User u = getCurrentUser();
		if (u == null) {
			enterGuestMode("");
			return true;
		} else {
			return u.getUserId().equals(GUEST_ID);
		}
	}

	public Meeting getLastSelectedMeeting() {
		try {
			// Converts the meeting held by CXGlobalTools. checkNull is applied only to a non-null
			// result, and any exception gives null.
			Meeting meeting = DataConvert.v62Meeting2Meeting(CXGlobalTools.INSTANCE.getCurrentMeeting());
			if(meeting != null)
				meeting = meeting.checkNull();
			return meeting;
		}catch (Exception e){e.printStackTrace();}
		return null;
	}


	public Meeting getMeetingById(String id) {
		try {
			// uniqueOrThrow throws when no row matches, and that is caught, so a missing id
			// returns null.
			return (Meeting) getApplication().DBSession().getMeetingDao()
					.queryBuilder()
					.where(MeetingDao.Properties.Id.eq(id)).limit(1)
					.uniqueOrThrow();
		} catch (Exception e) {
		}
		return null;
	}

	public Notication getNoticationByUUid(String projectId, String uuid) {
		try {
			// The stored Uuid is the project id followed by the uuid; for example, project "p1"
			// and uuid "abc" look up "p1abc".
			return (Notication) getApplication().DBSession()
					.getNoticationDao().queryBuilder().
							where(NoticationDao.Properties.Uuid.eq(projectId+uuid)).limit(1).uniqueOrThrow();
		} catch (Exception e) {

		}
		return null;
	}

	public Notication getNoticationByLinkto(String uuid) {
		try {
			return (Notication) getApplication().DBSession()
					.getNoticationDao().queryBuilder().
							where(NoticationDao.Properties.LinkTo.eq(uuid)).limit(1).uniqueOrThrow();
		} catch (Exception e) {

		}
		return null;
	}

	public DaoSession DBSession() {
		// Each call opens a new session, so the entities it caches are not shared between callers.
		return this.getDaoMaster().newSession();
	}

	public static Context getContext() {
		return mApp;
	}

	public static OldIxroDex getApplication() {
		return mApp;
	}

	public static void openBrower(Context context, String url) {
		if (context == null) {
			return;
		}
		// With no title given, the app name read in onCreate is used.
		openBrower(context, appName, url, null);
	}

	public static void openBrower(Context context, String title, String url,
								  String requestMethod) {
		WebActivity.Companion.openBrowser(context,url,title,requestMethod);
	}



	public static void openPdf(final BaseActivity mainActivity,
							   final String url) {
		// On API 23 and above without write-storage permission, this shows a rationale dialog or
		// requests the permission with code 123. Neither branch downloads anything on this call.
		// Below API 23 the download starts at once.
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(mainActivity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(
						mainActivity,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					DialogUtil.showOKDialog(mainActivity, "warning",
							"Please give app permission to read sdcard", null);
				} else {
					ActivityCompat.requestPermissions(mainActivity,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							123);
				}
			} else
				startOpenPdf(mainActivity, url);
		} else
			startOpenPdf(mainActivity, url);
	}

	private static void startOpenPdf(final BaseActivity mainActivity,
									 final String url) {
		// The loading indicator shown here is closed in runInUi whether or not the download
		// worked.
		mainActivity.showLoading(true);
		UiThread.init(mainActivity)
				.setObject(url)
                .showDialog("loading..", true)
				.start(new UiThread.UIThreadEvent() {

					@Override
					public void runInUi(String tag, Object out,
										 boolean error, float progress) {
						mainActivity.closeLoading();
						// runInThread returns null when the download fails.
						if (out == null) {
							DialogUtil.showOKDialog(mainActivity, "Warning",
									"file download fail", null);
						} else {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// The file path is turned into a content Uri through AppUtil. If
								// no app can view the PDF, starting the activity throws, and the
								// catch below shows a warning.
								intent.setDataAndType(AppUtil.getImageContentUri(OldIxroDex.getContext(), new File(out.toString())), "application/pdf");
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mainActivity.startActivity(intent);
							} catch (Exception e) {
								DialogUtil
										.showOKDialog(
												mainActivity,
												"Warning",
												"your do not have application to  open pdf",
												null);
								e.printStackTrace();
							}
						}
					}

					@Override
					public Object runInThread(String tag, Object in,
											  UiThread.Publisher publisher) {

						// The URL for the PDF document

						String toSave = in.toString();
						String filename = "";
						int index = toSave.lastIndexOf('/');
						if (index > 0)
							filename = toSave.substring(index + 1,
									toSave.length());

						String sharePath = Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/Download";
						File d = new File(sharePath);
						d.mkdirs();
						// Read file from the URL
						File down=new File(sharePath, filename);
						// A file with the same name already in Download is reused and not
						// downloaded again.
						if(down.exists())
							return sharePath + "/" + filename;

						if (NetUtil.downLoad(toSave,
								new File(sharePath, filename))) {
							return sharePath + "/" + filename;
						} else
							try {
								// Deletes any partial file left by the failed download before
								// returning null.
								down.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						return null;
					}
				});
	}

	public void goToPhotoView(Activity mContext, String photo) {
		Intent uI = new Intent(mContext, PhotoActivity.class);
		uI.putExtra("photo", photo);
		mContext.startActivity(uI);
	}

	public static boolean isNetworkAvailable(Activity activity) {
		// Checks connectivity through the application context rather than the activity passed in.
		boolean flag = InterNetUtils.isNetworkAvailable(getApplication());
		if (!flag) {
			activity.runOnUiThread(() -> Toast.makeText(activity, "", Toast.LENGTH_LONG));
			return false;
		}
		return true;
	}

	public static void openExternalUrl(Activity activity, String url) {
		// A null or empty URL is ignored. This overload and the Context one below differ only in
		// what starts the activity.
		if (TextUtils.isEmpty(url))
			return;
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

	public static void openExternalUrl(Context ctx, String url) {
		if (TextUtils.isEmpty(url))
			return;
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ctx.startActivity(intent);
	}


	@Override
	public void onBeaconServiceConnect() {
		// Called once the bind in onCreate connects. It hands the manager to CxBeacon to start
		// ranging.
		CxBeacon.CB().startRangeNotifier(beaconManager);
	}
}
