package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.ContactsAddFragment;
import com.dornezo.lagenio.ui.fragment.ContactsDetailsFragment;
import com.dornezo.lagenio.ui.fragment.DeviceAddressBookFragment;
import com.dornezo.lagenio.ui.fragment.DragAddressBookFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends SettingsTestBase {

    private String phonebook() {
        try {
            return stored("/phonebook/getPost", "phonebook");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the address book's "+" and the popup's entry at position. */
    private Fragment menu(int position) throws Exception {
        TitleBar bar = (TitleBar) first(top().getView(), TitleBar.class);
        Host.click(first(bar, ImageView.class));
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, position);
        Host.idle();
        return top();
    }

    /** Adds a contact with a name from the name picker and a number. */
    private void add(int name, String mobile) throws Exception {
        fill(menu(0), name, mobile);
        Host.waitUntil(() -> top() instanceof DeviceAddressBookFragment);
    }

    /** On the add page: a name from the name picker, a number, save. */
    private void fill(Fragment page, int name, String mobile) throws Exception {
        Host.click(page.getView().findViewById(R.id.clName));
        RecyclerView names = top().getView().findViewById(R.id.recyclerview);
        Host.click(row(names, main.getString(name)).findViewById(R.id.ivIcon));
        ((EditText) page.getView().findViewById(R.id.etMobile)).setText(mobile);
        Host.click(page.getView().findViewById(R.id.saveBtn));
    }

    private RecyclerView list() {
        return top().getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void contactsAreAddedSortedAndRemoved() throws Exception {
        start();
        openRow(R.string.device_address_book);
        add(R.string.name_type_first, "13800000001");
        add(R.string.name_type_second, "13800000002");
        assertEquals("Dad|13800000001||1|1#Mom|13800000002||2|0", phonebook());

        back();
        openRow(R.string.device_address_book);
        assertNotNull(row(list(), "13800000002"));

        // Sorting: Mom (listed by number; Dad carries the SOS mark) is dragged above Dad, then saved.
        Fragment sort = menu(1);
        assertEquals(DragAddressBookFragment.class, sort.getClass());
        RecyclerView rows = sort.getView().findViewById(R.id.recyclerview);
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) rows.getAdapter();
        RecyclerView.ViewHolder dad = rows.findContainingViewHolder(row(rows, "13800000001"));
        RecyclerView.ViewHolder mom = rows.findContainingViewHolder(row(rows, "13800000002"));
        adapter.onItemDragStart(mom);
        adapter.onItemDragMoving(mom, dad);
        adapter.onItemDragEnd(mom);
        Host.click(find(sort.getView(), main.getString(R.string.save)));
        Host.waitUntil(() -> phonebook().equals("Mom|13800000002||2|0#Dad|13800000001||1|1"));
        Host.waitUntil(() -> top() instanceof DeviceAddressBookFragment);

        // Removing: Dad's details, delete, confirm.
        Host.click(row(list(), "13800000001"));
        assertEquals(ContactsDetailsFragment.class, top().getClass());
        Host.click(find(top().getView(), main.getString(R.string.del)));
        answerDialog(null, R.string.confirm);
        Host.waitUntil(() -> phonebook().equals("Mom|13800000002||2|0"));
        Host.waitUntil(() -> top() instanceof DeviceAddressBookFragment);
        assertNull(find(list(), "13800000001"));
    }

    @Test
    public void aSecondContactWithTheSameNumberIsRefused() throws Exception {
        start();
        openRow(R.string.device_address_book);
        add(R.string.name_type_first, "13800000001");
        Fragment page = menu(0);
        Host.click(page.getView().findViewById(R.id.clName));
        Host.click(row(top().getView().findViewById(R.id.recyclerview), main.getString(R.string.name_type_second))
                .findViewById(R.id.ivIcon));
        ((EditText) page.getView().findViewById(R.id.etMobile)).setText("13800000001");
        Host.click(page.getView().findViewById(R.id.saveBtn));
        assertEquals(main.getString(R.string.contacts_phone_equal_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals("Dad|13800000001||1|1", phonebook());
    }

    @Test
    public void aShortNumberWithASeparatorIsRefused() throws Exception {
        start();
        openRow(R.string.device_address_book);
        add(R.string.name_type_first, "13800000001");
        Fragment page = menu(0);
        Host.click(page.getView().findViewById(R.id.clAddShortNumber));
        ((EditText) page.getView().findViewById(R.id.etShortNumber)).setText("12#34");
        fill(page, R.string.name_type_second, "13800000002");
        assertEquals(main.getString(R.string.special_char_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(ContactsAddFragment.class, top().getClass());
        assertEquals("Dad|13800000001||1|1", phonebook());
    }

    @Test
    public void theMainScreenAsksForAFirstContact() throws Exception {
        start();
        String prompt = main.getString(R.string.bind_success_contacts_prompt);
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), prompt) != null);
        answerDialog(null, R.string.confirm);
        assertEquals(ContactsAddFragment.class, top().getClass());
        fill(top(), R.string.name_type_first, "13800000001");
        Host.waitUntil(() -> phonebook().equals("Dad|13800000001||1|1"));
    }
}
