package common.utils.model.news;

/**
 * Response of the comment post endpoint: errno 0 means success; on failure message holds the
 * text shown to the user, on success data holds the posted item.
 */
public class ResultCmt<T> {

    private int errno;
    private String message;
    private T data;

    public int getErrno() {
        return errno;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
