package com.solvidex.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 and size of a file in the app's assets, sent to the light in the upgrade confirmation
 * (Light.finishUpdate, BleOperationUtil.confirmFirmwareUpgradeWithMD5: 16 bytes of MD5 as hex).
 */
public class MD5Utils {

    /**
     * 32 lowercase hex digits.
     */
    public static String getFileMD5(Context context, String file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // The whole file is held in memory. An MD5 digest is always 16 bytes, whatever the file
        // size.
        byte[] md5 = digest.digest(readAsset(context, file));
        Log.e("abc", "MD5: " + ByteUtils.byteToString(md5));
        return ByteUtils.byteToString(md5);
    }

    /**
     * Size of the file in bytes.
     */
    public static int getFileMD5Length(Context context, String file) throws IOException {
        // Reads the whole asset again only to count it; an empty asset gives 0.
        return readAsset(context, file).length;
    }

    /**
     * Package-private so MYBinaryFileFirmwareUpgrade cuts the same bytes this class hashes. The
     * stream is closed in finally even when a read throws.
     */
    static byte[] readAsset(Context context, String file) throws IOException {
        InputStream in = context.getAssets().open(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
