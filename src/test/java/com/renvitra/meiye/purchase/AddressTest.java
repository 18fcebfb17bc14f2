/*
 * Robolectric tests of the buyer's address book: AddressActivity lists addresses, and
 * EditAddressActivity adds or edits one, with the area picked on a WheelView in a popup. Each test
 * starts a Server, registers and logs in lili, and checks both the screens and the server's
 * addresses table. list lays out the RecyclerView so rows exist, count returns -1 until an adapter
 * is set, popup returns the showing popup's content, and tapRow sends a down and up touch onto a
 * wheel row.
 */
package com.renvitra.meiye.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.mine.AddressActivity;
import com.renvitra.meiye.activity.mine.EditAddressActivity;
import com.renvitra.meiye.views.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;
import stubserver.Server;

/** The buyer's address book: list, add and edit with the area wheel, delete, the default address. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Set in setUp and stopped in tearDown. Tests read and change its addresses table directly.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Code 1 is the success reply. The login below depends on this account existing.
        assertEquals(1, LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "110101199003071234",
                "13912345678", "li@example.com").toBlocking().single().getCode());
        StandIn.login("lili", "pass1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView r = a.findViewById(R.id.recycler);
        // Measured and laid out at a fixed size so that getChildAt returns rows.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    private static int count(Activity a) {
        RecyclerView r = a.findViewById(R.id.recycler);
        // -1 means no adapter yet, which differs from an empty book (0).
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    private static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test unless the latest popup is showing.
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    /** A tap on the wheel's row that lies rows below the middle one. */
    private static void tapRow(WheelView wheel, int rows) {
        // The width is exact at 360, and the height is unspecified so the wheel sets its own.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 360, wheel.getMeasuredHeight());
        // The y offset assumes five visible rows, each a fifth of the height. With a height of 500
        // and rows = 2: 250 + 2 × 100 = 450, two rows below the middle.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 180, y, 0));
    }

    @Test
    public void addressesAreAddedWithTheAreaWheelEditedAndDeleted() throws Exception {
        // The controller is kept so that pause().resume() later makes the list load again.
        ActivityController<AddressActivity> bookShown = Robolectric.buildActivity(AddressActivity.class).setup();
        AddressActivity book = bookShown.get();
        StandIn.await(() -> count(book) == 0);
        StandIn.click(book.findViewById(R.id.tv_add));
        Intent add = shadowOf(book).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), add.getComponent().getClassName());

        EditAddressActivity e = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        // Each submit shows the first missing field: name, then phone, then detail address, then
        // area. Each later field is filled only after its toast.
        StandIn.click(e.findViewById(R.id.tv_submit));
        assertEquals("请输入收货人姓名", StandIn.toast());
        StandIn.type(e, R.id.et_use_name, "李丽");
        StandIn.click(e.findViewById(R.id.tv_submit));
        assertEquals("请输入收货人电话", StandIn.toast());
        StandIn.type(e, R.id.et_phone, "13912345678");
        StandIn.click(e.findViewById(R.id.tv_submit));
        assertEquals("请输入收货人详细地址", StandIn.toast());
        // et_area holds the street text. The region comes from the tv_area wheel.
        StandIn.type(e, R.id.et_area, "体育西路1号");
        StandIn.click(e.findViewById(R.id.tv_submit));
        assertEquals("请选择收货人所在地区", StandIn.toast());

        // 地区滚轮：广东省 / 广州市 / 第三项天河区
        StandIn.click(e.findViewById(R.id.tv_area));
        View wheels = popup();
        // Only the bottom wheel moves, to its third row. Province and city stay on their first
        // rows, which gives area code 440106.
        tapRow(wheels.findViewById(R.id.wheel_country), 2);
        StandIn.click(wheels.findViewById(R.id.tv_sure));
        assertEquals("广东省-广州市-天河区", StandIn.text(e.getWindow().getDecorView(), R.id.tv_area));
        StandIn.click(e.findViewById(R.id.tv_submit));
        StandIn.await(e::isFinishing);
        assertEquals("保存地址成功", StandIn.toast());
        Rec first = server.db.addresses.get(0);
        assertEquals("440106", first.s("countryCode"));
        // The first address in an empty book becomes the default.
        assertTrue(first.b("isDefault"));

        // 第二个地址不是默认地址；默认地址排在最前
        assertEquals(1, MineManager.getInstance().getAddAddress("", "王芳", "13700000000", "440304", "深南大道2号")
                .toBlocking().single().getCode());
        // The second address, added directly with an empty first argument, is not the default.
        assertFalse(server.db.addresses.get(1).b("isDefault"));
        bookShown.pause().resume();
        StandIn.await(() -> count(book) == 2);
        // The default address comes first. tv_addr joins the area names and the street with no
        // separator.
        assertEquals("李丽", StandIn.text(list(book).getChildAt(0), R.id.tv_name));
        assertEquals("广东省广州市天河区体育西路1号", StandIn.text(list(book).getChildAt(0), R.id.tv_addr));

        // 编辑第二个：地区不动，只改详细地址
        StandIn.click(list(book).getChildAt(1).findViewById(R.id.ll_editor));
        // The edit Intent carries the second address's id.
        Intent edit = shadowOf(book).getNextStartedActivity();
        assertEquals(server.db.addresses.get(1).s("id"), edit.getStringExtra("id"));
        EditAddressActivity e2 = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        // The form is filled from the server, so the test waits for the name.
        StandIn.await(() -> StandIn.text(e2.getWindow().getDecorView(), R.id.et_use_name).equals("王芳"));
        // The stored area code 440304 shows as its three names.
        assertEquals("广东省-深圳市-福田区", StandIn.text(e2.getWindow().getDecorView(), R.id.tv_area));
        StandIn.type(e2, R.id.et_area, "深南大道8号");
        StandIn.click(e2.findViewById(R.id.tv_submit));
        StandIn.await(e2::isFinishing);
        // The street changed, and the area code stayed because the wheel was never opened.
        assertEquals("深南大道8号", server.db.addresses.get(1).s("street"));
        assertEquals("440304", server.db.addresses.get(1).s("countryCode"));

        // 删除默认地址：剩下的成为默认
        StandIn.click(list(book).getChildAt(0).findViewById(R.id.ll_delete));
        // tv_sure in the confirmation popup sends the delete.
        StandIn.click(popup().findViewById(R.id.tv_sure));
        StandIn.await(() -> count(book) == 1);
        assertEquals("删除地址成功", StandIn.toast());
        assertEquals("王芳", StandIn.text(list(book).getChildAt(0), R.id.tv_name));
        // With the default gone, the remaining address becomes the default.
        assertTrue(server.db.addresses.get(0).b("isDefault"));
    }

    @Test
    public void anAddressGoneMeanwhileIsRefused() throws Exception {
        assertEquals(1, MineManager.getInstance().getAddAddress("", "李丽", "13912345678", "440106", "体育西路1号")
                .toBlocking().single().getCode());
        // The book loads the one address added above.
        AddressActivity book = StandIn.open(AddressActivity.class, new Intent());
        StandIn.await(() -> count(book) == 1);
        // The id is kept before the table is cleared, for the edit screen below.
        String id = server.db.addresses.get(0).s("id");
        // 另一台设备上删掉了它
        server.db.addresses.clear();
        // The delete finds no address on the server: the error toast shows, and the row stays in
        // the list.
        StandIn.click(list(book).getChildAt(0).findViewById(R.id.ll_delete));
        StandIn.click(popup().findViewById(R.id.tv_sure));
        StandIn.await(() -> "地址不存在".equals(StandIn.toast()));
        assertEquals(1, count(book));

        // The reset stops the earlier identical toast from satisfying the wait below at once.
        ShadowToast.reset();
        EditAddressActivity e = StandIn.open(EditAddressActivity.class, new Intent().putExtra("id", id));
        StandIn.await(() -> "地址不存在".equals(StandIn.toast()));
        // Opening the editor for the removed id leaves the form empty.
        assertEquals("", StandIn.text(e.getWindow().getDecorView(), R.id.et_use_name));
    }
}
