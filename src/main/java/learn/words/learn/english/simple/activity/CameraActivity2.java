/*
 * Ties the camera's lifetime to both the activity and the preview surface: the camera opens only
 * when the surface exists and the permission is held, and it is released on pause or when the
 * surface goes away. openCamera is called from surfaceCreated, onResume and the permission result,
 * and returns early when a camera is already open, so those paths can overlap. The shutter, flash,
 * close and gallery buttons all go through onClick, and the capture flag keeps one picture in
 * flight at a time.
 */
package learn.words.learn.english.simple.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.listeners.CameraLayoutListener;
import app.listeners.CameraOrientationListener;
import app.listeners.PhotoSavedCallback;
import app.prefs.CameraSizeSorter;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.view.ResizeAbleSurfaceView;

/**
 * Takes one photo with the back camera (the android.hardware.Camera API) for the custom book
 * screens, or lets the user pick one from the gallery. Either way the caller gets result code 1
 * with the picture's Uri under "uri": PhotoSavedCallback writes and returns a taken photo,
 * onActivityResult returns a picked one. CameraLayoutListener sizes the preview to the measured
 * area, and CameraOrientationListener turns the buttons with the device through rotateView.
 */
public class CameraActivity2 extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    public static final int REQUEST_CAMERA_PERMISSION = 1;
    public static final int REQUEST_PICK_IMAGE = 2;

    public ResizeAbleSurfaceView previewView;
    /**
     * Device orientation in degrees, a multiple of 90, last applied to the buttons.
     */
    public int displayRotation = 0;
    public int previewWidth;
    public int previewHeight;
    /**
     * Set when the shutter is pressed and cleared by PhotoSavedCallback, so a second press during
     * a capture is ignored.
     */
    public boolean isCapturing = false;
    /**
     * Null while no camera is open; every use in onClick checks it first.
     */
    public Camera camera;
    /**
     * Tracks the torch state this class last set; it starts off and flips on each tap while a
     * camera is open.
     */
    public boolean flashOn = false;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume and the permission result open
     * the camera only then, because setPreviewDisplay needs a live surface.
     */
    public boolean surfaceReady = false;
    public CameraOrientationListener orientationListener;

    /**
     * Turns a button to the given angle in degrees.
     */
    public static void rotateView(View view, float degree) {
        // A null view is skipped, so a missing button does not throw.
        if (view != null) {
            // The animation starts from the view's current rotation, so repeated calls turn it on
            // from where the last one stopped, 200 ms each.
            view.animate().rotation(degree).setDuration(200).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        previewView = findViewById(R.id.surfaceView);
        previewView.getHolder().addCallback(this);
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new CameraLayoutListener(this));
        findViewById(R.id.img_camera).setOnClickListener(this);
        findViewById(R.id.flash_light).setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.gallery_choose_img).setOnClickListener(this);
        orientationListener = new CameraOrientationListener(this, this);
        // Only the request is made here; the camera opens later, from onRequestPermissionsResult
        // or surfaceCreated.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // Before the surface exists there is nothing to preview onto; surfaceCreated opens the
        // camera in that case.
        if (surfaceReady) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on every pause frees the camera for other apps; onResume or surfaceCreated
        // opens it again.
        orientationListener.disable();
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether the permission was granted or denied. openCamera checks it again, so a
        // denial just leaves the preview empty.
        if (requestCode == REQUEST_CAMERA_PERMISSION && surfaceReady) {
            openCamera();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_camera) {
            if (camera != null && !isCapturing) {
                isCapturing = true;
                // Only the JPEG callback is given; the shutter and raw callbacks are null.
                camera.takePicture(null, null, new PhotoSavedCallback(this));
            }
        } else if (id == R.id.flash_light) {
            if (camera != null) {
                flashOn = !flashOn;
                Camera.Parameters parameters = camera.getParameters();
                // Torch mode keeps the light on during the preview, not just at capture.
                parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        } else if (id == R.id.camera_close) {
            finish();
        } else if (id == R.id.gallery_choose_img) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    /**
     * A picture picked from the gallery goes back to the caller the same way as a taken photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, leaves the camera screen open.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent();
            intent.putExtra("uri", data.getData());
            // Uses result code 1 rather than RESULT_OK (-1), the same code as a taken photo.
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Releasing before the surface goes stops the camera from drawing into a destroyed
        // surface. surfaceReady false keeps onResume from reopening it until surfaceCreated runs
        // again.
        releaseCamera();
    }

    /**
     * Opens the back camera in portrait onto previewView, with the largest picture size. Without
     * the camera permission, or when the camera cannot be opened, the preview stays empty.
     */
    public final void openCamera() {
        // The early return for an open camera makes overlapping calls from onResume,
        // surfaceCreated and the permission result open it only once.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open takes an index into the device's cameras; index 0 is opened here.
            camera = Camera.open(0);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            if (pictureSizes != null && pictureSizes.size() > 0) {
                // Collections.max picks the size CameraSizeSorter's HeightComparator ranks
                // highest. An empty or missing list keeps the camera's default picture size.
                Camera.Size largest = Collections.max(pictureSizes, CameraSizeSorter.getInstance().new HeightComparator());
                parameters.setPictureSize(largest.width, largest.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the device lists it; otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // Turns only the preview by 90 degrees for a portrait screen; the saved JPEG is not
            // rotated by this call.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(previewView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release. The released object cannot be used again, so
            // the field is set to null to let openCamera run.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared even with no camera, so a capture cut short by a pause does not block the
        // shutter afterwards.
        isCapturing = false;
    }
}
