package common.utils.model;

/**
 * Common server response wrapper {errno, errmsg, data}. An errno of 0 means success; the payload
 * type T depends on the endpoint. Fields are filled by Gson, so unset values stay null.
 */
public class ModelBase<T> {

    private Integer errno;
    private String errmsg;
    private T data;

    public Integer getErrno() {
        return errno;
    }

    public void setErrno(Integer errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
