/*
 * Process-wide singleton holding the complaint and activities config entries. The static nested
 * Holder class creates the instance on the first getInstance call, and class initialization makes
 * that creation thread-safe.
 */
package common.utils.newsconfig;

import common.utils.model.news.Config;

public class NewsConfigHolder {

    private Config.ComplaintEntity complaint;
    private Config.ActivitiesEntity activities;

    /**
     * Becomes true once setActivities has been called, even if the value passed was null.
     */
    private boolean activitiesSet = false;

    public void setComplaint(Config.ComplaintEntity complaint) {
        this.complaint = complaint;
    }

    private NewsConfigHolder() {

    }

    private static class Holder {
        private static NewsConfigHolder INSTANCE = new NewsConfigHolder();
    }

    public static NewsConfigHolder getInstance() {
        return Holder.INSTANCE;
    }

    public void setActivities(Config.ActivitiesEntity activities) {
        this.activities = activities;
        activitiesSet = true;
    }


}
