package com.bravero.account.user;

/**
 * The signed-in user as the account server returns it (field names follow its JSON). UserSession
 * keeps it as JSON in preferences; sid identifies the session in every account request.
 */
public class User {
    private String uid;
    private String real_uid;
    private String sid;
    private String token;
    private String nickname;
    private String userpic;

    public String getUid() {
        return uid;
    }

    public String getReal_uid() {
        return real_uid;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserpic() {
        return userpic;
    }
}
