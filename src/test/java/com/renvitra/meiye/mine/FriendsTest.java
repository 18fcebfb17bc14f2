/*
 * A Robolectric test follows a newly registered person from an empty friend list, through
 * searching for a company and following it, to a friend list whose single row opens that party's
 * details page. A stub server started for each test backs every call, and the list helper lays out
 * the recycler so that its rows can be counted and clicked.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.mine.AddFriendActivity;
import com.renvitra.meiye.activity.mine.FriendListActivity;
import com.renvitra.meiye.activity.mine.PartyDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Measures and lays out the recycler at a fixed 1080 by 1920 so its rows exist as child views;
     * it is called again on each poll so that rows bound from newly loaded data are laid out too.
     */
    private static RecyclerView list(android.app.Activity a) {
        RecyclerView r = a.findViewById(R.id.recycler);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    @Test
    public void attendedPartyIsListedAndOpensItsPage() throws Exception {
        // Registers the person directly through LoginManager and blocks for the single result, so
        // the account exists before the login.
        LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "", "13912345678", "").toBlocking().single();
        StandIn.login("lili", "pass1234");

        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // A new account has no friends, so the empty view must be visible.
        StandIn.await(() -> friends.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        // 添加好友：搜索美业并关注
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        EditText search = add.findViewById(R.id.et_search);
        search.setText("美业");
        // Fires the search as the keyboard's search key would; exactly one match is expected.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> list(add).getChildCount() == 1);
        list(add).getChildAt(0).findViewById(R.id.tv_attention).performClick();
        // Following adds one record to the server's attends, which is the data the friend list is
        // expected to show.
        StandIn.await(() -> server.db.attends.size() == 1);

        // A fresh FriendListActivity is built so the list is loaded again after the follow.
        FriendListActivity again = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        StandIn.await(() -> list(again).getChildCount() == 1);
        View row = list(again).getChildAt(0);
        assertEquals("美业公司", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.rl_empty).getVisibility());
        row.performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(PartyDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The opened page must receive the partyId stored on the follow record.
        assertEquals(server.db.attends.get(0).s("partyId"), open.getStringExtra("partyId"));
    }
}
