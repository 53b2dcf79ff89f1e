/*
 * Holds string fragments that are concatenated into GitHub repository search URLs, plus shared
 * tags, codes and timing values.
 */
package com.github.pelravex.utils;

/**
 * Place holder for shared constants used in the app.
 *
 */
public class Constants {
    /**
     * Ends with the created:> qualifier, so a date string must be appended directly after it.
     */
    public static final String BASE_URL = "https://api.github.com/search/repositories?q=created:>";

    public static final String CONTRIBUTOR_PAGE = "?page=1&per_page=10";

    public static final String PAGE = "&page=1&per_page=20";

    public static final String SORT = "&sort=stars";

    public static final String ORDER = "&order=desc";

    /**
     * Evaluates to 86,400,000 in int arithmetic before widening to long.
     */
    public static final long DAY_IN_MS = 1000 * 60 * 60 * 24;

    public static final String TAG_RESULT = "items";

    public static final String TAG_REQUEST_QUEUE = "jreq";

    public static final int START_HOME_ACTIVITY = 1;

    public static final String REPO_LIST_FRAGMENT_TAG = "RepositoryListFragment";

    public static final int DELAY = 500;

}
