package com.solvidex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.solvidex.toastlight.model.ColorYusheBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** App start (MyApplication from the manifest) and the colour preset store it seeds. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** Starts the app once more in the same process data, as a later launch does. */
    private static void startAgain() {
        MyApplication app = new MyApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    private static ArrayList<ColorYusheBean> presets() {
        return (ArrayList<ColorYusheBean>) LitePal.findAll(ColorYusheBean.class);
    }

    private static void assertSystemPresets(List<ColorYusheBean> list) {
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
        assertEquals(7, LitePal.where("isSys=?", "1").find(ColorYusheBean.class).size());

        startAgain();
        assertSystemPresets(presets());
    }

    @Test
    public void userPresetIsAppendedAndDeletedAsTheColourPageDoes() {
        // NewColorModeFragment.showYusheDialog: a user preset from the current colour, saved.
        ColorYusheBean bean = new ColorYusheBean(false, 1, 200, 50, 40);
        bean.setSingleColor(0x123456);
        assertTrue(bean.save());

        ArrayList<ColorYusheBean> all = presets();
        assertEquals(8, all.size());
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
        presets().get(2).delete();
        assertEquals(7, presets().size());

        startAgain();

        ArrayList<ColorYusheBean> all = presets();
        assertEquals(8, all.size());
        assertFalse(all.get(0).isSys());
        assertEquals(30, all.get(0).getH());
        assertSystemPresets(all.subList(1, 8));
    }
}
