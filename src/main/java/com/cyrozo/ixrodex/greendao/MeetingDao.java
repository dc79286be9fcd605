/*
 * Maps Meeting objects to the MEETING table for greenDAO. Properties names each column with its
 * index, createTable and dropTable issue the DDL, and the two bindValues methods write an entity's
 * nine fields into a reused statement. Reading goes the other way, turning a cursor row that
 * starts at a given offset into a new or existing Meeting. The text id is the primary key and is
 * taken from the entity rather than from the row id, so an insert needs the id set first.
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
 * DAO for table "MEETING".
 */
public class MeetingDao extends AbstractDao<Meeting, String> {

    /**
     * DaoConfig reads this constant by name to learn which table the DAO uses.
     */
    public static final String TABLENAME = "MEETING";

    /**
     * Properties of entity Meeting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, equal to the column's position in createTable and its
         * offset in readEntity; true marks the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property NavigationTitle = new Property(2, String.class, "navigationTitle", false, "NAVIGATION_TITLE");
        public final static Property ChoiceDate = new Property(3, java.util.Date.class, "choiceDate", false, "CHOICE_DATE");
        public final static Property PartnersIconLabel = new Property(4, String.class, "partnersIconLabel", false, "PARTNERS_ICON_LABEL");
        public final static Property PartnersPageButtonLabel = new Property(5, String.class, "partnersPageButtonLabel", false, "PARTNERS_PAGE_BUTTON_LABEL");
        public final static Property PartnersPageTitleLabel = new Property(6, String.class, "partnersPageTitleLabel", false, "PARTNERS_PAGE_TITLE_LABEL");
        /**
         * Boolean columns are stored as INTEGER 0 or 1.
         */
        public final static Property EnableDigitalTransformation = new Property(7, Boolean.class, "enableDigitalTransformation", false, "ENABLE_DIGITAL_TRANSFORMATION");
        public final static Property IncludeMemberPosts = new Property(8, Boolean.class, "includeMemberPosts", false, "INCLUDE_MEMBER_POSTS");
    }


    public MeetingDao(DaoConfig config) {
        super(config);
    }

    public MeetingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS "MEETING", which does
        // nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"NAVIGATION_TITLE\" TEXT," + // 2: navigationTitle
                "\"CHOICE_DATE\" INTEGER," + // 3: choiceDate
                "\"PARTNERS_ICON_LABEL\" TEXT," + // 4: partnersIconLabel
                "\"PARTNERS_PAGE_BUTTON_LABEL\" TEXT," + // 5: partnersPageButtonLabel
                "\"PARTNERS_PAGE_TITLE_LABEL\" TEXT," + // 6: partnersPageTitleLabel
                "\"ENABLE_DIGITAL_TRANSFORMATION\" INTEGER," + // 7: enableDigitalTransformation
                "\"INCLUDE_MEMBER_POSTS\" INTEGER);"); // 8: includeMemberPosts
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "MEETING"; with false, a missing
        // table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEETING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Meeting entity) {
        // The statement is reused across entities. Clearing first makes every field that is null
        // here bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameters are 1-based: ordinal 0 binds at index 1, so id goes to 1 and
        // includeMemberPosts to 9. A null id stays NULL, which the NOT NULL primary key rejects on
        // insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String navigationTitle = entity.getNavigationTitle();
        if (navigationTitle != null) {
            stmt.bindString(3, navigationTitle);
        }
 
        Date choiceDate = entity.getChoiceDate();
        if (choiceDate != null) {
            // Dates are written as milliseconds since the epoch; readEntity rebuilds them with new
            // Date(long).
            stmt.bindLong(4, choiceDate.getTime());
        }
 
        String partnersIconLabel = entity.getPartnersIconLabel();
        if (partnersIconLabel != null) {
            stmt.bindString(5, partnersIconLabel);
        }
 
        String partnersPageButtonLabel = entity.getPartnersPageButtonLabel();
        if (partnersPageButtonLabel != null) {
            stmt.bindString(6, partnersPageButtonLabel);
        }
 
        String partnersPageTitleLabel = entity.getPartnersPageTitleLabel();
        if (partnersPageTitleLabel != null) {
            stmt.bindString(7, partnersPageTitleLabel);
        }
 
        Boolean enableDigitalTransformation = entity.getEnableDigitalTransformation();
        if (enableDigitalTransformation != null) {
            // true binds 1 and false binds 0; a null Boolean leaves the column NULL.
            stmt.bindLong(8, enableDigitalTransformation ? 1L: 0L);
        }
 
        Boolean includeMemberPosts = entity.getIncludeMemberPosts();
        if (includeMemberPosts != null) {
            stmt.bindLong(9, includeMemberPosts ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Meeting entity) {
        // Does the same binding as the DatabaseStatement form, for the framework's SQLiteStatement
        // type. Both must change together when a column is added.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String navigationTitle = entity.getNavigationTitle();
        if (navigationTitle != null) {
            stmt.bindString(3, navigationTitle);
        }
 
        Date choiceDate = entity.getChoiceDate();
        if (choiceDate != null) {
            stmt.bindLong(4, choiceDate.getTime());
        }
 
        String partnersIconLabel = entity.getPartnersIconLabel();
        if (partnersIconLabel != null) {
            stmt.bindString(5, partnersIconLabel);
        }
 
        String partnersPageButtonLabel = entity.getPartnersPageButtonLabel();
        if (partnersPageButtonLabel != null) {
            stmt.bindString(6, partnersPageButtonLabel);
        }
 
        String partnersPageTitleLabel = entity.getPartnersPageTitleLabel();
        if (partnersPageTitleLabel != null) {
            stmt.bindString(7, partnersPageTitleLabel);
        }
 
        Boolean enableDigitalTransformation = entity.getEnableDigitalTransformation();
        if (enableDigitalTransformation != null) {
            stmt.bindLong(8, enableDigitalTransformation ? 1L: 0L);
        }
 
        Boolean includeMemberPosts = entity.getIncludeMemberPosts();
        if (includeMemberPosts != null) {
            stmt.bindLong(9, includeMemberPosts ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which matters when a cursor
        // joins several tables; column 0 of the entity is the key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Meeting readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field, so a row with only an id yields a Meeting whose
        // other fields are null until checkNull. Flags are read with getShort, and any nonzero
        // value means true.
        Meeting entity = new Meeting( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // navigationTitle
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // choiceDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // partnersIconLabel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // partnersPageButtonLabel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // partnersPageTitleLabel
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // enableDigitalTransformation
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // includeMemberPosts
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Meeting entity, int offset) {
        // Refills an existing object, as a refresh in place does, using the same column mapping as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNavigationTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChoiceDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setPartnersIconLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartnersPageButtonLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPartnersPageTitleLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnableDigitalTransformation(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIncludeMemberPosts(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(Meeting entity, long rowId) {
        // The key is the entity's own id; the SQLite row id passed in is ignored because the
        // primary key is text.
        return entity.getId();
    }
    
    @Override
    public String getKey(Meeting entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Meeting entity) {
        // An entity counts as keyed only when its id is non-null; an empty string still counts.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh for this entity.
        return true;
    }
    
}
