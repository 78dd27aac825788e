package common.utils.net.json;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type runtimeType;

    RuntimeTypeAdapterWrapper(Gson context, TypeAdapter<T> delegate, Type runtimeType) {
        this.context = context;
        this.delegate = delegate;
        this.runtimeType = runtimeType;
    }

    @Override
    public T read(com.google.gson.stream.JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void write(com.google.gson.stream.JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a subclass of the declared type)
        // Fourth preference: reflective type adapter for the declared type
        TypeAdapter chosen = delegate;
        Type t = getRuntimeType(runtimeType, value);
        if (t != runtimeType) {
            TypeAdapter runtimeTypeAdapter = context.getAdapter(com.google.gson.reflect.TypeToken.get(t));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                // Use the runtime type's adapter unless only the declared type has a non-reflective one
                chosen = runtimeTypeAdapter;
            } else {
                // The user registered a type adapter for Base class, so we prefer it over the
                // reflective type adapter for the runtime type
                chosen = delegate;
            }
        }
        chosen.write(out, value);
    }

    private Type getRuntimeType(Type type, Object value) {
        // Runtime type of a field is an instance of Class<?> or ParameterizedType
        // Runtime type of an array field is an instance of Class<?> or GenericArrayType
        // If a field has a type variable with bound T, then Class<T> is returned instead
        if (value != null &&
                (type == Object.class ||
                        type instanceof TypeVariable ||
                        type instanceof Class)) {
            type = value.getClass();
        }
        return type;
    }
}
