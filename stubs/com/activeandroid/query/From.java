/*
 * Stand-in for ActiveAndroid's From (the library is not served by any registry here): builds the
 * SELECT or DELETE for one model's table; every value, the limit too, is bound as a parameter.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SELECT or DELETE on the model's table and runs it. For a delete, execute gives an
 * empty list, whereas ActiveAndroid's From returns null, so code run against this stub never gets
 * null back.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final List<String> mArguments = new ArrayList<String>();
    private String mWhere;
    private String mOrderBy;
    private Integer mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        for (Object arg : args) {
            mArguments.add(String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    /**
     * The matching rows; a delete removes them and returns an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        String table = mType.getAnnotation(Table.class).name();
        List<String> args = new ArrayList<String>(mArguments);
        List<T> rows = new ArrayList<T>();
        if (mDelete) {
            db.delete(table, mWhere, args.toArray(new String[0]));
            return rows;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit != null) {
            sql.append(" LIMIT ?");
            args.add(mLimit.toString());
        }
        Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                rows.add((T) Model.fromCursor(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
