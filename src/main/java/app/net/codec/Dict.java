/*
 * A small string-keyed map kept in two parallel arrays, keys and values, with only the first size
 * slots in use. Lookups scan from the newest entry backward using equals. put either replaces the
 * value of an existing key in place or appends, doubling both arrays when they are full. getKeys
 * and getValues expose the backing arrays, which callers must cut at size().
 */
package app.net.codec;

public final class Dict {

    private String[] keys;
    private Object[] values;
    private int size;

    public Dict() {
        keys = new String[8];
        values = new Object[8];
    }

    /**
     * Uses the given arrays as storage without copying and sets size to keys.length, so values
     * must be at least as long. Empty arrays are replaced by capacity-8 arrays.
     */
    public Dict(String[] keys, Object[] values) {
        size = keys.length;
        if (size <= 0) {
            keys = new String[8];
            values = new Object[8];
        }
        this.keys = keys;
        this.values = values;
    }

    public final Object put(String key, Object value) {
        Object oldValue = null;

        // A null key is ignored and null is returned, so no null key is ever stored.
        if (key != null) {
            for (int i = size - 1; i >= 0; i--) {
                if (key.equals(keys[i])) {
                    oldValue = values[i];
                    values[i] = value;
                    return oldValue;
                }
            }

            // Both arrays double together, so they stay the same length; e.g. a full 8 grows to
            // 16.
            if (size >= keys.length) {
                String[] tmp = keys;
                keys = new String[tmp.length * 2];
                System.arraycopy(tmp, 0, keys, 0, tmp.length);

                Object[] tmpValues = values;
                values = new Object[tmpValues.length * 2];
                System.arraycopy(tmpValues, 0, values, 0, tmpValues.length);
            }
            
            keys[size] = key;
            values[size++] = value;
        }

        return oldValue;
    }

    //找不到时返回默认值，否则返回值的字符串形式
    public final String getString(String key, String defaultValue) {
        String result;
        Object value = get(key);
        // A key stored with a null value counts as missing here.
        result = value != null ? value.toString() : defaultValue;
        return result;
    }

    public final boolean containsKey(String key) {
        if (key == null) {
            return false;
        }
        
        for (int i = size - 1; i >= 0; i--) {
            if (key.equals(keys[i])) {
                return true;
            }
        }

        return false;
    }
    
    public final String[] getKeys() {
        return keys;
    }

    public final Object get(String key) {
        Object result = null;
        
        if (key != null) {
            for (int i = size - 1; i >= 0; i--) {
                if (key.equals(keys[i])) {
                    result = values[i];
                    return result;
                }
            }
        }

        return result;
    }

    public final Object[] getValues() {
        return values;
    }

    public final int size() {
        return size;
    }
    
    public final String getRequiredString(String key) {
        Object value = get(key);
        if (value == null)
            throw new RuntimeException("not found key:" + key);
        return value.toString();
    }
    
    public final int getRequiredInt(String key) {
        Object value = get(key);
        if (value == null)
            throw new RuntimeException("not found key:" + key);
        // Numbers are truncated through intValue. Anything else is parsed from its text, so "42"
        // gives 42 and a non-numeric string throws NumberFormatException.
        return (value instanceof Number) ? ((Number)value).intValue() : Integer.parseInt(value.toString());
    }
    
    public final int getIntOrZero(String key) {
        Object value = get(key);
        // A missing key or a non-Number value, even a numeric string, yields 0.
        return (value instanceof Number) ? ((Number)value).intValue() : 0;
    }
}
