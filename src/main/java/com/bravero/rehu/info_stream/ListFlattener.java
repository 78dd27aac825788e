package com.bravero.rehu.info_stream;

import java.util.List;

/**
 * Data must be a List; it is handed to e.e_2.a as an Iterable.
 */
final class ListFlattener implements e.c.o {
    private ListFlattener() {
    }

    private static final ListFlattener INSTANCE = new ListFlattener();

    public static e.c.o getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return e.e_2.a((Iterable) (List) data);
    }
}
