package com.library.ptr.header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Strokes of letters and digits for StoreHouseHeader. Each glyph is drawn on a grid two cells wide
 * and four high; a stroke is written as four grid digits x1 y1 x2 y2.
 */
public class StoreHousePath {

    private static final float CELL = 24;
    private static final float GLYPH_WIDTH = 2 * CELL;
    private static final Map<Character, String> GLYPHS = new HashMap<>();

    static {
        String[] table = {
                "A 0410 1024 0323", "B 0010 1021 2112 0212 1223 2314 1404 0004", "C 2000 0004 0424",
                "D 0010 1021 2123 2314 1404 0004", "E 2000 0004 0424 0212", "F 2000 0004 0212",
                "G 2000 0004 0424 2422 2212", "H 0004 2024 0222", "I 0020 1014 0424", "J 0020 1014 1404 0403",
                "K 0004 0220 0224", "L 0004 0424", "M 0400 0012 1220 2024", "N 0400 0024 2420",
                "O 0020 2024 2404 0400", "P 0400 0020 2022 2202", "Q 0020 2024 2404 0400 1224",
                "R 0400 0020 2022 2202 0224", "S 2000 0002 0222 2224 2404", "T 0020 1014", "U 0004 0424 2420",
                "V 0014 1420", "W 0004 0412 1224 2420", "X 0024 2004", "Y 0012 2012 1214", "Z 0020 2004 0424",
                "0 0020 2024 2404 0400 0420", "1 1014 0424 0110", "2 0020 2022 2202 0204 0424",
                "3 0020 2024 2404 0222", "4 0002 0222 2024", "5 2000 0002 0222 2224 2404",
                "6 2000 0004 0424 2422 2202", "7 0020 2014", "8 0020 2024 2404 0400 0222",
                "9 0222 0200 0020 2024 2404", "- 0222", ". 1314"
        };
        for (String glyph : table) {
            GLYPHS.put(glyph.charAt(0), glyph.substring(2));
        }
    }

    /**
     * The strokes of str, each {x1, y1, x2, y2} in dp, letters side by side at scale with gap
     * between them. Characters without a glyph leave an empty place; lower case is drawn in upper
     * case.
     */
    public static ArrayList<float[]> getPath(String str, float scale, int gapBetweenLetter) {
        ArrayList<float[]> list = new ArrayList<>();
        float offsetX = 0;
        for (int i = 0; i < str.length(); i++) {
            String strokes = GLYPHS.get(Character.toUpperCase(str.charAt(i)));
            if (strokes != null) {
                for (String s : strokes.split(" ")) {
                    list.add(new float[]{
                            offsetX + (s.charAt(0) - '0') * CELL * scale, (s.charAt(1) - '0') * CELL * scale,
                            offsetX + (s.charAt(2) - '0') * CELL * scale, (s.charAt(3) - '0') * CELL * scale});
                }
            }
            offsetX += GLYPH_WIDTH * scale + gapBetweenLetter;
        }
        return list;
    }
}
