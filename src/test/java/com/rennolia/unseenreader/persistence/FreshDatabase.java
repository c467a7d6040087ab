package com.rennolia.unseenreader.persistence;

import org.junit.rules.ExternalResource;

/**
 * Gives each test its own AppDatabase: the singleton outlives a Robolectric test's files.
 */
public class FreshDatabase extends ExternalResource {

    @Override
    protected void before() {
        AppDatabase.instance = null;
    }

    @Override
    protected void after() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.c_4.helper.close();
        }
        AppDatabase.instance = null;
    }
}
