package com.dorrotro.android.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Maps random draws or keys onto a fixed list of colors. Every entry in both sets has alpha 0xff,
 * so all colors are fully opaque.
 */
public class CustomColorGenerator {

    /**
     * Default color set.
     */
    public static CustomColorGenerator DEFAULT;

    /**
     * Alternative color set.
     */
    public static CustomColorGenerator DARK;

    static {
        DEFAULT = create(Arrays.asList(
                0xffc03d33,
                0xff2996bb,
                0xff4879db,
                0xff29bb8e,
                0xffbb8f29,
                0xffcd40a4,
                0xff6329bb,
                0xff5ebb29,
                0xffcf3e61,
                0xff9fbb29
        ));
    }

    static {
        DARK = create(Arrays.asList(
                0xffef685e,
                0xff3db6df,
                0xff5a91ff,
                0xff44deae,
                0xffec9838,
                0xffe248b5,
                0xffb07dff,
                0xff80dcff,
                0xffecd74e,
                0xffbad938
        ));
    }

    private final List<Integer> mColors;
    private final Random mRandom;

    public static CustomColorGenerator create(List<Integer> colorList) {
        return new CustomColorGenerator(colorList);
    }

    private CustomColorGenerator(List<Integer> colorList) {
        mColors = colorList;
        // Seeding from the clock makes getRandomColor sequences differ between runs; getColor does
        // not use the generator.
        mRandom = new Random(System.currentTimeMillis());
    }

    /**
     * @return a random color from the set of colors of this generator.
     */
    public int getRandomColor() {
        // An empty color list makes this throw, and so does getColor.
        return mColors.get(mRandom.nextInt(mColors.size()));
    }

    /**
     * @return a color corresponding to a given key. The same color is always returned for the same key. Useful
     * when colors are used to distinguish items and are needed to stay consistent.
     */
    public int getColor(Object key) {
        // Example: a key whose hashCode is 23 picks index 3 of ten colors. The color stays the
        // same across runs only if the key's hashCode does.
        return mColors.get(Math.abs(key.hashCode() % mColors.size()));
    }
}
