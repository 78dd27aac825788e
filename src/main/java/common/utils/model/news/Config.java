/*
 * Holds a configuration tree as plain mutable beans: Config groups string settings with a
 * ComplaintEntity and an ActivitiesEntity, and ActivitiesEntity in turn holds a XuanfuEntity, a
 * ButtomEntity and a Personal. No class validates or derives anything. Each getter returns exactly
 * what its setter stored, so int fields read 0 and object fields read null until set, and callers
 * must null-check nested entities before reaching into them.
 */
package common.utils.model.news;

public class Config {


    /**
     * Null until set; callers reach need_complaint and telephone only through this object.
     */
    private ComplaintEntity complaint;//举报配置
    /**
     * Kept as a raw string; nothing in this class interprets it.
     */
    private String channel;//频道开关
    /**
     * hotfix_rsa and hotfix_url are stored as given, with no format or consistency check between
     * them.
     */
    private String hotfix_rsa;
    private String hotfix_url;
    /**
     * ws_url and ws_ssl_url are independent strings; nothing here keeps them in step or chooses
     * between them.
     */
    private String ws_url;
    private String ws_ssl_url;
    /**
     * Stored as a string, unlike the int fields elsewhere in this tree, so callers must compare it
     * as text rather than as a number.
     */
    private String need_authenticate;//是否需要实名认证
    /**
     * Null until set, and every nested entity under it is also null until set, so callers need a
     * null check at each level.
     */
    private ActivitiesEntity huodong;

    public ComplaintEntity getComplaint() {
        return complaint;
    }

    public void setComplaint(ComplaintEntity complaint) {
        this.complaint = complaint;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getHotfix_rsa() {
        return hotfix_rsa;
    }

    public void setHotfix_rsa(String hotfix_rsa) {
        this.hotfix_rsa = hotfix_rsa;
    }

    public String getHotfix_url() {
        return hotfix_url;
    }

    public void setHotfix_url(String hotfix_url) {
        this.hotfix_url = hotfix_url;
    }

    public String getWs_url() {
        return ws_url;
    }

    public void setWs_url(String ws_url) {
        this.ws_url = ws_url;
    }

    public String getWs_ssl_url() {
        return ws_ssl_url;
    }

    public void setWs_ssl_url(String ws_ssl_url) {
        this.ws_ssl_url = ws_ssl_url;
    }

    public String getNeed_authenticate() {
        return need_authenticate;
    }

    public void setNeed_authenticate(String need_authenticate) {
        this.need_authenticate = need_authenticate;
    }

    public ActivitiesEntity getHuodong() {
        return huodong;
    }

    public void setHuodong(ActivitiesEntity huodong) {
        this.huodong = huodong;
    }

    /**
     * Static nested, so it can be created and filled without a Config instance.
     */
    public static class ComplaintEntity {

        /**
         * An int, so an unset value reads as 0 rather than null.
         */
        private int need_complaint;//举报是否开启
        private String telephone;//举报电话

        public int getNeed_complaint() {
            return need_complaint;
        }

        public void setNeed_complaint(int need_complaint) {
            this.need_complaint = need_complaint;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
    /**
     * Static nested holder with three scalar fields and three child objects, each child a separate
     * instance that is null until set.
     */
    public static class ActivitiesEntity {

        private String id;
        /**
         * Like xf_open, bt_open and per_open below, an int that reads 0 when unset; this class
         * attaches no meaning to its values.
         */
        private int open;
        private String key;
        private XuanfuEntity xuanfu;
        private ButtomEntity buttom;

        private Personal personal;

        public Personal getPersonal() {
            return personal;
        }

        public void setPersonal(Personal personal) {
            this.personal = personal;
        }

        /**
         * Declared before its outer class's accessors but otherwise the same shape as the other
         * children: one int field and one url string.
         */
        public static class Personal{
            private int per_open;
            private String per_url;

            public String getPer_url() {
                return per_url;
            }

            public void setPer_url(String per_url) {
                this.per_url = per_url;
            }

            public int getPer_open() {
                return per_open;
            }

            public void setPer_open(int per_open) {
                this.per_open = per_open;
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public XuanfuEntity getXuanfu() {
            return xuanfu;
        }

        public void setXuanfu(XuanfuEntity xuanfu) {
            this.xuanfu = xuanfu;
        }

        public ButtomEntity getButtom() {
            return buttom;
        }

        public void setButtom(ButtomEntity buttom) {
            this.buttom = buttom;
        }

        /**
         * XuanfuEntity and ButtomEntity share the same layout of an int, an image string and a url
         * string; only the accessor order differs.
         */
        public static class XuanfuEntity {

            private int xf_open;
            private String xf_image;
            private String xf_url;

            public int getXf_open() {
                return xf_open;
            }

            public void setXf_open(int xf_open) {
                this.xf_open = xf_open;
            }

            public String getXf_image() {
                return xf_image;
            }

            public void setXf_image(String xf_image) {
                this.xf_image = xf_image;
            }

            public String getXf_url() {
                return xf_url;
            }

            public void setXf_url(String xf_url) {
                this.xf_url = xf_url;
            }
        }

        public static class ButtomEntity {

            private int bt_open;
            private String bt_image;
            private String bt_url;

            public String getBt_image() {
                return bt_image;
            }

            public void setBt_image(String bt_image) {
                this.bt_image = bt_image;
            }

            public int getBt_open() {
                return bt_open;
            }

            public void setBt_open(int bt_open) {
                this.bt_open = bt_open;
            }

            public String getBt_url() {
                return bt_url;
            }

            public void setBt_url(String bt_url) {
                this.bt_url = bt_url;
            }
        }
    }
}
