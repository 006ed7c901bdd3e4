// Stand-in for the in-house com.lt framework's DataHolder: process-wide in-memory key/value map
// used to pass objects between screens. Values stay until replaced or removed.
package com.lt.app;

import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    private static final DataHolder instance = new DataHolder();
    private final Map<String, Object> map = new HashMap<>();

    public static DataHolder getInstance() {
        return instance;
    }

    public synchronized void setData(String key, Object value) {
        map.put(key, value);
    }

    public synchronized Object getData(String key) {
        return map.get(key);
    }

    public synchronized void setDataL(String key, Object value) {
        map.put(key, value);
    }

    public synchronized Object getDataL(String key) {
        return map.get(key);
    }

    public synchronized void remove(String key) {
        map.remove(key);
    }
}
