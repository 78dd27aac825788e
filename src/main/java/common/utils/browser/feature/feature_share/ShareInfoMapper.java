/*
 * Wraps JsShare.getShareInfo as an RxJava Func1 so OnOpenShareBtn can map a parsed VoteItem to a
 * ShareInfo inside its Observable chain. It holds no state beyond the JsShare it calls.
 */
package common.utils.browser.feature.feature_share;

import com.bravero.account.user.ShareInfo;

import common.utils.model.vote.VoteItem;

import rx.functions.Func1;

final class ShareInfoMapper implements Func1<VoteItem, ShareInfo> {
    private final JsShare share;

    private ShareInfoMapper(JsShare share) {
        this.share = share;
    }

    public static Func1<VoteItem, ShareInfo> create(JsShare share) {
        return new ShareInfoMapper(share);
    }

    @Override
    public ShareInfo call(VoteItem item) {
        return share.getShareInfo(item);
    }
}
