package common.utils.net.json;

import com.c.a.b.h;
import com.c.a.b.i;
import com.c.a.f;
import com.c.a.u;
import com.c.a.w;
import com.c.a.x;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory implements x {

    private final com.c.a.b.c_2 constructorConstructor;
    private final com.c.a.e_2 fieldNamingStrategy;
    private final com.c.a.b.d_2 excluder;

    public ReflectiveTypeAdapterFactory(com.c.a.b.c_2 constructorConstructor, com.c.a.e_2 fieldNamingStrategy, com.c.a.b.d_2 excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.excluder = excluder;
    }

    public boolean excludeField(Field f, boolean serialize) {
        return isExcluded(f, serialize, excluder);
    }

    static boolean isExcluded(Field f, boolean serialize, com.c.a.b.d_2 excluder) {
        return !excluder.a(f.getType(), serialize) && !excluder.a(f, serialize);
    }

    private List<String> getFieldNames(Field f) {
        return resolveFieldNames(fieldNamingStrategy, f);
    }

    static List<String> resolveFieldNames(com.c.a.e_2 fieldNaming, Field field) {
        com.c.a.a.c_2 annotation = field.getAnnotation(com.c.a.a.c_2.class);
        List<String> fieldNames = new LinkedList<>();
        if (annotation == null) {
            fieldNames.add(fieldNaming.a(field));
        } else {
            fieldNames.add(annotation.a());
            for (String alt : annotation.b()) {
                fieldNames.add(alt);
            }
        }
        return fieldNames;
    }

    @Override
    public <T> w<T> a(f gson, com.c.a.c.a_2<T> type) {
        Class<? super T> raw = type.a();

        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        h<T> constructor = constructorConstructor.a(type);
        return new ObjectTypeAdapter<>(constructor, getBoundFields(gson, type, raw));
    }

    public static final class ObjectTypeAdapter<T> extends w<T> {
        private final h<T> constructor;
        private final Map<String, BoundField> boundFields;

        ObjectTypeAdapter(h<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }


        @Override
        public T b(com.c.a.d.a_2 in) throws IOException {
            if (in.f() == com.c.a.d.b_2.NULL) {
                in.j();
                return null;
            }

            T result = constructor.a();

            try {
                in.c();
                while (in.e()) {
                    String name = in.g();
                    BoundField field = boundFields.get(name);
                    if (field == null || !field.deserialized) {
                        in.n();
                    } else {
                        try {
                            field.readField(in, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            in.n();
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                throw new u(e);
            }

            in.d();

            return result;
        }


        @Override
        public void a(com.c.a.d.c_2 out, T value) throws IOException {
            if (value == null) {
                out.f();
                return;
            }

            out.d();
            try {
                for (BoundField boundField : boundFields.values()) {
                    if (boundField.isWritten(value)) {
                        out.a(boundField.name);
                        boundField.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.e();
        }

    }

    static abstract class BoundField {
        final String name;
        final boolean serialized;
        final boolean deserialized;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        abstract boolean isWritten(Object value) throws IOException, IllegalAccessException;

        abstract void writeField(com.c.a.d.c_2 writer, Object value) throws IOException, IllegalAccessException;

        abstract void readField(com.c.a.d.a_2 reader, Object target) throws IOException, IllegalAccessException;
    }

    private ReflectiveTypeAdapterFactory.BoundField createBoundField(final f gson, final Field field,
                                                                     final String name, com.c.a.c.a_2<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = i.a((Type) fieldType.a());
        return new ReflectiveTypeAdapterFactory.BoundField(name, serialize, deserialize) {

            final w<?> typeAdapter = getFieldAdapter(gson, field, fieldType);

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            void writeField(com.c.a.d.c_2 writer, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                RuntimeTypeAdapterWrapper t =
                        new RuntimeTypeAdapterWrapper(gson, typeAdapter, fieldType.b());
                t.a(writer, fieldValue);
            }

            @Override
            void readField(com.c.a.d.a_2 reader, Object target)
                    throws IOException, IllegalAccessException {
                Object fieldValue = typeAdapter.b(reader);
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue);
                }
            }

            @Override
            public boolean isWritten(Object value) throws IOException, IllegalAccessException {
                return serialized && field.get(value) != value;
            }
        };
    }

    w<?> getFieldAdapter(f gson, Field field, com.c.a.c.a_2<?> fieldType) {
        com.c.a.a.b_2 annotation = field.getAnnotation(com.c.a.a.b_2.class);
        w<?> adapter;
        if (annotation != null) {
            adapter = getAnnotatedAdapter(constructorConstructor, gson, fieldType, annotation);
        } else {
            adapter = CustomTypeAdapters.createAdapter(gson, fieldType);
            if (adapter == null) {
                adapter = gson.a(fieldType);
            }
        }
        return adapter;
    }

    private Map<String, BoundField> getBoundFields(f context, com.c.a.c.a_2<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.b();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = excludeField(field, true);
                boolean deserialize = excludeField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }

                field.setAccessible(true);
                Type fieldType = com.c.a.b.b_2.a(type.b(), raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) {
                        serialize = false; // only serialize the default name
                    }
                    BoundField boundField = createBoundField(context, field, name,
                            com.c.a.c.a_2.a(fieldType), serialize, deserialize);
                    BoundField replaced = result.put(name, boundField);
                    if (previous == null) {
                        previous = replaced;
                    }
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            type = com.c.a.c.a_2.a(com.c.a.b.b_2.a(type.b(), raw, raw.getGenericSuperclass()));
            raw = type.a();
        }
        return result;
    }

    static w<?> getAnnotatedAdapter(com.c.a.b.c_2 constructorConstructor,
                                    f context, com.c.a.c.a_2<?> fieldType, com.c.a.a.b_2 annotation) {
        Class<?> value = annotation.a();

        w<?> typeAdapter;
        if (w.class.isAssignableFrom(value)) {
            Class<w<?>> typeAdapterClass = (Class<w<?>>) value;
            typeAdapter = constructorConstructor.a(com.c.a.c.a_2.b(typeAdapterClass)).a();
        } else if (x.class.isAssignableFrom(value)) {
            Class<x> typeAdapterFactory = (Class<x>) value;
            typeAdapter = constructorConstructor.a(com.c.a.c.a_2.b(typeAdapterFactory)).a().
                    a(context, fieldType);
        } else {
            throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
        }

        typeAdapter = typeAdapter.a();
        return typeAdapter;
    }
}
