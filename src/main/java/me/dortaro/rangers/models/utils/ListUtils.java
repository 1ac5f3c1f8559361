package me.dortaro.rangers.models.utils;

import java.util.List;

public class ListUtils {

    /**
     * Adds the element to the list if it is not null
     *
     * @param list    List to be modified
     * @param element The element to add
     * @param <T>     Type of element
     * @return {@code true} if added, else false
     */
    public static <T> boolean addNonNull(List<T> list, T element) {
        // Null elements are skipped and reported as false; otherwise the result is whatever
        // list.add returns.
        if (element != null) {
            return list.add(element);
        }
        return false;
    }

}
