/*
 * Checks, under Robolectric, that a new MaterialItemWidget holds its icon image as a direct child,
 * and that CollageConfig's temp folder is the base folder plus ".temp/" and exists on disk once
 * asked for.
 */
package com.zalratec.popcollage.template;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialItemWidgetTest {
    @Test
    public void itemImageAndFolders() {
        MaterialItemWidget widget = new MaterialItemWidget(RuntimeEnvironment.getApplication());
        assertSame(widget, widget.getIconImage().getParent());

        String temp = CollageConfig.getTempDir();
        assertEquals(CollageConfig.getBaseDir() + ".temp/", temp);
        assertTrue(new File(temp).isDirectory());
    }
}
