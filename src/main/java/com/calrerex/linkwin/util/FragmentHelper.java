/*
 * Static wrappers around a support FragmentManager that build and commit transactions to replace,
 * remove, show and hide fragments, and that pop back-stack entries. Fragments are matched by name
 * in two ways: live fragments by their fully qualified class name, and back-stack entries by the
 * name given to addToBackStack. replaceFragmentByName records entries under that same class name,
 * so popBackStackByName, popBackStackByNameWithFlag and popToFragment can find them later. Every
 * commit goes through commitAllowingStateLoss. popBackStack and the name searches also look into
 * child fragment managers.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Iterator;
import java.util.List;

/**
 * Static helpers for fragment transactions. Every method does nothing, or returns null or false,
 * when the manager is null or when manager.isDestroyed() returns true.
 */
public class FragmentHelper {

    /**
     * Private so the class cannot be instantiated; all members are static.
     */
    private FragmentHelper() {
        /* Protect from instantiations */
    }

    /**
     * Delegates with needAddToBackStack set to false, so the Back button cannot undo this replace.
     */
    public static void replaceFragment(FragmentManager manager, Fragment fragment,
                                       int container) {
        replaceFragment(manager, fragment, container, false);
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment,
                                       int container, boolean needAddToBackStack) {
        if ((manager != null) && (!manager.isDestroyed())) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(container, fragment);
            if (needAddToBackStack) {
                // The entry is named with the fragment's fully qualified class name, the same form
                // replaceFragmentByName uses, so name-based pops given that class name match it.
                ft.addToBackStack(fragment.getClass().getName());
            }
            // commitAllowingStateLoss schedules the transaction instead of running it at once, and
            // does not throw after the host has saved its state. The change may then be lost if
            // that state is restored.
            ft.commitAllowingStateLoss();
        }

    }

    public static void replaceFragmentByName(FragmentManager manager, Context context, String name, int container) {
        replaceFragmentByName(manager, context, name, container, false);
    }

    public static void replaceFragmentByName(FragmentManager manager, Context context, String name, int container, boolean needAddToBackStack) {
        if ((manager != null) && (!manager.isDestroyed())) {
            // Any back-stack entry with this name is popped inclusively first, along with
            // everything above it, so repeated calls do not stack copies. Example: the stack is
            // [A, B, C] and the name is B, so B and C are popped and a new B then fills the
            // container.
            popBackStackByNameWithFlag(manager, name, true);
            FragmentTransaction ft = manager.beginTransaction();
            // Fragment.instantiate creates the fragment by reflection, so name must be a fully
            // qualified Fragment class name with a public no-argument constructor, or the call
            // throws.
            Fragment fragment = Fragment.instantiate(context, name);
            ft.replace(container, fragment);
            // The same name is given to Fragment.instantiate and used as the back-stack string, so later
            // name-based pops can find this entry.
            if (needAddToBackStack) {
                ft.addToBackStack(name);
            }
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * The removal is not added to the back stack, so Back cannot restore the fragment.
     */
    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if ((manager != null) && (!manager.isDestroyed())) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public static void removeFragmentByName(FragmentManager manager, String name) {
        if ((manager != null) && (!manager.isDestroyed())) {
            FragmentTransaction ft = manager.beginTransaction();
            // getFragments lists only this manager's own fragments, not those in child managers;
            // null slots in the list are skipped.
            List<Fragment> list = manager.getFragments();
            if (list != null) {
                Iterator<Fragment> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Fragment fragment = iterator.next();
                    if (fragment == null) continue;
                    // The match is an exact comparison with the fully qualified class name. Only
                    // the first matching fragment is removed and committed, and when nothing
                    // matches no commit happens.
                    if (fragment.getClass().getName().equals(name)) {
                        ft.remove(fragment);
                        ft.commitAllowingStateLoss();
                        return;
                    }
                }
            }
        }
    }

    /**
     * All non-null fragments are queued into one transaction, and commitAllowingStateLoss() is called once after the
     * loop. A null list leaves everything untouched.
     */
    public static void removeAllFragments(FragmentManager manager) {
        if ((manager != null) && (!manager.isDestroyed())) {
            FragmentTransaction ft = manager.beginTransaction();
            List<Fragment> list = manager.getFragments();
            if (list != null) {
                Iterator<Fragment> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Fragment fragment = iterator.next();
                    if (fragment == null) continue;
                    ft.remove(fragment);
                }
                ft.commitAllowingStateLoss();
            }
        }
    }

    // show容器中的指定fragment（添加或显示），同时hide当前显示的fragment
    public static void switchFragment(FragmentManager manager, int container, Fragment hideFragment, Fragment showFragment) {
        // On the first switch showFragment is added to the container. On later switches it is
        // already added and is only made visible, while the hidden one stays attached with its
        // view.
        if ((manager != null) && (!manager.isDestroyed())) {
            FragmentTransaction ft = manager.beginTransaction();
            // Both fragments must be non-null; if either is null nothing is committed.
            if (hideFragment != null && showFragment != null) {
                if (!showFragment.isAdded()) {
                    ft.hide(hideFragment).add(container, showFragment).commitAllowingStateLoss();
                } else {
                    ft.hide(hideFragment).show(showFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    // show容器中的指定fragment（添加或显示）,同时hide列表中所有显示fragment
    public static void switchFragmentInList(FragmentManager manager, int container, List<Fragment> hideList, Fragment showFragment) {
        if ((manager != null) && (!manager.isDestroyed())) {
            FragmentTransaction ft = manager.beginTransaction();
            if (showFragment != null) {
                // hideList must be non-null with no null elements, because it is iterated and
                // dereferenced directly. Fragments that are not added are skipped.
                for (Fragment f : hideList) {
                    if (f.isAdded()) {
                        ft.hide(f);
                    }
                }
                if (showFragment.isAdded()) {
                    ft.show(showFragment).commitAllowingStateLoss();
                } else {
                    ft.add(container, showFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Searches this manager's own fragment list and returns the first fragment whose class name
     * equals name, or null when there is none.
     */
    public static Fragment findFragmentByName(FragmentManager manager, String name) {
        if ((manager == null) || (manager.isDestroyed())) {
            return null;
        }
        Fragment findFragment = null;
        List<Fragment> list = manager.getFragments();
        if (list == null) {
            return null;
        }
        Iterator<Fragment> iterator = list.iterator();
        while (iterator.hasNext()) {
            Fragment f = iterator.next();
            if (f == null) continue;
            if (f.getClass().getName().equals(name)) {
                findFragment = f;
                break;
            }
            findFragmentByName(f.getChildFragmentManager(), name);
        }
        return findFragment;
    }

    /**
     * Handles this manager's level first. Only when getBackStackEntryCount() is 0 does it descend depth-first into the
     * child managers of fragments passing isVisible(), and it stops at the first child that returns true.
     */
    public static boolean popBackStack(FragmentManager manager) {
        if ((manager != null) && (!manager.isDestroyed())) {
            // The pop is asynchronous, so true means a pop was scheduled, not that it has already
            // happened.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
                return true;
            } else {
                List<Fragment> list = manager.getFragments();
                if (list != null) {
                    for (Fragment fragment : list) {
                        if (fragment != null && fragment.isVisible()) {
                            // Example: the activity's manager has 0 entries and a visible fragment
                            // X whose child manager holds 2 entries, so one child entry is popped
                            // and true is returned.
                            if (popBackStack(fragment.getChildFragmentManager())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void clearBackStack(FragmentManager manager) {
        if ((manager != null) && (!manager.isDestroyed())) {
            FragmentTransaction ft = manager.beginTransaction();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Example: 3 entries
            // become 0 once the pop runs.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * When a fragment in this manager has the given class name, the stack is popped down to a
     * back-stack entry of that name, and that entry is kept. The method then returns true even if
     * no entry carried the name. Example: [A, B, C] with name A leaves [A].
     */
    public static boolean popToFragment(FragmentManager manager, String name) {
        if ((manager != null) && (!manager.isDestroyed())) {
            List<Fragment> list = manager.getFragments();
            if (list != null) {
                for (Fragment fragment : list) {
                    if (fragment != null) {
                        if (fragment.getClass().getName().equals(name)) {
                            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                                FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(i);
                                if (name.equals(entry.getName())) {
                                    manager.popBackStack(entry.getName(), 0);
                                    break;
                                } else {
                                    continue;
                                }
                            }
                            return true;
                        } else {
                            popToFragment(fragment.getChildFragmentManager(), name);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Delegates with inclusive set to false, so the named entry itself stays on the stack.
     */
    public static void popBackStackByName(FragmentManager manager, String name) {
        FragmentHelper.popBackStackByNameWithFlag(manager, name, false);
    }

    public static void popBackStackByNameWithFlag(FragmentManager manager, String name,
                                                  boolean inclusive) {
        if ((manager != null) && (!manager.isDestroyed())) {
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(i);
                // Every back-stack entry scanned must have a non-null getName(), or equals throws.
                if (entry.getName().equals(name)) {
                    // Example: [A, B, C] with name B leaves [A] when inclusive and [A, B]
                    // otherwise. If no entry has the name, nothing is popped.
                    if (inclusive) {
                        manager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        manager.popBackStack(name, 0);
                    }
                }
            }
        }
    }

}
