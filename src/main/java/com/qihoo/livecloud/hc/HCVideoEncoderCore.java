/*
 * Wraps an Android MediaCodec H.264 encoder that takes frames through an input Surface, drains its
 * output on a single worker thread, and passes each encoded frame with a timestamp to a
 * LiveCloudRecorder publisher. The constructor configures and starts the codec; callers render
 * into getInputSurface(), call drainEncoder repeatedly, and finally call release(), which queues
 * stop and release behind any pending drains. Codec config data (SPS/PPS) is kept and prepended to
 * key frames. Bitrate changes reported through recorderState are stored atomically and applied to
 * the codec on the drain thread just before the next frame is published, and each change is also
 * reported as a stat.
 */
package com.qihoo.livecloud.hc;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.recorder.callback.RecorderStateCallBack;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements RecorderStateCallBack so the publisher can push bitrate updates into recorderState
 * once SetPublish has registered this instance.
 */
@SuppressLint("NewApi") public class HCVideoEncoderCore implements RecorderStateCallBack {
    private static final String TAG = "VideoEncoderCore";
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video

    private MediaCodec mEncoder;
    private Surface mInputSurface;
    private MediaCodec.BufferInfo mBufferInfo;
    private int mWidth;
    private int mHeight;
    private int mBitRate;
    private int mFps;

    private LiveCloudRecorder mPublish;

    /**
     * All output draining and the final codec stop and release run on this one thread, in the
     * order they were submitted.
     */
    ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Last bitrate reported by the SDK, seeded with the configured bitrate so the first delta in
     * recorderState is measured against it; e.g. configured 800000 and reported 600000 gives
     * b_c_bps=-200000.
     */
    private int mLastSdkBitrate = 0;
    /**
     * Configures the encoder state and prepares the input Surface.
     */
    public HCVideoEncoderCore(int width, int height, int bitRate, int fps, int iFrameInterval, File outputFile, int mFlip) {

        // Any exception during setup is caught and dropped, so mEncoder or mInputSurface can stay
        // null after construction.
        try {
            mBufferInfo = new MediaCodec.BufferInfo();

            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "VideoEncoderCore width : " + width + " height : " + height);
            }

            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            this.mWidth = width;
            this.mHeight = height;
            // Set some properties.  Failing to specify some of these can cause the MediaCodec
            // configure() call to throw an unhelpful exception.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Frame rate and key-frame interval are fixed at configure time; the bitrate set here
            // is only the starting target, which applyTargetBitrate can change later.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "format: " + format);
            }

            this.mBitRate = bitRate;
            this.mFps = fps;
            this.mLastSdkBitrate=bitRate;

            // Create a MediaCodec encoder, and configure it with our format.
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            // Configured as an encoder with no output surface and no crypto.
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // MediaCodec requires createInputSurface to be called after configure and before
            // start.
            mInputSurface = mEncoder.createInputSurface();

            mEncoder.start();
        }catch (Throwable t){

        }
    }

    /**
     * Registers this object as the publisher's state callback; until this is called mPublish is
     * null, so drained frames are released without being sent.
     */
    public void SetPublish( LiveCloudRecorder publish) {
        this.mPublish = publish;
        this.mPublish.setRecorderStateCallBack(this);
    }

    /**
     * Returns the encoder's input surface.
     */
    public Surface getInputSurface() {
        // Returns null if the constructor failed before the surface was created.
        return mInputSurface;
    }

    /**
     * Releases encoder resources.
     */
    public void release() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "releasing encoder objects");
        }

        try {
            // The codec is stopped and released on the drain thread after queued drains finish,
            // and the executor is then shut down so no new drain is queued.
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mEncoder != null) {
                            mEncoder.stop();
                            mEncoder.release();
                            mEncoder = null;
                        }
                    } catch (Throwable t) {
                        mEncoder = null;
                    }
                }
            });
            // shutdown lets already-queued drains and the release task finish but makes later
            // execute calls throw.
            mThreadPool.shutdown();

        }catch (Throwable t){
            // If scheduling fails, both references are dropped without stopping the codec.
            mEncoder = null;
            mThreadPool = null;
        }
    }

    /**
     * Drains pending output from the encoder on the worker thread and forwards the
     * encoded frames to the publisher.
     * <p/>
     * If endOfStream is not set, this returns when there is no more data to
     * drain.  If it is set, we send EOS to the encoder, and then iterate until we see EOS on the
     * output.
     */
    public void drainEncoder(final boolean end_of_stream) {

        // Every drain runs on one single-thread executor, so drains never overlap and only one
        // thread at a time touches mBufferInfo, sps_pps, ltime and m_n_stamp_index. Once release()
        // has called shutdown(), execute() throws RejectedExecutionException.
        mThreadPool.execute(new Runnable () {
            @Override
            public void run() {
                // EOS is signalled on the drain thread, so it is ordered after any drains queued
                // earlier.
                if (end_of_stream) {
                    if (Logger.LOG_ENABLE) {
                        Logger.d(TAG, "sending EOS to encoder");
                    }
                    mEncoder.signalEndOfInputStream();
                }

                ByteBuffer[] encoderOutputBuffers = null;
                try {
                    // Uses the buffer-array API; if this fails the array stays null and the first
                    // real output buffer ends the loop at the final else branch.
                    encoderOutputBuffers = mEncoder.getOutputBuffers();
                }catch (Throwable t){

                }
                // The loop exits on: no output while not ending the stream, a dequeue exception, a
                // null array or buffer, or a buffer flagged END_OF_STREAM.
                while (true) {
                    int encoderStatus = -1;
                    try {
                        // The timeout is in microseconds, so this waits up to 10 ms. If the call
                        // throws, the drain ends.
                        encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
                    }catch (Throwable t){
                        break;
                    }
                    // Without EOS a drain takes only what is ready now; with EOS it keeps polling
                    // in 10 ms waits until the codec reports end of stream.
                    if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // no output available yet
                        if (!end_of_stream) {
                            break;      // out of while
                        } else {
                            if (Logger.LOG_ENABLE) {
                                Logger.d(TAG, "no output available, spinning to await EOS");
                            }
                        }
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // The array is cleared first so a failed refresh leaves it null rather
                        // than stale.
                        encoderOutputBuffers = null;
                        try {
                            // not expected for an encoder
                            encoderOutputBuffers = mEncoder.getOutputBuffers();
                        } catch (Throwable t) {

                        }
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // should happen before receiving buffers, and should only happen once
                    } else if (encoderStatus < 0) {
                        if (Logger.LOG_ENABLE) {
                            Logger.d(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                                    encoderStatus);
                        }
                        // let's ignore it
                    } else {
                        ByteBuffer encodedData = null;
                        if (encoderOutputBuffers != null) {
                            // A non-negative status is the index of the filled output buffer in
                            // the array.
                            encodedData = encoderOutputBuffers[encoderStatus];
                            if (encodedData == null) {
                                break;          // out of while
                            }
                            // It's usually necessary to adjust the ByteBuffer values to match BufferInfo.
                            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                // Keep the codec config (SPS/PPS) so it can be prepended to key frames.
                                if (Logger.LOG_ENABLE) {
                                    Logger.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                                }
                                // The config bytes are read from the buffer's current position and
                                // copied into sps_pps, replacing any earlier copy.
                                if (mBufferInfo.size > 0) {
                                    if (Logger.LOG_ENABLE) {
                                        Logger.e(TAG, "H264NT_config");
                                    }

                                    byte[] config = new byte[mBufferInfo.size];
                                    encodedData.get(config);
                                    sps_pps = new byte[config.length];
                                    System.arraycopy(config, 0, sps_pps, 0, config.length);
                                }
                                // Zeroing the size keeps the config buffer from also being
                                // forwarded as a frame below.
                                mBufferInfo.size = 0;
                            }

                            if (mBufferInfo.size != 0) {
                                // adjust the ByteBuffer values to match BufferInfo
                                encodedData.position(mBufferInfo.offset);
                                encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                                byte[] bufferByte = new byte[mBufferInfo.size];
                                encodedData.get(bufferByte);
                                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                                    // Key frames are sent as sps_pps followed by the frame; e.g.
                                    // 20 config bytes and a 5000-byte frame give a 5020-byte array
                                    // with the frame starting at offset 20.
                                    byte[] h264Keyframe = new byte[sps_pps.length + bufferByte.length];

                                    System.arraycopy(sps_pps, 0, h264Keyframe, 0, sps_pps.length);
                                    System.arraycopy(bufferByte, 0, h264Keyframe, sps_pps.length, bufferByte.length);

                                    try {
                                        // ltime holds the wall-clock time of the previous output
                                        // frame; a gap of 67 ms or more since then is logged, and
                                        // the first frame only sets it.
                                        if (ltime == 0) {
                                            ltime = System.currentTimeMillis();
                                        } else {
                                            int lag = (int) (System.currentTimeMillis() - ltime);
                                            if (lag >= 67) {
                                                if (Logger.LOG_ENABLE) {
                                                    Logger.e(TAG, "lag is " + lag);
                                                }
                                            }
                                            ltime = System.currentTimeMillis();
                                        }
                                        if (Logger.LOG_ENABLE) {
                                            Logger.e(TAG, "spspps*******************************************");
                                        }

                                        if( null != mPublish) {
                                            // m_n_stamp_index cycles over the first 100 entries of
                                            // HCCameraSurfaceRenderer.g_timestamps, wrapping back
                                            // to 0 when it reaches 100.
                                            if( m_n_stamp_index >=100 )
                                                m_n_stamp_index = 0;

                                            // A non-positive entry is replaced by the current
                                            // time, as is one more than 1000 ms from now; e.g.
                                            // now-300 is kept, now-1500 becomes now, and a drift
                                            // of exactly 1000 ms is kept here.
                                            long timestamp = HCCameraSurfaceRenderer.g_timestamps[m_n_stamp_index];
                                            if( timestamp <= 0 )
                                                timestamp = System.currentTimeMillis();
                                            else {
                                                long drift = Math.abs(timestamp - System.currentTimeMillis());
                                                if (drift > 1000) {
                                                    timestamp = System.currentTimeMillis();
                                                    if (Logger.LOG_ENABLE) {
                                                        Logger.e(TAG, "timestamp err!!!");
                                                    }
                                                }
                                            }

                                            // Pending bitrate changes are applied here, on the
                                            // drain thread, just before the frame is handed off.
                                            applyTargetBitrate();
                                            mPublish.videoInput(h264Keyframe, h264Keyframe.length, timestamp);
                                            // The index advances only if videoInput returns
                                            // normally; any exception in this block is swallowed
                                            // and the same slot is reused next time.
                                            ++m_n_stamp_index;
                                        }
                                    } catch (Throwable t) {
                                    }
                                } else {
                                    // Non-key frames follow the same timing and timestamp steps
                                    // but are sent without the SPS/PPS prefix.
                                    try {
                                        if (ltime == 0) {
                                            ltime = System.currentTimeMillis();
                                        } else {
                                            int lag = (int) (System.currentTimeMillis() - ltime);
                                            if (lag >= 67) {
                                                if (Logger.LOG_ENABLE) {
                                                    Logger.e(TAG, "lag is " + lag);
                                                }
                                            }
                                            ltime = System.currentTimeMillis();
                                        }
                                        if (Logger.LOG_ENABLE) {
                                            Logger.e(TAG, "###############################################");
                                        }

                                        if( null != mPublish) {
                                            if( m_n_stamp_index >=100 )
                                                m_n_stamp_index = 0;

                                            long timestamp = HCCameraSurfaceRenderer.g_timestamps[m_n_stamp_index];
                                            if( timestamp <= 0 )
                                                timestamp = System.currentTimeMillis();
                                            else if( Math.abs(timestamp - System.currentTimeMillis()) >= 1000 ) {
                                                timestamp = System.currentTimeMillis();
                                                if( Logger.LOG_ENABLE ) {
                                                    Logger.e(TAG, "timestamp err!!!");
                                                }
                                            }

                                            applyTargetBitrate();
                                            mPublish.videoInput(bufferByte, bufferByte.length, timestamp);
                                            ++m_n_stamp_index;
                                        }

                                    } catch (Throwable t) {
                                    }
                                }


                                if (Logger.LOG_ENABLE) {
                                    Logger.d(TAG, "sent " + mBufferInfo.size + " bytes to muxer, ts=" +
                                            mBufferInfo.presentationTimeUs);
                                }
                            }
                        } else {
                            break;      // out of while
                        }

                        try {
                            // Every dequeued buffer, config buffers included, is returned to the
                            // codec so it can be refilled; without this the codec would run out of
                            // output buffers.
                            mEncoder.releaseOutputBuffer(encoderStatus, false);
                        } catch (Throwable t) {

                        }

                        // The END_OF_STREAM flag ends the drain whether or not end of stream was
                        // requested; the two cases differ only in the log message.
                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            if (!end_of_stream) {
                                if (Logger.LOG_ENABLE) {
                                    Logger.d(TAG, "reached end of stream unexpectedly");
                                }
                            } else {
                                if (Logger.LOG_ENABLE) {
                                    Logger.d(TAG, "end of stream reached");
                                }
                            }

                            break;      // out of while
                        }
                    }
                }
            }
        });

    }

    /**
     * Holds a pending bitrate, or -1 when none; recorderState sets it on the callback thread and
     * the drain thread consumes it.
     */
    private AtomicInteger targetBitrate = new AtomicInteger(-1);
    private void applyTargetBitrate() {
        // getAndSet(-1) takes each pending value once; if 600000 and then 500000 are set before
        // the next frame, only 500000 reaches the codec.
        int pending = targetBitrate.getAndSet(-1);
        // Zero and negative values are dropped, so they never reach setParameters.
        if( pending>0 ) {
            Bundle param = new Bundle();
            param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE,pending);
            mEncoder.setParameters(param);
        }
    }


    /**
     * Most recent codec config bytes, written and read only on the drain thread.
     */
    byte[] sps_pps = null;
    private int m_n_stamp_index = 0;

    /**
     * Wall-clock time of the last output frame, used only for the lag log.
     */
    long ltime = 0;
    long tmptime = 0;
    int interval = 0;

    @Override
    public void recorderState(int sessionId, int eventID, int s_bitrate) {

        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "recorderState sessionId="+sessionId+" event="+eventID+" param="+ s_bitrate);
        }


        // Only records the new target; the codec sees it when the next frame is published.
        setMediaCodecBitrate(s_bitrate);

        if( null != mPublish && mPublish.getConfig() != null) {
            StringBuffer sb = new StringBuffer();

            // Change since the previous SDK report; both b_c_bps and b_c_sdk_bps carry this same
            // value.
            int s_b_bitrate = s_bitrate - mLastSdkBitrate;

            sb
                    .append("b_sdk_bps=").append(s_bitrate).append("&")
                    .append("b_bps=").append(mBitRate).append("&")
                    .append("b_c_bps=").append(s_b_bitrate).append("&")
                    .append("b_c_sdk_bps=").append(s_b_bitrate).append("&")
                    .append("b_fps=").append(mFps).append("&")
                    .append("b_w=").append(mWidth).append("&")
                    .append("b_h=").append(mHeight);

            if( Logger.LOG_ENABLE ) {
                Logger.e(TAG, "recorderState sessionId2="+sb.toString());
            }

            // Reported under the publisher's session id with the event label "autobps" and code
            // 401.
            Stats.notifyCommonStat(mPublish.getConfig().getSid(), "autobps", 401, 0, sb.toString());
        }
        // Updated even when no stat is sent, so the next delta is measured from this report.
        mLastSdkBitrate = s_bitrate;
    }

    private void setMediaCodecBitrate(int bitrate) {
        // With no encoder the request is discarded rather than kept for later.
        if( mEncoder == null ) {
            if (Logger.LOG_ENABLE) {
                Logger.e(TAG, "setMediaCodecBitrate mEncoder is null!");
            }
            return;
        }

        targetBitrate.set(bitrate);

        if(Logger.LOG_ENABLE) {
            Logger.e(TAG, "setMediaCodecBitrate=" + bitrate + " is OK");
        }
    }

}
