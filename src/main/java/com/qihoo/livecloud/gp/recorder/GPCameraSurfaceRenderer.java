/*
 * Renders camera preview frames from a SurfaceTexture onto a GLSurfaceView and feeds the same
 * frames to a GPTextureMovieEncoder. onSurfaceCreated builds an external-texture blitter, wraps
 * its texture in a SurfaceTexture and posts it to the camera handler. onDrawFrame then latches
 * each new image. Nothing is encoded or drawn until setCameraPreviewSize sets m_b_init. On the
 * first such frame the encoder is started with the current EGL context. Later frames either hand
 * the encoder a recreated context or forward the frame, then draw it full screen. Bitrate, fps,
 * I-frame interval, quality and mirroring setters only reach the encoder at its next
 * startRecording.
 */
package com.qihoo.livecloud.gp.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.qihoo.livecloud.tools.Logger;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint("NewApi")
public class GPCameraSurfaceRenderer implements GLSurfaceView.Renderer{
    private static final String TAG = "CameraSurfaceRenderer";

    private GPTextureMovieEncoder mVideoEncoder;
    private File mOutputFile;
    private GPFullFrameRect mFullScreen;

    private final float[] mSTMatrix = new float[16];
    private int mTextureId;
    private SurfaceTexture mSurfaceTexture;
    private boolean mIncomingSizeUpdated;
    private int mIncomingWidth;
    private int mIncomingHeight;
    private int mEncoderWidth;
    private int mEncoderHeight;
    private int mIncomingBitrate = 512*1000;
    private int mIncomingFps = 15;
    private int mIframeInterval = 1;
    /**
     * Public and static, so every renderer instance shares it; setCameraPreviewSize fills it with
     * an orthographic projection in preview pixel coordinates.
     */
    public static float[] mDisplayProjectionMatrix = new float[16];
    /**
     * Set on every surface creation so that, if the encoder is already recording, the next frame
     * gives it the new EGL context instead of a frame.
     */
    private boolean m_b_need_updateegl = false;
    /**
     * Stays false until setCameraPreviewSize runs; until then onDrawFrame only latches the
     * texture.
     */
    private boolean m_b_init = false;
    private boolean m_b_use_qhface = false;
    private GPWeakHandler mCameraHandler;
    private int mRecordingMode;
    private int mEncoderQuality = 1;
    private Context mContext = null;
    boolean m_b_is_front_camera = true;
    private int mMsgSurfaceTexture;
    private int m_scale_dectect;
    private int m_scale_watch;
    /**
     * Millisecond time of the last frame passed to the encoder; 0 means none yet.
     */
    long m_n_ctrl_encode_fps = 0;
    public static final int TIME_STAMP_LEN = 100;
    /**
     * Ring of the last 100 times a frame was forwarded to the encoder, written only by
     * onDrawFrame.
     */
    public static long[] g_timestamps = new long[TIME_STAMP_LEN];
    private int m_n_stamp_index = 0;
    private GPSprite2d mRect;
    private GPDrawable2d mRectDrawable;
    GPTexture2dProgram mTextureProgram;
    int m_surface_width;
    int m_surface_height;

    public GPCameraSurfaceRenderer(GPWeakHandler cameraLooper, GPTextureMovieEncoder movieEncoder, File outputFile, Context context, boolean b_use_qhface, int msgSurfaceTexture, int recordingMode) {
        mCameraHandler = cameraLooper;
        mVideoEncoder = movieEncoder;
        mOutputFile = outputFile;
        mContext = context;

        // -1 means no GL texture exists yet; onSurfaceCreated assigns the real id.
        mTextureId = -1;

        mIncomingSizeUpdated = false;
        // -1 marks the preview size as unknown; onDrawFrame skips drawing while either value is
        // not positive.
        mIncomingWidth = mIncomingHeight = -1;
        m_b_use_qhface = b_use_qhface;

        mMsgSurfaceTexture = msgSurfaceTexture;
        mRecordingMode = recordingMode;
    }

    public void setBitrateAndFpsAndIframeInterval(int bitrate, int fps, int iframeInterval) {
        mIncomingBitrate = bitrate;
        mIncomingFps = fps;
        mIframeInterval = iframeInterval;
    }

    public void setBitrateAndFps(int bitrate, int fps) {
        mIncomingBitrate = bitrate;
        mIncomingFps = fps;
    }

    public void setBitrate(int bitrate) {
        mIncomingBitrate = bitrate;
    }

    public void setFps(int fps) {
        mIncomingFps = fps;
    }

    public void setIframeInterval(int iframeInterval) {
        mIframeInterval = iframeInterval;
    }

    public void setEncoderQuality(int encoderQuality) {
        mEncoderQuality = encoderQuality;
    }

    /**
     * Picks the encoder size from mode and quality, e.g. mode 2 with quality 2 gives 720x1280. Any
     * other combination leaves the previous values, which are 0 before the first match.
     */
    private void getEncoderWidthAndHeight() {
        // Recording mode 1 is landscape, 2 is portrait
        if (mRecordingMode == 1) {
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
        if (Logger.LOG_ENABLE) {
            Logger.e(TAG, "mEncoderWidth=" + mEncoderWidth + " mEncoderHeight=" + mEncoderHeight);
        }
    }


    /**
     * Notifies the renderer thread that the activity is pausing.
     */
    public void notifyPausing() {
        if (mSurfaceTexture != null) {
            if (Logger.LOG_ENABLE) {
                Logger.d(TAG, "renderer pausing -- releasing SurfaceTexture");
            }
            // The texture belongs to the GLSurfaceView context, which may be destroyed while
            // paused, so it is dropped here and recreated in onSurfaceCreated.
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mFullScreen != null) {
            mFullScreen.release(false);     // assume the GLSurfaceView EGL context is about
            mFullScreen = null;             //  to be destroyed
        }
        // Nulled so onSurfaceCreated builds fresh GL objects in the next context.
        mRectDrawable = null;
        mRect = null;
        if(mTextureProgram != null){
            mTextureProgram.release();
            mTextureProgram = null;
        }
        // Forces onDrawFrame to skip drawing until a new preview size arrives.
        mIncomingWidth = mIncomingHeight = -1;

    }

    /**
     * Records the size of the incoming camera preview frames.
     */
    public void setCameraPreviewSize(int width, int height, int scale_detect_width, int scale_track_width) {
        m_b_init = true;
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setCameraPreviewSize");
        }
        mIncomingWidth = width;
        mIncomingHeight = height;
        m_scale_dectect = scale_detect_width;
        m_scale_watch = scale_track_width;
        // Maps x in [0, width] and y in [0, height] to clip space; with width 1280, x = 640 lands
        // at clip 0.
        Matrix.orthoM(mDisplayProjectionMatrix, 0, 0, mIncomingWidth, 0, mIncomingHeight, -1, 1);

        // Consumed once by onDrawFrame to push the size to the blitter's program.
        mIncomingSizeUpdated = true;
    }

    public void SetIsFrontCamera(boolean b) {
        m_b_is_front_camera = b;
    }

    /**
     * Unlike SetIsFrontCamera, this reaches an encoder that is already running.
     */
    public void SetIsFrontCameraAndNotify(boolean b) {
        m_b_is_front_camera = b;
        mVideoEncoder.SetIsNeedMirro(m_b_is_front_camera);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "onSurfaceCreated");
        }
        m_b_need_updateegl = true;
        // Set up the texture blitter that will be used for on-screen display.
        mFullScreen = new GPFullFrameRect(
                new GPTexture2dProgram(GPTexture2dProgram.ProgramType.TEXTURE_EXT));

        // These survive a surface recreation unless notifyPausing has nulled them.
        if(mRectDrawable == null){
            mRectDrawable = new GPDrawable2d(GPDrawable2d.Prefab.RECTANGLE);
        }
        if(mRect == null){
            mRect = new GPSprite2d(mRectDrawable);
        }
        if(mTextureProgram == null){
            mTextureProgram = new GPTexture2dProgram(GPTexture2dProgram.ProgramType.TEXTURE_2D);
        }

        // The SurfaceTexture targets the blitter's texture, so onDrawFrame can draw whatever the
        // camera writes into it.
        mTextureId = mFullScreen.createTextureObject();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        // Hand the SurfaceTexture to the camera handler.
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(mMsgSurfaceTexture, mSurfaceTexture));

    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // Sends the same SurfaceTexture again on every size change.
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(mMsgSurfaceTexture, mSurfaceTexture));
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "onSurfaceChanged " + width + "x" + height);
        }
        m_surface_width = width;
        m_surface_height = height;

    }

    @Override
    public void onDrawFrame(GL10 unused) {

        System.currentTimeMillis();


        // Latch the latest frame.  If there isn't anything new, we'll just re-use whatever
        // was there before.
        mSurfaceTexture.updateTexImage();

        // If the recording state is changing, take care of it here.  Ideally we wouldn't
        // be doing all this in onDrawFrame(), but the EGLContext sharing with GLSurfaceView
        // makes it hard to do elsewhere.
        if (m_b_init) {
            // Starting here, on the GL thread, passes the current EGL context so the encoder can
            // share the camera texture.
            if (!mVideoEncoder.isRecording()) {
                getEncoderWidthAndHeight();
                mVideoEncoder.startRecording(new GPTextureMovieEncoder.EncoderConfig(
                        mOutputFile, mEncoderWidth, mEncoderHeight, mIncomingBitrate, mIncomingFps, mIframeInterval, EGL14.eglGetCurrentContext(), mIncomingWidth, mIncomingHeight, m_scale_dectect, m_b_use_qhface), mRecordingMode);
                mVideoEncoder.SetIsNeedMirro(m_b_is_front_camera);
                mVideoEncoder.setTextureId(mTextureId);
                // startRecording already received the current context, so no separate update is
                // needed.
                m_b_need_updateegl = false;
            } else {
                // update the context
                if (m_b_need_updateegl) {
                    mVideoEncoder.updateSharedContext(EGL14.eglGetCurrentContext());
                    m_b_need_updateegl = false;

                } else {

                    boolean b_escape_frame = false;
                    // The first forwarded frame only records its time. A later frame is skipped
                    // when less than 1 ms has passed since the last forwarded one, e.g. two frames
                    // in the same millisecond at 15 fps.
                    if (m_n_ctrl_encode_fps == 0) {
                        m_n_ctrl_encode_fps = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - m_n_ctrl_encode_fps < 1) {
                        b_escape_frame = true;
                    } else {
                        m_n_ctrl_encode_fps = System.currentTimeMillis();
                    }

                    // Frames are only skipped below 20 fps
                    if (mIncomingFps >= 20) {
                        b_escape_frame = false;
                    }

                    if (b_escape_frame == false) {
                        // Wraps before writing, so after 100 writes the next time goes to slot 0.
                        if (m_n_stamp_index >= TIME_STAMP_LEN) {
                            m_n_stamp_index = 0;
                        }
                        g_timestamps[m_n_stamp_index] = System.currentTimeMillis();
                        m_n_stamp_index++;
                        // Tells the encoder a new frame is latched in the shared texture.
                        mVideoEncoder.frameAvailable(mSurfaceTexture);
                    } else if (Logger.LOG_ENABLE) {
                        Logger.e("escape_frame", "got one");
                    }
                }
            }


            // Any encoder work above has already happened for this frame; only the on-screen draw
            // is skipped.
            if (mIncomingWidth <= 0 || mIncomingHeight <= 0) {
                // Texture size isn't set yet.  This is only used for the filters, but to be
                // safe we can just skip drawing while we wait for the various races to resolve.
                if (Logger.LOG_ENABLE) {
                    Logger.i(TAG, "Drawing before incoming texture size set; skipping");
                }
                return;
            }
            if (mIncomingSizeUpdated) {
                mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
                mIncomingSizeUpdated = false;
            }

            // Draw the video frame.
            mSurfaceTexture.getTransformMatrix(mSTMatrix);
            // mSTMatrix holds the SurfaceTexture transform for the latched frame, so the frame is
            // drawn with it.
            mFullScreen.drawFrame(mTextureId, mSTMatrix, false);
        }
    }

}
