/*
 * Takes the JPEG bytes from a camera capture and clears the activity's capturing flag. It then
 * rotates the image by camera 0's mounting orientation and saves it as a timestamp-named JPEG in
 * the app's private files directory. Finally it returns a file URI for that path with result code
 * 1 and closes the camera screen.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import app.prefs.CameraSizeSorter;
import learn.words.learn.english.simple.activity.CameraActivity2;

public final class PhotoSavedCallback implements Camera.PictureCallback {
    public final CameraActivity2 activity;

    public PhotoSavedCallback(CameraActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        String photoPath = "";
        // A millisecond timestamp names each capture, giving a path of the form <files
        // dir>/<millis>.jpg.
        photoPath = photoPath + activity.getFilesDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        activity.isCapturing = false;
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        CameraSizeSorter.getInstance();
        // rotate by the orientation of the back camera
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Camera 0's orientation is the clockwise angle (0, 90, 180 or 270) the image must be
        // turned to appear upright.
        Camera.getCameraInfo(0, cameraInfo);
        int degrees = cameraInfo.orientation;
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        // Passing true filters the resampled pixels; for a 90 or 270 turn the width and height
        // swap.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        matrix = new Matrix();
        matrix.postRotate(0.0F);
        Bitmap result = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
        try {
            File photoFile = new File(photoPath);
            FileOutputStream outputStream = new FileOutputStream(photoFile);
            if (result != null) {
                // JPEG quality 95 out of 100.
                result.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                outputStream.flush();
                outputStream.close();
            }
        } catch (Exception e) {

        }

        if (!source.isRecycled()) {
            source.recycle();
        }

        if (!result.isRecycled()) {
            result.recycle();
        }

        // The URI is built from the path computed above and placed under the extra "uri".
        Intent intent = new Intent();
        intent.putExtra("uri", Uri.fromFile(new File(photoPath)));
        activity.setResult(1, intent);
        activity.finish();
    }
}
