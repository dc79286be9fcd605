/*
 * Robolectric test that a user row saved through the app's database can be found again, and that
 * the config fetched from the test server reaches GlobalHelper.
 */
package com.v6;

import com.cyrozo.ixrodex.greendao.User;
import com.cyrozo.ixrodex.greendao.UserDao;
import com.ixrodex.AppConfig;
import com.ixrodex.TestServer;
import com.ixrodex.main.source.config.entities.Config;
import com.ixrodex.main.source.config.source.ConfigApi;
import com.ixrodex.utils.GlobalHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The application boots its database and settings, and the config comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class IxroDexTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void bootsDatabaseAndLoadsConfigFromServer() {
        // The cast holds because the test application class extends IxroDex.
        IxroDex app = (IxroDex) RuntimeEnvironment.getApplication();
        UserDao users = app.getDaoMaster().newSession().getUserDao();
        User user = new User();
        user.setUserId("u1");
        user.setUseremail("ann@example.com");
        users.insert(user);
        // Exactly one row must carry userId u1, so an earlier row with that id would fail the
        // count.
        assertEquals(1, users.queryBuilder().where(UserDao.Properties.UserId.eq("u1")).list().size());

        assertTrue(AppConfig.INSTANCE.getEND_POINT().startsWith(System.getProperty("ixrodex.server")));
        // This only starts the request; the next line polls until the config is stored before it
        // is read.
        new ConfigApi().config().subscribe();
        TestServer.await(() -> GlobalHelper.INSTANCE.getConfig() != null);
        Config config = GlobalHelper.INSTANCE.getConfig();
        assertEquals("recruiter.example.com", config.getRecruiterDomain());
    }
}
