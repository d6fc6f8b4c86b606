/*
 * Stand-in for the Firebase Realtime Database client (not served here, and the server can't be
 * had): an in-memory tree on the device. Data gets in through DatabaseReference.setValue, as the
 * console puts it into the real server. A listener is answered while the database is online and
 * only where something is stored at its path, as the real client with no connection and no cache.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private boolean online = true;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return new DatabaseReference(this, keys);
    }

    public synchronized void goOnline() {
        online = true;
        answer();
    }

    public synchronized void goOffline() {
        online = false;
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        answer();
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.path.equals(path) && registration.listener == listener) {
                registrations.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void setValue(List<String> path, Object value) {
        if (path.isEmpty()) {
            // At the root only a map is kept, and any other value empties the tree, whereas the
            // server stores it.
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) copy(value));
            }
        } else {
            Map<String, Object> node = root;
            List<Map<String, Object>> parents = new ArrayList<>();
            for (String key : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    child = new TreeMap<String, Object>();
                    node.put(key, child);
                }
                node = (Map<String, Object>) child;
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                node.remove(last);
                // Nodes left empty are gone, as on the server.
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    parents.get(i).remove(path.get(i));
                    node = parents.get(i);
                }
            } else {
                node.put(last, copy(value));
            }
        }
        for (Registration registration : registrations) {
            if (startsWith(registration.path, path) || startsWith(path, registration.path)) {
                registration.due = true;
            }
        }
        answer();
    }

    /**
     * Answers each registration whose data is new to it, once the database is online and holds
     * something at its path. A listener may add or remove listeners while it is answered.
     */
    private void answer() {
        // Offline nothing is answered; the real client raises events for local writes at once,
        // connected or not.
        if (!online) {
            return;
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            Object value = valueAt(registration.path);
            if (!registration.due || value == null || !registrations.contains(registration)) {
                continue;
            }
            registration.due = false;
            String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
            registration.listener.onDataChange(new DataSnapshot(key, copy(value)));
        }
    }

    @SuppressWarnings("unchecked")
    private Object valueAt(List<String> path) {
        Object node = root.isEmpty() ? null : root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /**
     * A deep copy with children in key order, so that readers never share the stored tree.
     */
    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            if (entry.getValue() != null) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
        }
        return copy;
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        boolean due = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
