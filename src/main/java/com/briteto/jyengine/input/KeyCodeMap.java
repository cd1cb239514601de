/*
 * Fixed lookup table from Android key codes to the key codes carried in KeyPacket payloads, filled
 * once in the constructor. A key that is not in the table returns null from get, and KeyPacket
 * treats that as unmapped.
 */
package com.briteto.jyengine.input;

import java.util.HashMap;

/**
 * Android 键码到远端键码的映射表。
 */
public final class KeyCodeMap extends HashMap<Integer, Integer> {
    /**
     * The table is many-to-one: 66 and 23 both give 13, and 71 and 231 both give 219, so a sent
     * value cannot be traced back to a single Android code. Each key appears only once, so no put
     * here replaces an earlier one.
     */
    public KeyCodeMap() {
         put(67, 8);
        put(61, 9);
        put(66, 13);
        put(23, 13);
        put(59, 160);
        put(113, 162);
        put(57, 164);
        put(60, 161);
        put(114, 163);
        put(58, 165);
        put(121, 19);
        put(115, 20);
        put(4, 27);
        put(117, 91);
        put(62, 32);
        put(92, 33);
        put(93, 34);
        put(123, 35);
        put(122, 36);
        put(21, 37);
        put(19, 38);
        put(22, 39);
        put(20, 40);
        put(124, 45);
        put(112, 46);
        // Some entries form consecutive runs mapped onto contiguous ranges: 7–16 to 48–57, 29–54
        // to 65–90, 144–153 to 96–105, and 131–142 to 112–123.
        put(7, 48);
        put(8, 49);
        put(9, 50);
        put(10, 51);
        put(11, 52);
        put(12, 53);
        put(13, 54);
        put(14, 55);
        put(15, 56);
        put(16, 57);
        put(29, 65);
        put(30, 66);
        put(31, 67);
        put(32, 68);
        put(33, 69);
        put(34, 70);
        put(35, 71);
        put(36, 72);
        put(37, 73);
        put(38, 74);
        put(39, 75);
        put(40, 76);
        put(41, 77);
        put(42, 78);
        put(43, 79);
        put(44, 80);
        put(45, 81);
        put(46, 82);
        put(47, 83);
        put(48, 84);
        put(49, 85);
        put(50, 86);
        put(51, 87);
        put(52, 88);
        put(53, 89);
        put(54, 90);
        put(144, 96);
        put(145, 97);
        put(146, 98);
        put(147, 99);
        put(148, 100);
        put(149, 101);
        put(150, 102);
        put(151, 103);
        put(152, 104);
        put(153, 105);
        put(155, 106);
        put(157, 107);
        put(156, 109);
        put(158, 110);
        put(154, 111);
        put(131, 112);
        put(132, 113);
        put(133, 114);
        put(134, 115);
        put(135, 116);
        put(136, 117);
        put(137, 118);
        put(138, 119);
        put(139, 120);
        put(140, 121);
        put(141, 122);
        put(142, 123);
        put(143, 144);
        put(116, 145);
        put(82, 93);
        put(74, 186);
        put(70, 187);
        put(55, 188);
        put(69, 189);
        put(56, 190);
        put(76, 191);
        put(68, 192);
        put(71, 219);
        put(73, 220);
        put(72, 221);
        put(75, 222);
        put(231, 219);
    }
}
