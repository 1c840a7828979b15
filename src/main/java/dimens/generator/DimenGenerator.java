/*
 * Runs MakeUtils.makeAll once for every DimenTypes value. Each run uses the 750 design width and
 * the same absolute resource directory, so every type writes its own generated output there.
 */
package dimens.generator;

import dimens.constants.DimenTypes;
import dimens.utils.MakeUtils;

import java.io.File;

public class DimenGenerator {
    // 设计图尺寸
    private static final int DESIGN_WIDTH = 750;   // 根据UI图设置
    private static final int DESIGN_HEIGHT = 1334; // 根据UI图设置

    public static void main(String[] args) {
        for (DimenTypes dimenType : DimenTypes.values()) {
            MakeUtils.makeAll(DESIGN_WIDTH, dimenType, new File("/Users/developer/android/Project/src/main/res").getAbsolutePath());
        }
    }
}
