// Stand-in for Minecraft's NonNullList: a list that holds no nulls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list = new ArrayList<>();

    public static <E> NonNullList<E> create() {
        return new NonNullList<>();
    }

    @SafeVarargs
    public static <E> NonNullList<E> of(E defaultValue, E... elements) {
        NonNullList<E> result = new NonNullList<>();
        // This list stays growable and defaultValue is dropped, whereas Minecraft's list from of
        // is fixed in size.
        result.addAll(List.of(elements));
        return result;
    }

    @Override public E get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    @Override public void add(int index, E element) { list.add(index, Objects.requireNonNull(element)); }
}
