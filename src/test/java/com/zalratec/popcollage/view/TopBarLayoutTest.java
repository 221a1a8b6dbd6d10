/*
 * Builds a TopBarLayout from an attribute set of left and right types, a dark background, an
 * underline, a title, and side texts and colors, then checks what it shows and how it reacts. The
 * first test reads the background, title, text colors, an alpha and the left drawable from the
 * layout's children. It then taps the left, title and right views twice, once during a
 * CaptureManager capture and once after it. Only the second round should be recorded, giving
 * "btr". The second test swaps the left type, then each right type from 1 to 5, expecting the
 * right container to hold exactly one child each time.
 */
package com.zalratec.popcollage.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.CaptureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopBarLayoutTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    StringBuilder taps = new StringBuilder();

    TextView text(int id) {
        return (TextView) bar.findViewById(id);
    }

    /**
     * Field initializers run in declaration order, so the activity is already built when this
     * constructor uses it.
     */
    TopBarLayout bar = new TopBarLayout(a, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.leftType, "2").addAttribute(R.attr.rightType, "3")
            .addAttribute(R.attr.lightBackground, "false").addAttribute(R.attr.showUnderline, "true")
            .addAttribute(R.attr.titleText, "@string/app_name").addAttribute(R.attr.titleColor, "@color/aw")
            .addAttribute(R.attr.leftText, "@string/share_back").addAttribute(R.attr.leftTextColor, "@color/c0")
            .addAttribute(R.attr.rightText, "@string/ak")
            .build());

    @Test
    public void fromXml() {
        assertEquals(a.getColor(R.color.bz), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals("PIP Camera", bar.getTitle().toString());
        assertEquals(0xFFDDDDDD, text(R.id.gf).getCurrentTextColor());
        assertEquals(0.7f, bar.findViewById(R.id.gg).getAlpha(), 0);
        TextView left = text(R.id.ga);
        assertEquals("Back", left.getText().toString());
        assertEquals(Color.WHITE, left.getCurrentTextColor());
        assertEquals(R.drawable.aj, shadowOf(left.getCompoundDrawables()[0]).getCreatedFromResId());
        // The right view holds its own child with the same id as the left text, so it is searched
        // inside getRightView, where a search from the bar could find the left one.
        TextView right = (TextView) bar.getRightView().findViewById(R.id.ga);
        assertEquals("Back to camera", right.getText().toString());
        assertEquals(Color.WHITE, right.getCurrentTextColor());

        bar.setOnBackClickListener(() -> taps.append('b'));
        bar.setOnTitleClickListener(() -> taps.append('t'));
        bar.setOnRightClickListener(() -> taps.append('r'));
        CaptureManager saving = new CaptureManager();
        // During the capture all three taps are expected to do nothing; after endCapture the same
        // taps append b, t and r.
        saving.startCapture(a);
        tapAll();
        saving.endCapture();
        tapAll();
        assertEquals("btr", taps.toString());
    }

    void tapAll() {
        bar.getLeftView().performClick();
        text(R.id.gf).performClick();
        bar.getRightView().performClick();
    }

    @Test
    public void typesSwapLater() {
        bar.setLeftType(1);
        // Type 1 is expected to show a left drawable other than the one type 2 set from XML.
        assertNotEquals(R.drawable.aj, shadowOf(text(R.id.ga).getCompoundDrawables()[0]).getCreatedFromResId());
        for (int type = 1; type <= 5; type++) {
            bar.setRightType(type);
            // Each setRightType must replace the right container's child, not add another one.
            assertEquals(1, ((ViewGroup) bar.findViewById(R.id.gd)).getChildCount());
        }
    }
}
