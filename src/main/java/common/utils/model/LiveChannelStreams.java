package common.utils.model;

import java.util.List;

/**
 * Play info of one video: its streams (one per rate), the live-cloud stream reference used when
 * play_status is "1", and the server time stamp ts.
 */
public class LiveChannelStreams {

    private String play_status;
    private String ts;
    private List<VideoStreamEntity> video_stream;
    private StreamBySn stream_by_sn;

    public String getPlay_status() {
        return play_status;
    }

    public String getTs() {
        return ts;
    }

    public List<VideoStreamEntity> getVideo_stream() {
        return video_stream;
    }

    public StreamBySn getStream_by_sn() {
        return stream_by_sn;
    }

    /**
     * One playable stream: its url, rate, display label (vbt) and type (see
     * LiveCloudConfigFactory.resolveType).
     */
    public static class VideoStreamEntity {

        private String stream_url;
        private String stream_rate;
        private String stream_vbt;
        private int stream_type;

        public String getStream_url() {
            return stream_url;
        }

        public String getStream_rate() {
            return stream_rate;
        }

        public String getStream_vbt() {
            return stream_vbt;
        }

        public int getStream_type() {
            return stream_type;
        }
    }

    /**
     * A live-cloud stream reference: the vendor channel, the stream number sn with its signature,
     * the log id and the play delay.
     */
    public static class StreamBySn {

        private String channel;
        private String sn;
        private String usign;
        private String log_id;
        private int delay;

        public String getChannel() {
            return channel;
        }

        public String getSn() {
            return sn;
        }

        public String getUsign() {
            return usign;
        }

        public String getLog_id() {
            return log_id;
        }

        public int getDelay() {
            return delay;
        }
    }
}
