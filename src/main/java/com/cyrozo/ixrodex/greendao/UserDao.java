/*
 * Maps User objects to and from the USER table for greenDAO, covering only seven fields: userId,
 * useremail, firstName, lastName, token, isAppAdmin and create_date. These fields keep one shared
 * order across the Properties ordinals, the CREATE TABLE columns, the 1-based bind indexes and the
 * cursor offsets, so all four must change together. The key is the user's own userId string, not
 * SQLite's row id. isAppAdmin is stored as 1 or 0 and create_date as epoch milliseconds, with NULL
 * kept as null in both directions.
 */
package com.cyrozo.ixrodex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Useremail = new Property(1, String.class, "useremail", false, "USEREMAIL");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property IsAppAdmin = new Property(5, Boolean.class, "isAppAdmin", false, "IS_APP_ADMIN");
        /**
         * A Date property stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property Create_date = new Property(6, java.util.Date.class, "create_date", false, "CREATE_DATE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so creating over an existing
        // table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USEREMAIL\" TEXT," + // 1: useremail
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"TOKEN\" TEXT," + // 4: token
                "\"IS_APP_ADMIN\" INTEGER," + // 5: isAppAdmin
                "\"CREATE_DATE\" INTEGER);"); // 6: create_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Resets all parameters so that a null field of this entity, which is skipped below, binds
        // NULL rather than a value left from the last entity.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String useremail = entity.getUseremail();
        if (useremail != null) {
            stmt.bindString(2, useremail);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        Boolean isAppAdmin = entity.getIsAppAdmin();
        if (isAppAdmin != null) {
            // A true flag binds 1 and false binds 0; null is left unbound and so written as NULL.
            stmt.bindLong(6, isAppAdmin ? 1L: 0L);
        }
 
        Date create_date = entity.getCreate_date();
        if (create_date != null) {
            // Stores the date as its epoch milliseconds. For example, a Date of 1000 ms binds 1000
            // to parameter 7, and readEntity turns that number back into an equal Date.
            stmt.bindLong(7, create_date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same bindings for the platform SQLiteStatement type; keep it identical to the
        // DatabaseStatement version above.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String useremail = entity.getUseremail();
        if (useremail != null) {
            stmt.bindString(2, useremail);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        Boolean isAppAdmin = entity.getIsAppAdmin();
        if (isAppAdmin != null) {
            stmt.bindLong(6, isAppAdmin ? 1L: 0L);
        }
 
        Date create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindLong(7, create_date.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the row, offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The row's columns start at offset. Fields outside the table, such as image or
        // allowEmail, keep the defaults of a new User, and a NULL IS_APP_ADMIN gives null here
        // despite the field's false default.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // useremail
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isAppAdmin
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // create_date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites only the seven stored fields; the other fields of the passed object keep
        // whatever values they had.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUseremail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsAppAdmin(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCreate_date(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // rowId is unused because the key is the userId the entity already holds.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(User entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
