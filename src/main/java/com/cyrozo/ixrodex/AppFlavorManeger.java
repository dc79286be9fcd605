package com.cyrozo.ixrodex;

/**
 * The build flavor this app was made for (company, map provider, push provider).
 */
public class AppFlavorManeger {

    private static AppFlavorManeger instance;

    private String company = "";
    private String map = "";
    private String push = "";

    public static synchronized AppFlavorManeger getInstance() {
        if (instance == null)
            instance = new AppFlavorManeger();
        return instance;
    }

    /** Reads the flavor dimensions of this build. */
    public void refreshConfig() {
        company = BuildConfig.FLAVOR_company;
        map = BuildConfig.FLAVOR_map;
        push = BuildConfig.FLAVOR_push;
    }

    public String getCompany() {
        return company;
    }

    public String getMap() {
        return map;
    }

    public String getPush() {
        return push;
    }
}
