/*
 * Drives the address list and address editor screens under Robolectric, against the shop server
 * that ShopScreens provides. openList logs in, builds the list and waits for the seeded row. edit
 * takes the editor the list last started for a result, runs the caller's fill step, saves, and
 * passes the result back so the list reloads. row finds a shown row by its first label in either
 * the list or the region picker, and pick uses it to step through the picker's levels. The tests
 * cover listing, adding, editing, deleting (including deleting an address a second time), and the
 * empty-field checks that come before a save.
 */
package cn.alvirex.yanxuan.mvp.adress;

import static cn.alvirex.yanxuan.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AdressTest extends ShopScreens {
    /**
     * Set only by openList; edit reads the started editor intent from it, so every test that uses
     * edit calls openList first.
     */
    private AdressManagerActivity list;

    private void openList() {
        // Login runs before the activity is built, so the list's first load already has the
        // session.
        TestLogin.login(server, RuntimeEnvironment.getApplication());
        list = Robolectric.buildActivity(AdressManagerActivity.class).setup().get();
        // waitFor polls until the seeded row is laid out, and the assertion fails the test if it
        // never appears.
        assertTrue(waitFor(() -> row(list.findViewById(R.id.adress_recyclerview), "张三 13800138000") != null));
    }

    /** The shown row (or picker entry) whose first text view reads text. */
    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // List rows carry tv_adress_usename while picker entries carry textview, so the label
            // is taken from whichever one the child has; a child with neither would make label
            // null and getText throw.
            TextView label = child.findViewById(R.id.tv_adress_usename) != null ? child.findViewById(R.id.tv_adress_usename) : child.findViewById(R.id.textview);
            if (text.equals(label.getText().toString())) {
                return child;
            }
        }
        // Only children currently laid out are searched, so a row scrolled out of the RecyclerView
        // is reported as absent.
        return null;
    }

    private static String detailOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_adress_detail)).getText().toString();
    }

    /** Opens the editor the list started, lets save run, and hands its result back to the list. */
    private EditAdressActivity edit(java.util.function.Consumer<EditAdressActivity> fill) {
        // getNextStartedActivityForResult consumes the queued intent, so edit must follow the
        // click that started the editor and be called once per click.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        EditAdressActivity edit = Robolectric.buildActivity(EditAdressActivity.class, started.intent).setup().get();
        fill.accept(edit);
        edit.findViewById(R.id.tv_save_adress).performClick();
        // Saving finishes the editor asynchronously, so the test waits before it reads the result
        // code, which must be 100.
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(100, shadowOf(edit).getResultCode());
        // Feeding the same intent back with code 100 lets the list handle the result as it would
        // after a real return, and that triggers its reload.
        shadowOf(list).receiveResult(started.intent, 100, new Intent());
        return edit;
    }

    private static void type(EditAdressActivity edit, int id, String text) {
        ((TextView) edit.findViewById(id)).setText(text);
    }

    private static void pick(Dialog picker, String label) {
        RecyclerView rv = picker.findViewById(R.id.picker_recyclerView);
        // The label doubles as the assertion message, so a failure names the entry that never
        // showed; the wait covers a picker level whose entries are not listed yet.
        assertTrue(label, waitFor(() -> row(rv, label) != null));
        row(rv, label).performClick();
    }

    @Test
    public void listShowsTheSavedAddresses() {
        openList();
        assertEquals("建国路88号1号楼1001", detailOf(row(list.findViewById(R.id.adress_recyclerview), "张三 13800138000")));
    }

    @Test
    public void addWithTheRegionPickerShowsTheNewAddressInTheList() {
        openList();
        list.findViewById(R.id.toolbar_right).performClick();
        edit(edit -> {
            type(edit, R.id.et_adress_user_name, "李四");
            type(edit, R.id.et_adress_user_tel, "13911112222");
            edit.findViewById(R.id.ll_select_adress).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            pick(picker, "广东省");
            pick(picker, "深圳市");
            pick(picker, "南山区");
            // After the third level is picked the picker closes on its own.
            assertFalse(picker.isShowing());
            // The picked levels are joined with hyphens into the region field.
            assertEquals("广东省-深圳市-南山区", ((TextView) edit.findViewById(R.id.et_adress_selecte)).getText().toString());
            type(edit, R.id.et_adress_detail, "科技园1号");
        });
        RecyclerView rv = list.findViewById(R.id.adress_recyclerview);
        assertTrue(waitFor(() -> row(rv, "李四 13911112222") != null));
        assertEquals("科技园1号", detailOf(row(rv, "李四 13911112222")));
    }

    @Test
    public void aCityWithoutAreasIsPickedAndSaved() {
        openList();
        list.findViewById(R.id.toolbar_right).performClick();
        edit(edit -> {
            type(edit, R.id.et_adress_user_name, "孙七");
            type(edit, R.id.et_adress_user_tel, "13955556666");
            // The detail is typed before the region is picked here, unlike the previous test, so
            // the save does not depend on the order in which fields are filled.
            type(edit, R.id.et_adress_detail, "南城街道1号");
            edit.findViewById(R.id.ll_select_adress).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            pick(picker, "广东省");
            // This city has no third level, so the second pick closes the picker and the region
            // text has only two parts.
            pick(picker, "东莞市");
            assertFalse(picker.isShowing());
            assertEquals("广东省-东莞市", ((TextView) edit.findViewById(R.id.et_adress_selecte)).getText().toString());
        });
        RecyclerView rv = list.findViewById(R.id.adress_recyclerview);
        assertTrue(waitFor(() -> row(rv, "孙七 13955556666") != null));
    }

    @Test
    public void editChangesTheAddressInTheList() {
        openList();
        RecyclerView rv = list.findViewById(R.id.adress_recyclerview);
        row(rv, "张三 13800138000").findViewById(R.id.tv_adress_update).performClick();
        edit(edit -> {
            // An editor opened from a row's update button starts filled with that row's region.
            assertEquals("北京市-北京市-朝阳区", ((TextView) edit.findViewById(R.id.et_adress_selecte)).getText().toString());
            type(edit, R.id.et_adress_detail, "建国路99号");
        });
        // The list reloads asynchronously after the result, so the test polls until the row shows
        // the new detail.
        assertTrue(waitFor(() -> "建国路99号".equals(detailOf(row(rv, "张三 13800138000")))));
    }

    @Test
    public void deleteLeavesTheOtherAddressAndARefusedOneSaysSo() {
        String token = TestLogin.login(server, RuntimeEnvironment.getApplication());
        // A second address is created through the API before the list opens, so that deleting it
        // leaves the seeded address in place.
        send("POST", "v1/fe/addresses/", token, "{\"user_name\": \"赵六\", \"tel\": \"13933334444\", \"province\": \"上海市\", "
                + "\"city\": \"上海市\", \"county\": \"黄浦区\", \"area_code\": \"310101\", \"address_detail\": \"南京东路1号\"}");
        openList();
        RecyclerView rv = list.findViewById(R.id.adress_recyclerview);
        assertTrue(waitFor(() -> row(rv, "赵六 13933334444") != null));
        row(rv, "赵六 13933334444").findViewById(R.id.tv_adress_update).performClick();
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        EditAdressActivity edit = Robolectric.buildActivity(EditAdressActivity.class, started).setup().get();
        // A second editor built from the same intent still holds the address after the first
        // editor deletes it on the server.
        EditAdressActivity stale = Robolectric.buildActivity(EditAdressActivity.class, started).setup().get();

        delete(edit);
        assertTrue(waitFor(edit::isFinishing));
        // The editor's own result code is passed back instead of a fixed value, whatever code a
        // delete sets.
        shadowOf(list).receiveResult(started, shadowOf(edit).getResultCode(), new Intent());
        assertTrue(waitFor(() -> row(rv, "赵六 13933334444") == null));
        assertTrue(row(rv, "张三 13800138000") != null);
        // The server's own listing is checked as well, so the row is known to be gone from the
        // server and not only from the screen.
        assertFalse(send("GET", "v1/fe/addresses", token, null).contains("赵六"));

        // the same address again, now gone from the server
        delete(stale);
        // Deleting an address that no longer exists leads to the toast "404未找到", and the editor
        // stays open.
        assertTrue(waitFor(() -> "404未找到".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(stale.isFinishing());
    }

    private static void delete(EditAdressActivity edit) {
        edit.findViewById(R.id.tv_delete_adress).performClick();
        // The delete is confirmed by clicking the "确定" button in the latest dialog's window.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void emptyFieldsSaySoAndSendNothing() {
        // Built without an intent and without login, so the editor starts empty.
        EditAdressActivity edit = Robolectric.buildActivity(EditAdressActivity.class).setup().get();
        // Each pair is the toast that a save is expected to show, followed by the value that then
        // fills that field. For example, the first save shows 请填写收货人 and a name is then typed; the
        // fourth save shows 请填写详细地址, and because fields has only three entries nothing is typed
        // after it.
        String[][] steps = {{"请填写收货人", "王五"}, {"请填写联系方式", "13922223333"}, {"请选择所在地区", "上海市-上海市-黄浦区"}, {"请填写详细地址", ""}};
        int[] fields = {R.id.et_adress_user_name, R.id.et_adress_user_tel, R.id.et_adress_selecte};
        for (int i = 0; i < steps.length; i++) {
            edit.findViewById(R.id.tv_save_adress).performClick();
            // Idling the main looper lets the toast that the click posted show before the test
            // reads it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(edit, fields[i], steps[i][1]);
            }
        }
        // a save shows the loading dialog before it sends
        assertNull(ShadowDialog.getLatestDialog());
    }
}
