/*
 * Robolectric tests of the app start and of the LitePal table of colour presets. The runner starts
 * the manifest's MyApplication before each test, and the tests expect that start to leave exactly
 * seven system presets. startAgain runs onCreate on a new MyApplication attached to the same base
 * context, so stored rows carry over as on a later launch. The tests add and delete rows and check
 * that the seven presets come back in order. The last test opens NewMainActivity and checks which
 * permissions it requests.
 */
package com.solvidex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;

import com.solvidex.toastlight.activity.NewMainActivity;
import com.solvidex.toastlight.model.ColorYusheBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** App start (MyApplication from the manifest) and the colour preset store it seeds. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** Starts the app once more in the same process data, as a later launch does. */
    private static void startAgain() {
        // Application.attach is not public, so it is called through reflection before onCreate. It
        // gives the new instance the running app's base context, so its database work reaches the
        // same storage.
        MyApplication app = new MyApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    /** Opens the main screen as a launch does and returns the permissions it asked for, or null. */
    private static String[] launchAsks() {
        ActivityController<NewMainActivity> launch = Robolectric.buildActivity(NewMainActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(launch.get()).getLastRequestedPermission();
        // The activity is torn down after its request is read, so every call starts a fresh
        // launch.
        launch.pause().stop().destroy();
        return asked == null ? null : asked.requestedPermissions;
    }

    private static ArrayList<ColorYusheBean> presets() {
        return (ArrayList<ColorYusheBean>) LitePal.findAll(ColorYusheBean.class);
    }

    private static void assertSystemPresets(List<ColorYusheBean> list) {
        // The expected order is the insertion order: red through magenta at hues 0 to 300 in
        // 60-degree steps, then white with hue 0 and saturation 0.
        int[] hues = {0, 60, 120, 180, 240, 300, 0};
        int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
        assertEquals(7, list.size());
        for (int i = 0; i < 7; i++) {
            ColorYusheBean bean = list.get(i);
            assertTrue(bean.isSys());
            assertEquals(ColorYusheBean.TYPE_SINGLE_COLOR, bean.getType());
            assertEquals(hues[i], bean.getH());
            assertEquals(i == 6 ? 0 : 100, bean.getS());
            assertEquals(100, bean.getV());
            assertEquals(colors[i], bean.getSingleColor());
        }
    }

    @Test
    public void startSeedsSevenSystemPresetsOnceAcrossStarts() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getContext());
        assertSystemPresets(presets());
        // Counting the rows whose isSys column holds 1 checks the flag as stored, not only on the
        // loaded beans.
        assertEquals(7, LitePal.where("isSys=?", "1").find(ColorYusheBean.class).size());

        // A second start on an intact set must not add another seven rows.
        startAgain();
        assertSystemPresets(presets());
    }

    @Test
    public void userPresetIsAppendedAndDeletedAsTheColourPageDoes() {
        // NewColorModeFragment.showYusheDialog: a user preset from the current colour, saved.
        ColorYusheBean bean = new ColorYusheBean(false, 1, 200, 50, 40);
        // Only the low 24 bits are set, yet the loaded bean reports 0xFF123456, so the colour
        // comes back opaque.
        bean.setSingleColor(0x123456);
        assertTrue(bean.save());

        ArrayList<ColorYusheBean> all = presets();
        assertEquals(8, all.size());
        // The test relies on findAll listing the new row after the seven presets.
        ColorYusheBean loaded = all.get(7);
        assertFalse(loaded.isSys());
        assertEquals(200, loaded.getH());
        assertEquals(50, loaded.getS());
        assertEquals(40, loaded.getV());
        assertEquals(0xFF123456, loaded.getSingleColor());

        // YusheGridView deletes the instance it loaded with findAll.
        assertEquals(1, loaded.delete());
        assertSystemPresets(presets());
    }

    @Test
    public void startWithAMissingSystemPresetRebuildsThemAndKeepsUserPresets() {
        ColorYusheBean user = new ColorYusheBean(false, 1, 30, 20, 10);
        user.save();
        // Index 2 is the green preset. Removing it leaves six system rows plus the user row, seven
        // in all.
        presets().get(2).delete();
        assertEquals(7, presets().size());

        startAgain();

        ArrayList<ColorYusheBean> all = presets();
        // After the restart the user row comes first and seven system rows follow. So the six old
        // system rows are gone, and all seven were written again, not only the missing one.
        assertEquals(8, all.size());
        assertFalse(all.get(0).isSys());
        assertEquals(30, all.get(0).getH());
        assertSystemPresets(all.subList(1, 8));
    }

    @Test
    public void firstLaunchWithLocationOffAsksOnceLocationIsOnForWhatIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, the first launch requests no permission.
        assertNull(launchAsks());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With location on and fine location already granted, the launch asks for a set that
        // includes BLUETOOTH_SCAN. A further launch then asks for nothing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(Arrays.asList(launchAsks()).contains(Manifest.permission.BLUETOOTH_SCAN));
        assertNull(launchAsks());
    }
}
