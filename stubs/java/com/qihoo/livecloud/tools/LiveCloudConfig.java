/*
 * Holds a session's ids and client strings; several fields have setters but no getters, so they
 * cannot be read back.
 */
package com.qihoo.livecloud.tools;

/**
 * Stand-in for the live-cloud SDK's session config: the ids and client facts a play or record
 * session is reported under.
 */
public class LiveCloudConfig {
    private String cid;
    private String uid;
    private String ver;
    private String bid;
    private String ts;
    private String sid;
    private String mid;
    private String net;
    private String sign;
    private String os;
    private String sn;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
