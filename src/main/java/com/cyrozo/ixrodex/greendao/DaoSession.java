/*
 * Gives one unit of work its own DAO instances for meetings, notifications and users. The
 * constructor clones each config from DaoMaster so every session gets its own identity scope of
 * the requested type. It then registers each DAO under its entity class for the base class's
 * generic entity methods.
 */
package com.cyrozo.ixrodex.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig meetingDaoConfig;
    private final DaoConfig noticationDaoConfig;
    private final DaoConfig userDaoConfig;

    private final MeetingDao meetingDao;
    private final NoticationDao noticationDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for an unregistered class, so this requires DaoMaster to have
        // registered MeetingDao. Cloning keeps this session's scope out of the shared map.
        meetingDaoConfig = daoConfigMap.get(MeetingDao.class).clone();
        meetingDaoConfig.initIdentityScope(type);

        noticationDaoConfig = daoConfigMap.get(NoticationDao.class).clone();
        noticationDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        meetingDao = new MeetingDao(meetingDaoConfig, this);
        noticationDao = new NoticationDao(noticationDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(Meeting.class, meetingDao);
        registerDao(Notication.class, noticationDao);
        registerDao(User.class, userDao);
    }
    
    public void clear() {
        // Empties the cached entities of all three scopes, so later loads build fresh objects from
        // the database.
        meetingDaoConfig.clearIdentityScope();
        noticationDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public MeetingDao getMeetingDao() {
        return meetingDao;
    }

    public NoticationDao getNoticationDao() {
        return noticationDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
