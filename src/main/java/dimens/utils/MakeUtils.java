/*
 * Writes one dimens.xml with entries qb_px_1 through qb_px_1334 for a given smallest-width bucket.
 * Each design pixel is scaled by the bucket width over the design width.
 */
package dimens.utils;

import dimens.constants.DimenTypes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * 生成 qb_px_N：设计图上 N 像素在该屏幕上的 dp 值 = N * 最小宽度 / 设计图宽度。
 */
public class MakeUtils {

    /**
     * 竖直方向的尺寸也用 qb_px_ 表示，所以生成到设计图高度 1334。
     */
    private static final int MAX_PX = 1334;

    /**
     * 写入 {resDir}/values-sw{N}dp/dimens.xml。
     */
    public static void makeAll(int designWidth, DimenTypes dimenType, String resDir) {
        int swWidthDp = dimenType.getSwWidthDp();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (int px = 1; px <= MAX_PX; px++) {
            // Rounded half up to two places. For a 750 px design and sw360, px 100 gives 36000/750
            // = 48.00, written as 48dp. A designWidth of 0 throws here.
            BigDecimal dp = new BigDecimal(px * swWidthDp).divide(new BigDecimal(designWidth), 2, RoundingMode.HALF_UP);
            // stripTrailingZeros turns 100.00 into 1E+2, and toPlainString prints that as 100
            // instead.
            sb.append("    <dimen name=\"qb_px_").append(px).append("\">")
                    .append(dp.stripTrailingZeros().toPlainString()).append("dp</dimen>\n");
        }
        sb.append("</resources>\n");
        File dir = new File(resDir, "values-sw" + swWidthDp + "dp");
        dir.mkdirs();
        // An existing dimens.xml is overwritten. An IOException is only printed, so the caller
        // never learns that the write failed.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "dimens.xml")), StandardCharsets.UTF_8)) {
            writer.write(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
