package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.waitFor;
import static com.syviza.app.Settle.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.app.AlertDialog;
import android.widget.EditText;

import com.syviza.app.R;
import com.syviza.app.Settle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.StubServer;

/** J64 feedback with screenshots, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {

    private Application app;

    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void feedbackUploadsTheScreenshotThenSendsTheTextTypeAndImage() throws Exception {
        signIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_feedback_tijiao).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // A screenshot from the gallery, then the system crop, whose output the test writes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        feedback.findViewById(R.id.activity_feedback_RL1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        Intent crop = shadowOf(feedback).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        try (FileOutputStream out = new FileOutputStream(new File(feedback.getExternalCacheDir(), "syviza/image/cutfile/feedback_pic1.jpg"))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(feedback).receiveResult(crop, Activity.RESULT_OK, null);

        feedback.findViewById(R.id.feedback_chanpingongneng).performClick();
        ((EditText) feedback.findViewById(R.id.activity_feedback_edit_content)).setText("课程表页面希望能按周查看");
        Thread.sleep(1100);
        feedback.findViewById(R.id.btn_feedback_tijiao).performClick();
        assertTrue(waitForToast("非常感谢您的填写，我们会积极改进！"));
        assertTrue(feedback.isFinishing());
        Map<String, String> sent = StubServer.kept("feedback/feedback_add").get(0);
        assertEquals("课程表页面希望能按周查看|4|5", sent.get("feedback_content") + "|" + sent.get("feedback_type") + "|" + sent.get("feedback_stars"));
        String fileName = StubServer.kept("feedback/upload").size() + "";
        assertEquals("https://img.syviza.com/feedback/10001/feedback_" + fileName + "." + StubServer.kept("feedback/upload").get(0).get("file_type"), sent.get("feedback_img1"));
        assertTrue(waitFor(() -> !StubServer.kept("upload/put").isEmpty()));
        assertNotNull(StubServer.kept("upload/put").get(0).get("file_name"));
    }
}
