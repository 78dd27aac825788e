package common.utils.model;

/**
 * One splash ad. starttime and endtime are epoch seconds; showtime is the countdown in seconds;
 * click_type selects what a tap does (see SplashAd).
 */
public class SplashAdModel {

    public String image;
    public String url;
    public boolean can_skip;
    public int showtime;
    public long starttime;
    public long endtime;
    public int click_type;
}
