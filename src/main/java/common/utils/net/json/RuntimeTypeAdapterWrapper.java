package common.utils.net.json;

import com.c.a.b.a.i;
import com.c.a.f;
import com.c.a.w;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

class RuntimeTypeAdapterWrapper<T> extends w<T> {
    private final f context;
    private final w<T> delegate;
    private final Type runtimeType;

    RuntimeTypeAdapterWrapper(f context, w<T> delegate, Type runtimeType) {
        this.context = context;
        this.delegate = delegate;
        this.runtimeType = runtimeType;
    }

    @Override
    public T b(com.c.a.d.a_2 in) throws IOException {
        return delegate.b(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void a(com.c.a.d.c_2 out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a subclass of the declared type)
        // Fourth preference: reflective type adapter for the declared type
        w chosen = delegate;
        Type t = getRuntimeType(runtimeType, value);
        if (t != runtimeType) {
            w runtimeTypeAdapter = context.a(com.c.a.c.a_2.a(t));
            if (!(runtimeTypeAdapter instanceof i.a_2)
                    || delegate instanceof i.a_2) {
                // Use the runtime type's adapter unless only the declared type has a non-reflective one
                chosen = runtimeTypeAdapter;
            } else {
                // The user registered a type adapter for Base class, so we prefer it over the
                // reflective type adapter for the runtime type
                chosen = delegate;
            }
        }
        chosen.a(out, value);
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
