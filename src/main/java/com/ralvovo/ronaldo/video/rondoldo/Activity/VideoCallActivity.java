/*
 * Plays the bundled raw video full screen as an incoming call, with the front camera preview drawn
 * over it. onCreate sets the window flags and layout, registers CameraSurfaceCallback and starts
 * the video once it is prepared. The callback ties the camera to the preview surface:
 * surfaceCreated opens it through openFrontCamera, surfaceChanged restarts the preview and sets
 * its rotation, and surfaceDestroyed stops and releases it. camera, previewing and cameraId are
 * shared among these steps. The end button returns to MainActivity and back goes to the home
 * screen.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovo.ronaldo.video.R;

public class VideoCallActivity extends AppCompatActivity {


    public SurfaceHolder surfaceHolder;
    public Camera camera;
    /**
     * True only between a successful startPreview and the next stop, so surfaceChanged knows
     * whether a running preview must be stopped first.
     */
    public boolean previewing;
    public SurfaceView surfaceView;
    /**
     * Index of the opened front camera, set by openFrontCamera and read for its orientation; it
     * stays 0 when none opens.
     */
    public int cameraId = 0;

    public VideoView videoView;
    public MediaController mediaController;




    final class CameraSurfaceCallback implements SurfaceHolder.Callback {
        private CameraSurfaceCallback() {
        }

        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // openFrontCamera returns null when no front camera opens; the video plays without a
            // preview then.
            camera = openFrontCamera();

            if (camera != null)
                camera.getParameters().getSupportedFocusModes().contains("auto");
        }

        /**
         * Runs after surfaceCreated and again on every size change; a running preview is stopped
         * before the display is re-attached and restarted.
         */
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            int i = 0;
            // Any failure here, including a call on a null camera when none opened, ends in the
            // catch and leaves the surface without a preview.
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                previewing = true;
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                int degrees = 0;
                // Turns the display's Surface rotation constant into degrees for the formula
                // below.
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                // Front cameras are mirrored, so their rotation is compensated the other way
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // E.g. a front sensor at 270 with the display at 90 gives (270+90)%360 = 0,
                    // then (360-0)%360 = 0; a back sensor at 90 with the display at 0 gives
                    // (90-0+360)%360 = 90.
                    i = (info.orientation + degrees) % 360;
                    i = (360 - i) % 360;
                } else {
                    i = ((info.orientation - degrees) + 360) % 360;
                }
                camera.setDisplayOrientation(i);
            } catch (Exception e) {
            }
        }

        /**
         * Clearing camera and previewing after release keeps a later surfaceChanged from stopping
         * a released camera; if no camera opened, the call on null is caught and printed.
         */
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            try {
                camera.stopPreview();
                camera.release();
                camera = null;
                previewing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first front-facing camera that opens, or null. cameraId keeps its index for the
     * orientation math.
     */
    private Camera openFrontCamera() {
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // A front camera that throws on open, for example because another app holds it, is logged
        // and the loop moves on to the next camera.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                    cameraId = camIdx;
                    break;
                } catch (RuntimeException e) {
                    Log.e("CAMERA ACTIVITY", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }
        return cam;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_video_call);
        // Show over the lock screen, dismiss the keyguard, turn the screen on and keep it on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        surfaceView = findViewById(R.id.surfaceView1);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new CameraSurfaceCallback());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Puts the camera surface above the window, so the preview is drawn on top of the
        // VideoView.
        surfaceView.setZOrderOnTop(true);

        videoView = findViewById(R.id.video);
        ImageView imageView = findViewById(R.id.end);
        // A null controller means the video shows no playback controls.
        this.mediaController = null;


        try {
            videoView.setMediaController(this.mediaController);
            // The URI names the raw video by its numeric resource id after the package name.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video));
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        // Playback starts only once the player is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                videoView.start();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoCallActivity.this.startActivity(new Intent(VideoCallActivity.this, MainActivity.class));
                VideoCallActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();

    }

}
