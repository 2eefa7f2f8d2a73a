/*
 * Holds static lookup tables and switch-based helpers that turn level numbers and role or ward
 * strings into Android drawable resource IDs. The three int arrays are indexed directly by a level
 * value, so each array's position is its level and entries must stay in order. The String helpers
 * use switch statements and fall back to a default drawable for values they do not list. No state
 * changes after class initialization, so callers can use the members from any thread.
 */
package com.pelvonor.chatlibrary.model;

import com.example.chatlibrary.R;

public class ImageRes {

    /**
     * Has 40 entries: index 0 repeats the level-1 drawable, so index n gives the level-n drawable
     * for n from 1 to 39 and a level of 0 shows the level-1 image. Callers index it directly, so a
     * level above 39 or below 0 throws ArrayIndexOutOfBoundsException. New levels must be appended
     * at the end to keep index and level equal. Being final fixes only the array reference, so any
     * caller can still overwrite an element, and that change is seen everywhere.
     */
    public static final int[] imageLiveLevelRes = new int[]{
            R.drawable.zhibo_level_1,
            R.drawable.zhibo_level_1,
            R.drawable.zhibo_level_2,
            R.drawable.zhibo_level_3,
            R.drawable.zhibo_level_4,
            R.drawable.zhibo_level_5,
            R.drawable.zhibo_level_6,
            R.drawable.zhibo_level_7,
            R.drawable.zhibo_level_8,
            R.drawable.zhibo_level_9,
            R.drawable.zhibo_level_10,
            R.drawable.zhibo_level_11,
            R.drawable.zhibo_level_12,
            R.drawable.zhibo_level_13,
            R.drawable.zhibo_level_14,
            R.drawable.zhibo_level_15,
            R.drawable.zhibo_level_16,
            R.drawable.zhibo_level_17,
            R.drawable.zhibo_level_18,
            R.drawable.zhibo_level_19,
            R.drawable.zhibo_level_20,
            R.drawable.zhibo_level_21,
            R.drawable.zhibo_level_22,
            R.drawable.zhibo_level_23,
            R.drawable.zhibo_level_24,
            R.drawable.zhibo_level_25,
            R.drawable.zhibo_level_26,
            R.drawable.zhibo_level_27,
            R.drawable.zhibo_level_28,
            R.drawable.zhibo_level_29,
            R.drawable.zhibo_level_30,
            R.drawable.zhibo_level_31,
            R.drawable.zhibo_level_32,
            R.drawable.zhibo_level_33,
            R.drawable.zhibo_level_34,
            R.drawable.zhibo_level_35,
            R.drawable.zhibo_level_36,
            R.drawable.zhibo_level_37,
            R.drawable.zhibo_level_38,
            R.drawable.zhibo_level_39
    };
    /**
     * Follows the same layout as imageLiveLevelRes but with 201 entries. Index 0 repeats the
     * level-1 drawable, and index n maps to level n for n from 1 to 200, so for example index 150
     * gives caifu_level_150. Any index outside 0 to 200 throws ArrayIndexOutOfBoundsException.
     * Insert nothing in the middle: doing so would shift every higher level onto the wrong image.
     */
    public static final int[] imageWealthRes = new int[]{
            R.drawable.caifu_level_1,
            R.drawable.caifu_level_1,
            R.drawable.caifu_level_2,
            R.drawable.caifu_level_3,
            R.drawable.caifu_level_4,
            R.drawable.caifu_level_5,
            R.drawable.caifu_level_6,
            R.drawable.caifu_level_7,
            R.drawable.caifu_level_8,
            R.drawable.caifu_level_9,
            R.drawable.caifu_level_10,
            R.drawable.caifu_level_11,
            R.drawable.caifu_level_12,
            R.drawable.caifu_level_13,
            R.drawable.caifu_level_14,
            R.drawable.caifu_level_15,
            R.drawable.caifu_level_16,
            R.drawable.caifu_level_17,
            R.drawable.caifu_level_18,
            R.drawable.caifu_level_19,
            R.drawable.caifu_level_20,
            R.drawable.caifu_level_21,
            R.drawable.caifu_level_22,
            R.drawable.caifu_level_23,
            R.drawable.caifu_level_24,
            R.drawable.caifu_level_25,
            R.drawable.caifu_level_26,
            R.drawable.caifu_level_27,
            R.drawable.caifu_level_28,
            R.drawable.caifu_level_29,
            R.drawable.caifu_level_30,
            R.drawable.caifu_level_31,
            R.drawable.caifu_level_32,
            R.drawable.caifu_level_33,
            R.drawable.caifu_level_34,
            R.drawable.caifu_level_35,
            R.drawable.caifu_level_36,
            R.drawable.caifu_level_37,
            R.drawable.caifu_level_38,
            R.drawable.caifu_level_39,
            R.drawable.caifu_level_40,
            R.drawable.caifu_level_41,
            R.drawable.caifu_level_42,
            R.drawable.caifu_level_43,
            R.drawable.caifu_level_44,
            R.drawable.caifu_level_45,
            R.drawable.caifu_level_46,
            R.drawable.caifu_level_47,
            R.drawable.caifu_level_48,
            R.drawable.caifu_level_49,
            R.drawable.caifu_level_50,
            R.drawable.caifu_level_51,
            R.drawable.caifu_level_52,
            R.drawable.caifu_level_53,
            R.drawable.caifu_level_54,
            R.drawable.caifu_level_55,
            R.drawable.caifu_level_56,
            R.drawable.caifu_level_57,
            R.drawable.caifu_level_58,
            R.drawable.caifu_level_59,
            R.drawable.caifu_level_60,
            R.drawable.caifu_level_61,
            R.drawable.caifu_level_62,
            R.drawable.caifu_level_63,
            R.drawable.caifu_level_64,
            R.drawable.caifu_level_65,
            R.drawable.caifu_level_66,
            R.drawable.caifu_level_67,
            R.drawable.caifu_level_68,
            R.drawable.caifu_level_69,
            R.drawable.caifu_level_70,
            R.drawable.caifu_level_71,
            R.drawable.caifu_level_72,
            R.drawable.caifu_level_73,
            R.drawable.caifu_level_74,
            R.drawable.caifu_level_75,
            R.drawable.caifu_level_76,
            R.drawable.caifu_level_77,
            R.drawable.caifu_level_78,
            R.drawable.caifu_level_79,
            R.drawable.caifu_level_80,
            R.drawable.caifu_level_81,
            R.drawable.caifu_level_82,
            R.drawable.caifu_level_83,
            R.drawable.caifu_level_84,
            R.drawable.caifu_level_85,
            R.drawable.caifu_level_86,
            R.drawable.caifu_level_87,
            R.drawable.caifu_level_88,
            R.drawable.caifu_level_89,
            R.drawable.caifu_level_90,
            R.drawable.caifu_level_91,
            R.drawable.caifu_level_92,
            R.drawable.caifu_level_93,
            R.drawable.caifu_level_94,
            R.drawable.caifu_level_95,
            R.drawable.caifu_level_96,
            R.drawable.caifu_level_97,
            R.drawable.caifu_level_98,
            R.drawable.caifu_level_99,
            R.drawable.caifu_level_100,
            R.drawable.caifu_level_101,
            R.drawable.caifu_level_102,
            R.drawable.caifu_level_103,
            R.drawable.caifu_level_104,
            R.drawable.caifu_level_105,
            R.drawable.caifu_level_106,
            R.drawable.caifu_level_107,
            R.drawable.caifu_level_108,
            R.drawable.caifu_level_109,
            R.drawable.caifu_level_110,
            R.drawable.caifu_level_111,
            R.drawable.caifu_level_112,
            R.drawable.caifu_level_113,
            R.drawable.caifu_level_114,
            R.drawable.caifu_level_115,
            R.drawable.caifu_level_116,
            R.drawable.caifu_level_117,
            R.drawable.caifu_level_118,
            R.drawable.caifu_level_119,
            R.drawable.caifu_level_120,
            R.drawable.caifu_level_121,
            R.drawable.caifu_level_122,
            R.drawable.caifu_level_123,
            R.drawable.caifu_level_124,
            R.drawable.caifu_level_125,
            R.drawable.caifu_level_126,
            R.drawable.caifu_level_127,
            R.drawable.caifu_level_128,
            R.drawable.caifu_level_129,
            R.drawable.caifu_level_130,
            R.drawable.caifu_level_131,
            R.drawable.caifu_level_132,
            R.drawable.caifu_level_133,
            R.drawable.caifu_level_134,
            R.drawable.caifu_level_135,
            R.drawable.caifu_level_136,
            R.drawable.caifu_level_137,
            R.drawable.caifu_level_138,
            R.drawable.caifu_level_139,
            R.drawable.caifu_level_140,
            R.drawable.caifu_level_141,
            R.drawable.caifu_level_142,
            R.drawable.caifu_level_143,
            R.drawable.caifu_level_144,
            R.drawable.caifu_level_145,
            R.drawable.caifu_level_146,
            R.drawable.caifu_level_147,
            R.drawable.caifu_level_148,
            R.drawable.caifu_level_149,
            R.drawable.caifu_level_150,
            R.drawable.caifu_level_151,
            R.drawable.caifu_level_152,
            R.drawable.caifu_level_153,
            R.drawable.caifu_level_154,
            R.drawable.caifu_level_155,
            R.drawable.caifu_level_156,
            R.drawable.caifu_level_157,
            R.drawable.caifu_level_158,
            R.drawable.caifu_level_159,
            R.drawable.caifu_level_160,
            R.drawable.caifu_level_161,
            R.drawable.caifu_level_162,
            R.drawable.caifu_level_163,
            R.drawable.caifu_level_164,
            R.drawable.caifu_level_165,
            R.drawable.caifu_level_166,
            R.drawable.caifu_level_167,
            R.drawable.caifu_level_168,
            R.drawable.caifu_level_169,
            R.drawable.caifu_level_170,
            R.drawable.caifu_level_171,
            R.drawable.caifu_level_172,
            R.drawable.caifu_level_173,
            R.drawable.caifu_level_174,
            R.drawable.caifu_level_175,
            R.drawable.caifu_level_176,
            R.drawable.caifu_level_177,
            R.drawable.caifu_level_178,
            R.drawable.caifu_level_179,
            R.drawable.caifu_level_180,
            R.drawable.caifu_level_181,
            R.drawable.caifu_level_182,
            R.drawable.caifu_level_183,
            R.drawable.caifu_level_184,
            R.drawable.caifu_level_185,
            R.drawable.caifu_level_186,
            R.drawable.caifu_level_187,
            R.drawable.caifu_level_188,
            R.drawable.caifu_level_189,
            R.drawable.caifu_level_190,
            R.drawable.caifu_level_191,
            R.drawable.caifu_level_192,
            R.drawable.caifu_level_193,
            R.drawable.caifu_level_194,
            R.drawable.caifu_level_195,
            R.drawable.caifu_level_196,
            R.drawable.caifu_level_197,
            R.drawable.caifu_level_198,
            R.drawable.caifu_level_199,
            R.drawable.caifu_level_200,
    };

    /**
     * Has 101 entries with no repeated first slot, because this table has its own drawable for 0.
     * Index n gives tab_fst_n for n from 0 to 100. It is read through getFransGroupLevel, which
     * does no range check.
     */
    public static final int[] fansGroupLevel = new int[]{
            R.drawable.tab_fst_0,
            R.drawable.tab_fst_1,
            R.drawable.tab_fst_2,
            R.drawable.tab_fst_3,
            R.drawable.tab_fst_4,
            R.drawable.tab_fst_5,
            R.drawable.tab_fst_6,
            R.drawable.tab_fst_7,
            R.drawable.tab_fst_8,
            R.drawable.tab_fst_9,
            R.drawable.tab_fst_10,
            R.drawable.tab_fst_11,
            R.drawable.tab_fst_12,
            R.drawable.tab_fst_13,
            R.drawable.tab_fst_14,
            R.drawable.tab_fst_15,
            R.drawable.tab_fst_16,
            R.drawable.tab_fst_17,
            R.drawable.tab_fst_18,
            R.drawable.tab_fst_19,
            R.drawable.tab_fst_20,
            R.drawable.tab_fst_21,
            R.drawable.tab_fst_22,
            R.drawable.tab_fst_23,
            R.drawable.tab_fst_24,
            R.drawable.tab_fst_25,
            R.drawable.tab_fst_26,
            R.drawable.tab_fst_27,
            R.drawable.tab_fst_28,
            R.drawable.tab_fst_29,
            R.drawable.tab_fst_30,
            R.drawable.tab_fst_31,
            R.drawable.tab_fst_32,
            R.drawable.tab_fst_33,
            R.drawable.tab_fst_34,
            R.drawable.tab_fst_35,
            R.drawable.tab_fst_36,
            R.drawable.tab_fst_37,
            R.drawable.tab_fst_38,
            R.drawable.tab_fst_39,
            R.drawable.tab_fst_40,
            R.drawable.tab_fst_41,
            R.drawable.tab_fst_42,
            R.drawable.tab_fst_43,
            R.drawable.tab_fst_44,
            R.drawable.tab_fst_45,
            R.drawable.tab_fst_46,
            R.drawable.tab_fst_47,
            R.drawable.tab_fst_48,
            R.drawable.tab_fst_49,
            R.drawable.tab_fst_50,
            R.drawable.tab_fst_51,
            R.drawable.tab_fst_52,
            R.drawable.tab_fst_53,
            R.drawable.tab_fst_54,
            R.drawable.tab_fst_55,
            R.drawable.tab_fst_56,
            R.drawable.tab_fst_57,
            R.drawable.tab_fst_58,
            R.drawable.tab_fst_59,
            R.drawable.tab_fst_60,
            R.drawable.tab_fst_61,
            R.drawable.tab_fst_62,
            R.drawable.tab_fst_63,
            R.drawable.tab_fst_64,
            R.drawable.tab_fst_65,
            R.drawable.tab_fst_66,
            R.drawable.tab_fst_67,
            R.drawable.tab_fst_68,
            R.drawable.tab_fst_69,
            R.drawable.tab_fst_70,
            R.drawable.tab_fst_71,
            R.drawable.tab_fst_72,
            R.drawable.tab_fst_73,
            R.drawable.tab_fst_74,
            R.drawable.tab_fst_75,
            R.drawable.tab_fst_76,
            R.drawable.tab_fst_77,
            R.drawable.tab_fst_78,
            R.drawable.tab_fst_79,
            R.drawable.tab_fst_80,
            R.drawable.tab_fst_81,
            R.drawable.tab_fst_82,
            R.drawable.tab_fst_83,
            R.drawable.tab_fst_84,
            R.drawable.tab_fst_85,
            R.drawable.tab_fst_86,
            R.drawable.tab_fst_87,
            R.drawable.tab_fst_88,
            R.drawable.tab_fst_89,
            R.drawable.tab_fst_90,
            R.drawable.tab_fst_91,
            R.drawable.tab_fst_92,
            R.drawable.tab_fst_93,
            R.drawable.tab_fst_94,
            R.drawable.tab_fst_95,
            R.drawable.tab_fst_96,
            R.drawable.tab_fst_97,
            R.drawable.tab_fst_98,
            R.drawable.tab_fst_99,
            R.drawable.tab_fst_100,
    };

    public static int getVipLevel(String level){
        return 0;
    }

    public static int getWardLevel(String wardLevel) {
        return 0;
    }

    /**
     * Picks a message background drawable from a ward level string. Only the exact strings "1",
     * "2" and "3" get their own backgrounds, and any other value gets the normal background.
     * Matching is exact and case-sensitive, so " 1" or "01" fall to the default.
     */
    public static int getWardMsgBg(String wardLevel){
        // A switch on a String calls hashCode on it, so a null wardLevel throws
        // NullPointerException here rather than reaching the default branch.
        switch (wardLevel) {
            case "1":
                return R.drawable.bg_qp_shh_1;
            case "2":
                return R.drawable.bg_qp_shh_2;
            case "3":
                return R.drawable.bg_qp_shh_3;
            default:
                return R.drawable.shape_room_msg_bg_qp_normal;
        }

    }

    /**
     * Maps an admin type string to a badge drawable, and returns image_default for any value not
     * listed. As with getWardMsgBg, a null adminType throws NullPointerException at the switch.
     */
    public static int getRoleDrawable(String adminType){

        // Starting with the default means any unmatched type skips every case and still returns a
        // valid resource ID.
        int id = R.drawable.image_default;
        switch (adminType){
            case "super_admin":
                id = R.drawable.guanliyuan;
                break;
            case "rank_exp":
                id = R.drawable.fuhaobang_bg;
                break;
            // This last case has no break and simply leaves the switch. If a case is added below
            // it, add a break here first, or "new_star" will fall through and take the new case's
            // drawable.
            case "new_star":
                id = R.drawable.icon_new_star;
        }

        return id;
    }

    /**
     * Returns fansGroupLevel[level] with no bounds check. For example, level 5 gives tab_fst_5. A
     * level below 0 or above 100 throws ArrayIndexOutOfBoundsException, so callers must clamp the
     * value first.
     */
    public static int getFransGroupLevel(int level){
        return fansGroupLevel[level];
    }

}
