package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.PreviewActivity;
import com.google.gson.JsonObject;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemotePhotoTest extends SettingsTestBase {

    @Test
    public void aStoredPhotoIsPreviewedAndANewOneRequested() throws Exception {
        JsonObject photo = new JsonObject();
        photo.addProperty("url", "http://127.0.0.1:9/photos/p1.png");
        photo.addProperty("createtime", 1700000000000L);
        server.putRecord(IMEI, "photo", photo);
        start();
        Fragment page = openRow(R.string.remote_photo_take);
        RecyclerView grid = page.getView().findViewById(R.id.recyclerview);
        Host.waitUntil(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1);
        Host.idle();

        Host.click(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(PreviewActivity.class.getName(), Host.startedActivity().getComponent().getClassName());
        Activity preview = Host.follow(null, main);
        assertNotNull(find(preview.getWindow().getDecorView(), "1/1"));

        // A new photo is asked of the watch from the title bar's menu, after a confirmation.
        Host.click(first(first(page.getView(), TitleBar.class), ImageView.class));
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(main.getString(R.string.get_remote_photo), ((AdapterItem) items.getAdapter().getItem(0)).getTitle().toString());
        items.performItemClick(null, 0, 0);
        Host.idle();
        answerDialog(null, R.string.confirm);
        Host.waitUntil(() -> server.commands(IMEI).stream().anyMatch(c -> c.startsWith("capt")));
    }
}
