/*
 * Robolectric tests of the address list and address form for user 1001. The list is
 * AddressActivity; the form is MyAddressActivity, built from the intent the list starts. Helpers
 * fill the name, phone and a fixed street, confirm the city picker's preset, submit and wait for a
 * toast, and find a list row by its consignee text. One test adds an address as the default, edits
 * it and deletes it, rebuilding the list after each step to check where the default mark sits; the
 * other checks the area and phone rules.
 */
package zzll.cn.com.trader.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.module.free.AddressActivity;
import zzll.cn.com.trader.module.free.MyAddressActivity;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Built from the captured intent so whatever extras the list put in reach the form.
     */
    private static MyAddressActivity form(Intent intent) {
        return Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
    }

    private static void fill(MyAddressActivity form, String name, String tel) {
        ((EditText) form.findViewById(R.id.myaddress_name)).setText(name);
        ((EditText) form.findViewById(R.id.myaddress_tel)).setText(tel);
        ((EditText) form.findViewById(R.id.myaddress_address)).setText("人民路 1 号");
    }

    /** Opens the city picker and confirms the preset choice. */
    private static void pickArea(MyAddressActivity form) {
        form.findViewById(R.id.myaddress_area).performClick();
        Shop.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private static void submit(MyAddressActivity form, String toast) {
        form.findViewById(R.id.myaddress_submit).performClick();
        // Fails if the given toast text does not appear within 10 000 ms.
        assertTrue(AppHost.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    /** The address list's row of the consignee, or null once the list has loaded without it. */
    private static View row(AddressActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.address_recycler);
        // The wait's result is ignored, so a list that never loads falls through to the search and
        // returns null.
        AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 10_000);
        Shop.laidOut(rows);
        // Only rows currently attached as children are searched for the name.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Shop.text(rows.getChildAt(i), name) != null) return rows.getChildAt(i);
        }
        return null;
    }

    @Test
    public void addedAddressBecomesTheDefaultThenIsEditedAndDeleted() {
        AppHost.signIn("1001");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        list.findViewById(R.id.address_new).performClick();
        MyAddressActivity add = form(shadowOf(list).getNextStartedActivity());
        fill(add, "王芳", "13900002222");
        pickArea(add);
        // The default box is ticked, and the rebuilt list is expected to show the default mark on
        // this row.
        add.findViewById(R.id.address_check).performClick();
        submit(add, "添加成功");
        assertTrue(add.isFinishing());

        // A fresh list is built after each change so the rows reflect the server's data.
        list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        View added = row(list, "王芳");
        assertEquals(View.VISIBLE, added.findViewById(R.id.ads_img).getVisibility());
        // The other consignee, 李明, loses the default mark while the new address holds it.
        assertEquals(View.GONE, row(list, "李明").findViewById(R.id.ads_img).getVisibility());

        added.findViewById(R.id.tv_itemaddress_edit).performClick();
        MyAddressActivity edit = form(shadowOf(list).getNextStartedActivity());
        // The edit form opens filled with the saved phone.
        assertEquals("13900002222", ((EditText) edit.findViewById(R.id.myaddress_tel)).getText().toString());
        ((EditText) edit.findViewById(R.id.myaddress_name)).setText("王芳芳");
        submit(edit, "修改成功");

        list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        assertTrue(row(list, "王芳芳") != null);
        row(list, "王芳芳").findViewById(R.id.tv_itemaddress_edit).performClick();
        MyAddressActivity delete = form(shadowOf(list).getNextStartedActivity());
        delete.findViewById(R.id.myaddress_delete).performClick();
        // Deleting asks for confirmation in a separate window, whose confirm button is tapped.
        AppHost.find(Shop.window(R.id.tv_conmmonconfirm_confrim), R.id.tv_conmmonconfirm_confrim).performClick();
        assertTrue(AppHost.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        assertNull(row(list, "王芳芳"));
        // With the new address gone, 李明's row shows the default mark again.
        assertEquals(View.VISIBLE, row(list, "李明").findViewById(R.id.ads_img).getVisibility());
    }

    @Test
    public void anAddressNeedsItsAreaAndAValidPhone() {
        AppHost.signIn("1001");
        // Built directly with category 3 rather than from the list.
        MyAddressActivity add = form(new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("category", "3"));
        // A seven-digit phone, too short to pass.
        fill(add, "王芳", "1390000");
        add.findViewById(R.id.myaddress_submit).performClick();
        // Read at once without waiting, so the missing-area toast must appear during the click
        // itself.
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());

        pickArea(add);
        // Once an area is picked, the short phone is the next thing rejected.
        submit(add, "手机号码格式不正确");
        assertFalse(add.isFinishing());
    }
}
