/*
 * Edits effect state kept in sparse maps keyed by an integer id whose upper 16 bits select a
 * category. generateComposerNodes turns a node map into an array of node strings with no
 * duplicates, the remove methods drop a whole category from node, float or integer maps in place,
 * and getItems and hasIntensity branch on the category. generateDefaultBeautyNodes fills a node
 * map with default values found by id.
 */
package com.bytedance.labcv.demo.presenter

import android.util.SparseArray
import android.util.SparseIntArray
import com.bytedance.labcv.demo.model.ComposerNode
import com.bytedance.labcv.demo.model.EffectButtonItem
import com.bytedance.labcv.effectsdk.library.LogUtils

class EffectDataProvider {
    /**
     * Reads entries in ascending key order and keeps the first of each node string; nodes with
     * upper bits 393216 go to the front, so two of them end up in reverse order.
     */
    fun generateComposerNodes(composerNodeMap: SparseArray<ComposerNode>): Array<String> {
        val composerNodes: MutableList<String> = java.util.ArrayList()
        val conflictFilter: MutableSet<String> = java.util.HashSet()
        val totalSize = composerNodeMap.size()
        // Needed because the loop reads index 0 before testing its bound.
        if (totalSize > 0) {
            var index = 0
            while (true) {
                val composerNode = composerNodeMap.valueAt(index)
                val node = composerNode.node
                if (node != null) {
                    if (!conflictFilter.contains(node)) {
                        conflictFilter.add(node)
                        if (isAhead(composerNode)) {
                            composerNodes.add(0, node)
                        } else {
                            composerNodes.add(node)
                        }
                    }
                }
                index++
                if (index >= totalSize) break
            }
        }
        return composerNodes.toTypedArray()
    }

    fun removeNodesOfType(composerNodeMap: SparseArray<ComposerNode>, type: Int) {
        // The mask -0x10000 keeps the upper 16 bits on both sides, so passing 0x20005 removes
        // every id in 0x20000..0x2FFFF.
        removeNodesWithMaskAndType(composerNodeMap, -0x10000, type and 0xFFFF.inv())
    }

    fun removeProgressInMap(map: SparseArray<Float>, type: Int) {
        val keys: MutableList<Int> = ArrayList(map.size())
        var index = 0
        val totalSize = map.size()
        if (totalSize <= 0) {
            return
        }
        while (true) {
            val key = map.keyAt(index)
            // type is compared unmasked, so it must have its lower 16 bits clear to match.
            if (key and 0xFFFF.inv() == type) {
                keys.add(key)
            }
            index++
            if (index >= totalSize) break
        }
        // Removal waits until the scan ends, since removing during it would shift later entries
        // and skip some.
        for (key in keys) {
            map.remove(key)
        }
    }

    fun removeTypeInMap(map: SparseIntArray, type: Int) {
        val keys: MutableList<Int> = ArrayList(map.size())
        var index = 0
        val totalSize = map.size()
        if (totalSize <= 0) {
            return
        }
        while (true) {
            val key = map.keyAt(index)
            if (key and 0xFFFF.inv() == type) {
                keys.add(key)
            }
            index++
            if (index >= totalSize) break
        }
        for (key in keys) {
            map.delete(key)
        }
    }

    private fun removeNodesWithMaskAndType(map: SparseArray<ComposerNode>, mask: Int, type: Int) {
        var index = 0
        // After removeAt the index stays put because the next entry shifts into it; a null value
        // ends the scan.
        while (index < map.size()) {
            val composerNode = map.valueAt(index) ?: break
            if (composerNode.id and mask == type) {
                map.removeAt(index)
                continue
            }
            index++
        }
    }

    private fun isAhead(composerNode: ComposerNode): Boolean {
        return composerNode.id and 0xFFFF.inv() == 393216
    }

    fun generateDefaultBeautyNodes(composerNodeMap: SparseArray<ComposerNode>) {
        val items = ArrayList<EffectButtonItem>()
        items.addAll(getItems(65536))
        items.addAll(getItems(131072))
        items.addAll(getItems(393216))
        for (item in items) {
            val node: ComposerNode? = item.node
            // A node is stored only when its id has a default value, and it replaces any node
            // already under that id.
            if (node != null && node.id != -1) {
                val defaultLive: Map<Int, Float> = EffectDataDefaultProvider().defaultLive
                if (defaultLive.containsKey(node.id)) {
                    node.value = defaultLive[node.id]!!
                    composerNodeMap.put(node.id, node)
                    LogUtils.e(node.value.toString())
                }
            }
        }
    }

    fun getItems(type: Int): List<EffectButtonItem> {
        val buttons = ArrayList<EffectButtonItem>()
        // Only the upper 16 bits select the branch; an unmatched category returns an empty list.
        when (type and 0xFFFF.inv()) {
            65536 -> getBeautyFaceItems(buttons)
            196608 -> getBeautyBodyItems(buttons)
            393216 -> getMakeupOptionItems(buttons, type)
            262144 -> getMakeupItems(buttons)
        }
        return buttons
    }

    private fun getMakeupOptionItems(buttons: MutableList<EffectButtonItem>, type: Int) {

    }

    private fun getMakeupItems(buttons: MutableList<EffectButtonItem>) {

    }

    private fun beautyNode(): String {
        return "beauty_Android_live"
    }

    private fun getBeautyBodyItems(buttons: MutableList<EffectButtonItem>) {

    }


    private fun getBeautyFaceItems(buttons: MutableList<EffectButtonItem>) {

    }

    private fun reshapeNode(): String {
        return "reshape_live"
    }

    fun hasIntensity(type: Int): Boolean {
        // 0x30004 masks to 196608 and returns true; 0x50000 returns false.
        val firstType = type and 0xFFFF.inv()
        return (firstType == 65536
                || firstType == 131072
                || firstType == 196608 || firstType == 262144
                || firstType == 393216)
    }
}
