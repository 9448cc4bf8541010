package app.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonArrayUtils {
    /**
     * insert a value item to target location of array
     *
     * @param array JSONArray instance
     * @param index target index location
     * @param value wish be insert the value
     * @return a new array with the value inserted
     */
    public static JSONArray insertIntoArray(JSONArray array, int index, Object value) {
        // The elements are copied into a list because JSONArray has no insert. The input array is
        // left unchanged and a new one is returned.
        ArrayList<Object> temp = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            temp.add(array.opt(i));
        }
        // index must lie within 0..length, or ArrayList throws IndexOutOfBoundsException.
        temp.add(index, value);
        JSONArray target = new JSONArray();
        for (Object object : temp) {
            target.put(object);
        }
        return target;
    }

    /**
     * insert source array to target location of array
     *
     * @param childArray  JSONArray instance wish be insert to the arrayParent
     * @param index       target index location
     * @param arrayParent JSONArray instance The current use of the array
     * @return a new array, or arrayParent if either array is null
     */
    public static JSONArray insertArrayAt(int index, JSONArray arrayParent, JSONArray childArray) {
        // A null parent returns null. A null child returns the parent itself, not a copy.
        if (arrayParent == null) {
            return arrayParent;
        }
        if (childArray == null) {
            return arrayParent;
        }
        ArrayList<Object> temp = new ArrayList<>();
        for (int i = 0; i < arrayParent.length(); i++) {
            temp.add(arrayParent.opt(i));
        }
        ArrayList<Object> temp2 = new ArrayList<>();
        for (int i = 0; i < childArray.length(); i++) {
            temp2.add(childArray.opt(i));
        }
        // The child elements stay in order at index. For example, [a,b] with [x,y] at 1 gives
        // [a,x,y,b]; index must be within 0..parent length.
        temp.addAll(index, temp2);
        JSONArray target = new JSONArray();
        for (Object object : temp) {
            target.put(object);
        }
        return target;
    }

    /**
     * Append all of the elements in the specified collection to the end of the specified list
     *
     * @param array JSONArray instance
     * @param c     JSONArray instance
     * @return modified array
     */
    public static JSONArray appendAll(JSONArray array, JSONArray c) {
        if (array == null) {
            return array;
        }
        if (c == null) {
            return array;
        }

        // Unlike the insert methods, this mutates the given array and returns the same instance.
        for (int i = 0; i < c.length(); i++) {
            array.put(c.opt(i));
        }
        return array;
    }

    /**
     * Append all of the elements in the specified collection to the end of the specified list
     *
     * @param array JSONArray instance
     * @param c     List<?> instance. this list can be several object
     */
    public static void addAllFromList(JSONArray array, List<?> c) {
        if (array != null && c != null) {
            // Each list item is appended as one element, and nested lists are not flattened. A
            // null array or list does nothing.
            for (Object object : c) {
                array.put(object);
            }
        }
    }

    /**
     * Returns true if this array contains the specified element.
     *
     * @param array the JSONArray.
     * @param value the value find whether contain in array.
     */
    public static boolean containsValue(JSONArray array, Object value) {
        if (value == null) {
            return false;
        }
        if (array == null || array.length() == 0) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            // Matching uses the element's own equals, so the boxed types must agree: Integer 1
            // does not match Long 1L.
            if (array.opt(i) != null && array.opt(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new JSONArray holding the elements of array from start to end.
     * e.g subArray(array, 0, 1) the array like translate with copyOfRange(array, 0, 1)
     *
     * @param array the JSONArray.
     * @param start the value for start (Note: Include start) ,the start can larger than 0
     * @param end   the value for end (Note: Do not include end)   ,the end can larger than start.
     */
    public static JSONArray subArray(JSONArray array, int start, int end) throws IllegalArgumentException {
        // Both bounds must be non-negative and start must not exceed end. start == end yields an
        // empty array.
        if (start < 0 || end < 0) {
            throw new IllegalArgumentException("start and end must greater than 0");
        }
        if (start > end) {
            throw new IllegalArgumentException("start must greater than end");
        }
        JSONArray subArray = new JSONArray();
        // An end past the array is clamped. For length 3, (1, 10) gives elements 1 and 2, and a
        // start past the end gives an empty array.
        for (int i = start; i < end && i < array.length(); i++) {
            subArray.put(array.opt(i));
        }
        return subArray;
    }
}
