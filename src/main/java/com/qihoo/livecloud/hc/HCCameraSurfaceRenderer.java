/*
 * Renders camera preview frames through a GLSurfaceView. onSurfaceCreated makes an external
 * texture, wraps it in a SurfaceTexture and hands that to the callback. Each onDrawFrame then
 * latches the newest camera image and draws it on screen. When the beauty path is enabled, which
 * needs the API level, the device model and hardware encoding to allow it, the first frame after
 * setCameraPreviewSize starts the shared encoder with the current EGL context, and later frames
 * are sent to it while the preview is drawn through the soften filter. Size, mirroring and soften
 * level come from setters and take effect on the next frame; notifyPausing frees the GL objects so
 * onSurfaceCreated can rebuild them.
 */
package com.qihoo.livecloud.hc;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;

import com.qihoo.livecloud.tools.CodecConfig;
import com.qihoo.livecloud.tools.Logger;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HCCameraSurfaceRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "HCCameraSurfaceRenderer";

    private SurfaceTexture mSurfaceTexture;
    /**
     * Texture transform of the latest camera frame, refilled from the SurfaceTexture before each
     * draw.
     */
    private final float[] mSTMatrix = new float[16];

    private HCFullFrameRect mFullScreen;

    /**
     * Name of the external GL texture the camera image is latched into; -1 until onSurfaceCreated
     * creates one.
     */
    private int mTextureId;

    private HCDrawable2d mRectDrawable;
    private HCSprite2d mRect;
    HCTexture2dProgram mTextureProgram;

    private Context mContext;
    HCGPUImageFilterQhSoften m_gpubeauty;

    /**
     * Length of the g_timestamps ring.
     */
    public static final int TIME_STAMP_LEN = 100;
    /**
     * Static, so shared by every renderer instance: this projection matrix is rebuilt by
     * setCameraPreviewSize, and g_timestamps holds the millisecond times of the last 100 frames
     * sent to the encoder.
     */
    public static float[] mDisplayProjectionMatrix = new float[16];
    public static long[] g_timestamps = new long[TIME_STAMP_LEN];

    /**
     * Set when the preview size changes and cleared once the draw program has the new texture
     * size, so the change lands on a frame boundary.
     */
    private boolean mIncomingSizeUpdated;
    /**
     * 1 for landscape and 2 for portrait, per getEncoderWidthAndHeight; also passed to the encoder
     * when it starts.
     */
    private int mRecordingMode;
    private int mIncomingWidth;
    private int mIncomingHeight;
    /**
     * Encoder output size, filled just before the encoder starts; stays 0 if neither mode nor
     * quality matches a case.
     */
    private int mEncoderWidth;
    private int mEncoderHeight;

    int m_surface_width;
    int m_surface_height;

    /**
     * Also passed into the encoder config when recording starts.
     */
    private int m_scale_dectect = 1;
    private int m_scale_watch;

    private int mIncomingBitrate = 512*1000;
    private int mIncomingFps = 30;
    private int mIframeInterval = 1;

    /**
     * Raised by onSurfaceCreated so that the next frame with a running encoder hands it the new
     * EGL context.
     */
    private boolean m_b_need_updateegl = false;

    /**
     * Becomes true on the first setCameraPreviewSize call; the beauty path does nothing before
     * that.
     */
    private boolean m_b_init = false;

    /**
     * mNeedMirro goes to the encoder, while mNeedPreviewMirro selects mirrored texture coordinates
     * for the on-screen beauty draw.
     */
    private boolean mNeedMirro = true;
    private boolean mNeedPreviewMirro = false;

    /**
     * Soften level. Values in [0.1, 1.0] are applied to the filter; any other value draws with the
     * filter's flag argument set to 0.
     */
    float m_f_meiyan_index_inner = 0.0f;

    /**
     * Millisecond time of the last frame sent to the encoder; 0 means none has been sent yet.
     */
    long m_n_ctrl_encode_fps = 0L;
    /**
     * Next slot in g_timestamps, wrapped to 0 at TIME_STAMP_LEN.
     */
    private int m_n_stamp_index = 0;

    /**
     * Fixed at construction from isMeiyanSupported; chooses between the plain and beauty draw
     * paths for the renderer's whole life.
     */
    private boolean enableMeiyan;
    private int mEncoderQuality = 1;

    private HCTextureMovieEncoder mVideoEncoder;

    private RendererCallback callback;

    public interface RendererCallback {
        void onSurfaceCreated(SurfaceTexture cameraSurfaceTexture);
        void onSurfaceChanged(SurfaceTexture cameraSurfaceTexture);
    }

    /**
     * Starts with no texture and a preview size of -1, so nothing is drawn until both
     * onSurfaceCreated and setCameraPreviewSize have run.
     */
    public HCCameraSurfaceRenderer(HCTextureMovieEncoder encoder, RendererCallback callback, Context context, int recordingMode) {

        this.enableMeiyan = isMeiyanSupported();

        this.callback = callback;
        this.mContext = context;
        mTextureId = -1;
        mIncomingSizeUpdated = false;
        mIncomingWidth = mIncomingHeight = -1;
        mRecordingMode = recordingMode;
        mVideoEncoder = encoder;
    }

    /**
     * These setters only store values; onDrawFrame reads them when it starts the encoder, so later
     * changes do not reach an encoder that is already running.
     */
    public void setBitrateAndMaxFpsAndIframeInterval(int bitrate, int maxFps, int iframeInterval) {
        mIncomingBitrate = bitrate;
        mIncomingFps = maxFps;
        mIframeInterval = iframeInterval;
    }
    public void setBitrateAndMaxFps(int bitrate, int maxFps) {
        mIncomingBitrate = bitrate;
        mIncomingFps = maxFps;
    }

    public void setBitrate(int bitrate) {
        mIncomingBitrate = bitrate;
    }
    public void setMaxFps(int maxFps) {
        mIncomingFps = maxFps;
    }
    public void setIframeInterval(int iframeInterval) {
        mIframeInterval = iframeInterval;
    }

    public void setEncoderQuality(int encoderQuality) {
        this.mEncoderQuality = encoderQuality;
    }

    /**
     * Maps mode and quality to an encoder size; for example, mode 2 with quality 2 gives 720x1280.
     * Unmatched values leave the previous size in place.
     */
    private void getEncoderWidthAndHeight() {

        // 录制模式： 1为横屏；2为竖屏
        if (mRecordingMode == 1) {

            // 录制质量： 1为360P；2为720P；3为1080P
            switch (mEncoderQuality) {
                case 1:
                    mEncoderWidth = 640;
                    mEncoderHeight = 360;
                    break;
                case 2:
                    mEncoderWidth = 1280;
                    mEncoderHeight = 720;
                    break;
                case 3:
                    mEncoderWidth = 1920;
                    mEncoderHeight = 1080;
                    break;
            }

        } else if (mRecordingMode == 2) {

            switch (mEncoderQuality) {
                case 1:
                    mEncoderWidth = 360;
                    mEncoderHeight = 640;
                    break;
                case 2:
                    mEncoderWidth = 720;
                    mEncoderHeight = 1280;
                    break;
                case 3:
                    mEncoderWidth = 1080;
                    mEncoderHeight = 1920;
                    break;
            }
        }

        if (Logger.LOG_ENABLE) Logger.e(TAG, "mEncoderWidth="+mEncoderWidth+" mEncoderHeight="+mEncoderHeight);
    }

    /**
     * All three checks must hold: API 19 or later, a model not on the blacklist, and hardware
     * encoding as reported by CodecConfig.
     */
    public static boolean isMeiyanSupported() {
        return isSupportBuildVersion() && isSupportModel() && CodecConfig.getInstance().supportHardwareEncode();
    }

    private static boolean isSupportBuildVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Builds a new one-entry set on each call and matches it exactly, including case, against
     * Build.MODEL.
     */
    private static boolean isSupportModel() {
        String model = Build.MODEL;
        Set<String> blackModels = new HashSet<String>();
        blackModels.add("Coolpad 8702D");
        return !blackModels.contains(model);
    }

    public void stopRecording() {
        if (mVideoEncoder!=null) {
            mVideoEncoder.stopRecording();
        }
    }

    /**
     * Frees the texture wrapper, programs and filter and forgets the preview size, so onDrawFrame
     * draws nothing until setCameraPreviewSize runs again; onSurfaceCreated recreates everything
     * set to null here.
     */
    public void notifyPausing() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mFullScreen != null) {
            mFullScreen.release(false);     // assume the GLSurfaceView EGL context is about
            mFullScreen = null;             //  to be destroyed
        }

        // Dropped without a GL release call; because they are now null, onSurfaceCreated builds
        // new ones.
        mRectDrawable = null;
        mRect = null;

        if (mTextureProgram!=null) {
            mTextureProgram.release();
            mTextureProgram = null;
        }

        if (m_gpubeauty!=null) {
            m_gpubeauty.onDestroy();
            m_gpubeauty = null;
        }

        mIncomingWidth = mIncomingHeight = -1;
    }

    /**
     * Records the size of the incoming camera preview frames.
     * <p>
     * It's not clear whether this is guaranteed to execute before or after onSurfaceCreated(),
     * so we assume it could go either way.  (Fortunately they both run on the same thread,
     * so we at least know that they won't execute concurrently.)
     */
    public void setCameraPreviewSize(int width, int height, int scale_dect, int scale_watch) {

        // Arms the beauty path: from the next frame onward, the encoder may be started.
        m_b_init = true;
        mIncomingWidth = width;
        mIncomingHeight = height;
        // scale_dect must not be zero, because it divides the frame size in the beauty draw.
        m_scale_dectect = scale_dect;
        m_scale_watch = scale_watch;

        // Camera preview size has been changed, so need to update projection matrix.
        Matrix.orthoM(mDisplayProjectionMatrix, 0, 0.0f, mIncomingWidth,
                0.0f, mIncomingHeight, -1.0f, 1.0f);

        // Defer changes until onDrawFrame, so we're always drawing a complete frame.
        mIncomingSizeUpdated = true;
    }

    /**
     * Same as the four-argument form, but leaves both scale values as they were.
     */
    public void setCameraPreviewSize(int width, int height) {

        m_b_init = true;
        mIncomingWidth = width;
        mIncomingHeight = height;

        // Camera preview size has been changed, so need to update projection matrix.
        Matrix.orthoM(mDisplayProjectionMatrix, 0, 0.0f, mIncomingWidth,
                0.0f, mIncomingHeight, -1.0f, 1.0f);

        // Defer changes until onDrawFrame, so we're always drawing a complete frame.
        mIncomingSizeUpdated = true;
    }

    /**
     * Sets both mirror flags without telling the encoder; the encoder only receives mNeedMirro
     * when it next starts.
     */
    public void SetIsFrontCamera(boolean isFrontCamera) {
        mNeedMirro = isFrontCamera;
        mNeedPreviewMirro = isFrontCamera;
    }

    /**
     * Unlike SetIsFrontCamera, this pushes the flag to the encoder at once, so mVideoEncoder must
     * not be null here.
     */
    public void SetIsFrontCameraAndNotify(boolean isFrontCamera) {
        mNeedMirro = isFrontCamera;
        mVideoEncoder.SetIsNeedMirro(mNeedMirro);
        mNeedPreviewMirro = isFrontCamera;
    }

    public void setNeedMirro(boolean needMirro) {
        mNeedMirro = needMirro;
        if (mVideoEncoder!=null) mVideoEncoder.SetIsNeedMirro(mNeedMirro);
    }

    public boolean isMirro() {
        return mNeedMirro;
    }

    public void setNeedPreviewMirro(boolean needPreviewMirro) {
        mNeedPreviewMirro = needPreviewMirro;
    }

    public boolean isPreviewMirro() {
        return mNeedPreviewMirro;
    }

    public void setMeiyanIndex(float f) {
        m_f_meiyan_index_inner = f;
    }

    public float getMeiyanIndex() {
        return m_f_meiyan_index_inner;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Any encoder already running holds the old context, so the next frame must hand it this
        // one.
        m_b_need_updateegl = true;

        // Set up the texture blitter that will be used for on-screen display.
        mFullScreen = new HCFullFrameRect(
                new HCTexture2dProgram(HCTexture2dProgram.ProgramType.TEXTURE_EXT));

        // Created only when null, so they survive a surface recreation unless notifyPausing
        // cleared them.
        if (mRectDrawable == null) mRectDrawable = new HCDrawable2d(HCDrawable2d.Prefab.RECTANGLE);

        if (mRect == null) mRect = new HCSprite2d(mRectDrawable);

        if (mTextureProgram == null) mTextureProgram = new HCTexture2dProgram(HCTexture2dProgram.ProgramType.TEXTURE_2D);

        // The texture belongs to the new context, so mTextureId and mSurfaceTexture are replaced
        // on every call.
        mTextureId = mFullScreen.createTextureObject();
        mSurfaceTexture = new SurfaceTexture(mTextureId);

        // Hands the new SurfaceTexture to the callback, which must be non-null.
        callback.onSurfaceCreated(mSurfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        // Reports the current SurfaceTexture, then records the surface size that the beauty draw
        // uses as its output area.
        callback.onSurfaceChanged(mSurfaceTexture);

        m_surface_width = width;
        m_surface_height = height;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onDrawFrame(GL10 unused) {

        // No frame is drawn before onSurfaceCreated or after notifyPausing has released the
        // SurfaceTexture.
        if (mSurfaceTexture != null) {
            // Latches the newest camera image into mTextureId; this must happen before the
            // transform matrix is read.
            mSurfaceTexture.updateTexImage();

            // Plain path: draws the camera texture straight to the screen, and only once the
            // preview size is known.
            if (!enableMeiyan) {
                if (mIncomingWidth > 0 && mIncomingHeight > 0) {
                    // Texture size has changed.
                    if (mIncomingSizeUpdated) {
                        mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
                        mIncomingSizeUpdated = false;
                    }
                    // Draw the video frame.
                    mSurfaceTexture.getTransformMatrix(mSTMatrix);

                    mFullScreen.drawFrame(mTextureId, mSTMatrix, false);
                }
            } else {
                if (m_b_init) {
                    if (mVideoEncoder != null) {
                        // Pushed on every frame, so a new soften level reaches the encoder without
                        // a restart.
                        mVideoEncoder.SetMeiyanIndex(m_f_meiyan_index_inner);
                        if (!mVideoEncoder.isRecording()) {
                            // First frame on this path: computes the output size, then starts the
                            // encoder with the EGL context current on this thread so it can read
                            // mTextureId, and gives it the mirror flag and the texture.
                            getEncoderWidthAndHeight();
                            mVideoEncoder.startRecording(new HCTextureMovieEncoder.EncoderConfig(null, mEncoderWidth, mEncoderHeight,
                                    mIncomingBitrate, mIncomingFps, mIframeInterval, EGL14.eglGetCurrentContext(), mIncomingWidth, mIncomingHeight, m_scale_dectect, false), mRecordingMode);
                            mVideoEncoder.SetIsNeedMirro(mNeedMirro);
                            mVideoEncoder.setTextureId(mTextureId);

                            // The encoder was just started with the current context, so no update
                            // is pending.
                            m_b_need_updateegl = false;
                        } else if (m_b_need_updateegl) {
                            // The surface was recreated while the encoder kept running, so this
                            // frame passes the new context instead of a frame.
                            mVideoEncoder.updateSharedContext(EGL14.eglGetCurrentContext());
                            m_b_need_updateegl = false;
                        } else {
                            // Throttle: a frame arriving in the same millisecond as the last one
                            // sent is skipped. For example, with the last frame at 1000 ms,
                            // another at 1000 is skipped and one at 1001 is sent and moves the
                            // mark to 1001. The very first frame only sets the mark and is still
                            // sent.
                            boolean bDelay = false;
                            if (m_n_ctrl_encode_fps == 0) {
                                m_n_ctrl_encode_fps = System.currentTimeMillis();
                            } else if (System.currentTimeMillis() - m_n_ctrl_encode_fps < 1) {
                                bDelay = true;
                            } else {
                                m_n_ctrl_encode_fps = System.currentTimeMillis();
                            }
                            if (!bDelay) {
                                // Overwrites the oldest entry once all 100 slots are used.
                                if (m_n_stamp_index >= TIME_STAMP_LEN)
                                    m_n_stamp_index = 0;
                                g_timestamps[m_n_stamp_index] = System.currentTimeMillis();
                                ++m_n_stamp_index;
                                mVideoEncoder.frameAvailable(mSurfaceTexture);
                            }
                        }
                    }

                    // The on-screen beauty draw runs even when no encoder is set, but only after
                    // the preview size is known.
                    if (mIncomingWidth > 0 && mIncomingHeight > 0) {
                        // Texture size has changed.
                        if (mIncomingSizeUpdated) {
                            mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
                            mIncomingSizeUpdated = false;
                        }

                        // In range, the filter gets this level and the flag argument 1.
                        if (m_f_meiyan_index_inner>=0.1f && m_f_meiyan_index_inner<=1.0f) {
                            // Created lazily on this GL thread and kept until notifyPausing
                            // destroys it.
                            if (m_gpubeauty == null) {
                                m_gpubeauty = new HCGPUImageFilterQhSoften(mContext);
                            }
                            mSurfaceTexture.getTransformMatrix(mSTMatrix);
                            m_gpubeauty.setSoftenLevel(m_f_meiyan_index_inner);
                            if (mNeedPreviewMirro) {
                                // m_scale_dectect divides the frame size here; it stays 1 unless
                                // the four-argument setCameraPreviewSize sets it.
                                // Example: 1280x720 with scale 2 gives 640x360.
                                m_gpubeauty._onDraw(mTextureId, mIncomingWidth / m_scale_dectect, mIncomingHeight / m_scale_dectect, 0, 0, 0, m_surface_width, m_surface_height,
                                        mFullScreen.GetRectDrawable().getVertexArray(), mFullScreen.GetRectDrawable().getTexMirroCoordArray(), 1, null, mSTMatrix, 0.6f);
                            } else {
                                // Unmirrored coordinates for rear-camera preview.
                                m_gpubeauty._onDraw(mTextureId, mIncomingWidth / m_scale_dectect, mIncomingHeight / m_scale_dectect, 0, 0, 0, m_surface_width, m_surface_height,
                                        mFullScreen.GetRectDrawable().getVertexArray(), mFullScreen.GetRectDrawable().getTexCoordArray(), 1, null, mSTMatrix, 0.6f);
                            }
                        } else {
                            // Out of range, the filter still draws the frame, with flag argument 0
                            // and whatever soften level it last had.
                            mSurfaceTexture.getTransformMatrix(mSTMatrix);

                            if (m_gpubeauty == null) {
                                m_gpubeauty = new HCGPUImageFilterQhSoften(mContext);
                            }
                            if (mNeedPreviewMirro) {
                                m_gpubeauty._onDraw(mTextureId, mIncomingWidth / m_scale_dectect, mIncomingHeight / m_scale_dectect, 0, 0, 0, m_surface_width, m_surface_height,
                                        mFullScreen.GetRectDrawable().getVertexArray(), mFullScreen.GetRectDrawable().getTexMirroCoordArray(), 0, null, mSTMatrix, 0.6f);
                            } else {
                                m_gpubeauty._onDraw(mTextureId, mIncomingWidth / m_scale_dectect, mIncomingHeight / m_scale_dectect, 0, 0, 0, m_surface_width, m_surface_height,
                                        mFullScreen.GetRectDrawable().getVertexArray(), mFullScreen.GetRectDrawable().getTexCoordArray(), 0, null, mSTMatrix, 0.6f);
                            }
                        }
                    }
                }
            }

        }
    }

}
