package com.v6.ui.test;

import com.cyrozo.ixrodex.OldIxroDex;
import com.v6.utils.DataConvert;

/**
 * A meeting as the v6 API sends it.
 */
public class V62Meeting {

    private String id;
    private String name;
    private String newsHeaderColor;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsHeaderColor() {
        return newsHeaderColor;
    }

    public void setNewsHeaderColor(String newsHeaderColor) {
        this.newsHeaderColor = newsHeaderColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Stores this meeting in the database, replacing the row with the same id. */
    public void save() {
        OldIxroDex.getApplication().DBSession().getMeetingDao()
                .insertOrReplace(DataConvert.v62Meeting2Meeting(this));
    }
}
