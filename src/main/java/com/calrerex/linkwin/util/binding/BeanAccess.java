/*
 * Reads, writes and compares JavaBean-style object state by reflection, for binding code that
 * knows fields only by name. Single-field reads and writes go through public getX/isX and setX
 * methods. They convert between Strings and numbers in both directions, so text widgets can fill
 * numeric fields and show them again. Whole-object copies (fillFromMap, toMap) touch fields
 * directly across the class chain, and equalFields builds on toMap. Failures are printed and
 * swallowed, so callers see null or an unchanged object.
 */
package com.calrerex.linkwin.util.binding;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BeanAccess {

    private BeanAccess() {

    }

    /**
     * Capitalises the first character with the default locale and prefixes the verb, e.g. get +
     * count gives getCount. An empty field name throws StringIndexOutOfBoundsException.
     */
    private static String buildAccessorName(String accessor, String field) {
        return accessor + field.substring(0, 1).toUpperCase(Locale.getDefault()) + field.substring(1);
    }

    /**
     * Finds public methods, inherited ones included, and maps any lookup failure to null so
     * callers can try another name.
     */
    private static Method findMethod(Class<?> objClass, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = objClass.getMethod(methodName, parameterTypes);
        } catch (Exception ignore) {
        }
        return method;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getTypedFieldValue(Object object, String fieldName, Class<T> type) {
        Object value = getFieldValue(object, fieldName);
        if (value != null) {
            if (type.isInstance(value)) {
                return (T) value;
            } else {
                return convertToString(value, type);
            }
        } else {
            return null;
        }

    }

    /**
     * Only fields declared on the runtime class itself are found. An inherited field makes
     * getDeclaredField throw, which is printed and yields null. The value is read through the
     * public getter, so a field without one also gives null.
     */
    public static Object getFieldValue(Object object, String fieldName) {
        Class<?> ObjClass = object.getClass();
        Object value = null;
        try {
            Field field = ObjClass.getDeclaredField(fieldName);
            if (field != null) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                // getX is tried before isX, so getX wins when both exist.
                Method getter = findMethod(ObjClass, buildAccessorName("get", fieldName));
                if (getter == null) {
                    getter = findMethod(ObjClass, buildAccessorName("is", fieldName));
                }
                if (getter != null) {
                    value = getter.invoke(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The setter must be public, named setX and take exactly the field's declared type. The value
     * is converted first, so "12" for an int field is passed as 12. A missing setter or unparsable
     * number is printed and the object stays unchanged.
     */
    public static void setFieldValue(Object object, String fieldName, Object fieldValue) {
        Class<?> ObjClass = object.getClass();
        try {
            Field field = ObjClass.getDeclaredField(fieldName);
            if (field != null) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Method setter = ObjClass.getMethod(buildAccessorName("set", fieldName), field.getType());
                setter.invoke(object, convertValue(fieldValue, field.getType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Strings headed for long, int, float or double fields, boxed or primitive, are
     * converted. An empty string gives zero of the target type, because numeric promotion in the
     * conditional turns the literal 0 into that type. Text like "abc" throws NumberFormatException
     * to the caller, and every other value passes through.
     */
    private static Object convertValue(Object o, Class<?> classType) {
        Object value = o;
        if (value instanceof String) {
            String strVal = (String) (value != null ? value : null);

            if (classType.equals(Long.class) || classType.getName().equalsIgnoreCase("long")) {
                value = (!TextUtils.isEmpty(strVal) ? Long.valueOf(strVal) : 0);
            } else if (classType.equals(Integer.class) || classType.getName().equalsIgnoreCase("int")) {
                value = (!TextUtils.isEmpty(strVal) ? Integer.valueOf(strVal) : 0);
            } else if (classType.equals(Float.class) || classType.getName().equalsIgnoreCase("float")) {
                value = (!TextUtils.isEmpty(strVal) ? Float.valueOf(strVal) : 0);
            } else if (classType.equals(Double.class) || classType.getName().equalsIgnoreCase("double")) {
                value = (!TextUtils.isEmpty(strVal) ? Double.valueOf(strVal) : 0);
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convertToString(Object o, Class<T> classType) {
        Object value = o;
        if (classType.equals(String.class)) {
            if (value == null) {
                value = null;
            } else if (value instanceof Long) {
                value = (((Long) value) != 0 ? ((Long) value).toString() : "");
            } else if (value instanceof Integer) {
                value = (((Integer) value) != 0 ? ((Integer) value).toString() : "");
            } else if (value instanceof Float) {
                value = (((Float) value) != 0 ? ((Float) value).toString() : "");
            } else if (value instanceof Double) {
                value = (((Double) value) != 0 ? ((Double) value).toString() : "");
            } else {
                value = "";
            }
        }
        return (T) value;
    }

    /**
     * Walks from the runtime class through each superclass, stopping before Object, and assigns
     * every non-static field that has a non-null entry in data. A null entry counts as absent, so
     * this cannot clear a field. Values are not converted, so a type mismatch is printed and that
     * field skipped.
     */
    public static void fillFromMap(HashMap<String, Object> data, Object object) {
        Class<?> claz = object.getClass();
        do {
            for (Field field : claz.getDeclaredFields()) {
                String name = field.getName();
                Object value = data.get(name);
                // class constants are no bean state (and a JVM refuses to set a static final)
                if (value != null && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {

                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }

                    if (field.isAccessible()) {
                        try {
                            field.set(object, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Reached only if setAccessible had no effect. The public setter must
                            // then take the field's exact declared type.
                            Method setter = claz.getMethod(buildAccessorName("set", name), field.getType());
                            setter.invoke(object, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            claz = claz.getSuperclass();
        } while (!claz.getName().equalsIgnoreCase("java.lang.Object"));
    }

    /**
     * Collects every declared field, static ones included, of the runtime class and its
     * superclasses except Object. When a subclass and a superclass declare the same name, the
     * superclass value is put later and wins.
     */
    public static HashMap<String, Object> toMap(Object object) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Class<?> claz = object.getClass();
        do {
            for (Field field : claz.getDeclaredFields()) {
                String name = field.getName();

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                if (field.isAccessible()) {
                    try {
                        map.put(name, field.get(object));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Method getter = findMethod(claz, buildAccessorName("get", name));
                        if (getter == null) {
                            getter = findMethod(claz, buildAccessorName("is", name));
                        }
                        if (getter != null) {
                            map.put(name, getter.invoke(object));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            claz = claz.getSuperclass();
        } while (!claz.getName().equalsIgnoreCase("java.lang.Object"));
        return map;
    }

    /**
     * Compares the toMap snapshots name by name, with two nulls counting as equal. Only names from
     * object1's map are visited, so a field that exists only on object2 is never checked.
     */
    public static boolean equalFields(Object object1, Object object2) {
        HashMap<String, Object> oldValues = toMap(object1);
        HashMap<String, Object> newValues = toMap(object2);
        for (String fieldName : oldValues.keySet()) {
            Object oldValue = oldValues.get(fieldName);
            Object newValue = newValues.get(fieldName);
            if (oldValue != null) {
                if (oldValue.equals(newValue)) {
                } else {
                    return false;
                }
            }
            if (newValue != null) {
                if (newValue.equals(oldValue)) {
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Parameter types come from the arguments' runtime classes, so an Integer argument will not
     * find a method taking int. A null argument throws NullPointerException here, outside the try.
     */
    public static void invokeMethod(Object object, String methodName, Object... args) {
        Class<?> ObjClass = object.getClass();
        Class<?>[] argTypes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            argTypes[i] = args[i].getClass();
        }
        try {
            Method method = ObjClass.getMethod(methodName, argTypes);
            method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing method, or one that throws, is printed and ignored.
     */
    public static void invokeNoArgMethod(Object object, String methodName) {
        Class<?> ObjClass = object.getClass();
        try {
            Method method = ObjClass.getMethod(methodName);
            method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
