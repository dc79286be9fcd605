package com.v6.ui;

import android.app.Activity;
import android.content.Intent;

import com.cyrozo.ixrodex.greendao.DaoSession;
import com.cyrozo.ixrodex.greendao.Notication;
import com.cyrozo.ixrodex.greendao.NoticationDao;
import com.cyrozo.ixrodex.ui.main.MainActivity;
import com.ixrodex.notifications.source.entities.PushEntity;
import com.v6.IxroDex;
import com.v6.ui.home.HomeActivity;

/**
 * Where a push goes from the community screen, and the local read mark of a push.
 */
public class Navigator {

    private static final Navigator INSTANCE = new Navigator();

    public static Navigator GO() {
        return INSTANCE;
    }

    /**
     * Notification pages of the community open in place; every other page opens in the meeting
     * screen, which switches to the push's meeting.
     */
    public void startFromGCM(Activity activity, String pagePath, String link, PushEntity pushEntity) {
        if (pagePath != null && pagePath.startsWith("p_notifications")) {
            HomeActivity.toHomeWithPath(activity, pagePath);
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class)
                .putExtra("intent_type", "from_push")
                .putExtra("pagePath", pagePath)
                .putExtra("link", pushEntity.link2Url())
                .putExtra("title", "")
                .putExtra("mid", pushEntity.getMid())
                .putExtra("pid", pushEntity.getPid());
        activity.startActivity(intent);
    }

    /**
     * Marks the push read in the local notifications table, adding the row when it is not there.
     */
    public static void markNotificationAsRead(String pid, String currentMeetingId, String newPid) {
        try {
            String userId = IxroDex.getApplication().getCurrentUser().getUseremail();
            DaoSession session = IxroDex.getApplication().getDaoMaster().newSession();
            Notication notification = session.getNoticationDao()
                    .queryBuilder().where(NoticationDao.Properties.Uuid.eq(pid + userId)).build().unique();
            if (notification != null) {
                notification.setIsRead(true);
                notification.setLocal_has_read(true);
                session.getNoticationDao().update(notification);
            } else {
                notification = new Notication();
                notification.setId(pid);
                notification.setupAsNew(userId, pid, currentMeetingId, newPid);
                notification.setUuid(pid + userId);
                notification.setLocal_has_read(true);
                notification.setIsRead(true);
                session.getNoticationDao().insert(notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
