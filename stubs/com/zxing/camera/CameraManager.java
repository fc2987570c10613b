/*
 * Stand-in for the camera part of the ZXing Android sample that the app copied (com.zxing.camera,
 * not the served com.google.zxing core). The camera is the device's: this drives
 * android.hardware.Camera — opens the back camera on the preview surface, picks the preview size
 * closest to the screen's shape, turns the picture upright, and hands preview frames and
 * auto-focus results to the decoding handler.
 */
package com.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraManager {

    /** The scan frame's side, as a share of the screen's shorter side, within these bounds in pixels. */
    private static final int MIN_FRAME = 240;
    private static final int MAX_FRAME = 720;
    /** Wait between the end of one auto-focus and the handler's next request. */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    /** Degrees the camera picture is turned clockwise to stand upright on screen. */
    private int displayOrientation;
    /** Preview frame size as the camera delivers it (sensor orientation). */
    private Point previewSize;
    private Rect framingRect;

    private CameraManager(Context context) {
        this.context = context;
    }

    /** Must run before get(); later calls keep the first instance. */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the back camera and shows its preview on holder's surface. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera opened;
            try {
                opened = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera unavailable: " + e.getMessage());
            }
            if (opened == null) {
                throw new IOException("no back-facing camera");
            }
            camera = opened;
            configure();
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what, with arg1/arg2 its width/height and obj its bytes. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                }
            });
        }
    }

    /** Focuses once; after a pause handler gets message what with obj the success flag. */
    public synchronized void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS);
                }
            });
        }
    }

    /** The square on screen where codes are read, centred; the viewfinder draws it. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = screenSize();
            int side = Math.max(MIN_FRAME, Math.min(MAX_FRAME, Math.min(screen.x, screen.y) * 5 / 8));
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing rectangle in the coordinates of a preview frame. */
    public synchronized Rect getFramingRectInPreview() {
        Rect frame = getFramingRect();
        Point a = toPreview(frame.left, frame.top);
        Point b = toPreview(frame.right, frame.bottom);
        return new Rect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }

    /**
     * The luminance of the framed part of a preview frame (YUV, luminance plane first), turned
     * upright when the picture is shown turned by a quarter.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect r = getFramingRectInPreview();
        if (displayOrientation % 180 == 0) {
            return new PlanarYUVLuminanceSource(data, width, height, r.left, r.top, r.width(), r.height(), false);
        }
        int w = r.width();
        int h = r.height();
        byte[] turned = new byte[w * h];
        for (int y = 0; y < h; y++) {
            int row = (r.top + y) * width + r.left;
            for (int x = 0; x < w; x++) {
                turned[x * h + (h - 1 - y)] = data[row + x];
            }
        }
        return new PlanarYUVLuminanceSource(turned, h, w, 0, 0, h, w, false);
    }

    private void configure() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(backCameraId(), info);
        int degrees;
        switch (display().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        displayOrientation = (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(displayOrientation);

        Camera.Parameters parameters = camera.getParameters();
        Point screen = screenSize();
        // The preview is compared with the screen as the sensor sees it.
        boolean turned = displayOrientation % 180 != 0;
        int wantW = turned ? screen.y : screen.x;
        int wantH = turned ? screen.x : screen.y;
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            double shape = Math.abs((double) size.width / size.height - (double) wantW / wantH);
            double area = Math.abs((double) size.width * size.height - (double) wantW * wantH) / ((double) wantW * wantH);
            double score = shape * 10 + area;
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        Camera.Size used = camera.getParameters().getPreviewSize();
        previewSize = new Point(used.width, used.height);
    }

    /** Camera.open() opens the first back-facing camera; its id is needed for its orientation. */
    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    /** Where screen point (sx, sy) falls in a preview frame. */
    private Point toPreview(int sx, int sy) {
        Point screen = screenSize();
        int w = screen.x;
        int h = screen.y;
        int pw = previewSize.x;
        int ph = previewSize.y;
        switch (displayOrientation) {
            case 90:
                return new Point(sy * pw / h, (w - sx) * ph / w);
            case 180:
                return new Point((w - sx) * pw / w, (h - sy) * ph / h);
            case 270:
                return new Point((h - sy) * pw / h, sx * ph / w);
            default:
                return new Point(sx * pw / w, sy * ph / h);
        }
    }

    private Display display() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    private Point screenSize() {
        Point size = new Point();
        display().getSize(size);
        return size;
    }
}
