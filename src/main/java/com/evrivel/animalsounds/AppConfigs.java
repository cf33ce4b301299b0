package com.evrivel.animalsounds;

/**
 * Static link constants shared by the pager pages; DEVELOPER_ID is already plus-joined so it can
 * sit in a query string as is.
 */
class AppConfigs {

    // Play Store developer id used for the "other apps" link.
    public static final String DEVELOPER_ID = "Example+Studio";

    // Play Store links for the developer page and for a single app.
    public static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=" + DEVELOPER_ID;
    public static final String SHARE_APP_BASE_URL = "https://play.google.com/store/apps/details?id=";
}
