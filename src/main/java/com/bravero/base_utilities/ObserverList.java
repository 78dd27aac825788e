package com.bravero.base_utilities;

import java.util.Iterator;

/**
 * A ListenerList that can also be walked with for-each, oldest listener first. The walk runs over
 * a snapshot, so listeners may be removed while it goes on.
 */
public class ObserverList<T> extends ListenerList<T> implements Iterable<T> {

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }
}
