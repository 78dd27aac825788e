package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's image-plus-text share request.
 */
public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;

    /** The transaction and the message's text, which the Weibo app posts. */
    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        if (multiMessage != null && multiMessage.textObject != null) {
            bundle.putString("text", multiMessage.textObject.text);
        }
    }
}
