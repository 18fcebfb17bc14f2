/*
 * Robolectric tests drive three content flows against a stub server started for each test: a
 * company edits a headline with a cropped picture, a company submits a certificate that an admin
 * then approves, and an admin uploads a certificate template. Each test logs in through StandIn,
 * builds the activity, taps its views, and then checks both the toasts on screen and the records
 * in the server's db. The pickPicture helper supplies the album answer that all three flows need.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.TopManager;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.CropperActivity;
import com.renvitra.meiye.activity.mine.CertificateActivity;
import com.renvitra.meiye.activity.mine.ManagerCertificateActivity;
import com.renvitra.meiye.activity.top.EditTopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.Rec;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /**
     * Started in setUp and stopped in tearDown; the tests read its db directly to confirm what the
     * screens saved.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Grants both storage permissions to the application before any screen is built, so a
        // screen that checks them finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the picture, chooses the album and answers the gallery with a PNG file. */
    private static void pickPicture(Activity a, View picture) {
        StandIn.click(picture);
        // The tap on the picture opens a dialog, and choosing its album entry is what starts the
        // gallery request read on the next line.
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // Takes the pending for-result intent so the reply below can be matched to that request.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answers the request as a gallery would, with a file Uri to a PNG; the relative path is
        // resolved against the working directory of the test run.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/files/top2.png"))));
    }

    @Test
    public void companyEditsAHeadlineWithACroppedPictureAndItGoesBackToReview() throws Exception {
        StandIn.login("meiye", "meiye123");
        // The stored content is captured before any edit, so the end can show that saving kept it
        // unchanged.
        String content = server.db.byId(server.db.infos, "11").s("content");
        EditTopActivity a = Robolectric.buildActivity(EditTopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditTopActivity.class).putExtra("id", "11")).setup().get();
        EditText title = a.findViewById(R.id.et_title);
        // The title is filled in from the server after the screen starts, so the test waits for it
        // before checking the loaded content.
        StandIn.await(() -> title.length() > 0);
        // The content field must not show the paragraph tags found in the stored markup.
        assertFalse(((EditText) a.findViewById(R.id.et_content)).getText().toString().contains("<p>"));

        title.setText("");
        // An empty title is rejected with the "please enter a title" toast, checked right after
        // the click with no wait.
        StandIn.click(a.findViewById(R.id.tv_save));
        assertEquals("请输入标题", StandIn.toast());

        pickPicture(a, a.findViewById(R.id.iv_pic));
        // Picking a picture here leads to the cropper being started for result, so the next
        // started activity must be CropperActivity.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropperActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop is answered with the same path the screen sent as its "pic" extra, so the
        // upload uses the picked file itself.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("path", crop.intent.getStringExtra("pic")));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));

        title.setText("春季护肤指南（修订）");
        StandIn.click(a.findViewById(R.id.tv_save));
        // A successful save finishes the activity, which signals that the record can be read back.
        StandIn.await(a::isFinishing);
        Rec info = server.db.byId(server.db.infos, "11");
        assertEquals("春季护肤指南（修订）", info.s("title"));
        assertEquals(content, info.s("content"));
        // The picture attachment must differ from the seeded one, and auditType returns to
        // Request, so the edited headline waits for review again.
        assertNotEquals("top1.png", info.s("picAtta"));
        assertEquals("Request", info.s("auditType"));
    }

    @Test
    public void companyCertificateIsListedOnceTheAdminApprovesIt() throws Exception {
        StandIn.login("meiye", "meiye123");
        CertificateActivity c = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        pickPicture(c, c.findViewById(R.id.iv_certificate));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));
        ((EditText) c.findViewById(R.id.ed_title)).setText("美业公司");
        StandIn.click(c.findViewById(R.id.tv_submit));
        StandIn.await(() -> "上传证书成功".equals(StandIn.toast()));
        // After submission the first certificate record waits for review in the Request state.
        assertEquals("Request", server.db.certs.get(0).s("auditType"));

        StandIn.login("admin", "admin123");
        ManagerCertificateActivity m = Robolectric.buildActivity(ManagerCertificateActivity.class).setup().get();
        RecyclerView list = m.findViewById(R.id.recycler);
        // Logged in as admin, the management list must show exactly the one pending certificate.
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals("美业公司", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        StandIn.click(list.getChildAt(0).findViewById(R.id.tv_agree));
        StandIn.await(() -> "审核成功".equals(StandIn.toast()));
        // Approval is confirmed through the certificate list query with the arguments "0" and
        // "10"; its first entry must carry the submitted title.
        assertEquals("美业公司", TopManager.getInstance().getCertificateList("0", "10", "").toBlocking().single().getData().get(0).getTitle());
    }

    @Test
    public void adminUploadsACertificateTemplate() throws Exception {
        StandIn.login("admin", "admin123");
        ManagerCertificateActivity m = Robolectric.buildActivity(ManagerCertificateActivity.class).setup().get();
        // Switches the management screen to its template section before any upload is tried.
        StandIn.click(m.findViewById(R.id.tv_temple));
        StandIn.click(m.findViewById(R.id.tv_upload));
        // Validation runs in order: the template name is checked first, and only then the picture.
        assertEquals("请输入模板名称", StandIn.toast());
        ((EditText) m.findViewById(R.id.et_title)).setText("美容师资格证");
        StandIn.click(m.findViewById(R.id.tv_upload));
        assertEquals("请上传模板图片", StandIn.toast());

        pickPicture(m, m.findViewById(R.id.iv_pic));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));
        StandIn.click(m.findViewById(R.id.tv_upload));
        RecyclerView temples = m.findViewById(R.id.recycler_temple);
        // After the upload, the template list grows to one row, and the server stores the title
        // that was typed.
        StandIn.await(() -> temples.getChildCount() == 1);
        assertEquals("美容师资格证", server.db.templates.get(0).s("title"));
    }
}
