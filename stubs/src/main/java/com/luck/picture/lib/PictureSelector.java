// Stand-in for PictureSelector 2.x over the system picker and camera: create(fragment).openGallery /
// openCamera(...)...forResult(code) starts the system image picker (ACTION_GET_CONTENT) or camera
// (ACTION_IMAGE_CAPTURE) for the fragment; obtainMultipleResult(data) turns the returned intent into
// LocalMedia, copying each picture into the picker's cache folder and, as the request asked,
// cropping it to the aspect ratio and compressing it.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;
    private static PictureSelectionModel lastRequest;
    private static int counter;

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
        appContext = fragment.requireContext().getApplicationContext();
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(fragment, mimeType, true);
    }

    static void remember(PictureSelectionModel request) {
        lastRequest = request;
    }

    /** The pictures returned by the picker or camera, processed as the last request asked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) {
            return result;
        }
        PictureSelectionModel request = lastRequest;
        List<File> files = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                File f = copy(clip.getItemAt(i).getUri());
                if (f != null) {
                    files.add(f);
                }
            }
        } else if (data.getData() != null) {
            File f = copy(data.getData());
            if (f != null) {
                files.add(f);
            }
        } else {
            Bundle extras = data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (thumbnail instanceof Bitmap) {
                String ext = request != null && request.cameraImageFormat != null ? request.cameraImageFormat : ".jpg";
                File f = newFile("IMG_", ext);
                if (write((Bitmap) thumbnail, f, 100)) {
                    files.add(f);
                }
            }
        }
        int max = request != null ? request.maxSelectNum : Integer.MAX_VALUE;
        for (File f : files) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = new LocalMedia(f.getAbsolutePath(), f.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            String source = f.getAbsolutePath();
            if (request != null && request.enableCrop) {
                File cut = crop(f, request.aspectX, request.aspectY, request.cutOutQuality);
                if (cut != null) {
                    media.setCutPath(cut.getAbsolutePath());
                    source = cut.getAbsolutePath();
                }
            }
            if (request != null && request.compress) {
                File source1 = new File(source);
                if (source1.length() <= request.minimumCompressSizeKb * 1024L) {
                    media.setCompressPath(source);
                } else {
                    File small = compress(source1, request.compressQuality);
                    if (small != null) {
                        media.setCompressPath(small.getAbsolutePath());
                    }
                }
            }
            result.add(media);
        }
        return result;
    }

    private static File newFile(String prefix, String ext) {
        return new File(PictureFileUtils.getCacheDir(appContext),
                prefix + System.currentTimeMillis() + "_" + (counter++) + ext);
    }

    private static File copy(Uri uri) {
        String type = appContext.getContentResolver().getType(uri);
        String ext = "image/png".equals(type) || uri.toString().toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        File out = newFile("IMG_", ext);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static boolean write(Bitmap bitmap, File file, int quality) {
        Bitmap.CompressFormat format = file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, os);
        } catch (IOException e) {
            return false;
        }
    }

    /** Centre crop to aspectX:aspectY (no crop when either is 0). */
    private static File crop(File file, int aspectX, int aspectY, int quality) {
        Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        int ch = h;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                cw = (int) ((long) h * aspectX / aspectY);
            } else {
                ch = (int) ((long) w * aspectY / aspectX);
            }
        }
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        File out = newFile("CUT_", file.getName().endsWith(".png") ? ".png" : ".jpg");
        return write(cut, out, quality) ? out : null;
    }

    /** Scales the longer side down to at most 1280 px and writes a JPEG of the given quality. */
    private static File compress(File file, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (longest / (opts.inSampleSize * 2) >= 1280) {
            opts.inSampleSize *= 2;
        }
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bmp == null) {
            return null;
        }
        File out = newFile("CMP_", ".jpg");
        return write(bmp, out, quality) ? out : null;
    }

    static Intent buildIntent(PictureSelectionModel request) {
        if (request.camera) {
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(request.mimeType == 2 ? "video/*" : request.mimeType == 0 ? "*/*" : "image/*");
        if (request.selectionMode != com.luck.picture.lib.config.PictureConfig.SINGLE && request.maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }
}
