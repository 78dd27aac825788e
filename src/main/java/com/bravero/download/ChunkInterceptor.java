/*
 * OkHttp interceptor that hands the request chain to one DownloadChunk, whose execute adds the
 * Range header. Any Throwable from execute is rethrown unchanged, including checked ones that this
 * override does not declare.
 */
package com.bravero.download;

import okhttp3.Interceptor;
import okhttp3.Response;

final class ChunkInterceptor implements Interceptor {

    private final DownloadChunk chunk;

    private ChunkInterceptor(DownloadChunk chunk) {
        this.chunk = chunk;
    }

    public static Interceptor create(DownloadChunk chunk) {
        return new ChunkInterceptor(chunk);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            return chunk.execute(chain);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing checks it at run time and the original exception
        // propagates; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
