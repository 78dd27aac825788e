/*
 * Creates Gson adapters that copy JSON object members into a class's fields and back by
 * reflection. create picks the instance constructor, and getBoundFields walks the class and its
 * superclasses. It keeps each field allowed in at least one direction and binds it under every
 * JSON name that field accepts. Each BoundField holds the adapter chosen by getFieldAdapter, and
 * ObjectTypeAdapter drives reading and writing through the name-keyed map.
 */
package common.utils.net.json;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {

    private final com.google.gson.internal.ConstructorConstructor constructorConstructor;
    private final com.google.gson.FieldNamingStrategy fieldNamingStrategy;
    private final com.google.gson.internal.Excluder excluder;

    public ReflectiveTypeAdapterFactory(com.google.gson.internal.ConstructorConstructor constructorConstructor, com.google.gson.FieldNamingStrategy fieldNamingStrategy, com.google.gson.internal.Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.excluder = excluder;
    }

    /**
     * Returns true when the field is kept for the given direction, so callers read true as
     * include.
     */
    public boolean excludeField(Field f, boolean serialize) {
        return isExcluded(f, serialize, excluder);
    }

    /**
     * True only if the Excluder rejects neither the field's declared class nor the field itself
     * for that direction.
     */
    static boolean isExcluded(Field f, boolean serialize, com.google.gson.internal.Excluder excluder) {
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    private List<String> getFieldNames(Field f) {
        return resolveFieldNames(fieldNamingStrategy, f);
    }

    static List<String> resolveFieldNames(com.google.gson.FieldNamingStrategy fieldNaming, Field field) {
        com.google.gson.annotations.SerializedName annotation = field.getAnnotation(com.google.gson.annotations.SerializedName.class);
        List<String> fieldNames = new LinkedList<>();
        if (annotation == null) {
            fieldNames.add(fieldNaming.translateName(field));
        } else {
            fieldNames.add(annotation.value());
            for (String alt : annotation.alternate()) {
                fieldNames.add(alt);
            }
        }
        return fieldNames;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();

        // Primitive classes such as int.class are not subclasses of Object, so null is returned
        // and other factories handle them.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = constructorConstructor.get(type);
        return new ObjectTypeAdapter<>(constructor, getBoundFields(gson, type, raw));
    }

    /**
     * Reads and writes one JSON object per instance. The map holds every accepted JSON name,
     * alternates included, each pointing to its field's binding.
     */
    public static final class ObjectTypeAdapter<T> extends TypeAdapter<T> {
        private final ObjectConstructor<T> constructor;
        private final Map<String, BoundField> boundFields;

        ObjectTypeAdapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }


        @Override
        public T read(com.google.gson.stream.JsonReader in) throws IOException {
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // The instance is built before any member is read, so fields absent from the JSON keep
            // whatever the constructor set.
            T result = constructor.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown names and fields not bound for reading are skipped, so extra JSON
                    // members are harmless.
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        try {
                            field.readField(in, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            in.skipValue();
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                throw new JsonSyntaxException(e);
            }

            in.endObject();

            return result;
        }


        @Override
        public void write(com.google.gson.stream.JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                // Members are written in map insertion order, subclass fields before superclass
                // fields. Alternate names are bound with serialization off and are never written.
                for (BoundField boundField : boundFields.values()) {
                    if (boundField.isWritten(value)) {
                        out.name(boundField.name);
                        boundField.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }

    }

    /**
     * Binds one JSON name to a Java field. A field with alternates gets several bindings sharing
     * the field, but only the first is marked serialized.
     */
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

        abstract void writeField(com.google.gson.stream.JsonWriter writer, Object value) throws IOException, IllegalAccessException;

        abstract void readField(com.google.gson.stream.JsonReader reader, Object target) throws IOException, IllegalAccessException;
    }

    private ReflectiveTypeAdapterFactory.BoundField createBoundField(final Gson gson, final Field field,
                                                                     final String name, com.google.gson.reflect.TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = Primitives.isPrimitive((Type) fieldType.getRawType());
        return new ReflectiveTypeAdapterFactory.BoundField(name, serialize, deserialize) {

            final TypeAdapter<?> typeAdapter = getFieldAdapter(gson, field, fieldType);

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            void writeField(com.google.gson.stream.JsonWriter writer, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                // Wraps the field adapter so that, when the declared type is Object, a type
                // variable or a plain class, the value's runtime class is used to look up the
                // adapter. The declared type's adapter is kept when only it is non-reflective.
                RuntimeTypeAdapterWrapper t =
                        new RuntimeTypeAdapterWrapper(gson, typeAdapter, fieldType.getType());
                t.write(writer, fieldValue);
            }

            @Override
            void readField(com.google.gson.stream.JsonReader reader, Object target)
                    throws IOException, IllegalAccessException {
                Object fieldValue = typeAdapter.read(reader);
                // A JSON null for a primitive field leaves the current value, because setting null
                // on a primitive field would throw IllegalArgumentException. For example, "age":
                // null keeps age at its constructed value.
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue);
                }
            }

            @Override
            public boolean isWritten(Object value) throws IOException, IllegalAccessException {
                // Skips a field holding a reference to the object being written, which would
                // otherwise recurse into itself.
                return serialized && field.get(value) != value;
            }
        };
    }

    TypeAdapter<?> getFieldAdapter(Gson gson, Field field, com.google.gson.reflect.TypeToken<?> fieldType) {
        com.google.gson.annotations.JsonAdapter annotation = field.getAnnotation(com.google.gson.annotations.JsonAdapter.class);
        TypeAdapter<?> adapter;
        if (annotation != null) {
            adapter = getAnnotatedAdapter(constructorConstructor, gson, fieldType, annotation);
        } else {
            adapter = CustomTypeAdapters.createAdapter(gson, fieldType);
            if (adapter == null) {
                adapter = gson.getAdapter(fieldType);
            }
        }
        return adapter;
    }

    private Map<String, BoundField> getBoundFields(Gson context, com.google.gson.reflect.TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        // Interfaces have no instance fields to bind, so the adapter writes {} and ignores all
        // members when reading.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = excludeField(field, true);
                boolean deserialize = excludeField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }

                field.setAccessible(true);
                // Resolves type variables against the actual type: for class Box extends
                // Base<String>, a field T item declared in Base resolves to String.
                Type fieldType = com.google.gson.internal.$Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) {
                        serialize = false; // only serialize the default name
                    }
                    BoundField boundField = createBoundField(context, field, name,
                            com.google.gson.reflect.TypeToken.get(fieldType), serialize, deserialize);
                    // put returns any binding already stored under this name, and the first such
                    // clash for this field is kept for the error below.
                    BoundField replaced = result.put(name, boundField);
                    if (previous == null) {
                        previous = replaced;
                    }
                }
                // Rejects two names mapping to the same JSON key, e.g. a subclass and its
                // superclass both declaring id, or an alternate equal to another field's name.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            type = com.google.gson.reflect.TypeToken.get(com.google.gson.internal.$Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    static TypeAdapter<?> getAnnotatedAdapter(com.google.gson.internal.ConstructorConstructor constructorConstructor,
                                    Gson context, com.google.gson.reflect.TypeToken<?> fieldType, com.google.gson.annotations.JsonAdapter annotation) {
        Class<?> value = annotation.value();

        TypeAdapter<?> typeAdapter;
        if (TypeAdapter.class.isAssignableFrom(value)) {
            Class<TypeAdapter<?>> typeAdapterClass = (Class<TypeAdapter<?>>) value;
            typeAdapter = constructorConstructor.get(com.google.gson.reflect.TypeToken.get(typeAdapterClass)).construct();
        } else if (TypeAdapterFactory.class.isAssignableFrom(value)) {
            Class<TypeAdapterFactory> typeAdapterFactory = (Class<TypeAdapterFactory>) value;
            typeAdapter = constructorConstructor.get(com.google.gson.reflect.TypeToken.get(typeAdapterFactory)).construct().
                    create(context, fieldType);
        } else {
            throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
        }

        // nullSafe makes a JSON null read as null, and a null value write as null, without calling
        // the annotated adapter.
        typeAdapter = typeAdapter.nullSafe();
        return typeAdapter;
    }
}
