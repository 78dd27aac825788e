package common.utils.model.user;

/**
 * The signed-in user's media channel profile. identify_status and auth_type are numbers sent as
 * text; callers parse them.
 */
public class WeMediaChannel {

    private String icon;
    private String nickname;
    private String summary;
    private String uid;
    private String mobile;
    private String identify_status;
    private String auth_type;

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSummary() {
        return summary;
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdentify_status() {
        return identify_status;
    }

    public String getAuth_type() {
        return auth_type;
    }
}
