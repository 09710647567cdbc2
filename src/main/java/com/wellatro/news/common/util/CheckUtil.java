/*
 * Validates an object's JsonParseNonNull fields by reflection, walking its class and each
 * superclass below Object. Annotated reference fields must be non-null, String fields must also
 * differ from banString, and int or long fields must differ from banInt or banLong; other
 * primitive types are not checked. processIfFail turns each failed check into either an
 * IllegalStateException or a false result, depending on isThrow.
 */
package com.wellatro.news.common.util;

import com.wellatro.news.common.exception.JsonParseNonNull;

import java.lang.reflect.Field;

public class CheckUtil {

    /**
     * A null obj throws NullPointerException at getClass. With isThrow false, every field is
     * checked and the results are ANDed, so a single failure makes the result false; for example,
     * an int field named count, annotated with defaults and holding 0, fails with "JsonField is
     * null: count".
     */
    public static <T> boolean checkJsonParse(T obj, boolean isThrow) {
        Class cls = obj.getClass();
        boolean flag = true;
        //需要遍历对象的父类直到Object为止
        while (cls != Object.class){
            Field[] fi = cls.getDeclaredFields();
            for (Field f : fi) {
                JsonParseNonNull notNull = f.getAnnotation(JsonParseNonNull.class);
                if (notNull != null) {
                    // Needed to read private fields; without it, reading them throws
                    // IllegalAccessException.
                    f.setAccessible(true);
                    String extraInfo = notNull.value() + ": " + f.getName();
                    try {
                        if (!f.getType().isPrimitive()) {
                            Object fieldValue = f.get(obj);
                            //检查引用类型
                            flag &= processIfFail(fieldValue != null, isThrow, extraInfo);

                            // A null String passes the ban test because equals returns false for
                            // null; that case is already caught by the null check above.
                            if (f.getType() == String.class) {
                                //检查String类型
                                flag &= processIfFail(!notNull.banString().equals(fieldValue), isThrow, extraInfo);
                            }
                        }else{
                            //检查基本类型
                            if (f.getType() == int.class) {
                                int fieldValue = f.getInt(obj);
                                //检查int类型
                                flag &= processIfFail(notNull.banInt() != fieldValue, isThrow, extraInfo);
                            }else if (f.getType() == long.class){
                                long fieldValue = f.getLong(obj);
                                //检查long类型
                                flag &= processIfFail(notNull.banLong() != fieldValue, isThrow, extraInfo);
                            }
                        }
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is skipped and does not change the result.
                        e.printStackTrace();
                    }
                }
            }
            //得到父类，然后赋给自己
            cls = cls.getSuperclass();
        }
        return flag;
    }

    /**
     * Returns true when the check held; otherwise it throws with extraInfo as the message, or
     * returns false.
     */
    private static boolean processIfFail(boolean flag, boolean isThrow, String extraInfo) {
        if (flag){
            return true;
        }
        if (isThrow) {
            throw new IllegalStateException(extraInfo);
        }
        return false;
    }

    /**
     * Throwing variant: the first failing field ends the check with an IllegalStateException, so
     * it only ever returns true.
     */
    public static <T> boolean checkJsonParse(T obj) {
        return checkJsonParse(obj, true);
    }
}
