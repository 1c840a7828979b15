/*
 * Lists the smallest-width buckets, in dp, that dimension files are generated for. Each constant
 * carries its width, which getSwWidthDp returns.
 */
package dimens.constants;

/**
 * 要适配的屏幕：按最小宽度（dp）生成 values-sw{N}dp 目录。
 */
public enum DimenTypes {

    DP_sw__320(320),
    DP_sw__360(360),
    DP_sw__375(375),
    DP_sw__384(384),
    DP_sw__392(392),
    DP_sw__400(400),
    DP_sw__410(410),
    DP_sw__411(411),
    DP_sw__432(432),
    DP_sw__480(480),
    DP_sw__533(533),
    DP_sw__600(600),
    DP_sw__720(720),
    DP_sw__768(768),
    DP_sw__800(800);

    private final int swWidthDp;

    DimenTypes(int swWidthDp) {
        this.swWidthDp = swWidthDp;
    }

    public int getSwWidthDp() {
        return swWidthDp;
    }
}
