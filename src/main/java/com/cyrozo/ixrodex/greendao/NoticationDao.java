/*
 * Maps Notication objects to and from the NOTICATION table for greenDAO. Every method here shares
 * one column order: id, uuid, linkTo, userId, meetingId, newPid, isRead, local_has_read. The
 * Properties ordinals, the CREATE TABLE columns, the 1-based bind indexes and the cursor offsets
 * all follow it. Rows are keyed by the entity's own id string rather than by SQLite's row id, so
 * an entity needs its id set before insert and keeps it afterwards. Boolean fields are written as
 * 1 or 0 and read back as true for any nonzero value, with NULL kept as null both ways.
 */
package com.cyrozo.ixrodex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTICATION".
 */
public class NoticationDao extends AbstractDao<Notication, String> {

    public static final String TABLENAME = "NOTICATION";

    /**
     * Properties of entity Notication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its ordinal 0 is the cursor offset that
         * readKey reads.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property LinkTo = new Property(2, String.class, "linkTo", false, "LINK_TO");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property MeetingId = new Property(4, String.class, "meetingId", false, "MEETING_ID");
        public final static Property NewPid = new Property(5, String.class, "newPid", false, "NEW_PID");
        /**
         * Adding a property needs the next ordinal, plus a matching column in createTable, a bind
         * index in both bindValues methods and a cursor offset in both readEntity methods.
         */
        public final static Property IsRead = new Property(6, Boolean.class, "isRead", false, "IS_READ");
        public final static Property Local_has_read = new Property(7, Boolean.class, "local_has_read", false, "LOCAL_HAS_READ");
    }

    public NoticationDao(DaoConfig config) {
        super(config);
    }

    public NoticationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"LINK_TO\" TEXT," + // 2: linkTo
                "\"USER_ID\" TEXT," + // 3: userId
                "\"MEETING_ID\" TEXT," + // 4: meetingId
                "\"NEW_PID\" TEXT," + // 5: newPid
                "\"IS_READ\" INTEGER," + // 6: isRead
                "\"LOCAL_HAS_READ\" INTEGER);"); // 7: local_has_read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notication entity) {
        // Clearing first matters because the statement can be reused. A field that is null on this
        // entity is skipped below and must bind as NULL, not as the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String linkTo = entity.getLinkTo();
        if (linkTo != null) {
            stmt.bindString(3, linkTo);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindString(5, meetingId);
        }

        String newPid = entity.getNewPid();
        if (newPid != null) {
            stmt.bindString(6, newPid);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // A null flag stays unbound and so is written as NULL. For example, isRead false binds
            // 0 to parameter 7 and true binds 1.
            stmt.bindLong(7, isRead ? 1L: 0L);
        }

        Boolean local_has_read = entity.getLocal_has_read();
        if (local_has_read != null) {
            stmt.bindLong(8, local_has_read ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notication entity) {
        // Same bindings as the DatabaseStatement version above, for the platform SQLiteStatement
        // type; the two must be kept identical.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String linkTo = entity.getLinkTo();
        if (linkTo != null) {
            stmt.bindString(3, linkTo);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindString(5, meetingId);
        }

        String newPid = entity.getNewPid();
        if (newPid != null) {
            stmt.bindString(6, newPid);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(7, isRead ? 1L: 0L);
        }

        Boolean local_has_read = entity.getLocal_has_read();
        if (local_has_read != null) {
            stmt.bindLong(8, local_has_read ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Notication readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 0 column 6 is
        // IS_READ. A stored 1 gives true, 0 gives false and NULL gives null.
        return new Notication( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkTo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // meetingId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // newPid
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isRead
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // local_has_read
        );
    }

    @Override
    public void readEntity(Cursor cursor, Notication entity, int offset) {
        // Overwrites every field of the given object from the row, column by column in the same
        // order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLinkTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMeetingId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewPid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsRead(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLocal_has_read(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(Notication entity, long rowId) {
        // rowId is ignored: the key is the id the entity already carries, because the table's key
        // is the ID text column rather than SQLite's row id.
        return entity.getId();
    }

    @Override
    public String getKey(Notication entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Notication entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
