/*
 * Runs the fake call under Robolectric from the detail's Call button through the ringing screen to
 * the video call, reusing ContactsTest's open, started and text helpers. The first test fires the
 * scheduled alarm by hand; the others fake camera info and the preview surface, since the test
 * runtime has neither a real camera nor a screen.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import static com.ralvovo.ronaldo.video.rondoldo.Activity.ContactsTest.open;
import static com.ralvovo.ronaldo.video.rondoldo.Activity.ContactsTest.started;
import static com.ralvovo.ronaldo.video.rondoldo.Activity.ContactsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import com.ralvovo.ronaldo.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Jobs 9 and 10: the fake incoming call and the video call it turns into.
 */
@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void callFromTheDetailRingsWithTheContactInFiveSeconds() {
        // The extras match what the list hands a detail for a row saved with "pic1" and "video".
        Intent contact = new Intent(app, DetailActivity.class)
                .putExtra("name", "Ann").putExtra("number", "111").putExtra("path", ContactsTest.PIC1_PATH)
                .putExtra("videoPath", "video").putExtra("position", 0);
        DetailActivity detail = open(DetailActivity.class, contact);
        long before = System.currentTimeMillis();
        detail.findViewById(R.id.call).performClick();
        assertEquals("Call is set!", ShadowToast.getTextOfLatestToast());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The click reads the clock between before and this check, so the trigger must lie within
        // those two readings plus 5000 ms.
        assertTrue(alarm.getTriggerAtMs() >= before + 5000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 5000);
        alarms.fireAlarm(alarm);
        // fireAlarm sends the broadcast, and idling the looper lets the receiver run and start the
        // ringing screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ring = started(detail, CallActivity.class);
        // A screen started from a broadcast receiver's context needs FLAG_ACTIVITY_NEW_TASK, as it
        // has no task of its own.
        assertTrue((ring.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        CallActivity call = open(CallActivity.class, ring);
        assertEquals("Ann", text(call.getWindow().getDecorView(), R.id.name));
        assertEquals("111", text(call.getWindow().getDecorView(), R.id.number));
        call.findViewById(R.id.accept).performClick();
        started(call, VideoCallActivity.class);
        assertTrue(call.isFinishing());

        // The same ring intent opens a second call screen to try decline.
        CallActivity declined = open(CallActivity.class, ring);
        declined.findViewById(R.id.decline).performClick();
        assertTrue(declined.isFinishing());
    }

    /** The preview's surface comes up and gets its size, as on a screen. */
    static SurfaceHolder showPreviewSurface(VideoCallActivity call) {
        SurfaceView surface = call.findViewById(R.id.surfaceView1);
        // Every callback registered on the fake holder hears surfaceCreated, then surfaceChanged
        // reports format 0 and a 120 by 160 size.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(0, 120, 160);
        return surface.getHolder();
    }

    @Test
    public void videoCallPlaysTheBundledVideoUnderTheFrontCameraPreview() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        // Camera 0 faces back and camera 1 faces front with orientation 270, so the screen must
        // pick id 1.
        ShadowCamera.addCameraInfo(1, front);
        VideoCallActivity call = open(VideoCallActivity.class, null);

        VideoView video = call.findViewById(R.id.video);
        // This pins the resource id the URI below is built from.
        assertEquals(2131623942, R.raw.video);
        assertEquals("android.resource://com.ralvovo.ronaldo.video/2131623942", shadowOf(video).getVideoURIString());
        // Once the player reports it is prepared, playback starts.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        SurfaceHolder holder = showPreviewSurface(call);
        assertEquals(1, call.cameraId);
        assertTrue(shadowOf(call.camera).isPreviewing());
        assertSame(holder, shadowOf(call.camera).getPreviewDisplay());
        // The front camera is mirrored: 270 degrees at rotation 0 shows at 90.
        assertEquals(90, shadowOf(call.camera).getDisplayOrientation());

        call.findViewById(R.id.end).performClick();
        started(call, MainActivity.class);
        assertTrue(call.isFinishing());

        VideoCallActivity other = open(VideoCallActivity.class, null);
        // Back sends the user to the home screen and closes the video call.
        other.onBackPressed();
        assertTrue(shadowOf(other).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(other.isFinishing());
    }

    @Test
    public void withoutAFrontCameraTheVideoCallShowsNoPreview() {
        // No camera info is added here, so there is no front camera and no camera is opened even
        // after the surface comes up.
        VideoCallActivity call = open(VideoCallActivity.class, null);
        showPreviewSurface(call);
        assertNull(call.camera);
    }
}
