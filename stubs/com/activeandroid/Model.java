/*
 * Stand-in for ActiveAndroid's Model (the library is not served by any registry here): a row of the
 * table named by the subclass's @Table, one column per @Column field, keyed by the @Table id column.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    /**
     * Inserts the row the first time, updates it after that; returns the row key.
     */
    public final Long save() {
        Table table = getClass().getAnnotation(Table.class);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Integer) {
                    values.put(field.getName(), (Integer) value);
                } else {
                    // In this stub every value other than an Integer or null is stored as its
                    // toString text. ActiveAndroid itself stores types such as Long, Boolean and
                    // Double as typed column values.
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        if (mId == null) {
            mId = db.insert(table.name(), null, values);
        } else {
            db.update(table.name(), values, table.id() + " = ?",
                    new String[]{mId.toString()});
        }
        return mId;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        List<T> rows = new Select().from(type).where(type.getAnnotation(Table.class).id() + " = ?", id).execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * The model at the cursor's current row.
     */
    public static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        try {
            T model = type.newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow(type.getAnnotation(Table.class).id()));
            for (Field field : columns(type)) {
                // Columns are named after the Java field here. ActiveAndroid uses the @Column name
                // when one is given.
                int index = cursor.getColumnIndexOrThrow(field.getName());
                if (cursor.isNull(index)) {
                    field.set(model, null);
                } else if (field.getType() == String.class) {
                    field.set(model, cursor.getString(index));
                } else {
                    // Any non-String column is read back as an int in this stub, unlike
                    // ActiveAndroid, which reads each field by its own type.
                    field.set(model, cursor.getInt(index));
                }
            }
            return model;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
