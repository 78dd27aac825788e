package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's handlers of what Weibo sends back to the app.
 */
public interface IWeiboHandler {
    /**
     * Receives requests that Weibo starts.
     */
    interface Request {
    }

    /**
     * Receives the result of a share the app started.
     */
    interface Response {
        void onResponse(BaseResponse response);
    }
}
