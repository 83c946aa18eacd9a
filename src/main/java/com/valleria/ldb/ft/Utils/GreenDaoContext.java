/*
 * Wraps the application context so that databases opened through it live in the directory
 * MsgApplication.path + TEMPORARY instead of the default one; DBUtil hands it to DevOpenHelper for
 * msg.db. getInstance() builds a new wrapper on each call.
 */
package com.valleria.ldb.ft.Utils;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.valleria.ldb.ft.application.MsgApplication;

import java.io.File;

/** The app context, keeping the databases under MsgApplication.path + TEMPORARY. */
public class GreenDaoContext extends ContextWrapper {

    public GreenDaoContext() {
        super(MsgApplication.getContext());
    }

    public static GreenDaoContext getInstance() {
        return new GreenDaoContext();
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = new File(MsgApplication.path + MsgApplication.TEMPORARY);
        // Makes the directory before its path is used; the result is ignored because it is false
        // when the directory already exists.
        dir.mkdirs();
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
