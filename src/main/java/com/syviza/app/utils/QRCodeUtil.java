/*
 * Composes an invitation image: a QR code and a line of text are drawn onto a background picture.
 * getQRCode must run first. It decodes the background, stores the screen size in
 * MyApplicationLike, and sets the static scaleSize, left and top that createResultBitmap and the
 * draw helpers read. The background is drawn centered on a screen-sized canvas, and margins given
 * in target-width units are divided by scaleSize to get pixel positions. The result is then
 * cropped back to the background's own rectangle.
 */
package com.syviza.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syviza.app.R;
import com.syviza.app.base.MyApplicationLike;

public class QRCodeUtil {
    /**
     * getScaleSize decodes this only to read its size.
     */
    private static Bitmap backgroundBitmap;

    /**
     * Ratio of target width to decoded background width, for example 540 / 1080 = 0.5. Dividing a
     * target-unit length by it gives decoded pixels, so 100 becomes 200.
     */
    private static float scaleSize;
    private static int left;
    private static int top;

    /**
     * @param background_img_id      邀请卡图片
     * @param real_qr_code_width 二维码实际宽度
     */

    public static Bitmap getQRCode(Context context, String urlString, int background_img_id , int background_width_target, int real_qr_code_width ) {
        scaleSize = getScaleSize(context, background_img_id, background_width_target);// 计算缩放比例
        // Example: a real width of 200 with scaleSize 0.5 encodes a 400-pixel QR code.
        int qr_code_width = (int) (real_qr_code_width / scaleSize);
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(urlString, qr_code_width);
        return bitmap;
    }

    public static Bitmap createResultBitmap(Context context, Bitmap background_bitmap, Bitmap qr_code_bitmap,int qr_margin_left, int qr_margin_bottom , String text, int textSize, int margin_left, int margin_bottom) {

        // left and top were computed from the bitmap decoded in getScaleSize, so any background
        // passed here should have the same size.
        if (background_bitmap == null)
            background_bitmap = createBackgroundBitmap(context, R.drawable.background_invite);
        Bitmap result = background_bitmap;
        // The canvas is screen-sized so that the centered left and top offsets can be used
        // directly as drawing coordinates.
        Bitmap temp_bitmap = Bitmap.createBitmap(MyApplicationLike.screenWidth, MyApplicationLike.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp_bitmap);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(result, left, top, null);// 背景图绘制到相应的坐标位置
        drawText(context, canvas, text, textSize, margin_left, margin_bottom);// 在背景图上绘制文字
        drawQRCode(canvas, qr_margin_left, qr_margin_bottom, qr_code_bitmap);// 在背景图上绘制二维码
        // The crop starts at the same centered offset. If the background is larger than the
        // screen, left or top becomes negative, and createBitmap rejects the rectangle.
        result = Bitmap.createBitmap(temp_bitmap, left, top, background_bitmap.getWidth(), background_bitmap.getHeight());

        return result;
    }

    /**
     * 创建背景图
     */
    private static Bitmap createBackgroundBitmap(Context context, int background_img_id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap result = BitmapFactory.decodeResource(context.getResources(), background_img_id, options);
        return result;
    }

    /**
     * 获取目标背景宽度和背景图实际宽度的比例，并计算背景图在屏幕居中时的左上角坐标
     */
    private static float getScaleSize(Context context, int background_img_id, int background_width_target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), background_img_id, options);

        // The screen size is stored here because createResultBitmap and the draw helpers read it
        // later.
        MyApplicationLike.screenWidth = ScreenUtils.getScreenWidth();
        MyApplicationLike.screenHeight = ScreenUtils.getScreenHeight();

        // Centering example: on a 1080x1920 screen, a 900x1600 background gives left 90 and top
        // 160.
        left = MyApplicationLike.screenWidth / 2 - backgroundBitmap.getWidth() / 2;
        top = MyApplicationLike.screenHeight / 2 - backgroundBitmap.getHeight() / 2;
        return (float) background_width_target / backgroundBitmap.getWidth();
    }

    /**
     * 将二维码绘制到背景图上
     *
     * @param qr_code_bitmap      二维码Bitmap
     */
    private static void drawQRCode(Canvas canvas, int margin_left, int margin_bottom, Bitmap qr_code_bitmap) {
        // 二维码的位置
        int img_left = (int) (margin_left / scaleSize) + left;
        // screenHeight - top equals the background's bottom edge (1920 - 160 = 1760). Example: a
        // bottom margin of 100 at scale 0.5 with a 400-pixel code gives 1760 - 200 - 400 = 1160.
        int img_top = MyApplicationLike.screenHeight - (int) (margin_bottom / scaleSize) - qr_code_bitmap.getHeight() - top;

        LogUtils.e("img_left=======" + img_left);
        LogUtils.e("img_top=======" + img_top);
        canvas.drawBitmap(qr_code_bitmap, img_left, img_top, null);
    }

    /**
     * 在背景图上绘制文字
     *
     * @param canvas   画布
     * @param testStr  文本内容
     * @param textSize 文本尺寸
     * @param margin_left  文本左边距
     * @param margin_bottom   文本下边距
     */
    private static void drawText(Context context, Canvas canvas, String testStr, int textSize, int margin_left, int margin_bottom) {
        Paint p = new Paint();// 建立画笔
        p.setStrokeWidth(2);// 设置画笔的粗细
        p.setTextSize(resizeTextSize(context, textSize));// 设置字号
        p.setColor(Color.RED);// 设置画笔颜色
        p.setTextAlign(Paint.Align.LEFT);
        Rect rect = new Rect();
        p.getTextBounds(testStr, 0, testStr.length(), rect);// 得到文本的边界
        Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
        // 计算文本左下角的坐标
        int x = left + (int) (margin_left / scaleSize);// margin_left左边距，确定x坐标
        // y is the text baseline. Subtracting fontMetrics.bottom keeps descenders above the bottom
        // margin, measured from the background's bottom edge as in drawQRCode.
        int y = MyApplicationLike.screenHeight - fontMetrics.bottom - top - (int) (margin_bottom / scaleSize);// margin_bottom下边距，确定y坐标
        canvas.drawText(testStr, x, y, p);// 绘制文字
    }

    /**
     * 根据屏幕分辨率相对1080x1920的比例缩放文字大小
     *
     * @param textSize 文字尺寸
     */

    private static int resizeTextSize(Context context, int textSize) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The smaller of the two ratios is used so that text fits both dimensions. Example: on a
        // 720x1280 display both ratios are about 0.667, so size 30 becomes 20.
        float rate = Math.min((float) dm.widthPixels / (float) 1080, (float) dm.heightPixels / (float) 1920);
        return Math.round(textSize * rate);
    }

}
