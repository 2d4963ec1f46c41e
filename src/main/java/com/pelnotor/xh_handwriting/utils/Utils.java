/*
 * List helpers: checks for a null or empty list, and a deep copy made by serializing the list to
 * bytes and reading it back.
 */
package com.pelnotor.xh_handwriting.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(List<?> list) {
        return !isListEmpty(list);
    }

    /**
     * 通过序列化深拷贝列表；元素不可序列化或出错时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // A list whose class isn't Serializable is first copied into an ArrayList; its
                // elements must still be serializable.
                out.writeObject(src instanceof Serializable ? src : new ArrayList<>(src));
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (List<T>) in.readObject();
            }
        } catch (Exception e) {
            // Any failure while writing or reading, such as an element that can't be serialized,
            // yields null rather than a partial copy.
            return null;
        }
    }
}
