/*
 * Adapts one static Stack of Activities to the List interface, so every instance reads and changes
 * the same stack. Most methods forward to the stack after guarding their input. add and set refuse
 * a null element. Bulk methods return false without touching the stack when Collections.isEmpty
 * reports the given collection empty. get and remove give null for an index at or past the size.
 * Iterators are the stack's own, which lets ActivityManager remove entries while walking, and
 * getActivityStack hands out the same stack for direct use.
 */
package com.solrevel.android.ddhua.manager;

import android.app.Activity;

import com.solrevel.android.ddhua.utils.Collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Activity管理类基础类，保存和操作所有的Activity
 */
class BaseActivityManager implements List<Activity> {
    /**
     * Activity栈
     */
    protected final static Stack<Activity> activityStack = new Stack<>();


    @Override
    public int size() {
        return activityStack.size();
    }


    @Override
    public boolean isEmpty() {
        return Collections.isEmpty(activityStack);
    }


    @Override
    public boolean contains(Object o) {
        return Collections.isContains(activityStack, o);
    }


    /**
     * The stack's own iterator is returned, so removing through it changes the shared stack.
     * Changing the stack any other way during the walk makes this fail-fast iterator throw.
     */
    @Override
    public Iterator<Activity> iterator() {
        return activityStack.iterator();
    }


    @Override
    public Object[] toArray() {
        return activityStack.toArray();
    }


    @Override
    public <T> T[] toArray(T[] a) {
        // A null array is returned as it is instead of being passed to the stack.
        return (null == a) ? a : activityStack.toArray(a);
    }


    @Override
    public boolean add(Activity activity) {
        // Null is refused with false. Any other Activity goes on top, at the end of the list,
        // where lastElement finds it.
        return (null == activity) ? false : activityStack.add(activity);
    }


    @Override
    public boolean remove(Object o) {
        return (null == o) ? false : activityStack.remove(o);
    }


    @Override
    public boolean containsAll(Collection<?> c) {
        // Returns false when Collections.isEmpty reports c empty, and otherwise gives the stack's
        // answer. The other bulk methods below follow the same guard.
        return Collections.isEmpty(c) ? false : activityStack.containsAll(c);
    }


    @Override
    public boolean addAll(Collection<? extends Activity> c) {
        return Collections.isEmpty(c) ? false : activityStack.addAll(c);
    }


    @Override
    public boolean addAll(int index, Collection<? extends Activity> c) {
        return Collections.isEmpty(c) ? false : activityStack.addAll(index, c);
    }


    @Override
    public boolean removeAll(Collection<?> c) {
        return Collections.isEmpty(c) ? false : activityStack.removeAll(c);
    }


    @Override
    public boolean retainAll(Collection<?> c) {
        return Collections.isEmpty(c) ? false : activityStack.retainAll(c);
    }


    @Override
    public void clear() {
        activityStack.clear();
    }


    @Override
    public Activity get(int index) {
        // Only the upper bound is checked: on a stack of 5, index 5 gives null. Callers must pass
        // a non-negative index, because a negative one reaches the stack and throws there.
        return (index >= size()) ? null : activityStack.get(index);
    }


    @Override
    public Activity set(int index, Activity element) {
        // A null element returns null and leaves the slot unchanged. The index goes to the stack
        // unchecked.
        return (null == element) ? null : activityStack.set(index, element);
    }


    @Override
    public void add(int index, Activity element) {
        if (null == element) return;
        activityStack.add(index, element);
    }


    @Override
    public Activity remove(int index) {
        // Same bound rule as get: an index at or past the size gives null and removes nothing.
        return (index >= size()) ? null : activityStack.remove(index);
    }


    @Override
    public int indexOf(Object o) {
        // Null gives -1, the same result as an Activity that is not on the stack.
        return (null == o) ? -1 : activityStack.indexOf(o);
    }


    @Override
    public int lastIndexOf(Object o) {
        return (null == o) ? -1 : activityStack.lastIndexOf(o);
    }


    @Override
    public ListIterator<Activity> listIterator() {
        return activityStack.listIterator();
    }


    @Override
    public ListIterator<Activity> listIterator(int index) {
        return activityStack.listIterator(index);
    }


    @Override
    public List<Activity> subList(int fromIndex, int toIndex) {
        // Indexes past the size give null; toIndex may equal the size, as in a sub-list that
        // reaches the last element.
        return (fromIndex > size() || toIndex > size()) ? null : activityStack.subList(fromIndex, toIndex);
    }


    /**
     * Returns the shared stack itself, so changes made through it are seen by every manager.
     * ActivityManager reads its top and bottom through this method.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }
}
