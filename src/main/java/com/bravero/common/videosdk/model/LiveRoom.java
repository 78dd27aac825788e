/*
 * Mutable holder for one live room's state: its streams, info and share data, several role and
 * display flags, and a scene position. It also keeps a list of PlayerMarker objects that callers
 * register and unregister through the add and remove methods.
 */
package com.bravero.common.videosdk.model;

import com.bravero.account.user.ShareInfo;
import com.bravero.common.videosdk.player.PlayerMarker;

import common.utils.model.LiveChannelStreams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveRoom {
    private LiveChannelStreams streams;
    private LiveInfo liveInfo;
    private ShareInfo shareInfo;
    private boolean isRecordClient;
    private boolean isOwnerSelf;
    private boolean isChat;
    private boolean isShowDanMu;
    private int scenePosition;
    /**
     * CopyOnWriteArrayList lets callers iterate the markers while others are added or removed,
     * without ConcurrentModificationException; each change copies the backing array.
     */
    private List<PlayerMarker> liveRoomNotifyList =new CopyOnWriteArrayList<>();

    public boolean isRecordClient() {
        return isRecordClient;
    }

    public void setRecordClient(boolean recordClient) {
        isRecordClient = recordClient;
    }

    public boolean isOwnerSelf() {
        return isOwnerSelf;
    }

    public void setOwnerSelf(boolean ownerSelf) {
        isOwnerSelf = ownerSelf;
    }

    public boolean isChat() {
        return isChat;
    }

    public void setChat(boolean chat) {
        isChat = chat;
    }

    public boolean isShowDanMu() {
        return isShowDanMu;
    }

    public void setShowDanMu(boolean showDanMu) {
        isShowDanMu = showDanMu;
    }

    public int getScenePosition() {
        return scenePosition;
    }

    public void setScenePosition(int scenePosition) {
        this.scenePosition = scenePosition;
    }

    public LiveChannelStreams getStreams() {
        return streams;
    }

    public void setStreams(LiveChannelStreams streams) {
        this.streams = streams;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Returns the field itself, so changes made through the returned list act on the room's own
     * list and skip the null and duplicate checks below.
     */
    public List<PlayerMarker> getLiveRoomNotifyList() {
        return liveRoomNotifyList;
    }

    /**
     * Null markers are ignored, and a marker already present by equals is not added twice.
     */
    public void addLiveRoomNotify(PlayerMarker roomNotify) {
        if (roomNotify!= null && !liveRoomNotifyList.contains(roomNotify)) {
            liveRoomNotifyList.add(roomNotify);
        }
    }

    /**
     * A null marker, or one not in the list, leaves the list unchanged.
     */
    public void removeLiveRoomNotify(PlayerMarker roomNotify) {
        if (roomNotify!= null && liveRoomNotifyList.contains(roomNotify)) {
            liveRoomNotifyList.remove(roomNotify);
        }
    }
}
