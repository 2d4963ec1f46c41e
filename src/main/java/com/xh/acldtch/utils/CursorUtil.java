/*
 * Maps each row of a database cursor onto a new object, matching public field names to column
 * names without regard to case. cursor2VOList walks the rows and always closes the cursor.
 * setValues2Fields builds one object per row: it widens primitive field types to wrapper types
 * through basicMap, then builds each value from the column's string using that type's String
 * constructor. A field of any other type is filled by recursing on the same row.
 */
package com.xh.acldtch.utils;

import android.database.Cursor;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.component.base.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @name 将查询出的cursor 转换成 java对象的工具类 数据库的字段需起和属性名一样才能正确转换
 */
public class CursorUtil {
    private static final String TAG = "CursorUtil";

    /**
     * 将 cursor 中的每一行转换为包装类对象
     *
     * @param cr  查询后的结果集
     * @param clz 包装类的类型
     * @return 包装类对象列表
     */
    public static <T> List<T> cursor2VOList(Cursor cr, Class<T> clz) {
        // Matrix trace markers: every exit path pairs i with an o of the same id, including the
        // early null return.
        AppMethodBeat.i(13985);
        // A null cursor gives null, not an empty list.
        if (cr == null) {
            AppMethodBeat.o(13985);
            return null;
        }

        List<T> infoList = new LinkedList<T>();

        // Any failure on any row drops the partial list and returns null. The finally block closes
        // the cursor either way, so the caller must not use it afterwards.
        try {
            while (cr.moveToNext()) {
                T bean = setValues2Fields(cr, clz);
                infoList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.i(TAG, "ERROR @：cursor2VOList");
            return null;
        } finally {
            cr.close();
            AppMethodBeat.o(13985);
        }
        return infoList;
    }

    private static <T> T setValues2Fields(Cursor cursor, Class<T> clz) throws Exception {
        AppMethodBeat.i(13995);
        String names[] = cursor.getColumnNames();
        // The target class needs an accessible no-argument constructor.
        T info = clz.newInstance();

        // getFields returns only public fields, inherited ones included.
        for (Field field : clz.getFields()) {
            if (field.isSynthetic()) {
                continue;
            }

            Class<?> ftype = field.getType();

            for (String name : names) {
                // For a field that is not a basic type, the first pass of the inner loop builds a
                // nested object from the same row, whatever the column name is.
                Class<?> type = getBasicClass(ftype);
                if (!isBasicType(type)) {
                    field.set(info, setValues2Fields(cursor, type));
                    break;
                }
                // For example, a column "USERID" fills a field named userId.
                if (name.equalsIgnoreCase(field.getName())) {
                    String value = cursor.getString(cursor.getColumnIndex(name));
                    // A null column value leaves the field at its default value.
                    if (value == null) {
                        break;
                    }
                    Object arglist[] = {value};

                    Class<?>[] argType = {String.class};
                    Constructor cons = type.getConstructor(argType);
                    // For a Boolean field, "1" becomes TRUE; any other text goes to
                    // Boolean(String), which is true only for "true". Other types parse the text,
                    // so "42" becomes Integer 42, while "abc" in an Integer field throws and makes
                    // cursor2VOList return null.
                    Object fieldValue = type.equals(Boolean.class) && "1".equals(value)
                            ? Boolean.TRUE : cons.newInstance(arglist);

                    field.setAccessible(true);
                    field.set(info, fieldValue);
                    break;
                }
            }
        }
        AppMethodBeat.o(13995);
        return info;
    }

    private static boolean isBasicType(Class<?> clz) {
        AppMethodBeat.i(14001);
        boolean result = (clz.equals(java.lang.Integer.class)
                || clz.equals(Long.class)
                || clz.equals(Float.class)
                || clz.equals(Double.class)
                || clz.equals(Boolean.class)
                || clz.equals(Byte.class)
                || clz.equals(Short.class)
                || clz.equals(String.class));
        AppMethodBeat.o(14001);
        return result;
    }

    /**
     * Maps primitive field types to their wrapper classes, which have the String constructors that
     * setValues2Fields needs.
     */
    private static Map<Class, Class> basicMap = new HashMap<Class, Class>();

    static {
        AppMethodBeat.i(14009);
        basicMap.put(int.class, Integer.class);
        basicMap.put(long.class, Long.class);
        basicMap.put(float.class, Float.class);
        basicMap.put(double.class, Double.class);
        basicMap.put(boolean.class, Boolean.class);
        basicMap.put(byte.class, Byte.class);
        basicMap.put(short.class, Short.class);
        AppMethodBeat.o(14009);
    }

    /**
     * A type that is not primitive comes back unchanged.
     */
    private static Class<?> getBasicClass(Class<?> clz) {
        AppMethodBeat.i(14004);
        Class<?> aClass = basicMap.get(clz);
        if (aClass != null) {
            clz = aClass;
        }
        AppMethodBeat.o(14004);
        return clz;
    }
}
