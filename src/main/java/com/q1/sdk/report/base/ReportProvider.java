/*
 * Gives each SDK module a hook that runs when Android creates the app's content providers, which
 * happens at process start before Application.onCreate: onCreate calls the subclass's initModule
 * once and reports success. The data methods do nothing and return null or 0, so the provider
 * serves no queries, inserts, updates or deletes.
 */
package com.q1.sdk.report.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * A provider declared in the manifest only so that its module registers at app start.
 */
public abstract class ReportProvider extends ContentProvider {

    protected abstract void initModule();

    @Override
    public boolean onCreate() {
        initModule();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
