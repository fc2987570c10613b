/*
 * Shows a camera preview with a viewfinder drawn over it and runs a loop between two threads. The
 * main thread asks the camera for one frame, a decode thread tries to read a code from it, and a
 * miss on the main thread asks for the next frame. The loop runs from surfaceCreated, which must
 * first open the camera, until the first read code or surfaceDestroyed clears mScanning. A code is
 * reported only once per scan.
 */
package com.mirero.sdk.zxing;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;
import com.zxing.view.ViewfinderView;

import java.io.IOException;

/**
 * The camera scanning for a code: preview frames are decoded one at a time off the main thread
 * until a code is read, which goes to the CaptureActivityOfResult with the time it was read and
 * its format.
 */
public class CaptureActivity extends Fragment implements SurfaceHolder.Callback {

    /**
     * Message code the camera uses when it delivers a preview frame to mDecodeHandler.
     */
    private static final int MSG_FRAME = 1;

    /**
     * Message code of the decode result posted back to mMainHandler; obj is the Result, or null
     * when no code was found.
     */
    private static final int MSG_DECODED = 2;

    private CaptureActivityOfResult mResultHandler;

    private ViewfinderView mViewfinderView;

    private HandlerThread mDecodeThread;

    private Handler mDecodeHandler;

    /**
     * True only between a successful camera start and either the first read code or destruction of
     * the surface; it stops the frame loop.
     */
    private boolean mScanning;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DECODED) {
                Result result = (Result) msg.obj;
                // No code in this frame, so the loop goes on with the next frame.
                if (result == null) {
                    requestFrame();
                } else if (mScanning) {
                    // Clearing the flag first means a late result cannot report a second code, and
                    // no further frames are requested.
                    mScanning = false;
                    if (mResultHandler != null) {
                        mResultHandler.getScanCodeResult(result.getText(), result.getTimestamp(),
                                result.getBarcodeFormat().toString());
                    }
                }
            }
        }
    };

    public void setCaptureActivityOfResult(CaptureActivityOfResult handler) {
        mResultHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The camera manager is initialised here so it exists before the surface callbacks use it.
        CameraManager.init(getActivity());
        FrameLayout root = new FrameLayout(getActivity());
        SurfaceView surface = new SurfaceView(getActivity());
        surface.getHolder().addCallback(this);
        mViewfinderView = new ViewfinderView(getActivity(), null);
        root.addView(surface);
        root.addView(mViewfinderView);
        return root;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException e) {
            // When the camera cannot be opened, no decode thread is started and mScanning stays
            // false, so requestFrame does nothing.
            return;
        }
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Result result = null;
                try {
                    // The frame bytes and the two ints carried by the camera's message are turned
                    // into a binarized bitmap and tried against every format MultiFormatReader
                    // supports.
                    result = new MultiFormatReader().decodeWithState(new BinaryBitmap(new HybridBinarizer(
                            CameraManager.get().buildLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2))));
                } catch (NotFoundException e) {
                    result = null;
                }
                // Results go back to the main thread, where mScanning and the result receiver are
                // read and changed.
                mMainHandler.obtainMessage(MSG_DECODED, result).sendToTarget();
            }
        };
        CameraManager.get().startPreview();
        mScanning = true;
        // The first request starts the loop; each later request comes from a miss in mMainHandler.
        requestFrame();
    }

    private void requestFrame() {
        // This guard stops requests before the camera is started and after a code is read or the
        // surface is gone.
        if (mScanning && mDecodeHandler != null) {
            CameraManager.get().requestPreviewFrame(mDecodeHandler, MSG_FRAME);
            mViewfinderView.drawViewfinder();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag is cleared before the camera closes, so a result still in flight only ends the
        // loop.
        mScanning = false;
        CameraManager.get().closeDriver();
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
        }
    }
}
