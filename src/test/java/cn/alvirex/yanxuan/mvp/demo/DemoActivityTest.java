/*
 * Builds DemoActivity with no server or login and checks that it stays open, puts exactly one
 * child into the base content frame and shows "demo" as its toolbar title.
 */
package cn.alvirex.yanxuan.mvp.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template screen the code keeps opens with its title bar in the base frame. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    @Test
    public void opens() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        assertFalse(demo.isFinishing());
        assertEquals(1, ((ViewGroup) demo.findViewById(R.id.base_container_content)).getChildCount());
        assertEquals("demo", ((TextView) demo.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
