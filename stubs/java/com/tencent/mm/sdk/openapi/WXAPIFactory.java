package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.security.SecureRandom;

/**
 * Stand-in for the WeChat SDK's factory. The API it makes answers as an installed WeChat whose user
 * agrees: sendReq hands the request to WeChat (an intent to its package, with the request's fields
 * as extras) and WeChat answers at once with an intent to the app's
 * {@code <package>.wxapi.WXEntryActivity}: a sign-in with a one-time authorization code made for
 * that request, a share with "sent" (errCode 0). handleIntent reads that answer back. A code is the
 * open id of the person this WeChat is signed in as (made once and kept with the install), a '.'
 * and a part of its own, which is how the stand-in server tells whom a code stands for.
 */
public final class WXAPIFactory {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new InstalledWXAPI(context.getApplicationContext());
    }

    private static final class InstalledWXAPI implements IWXAPI {
        private final Context context;

        InstalledWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        /** A WeChat new enough for timeline shares. */
        @Override
        public int getWXAppSupportAPI() {
            return 0x21020001;
        }

        /** Only sign-in (SendAuth.Req) and share (SendMessageToWX.Req) requests are known. */
        @Override
        public boolean sendReq(BaseReq req) {
            Intent toWeChat = new Intent().setClassName("com.tencent.mm", "com.tencent.mm.RequestActivity")
                    .putExtra("app_package", context.getPackageName());
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                    .putExtra("err_code", 0);
            if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                toWeChat.putExtra("command", 1).putExtra("scope", auth.scope)
                        .putExtra("state", auth.state);
                SharedPreferences weChat = context.getSharedPreferences("com.tencent.mm", Context.MODE_PRIVATE);
                if (!weChat.contains("openid")) {
                    weChat.edit().putString("openid", Long.toHexString(RANDOM.nextLong())).commit();
                }
                answer.putExtra("command", 1).putExtra("state", auth.state)
                        .putExtra("code", weChat.getString("openid", null) + "." + Long.toHexString(RANDOM.nextLong()));
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                toWeChat.putExtra("command", 2).putExtra("transaction", send.transaction)
                        .putExtra("scene", send.scene)
                        .putExtra("title", send.message.title)
                        .putExtra("description", send.message.description)
                        .putExtra("thumb", send.message.thumbData)
                        .putExtra("url", send.message.mediaObject.webpageUrl);
                answer.putExtra("command", 2).putExtra("transaction", send.transaction);
            } else {
                return false;
            }
            context.startActivity(toWeChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        /** Hands WeChat's answer in the intent to the handler; false when the intent has none. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            int type = intent == null ? 0 : intent.getIntExtra("command", 0);
            if (type == 1) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("err_code", -1);
                resp.code = intent.getStringExtra("code");
                handler.onResp(resp);
            } else if (type == 2) {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("err_code", -1);
                handler.onResp(resp);
            }
            return type == 1 || type == 2;
        }
    }
}
