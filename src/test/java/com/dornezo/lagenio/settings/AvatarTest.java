package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.BabyInfoFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends SettingsTestBase {

    /** The user picks a picture in the system picker: it hands back a file of the phone. */
    private void pickFromAlbum() throws Exception {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Host.click(find(sheet, main.getString(R.string.select_from_album)));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File picture = new File(main.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Host.idle();
    }

    /** Waits until the server holds a head; checks the OSS stand-in stored it under the watch's folder. */
    private void assertUploadedAndStored() throws Exception {
        Host.waitUntil(() -> {
            try {
                return !stored("/watchinfo/getPost", "head").isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String head = stored("/watchinfo/getPost", "head");
        assertTrue(head, head.startsWith(IMEI + "/"));
        assertTrue(new File(main.getCacheDir(), "oss/_/" + head).isFile());
        Host.waitUntil(() -> main.getString(R.string.update_success_prompt).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theProfilesPortraitRowChangesTheAvatarAndThePageCloses() throws Exception {
        start();
        Host.click(row(personalCentre().getView().findViewById(R.id.recyclerview), main.getString(R.string.baby_info)));
        Host.waitUntil(() -> top() instanceof BabyInfoFragment);
        Fragment info = top();
        Host.click(row(info.getView().findViewById(R.id.recyclerview), main.getString(R.string.baby_portrait)));
        pickFromAlbum();
        assertUploadedAndStored();
        Host.waitUntil(() -> !(top() instanceof BabyInfoFragment));
    }

    @Test
    public void thePersonalCentresPortraitChangesTheAvatar() throws Exception {
        start();
        Host.click(personalCentre().getView().findViewById(R.id.recyclerview).findViewById(R.id.ivPortrait));
        pickFromAlbum();
        assertUploadedAndStored();
    }
}
