/*
 * Finds, removes and finishes Activities held in the one static stack that BaseActivityManager
 * exposes through its List methods. Each lookup walks that stack from bottom to top through
 * iterator() and matches classes with isEquals, which compares simple names only. The removing
 * methods drop entries through the iterator itself, so several matches can go in one pass, and the
 * finishing methods also call finish() on what they remove. Every instance of this class works on
 * the same stack, because the stack is static in the base class.
 */
package com.solrevel.android.ddhua.manager;

import android.app.Activity;

import java.util.Iterator;

/**
 * Activity管理类
 */
public class ActivityManager extends BaseActivityManager {
    /**************************************************
     * Activity
     **************************************************/
    /**
     * 根据class获取某个Activity对象
     *
     * @param clazz 指定的类
     * @param <T>   类型
     * @return Activity对象
     */
    public <T extends Activity> T get(Class<T> clazz) {
        // An empty stack gives null at once. Otherwise the walk runs from the bottom, so with two
        // instances of one class the one added first is returned.
        if (isEmpty()) return null;
        for (Activity activity : this) {
            if (null == activity) continue;
            if (isEquals(activity.getClass(), clazz)) return (T) activity;
        }
        return null;
    }


    /**
     * 根据Activity类名移除其对应的Activity
     * 如果没有找到，则什么都不做
     *
     * @param className Activity类
     */
    public void remove(Class<? extends Activity> className) {
        // Removing through the iterator keeps the walk valid while several matches are dropped.
        // Every Activity of the class leaves the stack, and none of them is finished.
        Iterator<Activity> iterator = iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (null == activity) continue;
            if (isEquals(activity.getClass(), className)) {
                iterator.remove();
            }
        }
    }


    /**
     * 根据Activity类名移除并结束其对应的Activity
     * 如果没有找到，则什么都不做
     *
     * @param className Activity类
     */
    public void finish(Class<? extends Activity> className) {
        Iterator<Activity> iterator = iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (null == activity) continue;
            // Each match is taken off the stack before finish() is called on it, so the stack no
            // longer lists an Activity that is closing.
            if (isEquals(activity.getClass(), className)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束指定的Activity对象
     */
    public void finish(Activity activity) {
        // A null argument returns at once. Matching uses equals(), not the class name, so only
        // this instance leaves the stack. finish() runs on it even when it was never on the stack.
        if (null == activity) return;
        Iterator<Activity> iterator = iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (null == next) continue;
            if (next.equals(activity)) {
                iterator.remove();
            }
        }
        activity.finish();
    }


    /**
     * 结束所有Activity并从栈中清除
     */
    public void finishAll() {
        // finish() is called on each entry during the walk, and the stack is emptied only
        // afterwards in one step, so no entry is removed while iterating.
        for (Activity activity : this) {
            if (null == activity) continue;
            activity.finish();
        }
        clear();
    }


    /**
     * 结束指定以外的所有Activity
     *
     * @param clazz 除指定类以外的所有Activity
     */
    public void finishOtherAll(Class<? extends Activity> clazz) {
        // Every Activity whose simple class name differs from clazz is removed and finished, and
        // all instances of clazz stay. With a null clazz, isEquals is false for each entry, so
        // every Activity is finished.
        Iterator<Activity> iterator = iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (null == activity) continue;
            if (!isEquals(activity.getClass(), clazz)) {
                iterator.remove();
                activity.finish();
            }
        }
    }


    /**
     * 是否包含指定的Activity对象
     *
     * @param activityName Activity类
     * @return 是否包含
     */
    public boolean isContains(Class<? extends Activity> activityName) {
        for (Activity activity : this) {
            if (null == activity) continue;
            if (isEquals(activity.getClass(), activityName)) return true;
        }
        return false;
    }


    /**
     * 获取栈顶Activity
     */
    public Activity lastElement() {
        // The top is the Activity added last, since add appends to the end of the stack. The
        // isEmpty test keeps Stack.lastElement from throwing on an empty stack; firstElement below
        // works the same way for the bottom.
        return isEmpty() ? null : getActivityStack().lastElement();
    }


    /**
     * 获取栈底Activity
     */
    public Activity firstElement() {
        return isEmpty() ? null : getActivityStack().firstElement();
    }

    /**
     * Classes count as equal when getSimpleName() matches and the package is ignored, so two
     * classes both named MainActivity in different packages match. Either argument null gives
     * false.
     */
    public static boolean isEquals(Class<?> src, Class<?> target) {
        if (null == src || null == target) return false;
        return src.getSimpleName().equals(target.getSimpleName());
    }
}
