/*
 * Tests EffectDataProvider's node ordering, group removals and intensity groups on fixed ids. It
 * then checks that the effect SDK's init reports false under Robolectric and that the effect panel
 * still shows and dismisses on a settings screen.
 */
package com.bytedance.labcv.demo.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bytedance.labcv.BytedEffect;
import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.demo.ui.EffectPanelDialog;
import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.modules.me.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/** The beauty panel's rules on given values; the effect SDK reports it is absent; the panel opens. */
public class EffectDataProviderTest extends AppTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh provider.
     */
    private final EffectDataProvider provider = new EffectDataProvider();

    /**
     * Each node is named "node" plus its id in hex with intensity 0.5, so 0x10001 becomes
     * "node10001".
     */
    private static SparseArray<ComposerNode> nodes(int... ids) {
        SparseArray<ComposerNode> map = new SparseArray<>();
        for (int id : ids) map.put(id, new ComposerNode(id, "node" + Integer.toHexString(id), 0.5f));
        return map;
    }

    @Test
    public void composerNodesAreUniqueWithMakeupAhead() {
        // The map adds a second "node10001" under 0x20001 and a node with a null name.
        SparseArray<ComposerNode> map = nodes(0x10001, 0x60001, 0x60002);
        map.put(0x20001, new ComposerNode(0x20001, "node10001", 0.3f));
        map.put(0x20002, new ComposerNode(0x20002, null, 0.3f));
        // The expected array allows that name only once, drops the null name, and puts the 0x6xxxx
        // ids first, 60002 before 60001.
        assertArrayEquals(new String[]{"node60002", "node60001", "node10001"}, provider.generateComposerNodes(map));
        // An empty map must give an empty array, not null.
        assertEquals(0, provider.generateComposerNodes(new SparseArray<>()).length);
    }

    @Test
    public void removalsTakeAWholeGroup() {
        SparseArray<ComposerNode> map = nodes(0x10001, 0x10002, 0x20001);
        // 0x10005 is not in the map, yet both 0x1xxxx entries must go, so removal is expected to
        // match the group in the upper bits.
        provider.removeNodesOfType(map, 0x10005);
        assertEquals(1, map.size());
        assertEquals(0x20001, map.keyAt(0));

        SparseArray<Float> progress = new SparseArray<>();
        progress.put(0x20001, 0.1f);
        progress.put(0x20002, 0.2f);
        progress.put(0x30001, 0.3f);
        // The group key 0x20000 itself must remove 0x20001 and 0x20002 and leave 0x30001.
        provider.removeProgressInMap(progress, 0x20000);
        assertEquals(1, progress.size());
        assertEquals(0x30001, progress.keyAt(0));

        SparseIntArray types = new SparseIntArray();
        types.put(0x40001, 1);
        types.put(0x50001, 2);
        provider.removeTypeInMap(types, 0x40000);
        assertEquals(1, types.size());
        assertEquals(0x50001, types.keyAt(0));
    }

    @Test
    public void intensityBelongsToTheListedGroups() {
        // Both a member id such as 0x10003 and a bare group key such as 0x60000 must count as
        // having intensity.
        assertTrue(provider.hasIntensity(0x10003));
        assertTrue(provider.hasIntensity(0x60000));
        assertFalse(provider.hasIntensity(0x50001));
        // Group 0x50000 has no intensity and is expected to list no items.
        assertEquals(0, provider.getItems(0x50000).size());
    }

    @Test
    public void theSdkIsAbsentAndThePanelOpens() {
        // init must report false when the effect SDK is absent, and the panel below must still
        // work.
        assertFalse(BytedEffect.INSTANCE.init(RuntimeEnvironment.getApplication()));
        // A saved login from AppTest is put in place before the settings screen starts.
        savedLogin(10003);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Every callback is a no-op that returns Unit, so only the dialog's own showing is tested.
        EffectPanelDialog panel = new EffectPanelDialog(screen, names -> Unit.INSTANCE, node -> Unit.INSTANCE, file -> Unit.INSTANCE,
                value -> Unit.INSTANCE, (image, view) -> Unit.INSTANCE, sticker -> Unit.INSTANCE, id -> "", nodes(0x10001),
                values -> Unit.INSTANCE);
        panel.show();
        assertTrue(panel.isShowing());
        panel.dismiss();
    }
}
