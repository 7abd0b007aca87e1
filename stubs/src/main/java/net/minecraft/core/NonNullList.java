// Stand-in for Minecraft's net.minecraft.core.NonNullList: a fixed-size list with a default element.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> list, E defaultValue) { this.list = list; this.defaultValue = defaultValue; }

    /**
     * The list can grow and takes a null default, while Minecraft rejects a null default and
     * returns a fixed-size list.
     */
    public static <E> NonNullList<E> withSize(int size, E def) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, def)), def); }

    @Override public E get(int i) { return list.get(i); }
    @Override public E set(int i, E e) { if (e == null) throw new NullPointerException(); return list.set(i, e); }
    @Override public void add(int i, E e) { if (e == null) throw new NullPointerException(); list.add(i, e); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public int size() { return list.size(); }
    @Override public void clear() {
        if (defaultValue == null) list.clear();
        else for (int i = 0; i < size(); i++) set(i, defaultValue);
    }
}
