package common.utils.model.news;

/**
 * Server response without a payload: errno 0 means success, errmsg holds the server's message.
 */
public class Result {

    public int errno;
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
