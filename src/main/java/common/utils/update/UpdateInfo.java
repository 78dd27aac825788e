package common.utils.update;

/**
 * The update server's answer, filled by Gson: the newest version, whether it must be installed
 * (force_update not 0), what changed and where the apk is.
 */
public class UpdateInfo {
    public int version_code;
    public String version_name;
    public int force_update;
    public String description;
    public String download_url;
}
