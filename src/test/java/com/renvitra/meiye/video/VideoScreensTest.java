/*
 * Opens the single-video screens straight from Intents built here, with video data fetched through
 * VideoManager from a fresh Server, and checks the Server's records after each action.
 * publicVideos reads the first public page of ten and isPublic searches it, so these checks see
 * only videos on that page. The player is checked at the index it is given, the edit screen for
 * its title check and return to review, and the admin review screen for approval and for a
 * rejection that needs a reason.
 */
package com.renvitra.meiye.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.mine.CheckVideoDetailsActivity;
import com.renvitra.meiye.activity.video.EditVideoActivity;
import com.renvitra.meiye.activity.video.TikTokActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.Serializable;
import java.util.List;

import stubserver.Rec;
import stubserver.Server;

/**
 * Each test builds its activity from an Intent carrying "listobj", one video or a list, and, where
 * a list is passed, an "index".
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<NetVideoListDetails> publicVideos() {
        // Page "0" of size "10" with an empty keyword.
        return VideoManager.getInstance().getVideoList("0", "10", "").toBlocking().single().getData();
    }

    private static boolean isPublic(String id) {
        for (NetVideoListDetails d : publicVideos()) {
            if (d.getId().equals(id)) return true;
        }
        return false;
    }

    @Test
    public void tikTokOpensAtTheTappedVideoAndLikesIt() throws Exception {
        StandIn.login("admin", "admin123");
        List<NetVideoListDetails> list = publicVideos();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTokActivity.class);
        intent.putExtra("index", 1);
        // The List is cast to Serializable so putExtra accepts it.
        intent.putExtra("listobj", (Serializable) list);
        TikTokActivity activity = Robolectric.buildActivity(TikTokActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = activity.findViewById(R.id.vp_video);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1);
        assertEquals(list.get(1).getTitle(), ((TextView) page.itemView.findViewById(R.id.tv_title)).getText().toString());
        VideoView video = page.itemView.findViewById(R.id.video_view);
        // The player's path is BASEPIC joined to the video's playUrl.
        assertEquals(Constant.BASEPIC + list.get(1).getPlayUrl(), shadowOf(video).getVideoPath());
        // START shows playback was started on the page shown.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        TextView like = page.itemView.findViewById(R.id.tv_like);
        assertEquals("点赞 0", like.getText().toString());

        StandIn.click(like);
        StandIn.await(() -> like.getText().toString().equals("点赞 1"));
        assertEquals(1, server.db.likes.size());
        // The like is stored against the video at index 1.
        assertEquals(list.get(1).getId(), server.db.likes.get(0).s("resourceId"));
    }

    @Test
    public void editedVideoGoesBackToReviewAndLeavesThePublicList() throws Exception {
        StandIn.login("meiye", "meiye123");
        // The first video in the company's own list.
        NetVideoListDetails mine = VideoManager.getInstance().getMyVideoList("0", "10").toBlocking().single().getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class);
        intent.putExtra("listobj", mine);
        EditVideoActivity activity = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        EditText title = activity.findViewById(R.id.et_title);
        assertEquals(mine.getTitle(), title.getText().toString());

        title.setText(" ");
        StandIn.click(activity.findViewById(R.id.tv_save));
        // A title of one space is refused with a toast and the screen stays open.
        assertEquals("请输入标题", StandIn.toast());

        title.setText("五分钟学会日常淡妆");
        StandIn.click(activity.findViewById(R.id.tv_save));
        // Saving finishes the activity once the server replies.
        StandIn.await(activity::isFinishing);
        Rec video = server.db.byId(server.db.videos, mine.getId());
        assertEquals("五分钟学会日常淡妆", video.s("title"));
        assertEquals("Request", video.s("auditType"));
        // playUrl is unchanged since only the title was edited.
        assertEquals(mine.getPlayUrl(), video.s("playUrl"));
        assertFalse(isPublic(mine.getId()));
    }

    @Test
    public void adminApprovesOneWaitingVideoAndRejectsTheOtherWithAReason() throws Exception {
        StandIn.login("meiye", "meiye123");
        // Republishing each own video with its id and unchanged fields puts it back in review, so
        // the admin's waiting list then has 2.
        for (NetVideoListDetails v : VideoManager.getInstance().getMyVideoList("0", "10").toBlocking().single().getData()) {
            VideoManager.getInstance().getVideoPublish(v.getId(), v.getTitle(), v.getPicUrl(), v.getPlayUrl(), "", "true").toBlocking().single();
        }
        StandIn.login("admin", "admin123");
        // With these arguments the list holds the two republished videos.
        List<NetVideoListDetails> waiting = VideoManager.getInstance().getCheckVideoList("0", "10", "", "false").toBlocking().single().getData();
        assertEquals(2, waiting.size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckVideoDetailsActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("listobj", (Serializable) waiting);
        CheckVideoDetailsActivity approve = Robolectric.buildActivity(CheckVideoDetailsActivity.class, intent).setup().get();
        StandIn.click(approve.findViewById(R.id.tv_agree));
        StandIn.await(approve::isFinishing);
        assertTrue(isPublic(waiting.get(0).getId()));

        // The same intent, now with index 1, opens the second waiting video.
        intent.putExtra("index", 1);
        CheckVideoDetailsActivity reject = Robolectric.buildActivity(CheckVideoDetailsActivity.class, intent).setup().get();
        StandIn.click(reject.findViewById(R.id.tv_disagree));
        Dialog sheet = ShadowDialog.getLatestDialog();
        StandIn.click(sheet.findViewById(R.id.dialog_comment_bt));
        // An empty reason is refused with a toast and the sheet stays open.
        assertEquals("请输入不通过原因", StandIn.toast());
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("画面模糊");
        StandIn.click(sheet.findViewById(R.id.dialog_comment_bt));
        StandIn.await(reject::isFinishing);
        Rec video = server.db.byId(server.db.videos, waiting.get(1).getId());
        assertEquals("Reject", video.s("auditType"));
        assertEquals("画面模糊", video.s("opinion"));
        // A rejected video is stored with "Reject" and the reason, and stays out of the public
        // list.
        assertFalse(isPublic(waiting.get(1).getId()));
    }
}
