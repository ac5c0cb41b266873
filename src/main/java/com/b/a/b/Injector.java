package com.b.a.b;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.b.a.annotations.ViewInject;

import java.lang.reflect.Field;

/**
 * Fills the fields marked with ViewInject, in the target's class and its superclasses up to the
 * android.* ones, with the views of those ids.
 */
public class Injector {

    private Injector() {
    }

    /**
     * Looks the views up in an Activity, in a View itself, or in a support Fragment's getView().
     */
    public static void inject(Object target) {
        inject(target, null);
    }

    /**
     * Looks the views up in root; a null root falls back to inject(Object).
     */
    public static void inject(Object target, View root) {
        Class<?> clazz = target.getClass();
        while (clazz != null && !clazz.getName().startsWith("android.")
                && !clazz.getName().startsWith("java.")) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = findView(target, root, viewInject.id());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    private static View findView(Object target, View root, int id) {
        if (root != null) {
            return root.findViewById(id);
        }
        if (target instanceof Activity) {
            return ((Activity) target).findViewById(id);
        }
        if (target instanceof View) {
            return ((View) target).findViewById(id);
        }
        if (target instanceof Fragment) {
            View view = ((Fragment) target).getView();
            return view == null ? null : view.findViewById(id);
        }
        return null;
    }
}
