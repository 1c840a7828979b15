/*
 * Derives darker or lighter variants of a color by shifting saturation and value in HSV space. It
 * also packs a Palette swatch's title, body and background colors into a three-element array. The
 * swatch methods all share one pattern: they return null if the palette or the requested swatch is
 * missing, otherwise {title, body, rgb}. Every swatch except the vibrant one lightens rgb through
 * getBrighterColor.
 */
package com.syviza.app.utils;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

public class ShadowColorUtils {
    /**
     * 取深色
     */
    public static int  getDarkerColor(int color){
        float[] hsv=new float[3];
        Color.colorToHSV(color,hsv);
        hsv[1]+=0.1f;
        hsv[2]-=0.1f;
         // HSVToColor pins out-of-range components and returns an opaque color, so the input's
         // alpha is lost. For example, S 0.5 and V 0.8 become S 0.6 and V 0.7, while an S of 0.95
         // is pinned at 1.
         color=Color.HSVToColor(hsv);
        return color;
    }


    /**
     * 取浅色
     * @param color
     * @param sat 饱和度减少量
     * @param val 明度增加量
     */
    public static int  getBrighterColor(int color,float sat,float val){
        float[] hsv=new float[3];
        Color.colorToHSV(color,hsv);
        hsv[1]-=sat;
        hsv[2]+=val;
         // Large amounts wash the color toward a pale tint: with sat 0.6 and val 0.6, S 0.5 and V
         // 0.3 become S 0 (pinned from -0.1) and V 0.9.
         color=Color.HSVToColor(hsv);
        return color;
    }

    /**
     * 鲜艳色：标题色、正文色、背景色
     */
   public static int[] getVibrantColor(Palette mPalette){
       // The vibrant swatch's rgb is returned unchanged, unlike in the other swatch helpers.
       if (null!=mPalette && null!=mPalette.getVibrantSwatch()){
         int titleColor = mPalette.getVibrantSwatch().getTitleTextColor();
         int bodyColor = mPalette.getVibrantSwatch().getBodyTextColor();
         int rgbColor = mPalette.getVibrantSwatch().getRgb();
         return new int[]{titleColor,bodyColor,rgbColor};
       }

     return null;
   }

    public static int[] getDarkVibrantColor(Palette mPalette){
        if (null!=mPalette && null!=mPalette.getDarkVibrantSwatch()){
            int titleColor = mPalette.getDarkVibrantSwatch().getTitleTextColor();
            int bodyColor = mPalette.getDarkVibrantSwatch().getBodyTextColor();
            int rgbColor = mPalette.getDarkVibrantSwatch().getRgb();
            // Dark vibrant is lightened with sat 0.6 and val 0.7, and light vibrant with sat 0.7
            // and val 0.7. The three muted variants all use 0.6 and 0.6.
            rgbColor=getBrighterColor(rgbColor,0.6f,0.7f);
            return new int[]{titleColor,bodyColor,rgbColor};
        }
        return null;
    }
    public static int[] getLightVibrantColor(Palette mPalette){
        if (null!=mPalette && null!=mPalette.getLightVibrantSwatch()){
            int titleColor = mPalette.getLightVibrantSwatch().getTitleTextColor();
            int bodyColor = mPalette.getLightVibrantSwatch().getBodyTextColor();
            int rgbColor = mPalette.getLightVibrantSwatch().getRgb();
            rgbColor=getBrighterColor(rgbColor,0.7f,0.7f);
            return new int[]{titleColor,bodyColor,rgbColor};
        }
        return null;
    }


    public static int[] getMutedColor(Palette mPalette){
        if (null!=mPalette && null!=mPalette.getMutedSwatch()){
            int titleColor = mPalette.getMutedSwatch().getTitleTextColor();
            int bodyColor = mPalette.getMutedSwatch().getBodyTextColor();
            int rgbColor = mPalette.getMutedSwatch().getRgb();
            rgbColor=getBrighterColor(rgbColor,0.6f,0.6f);
            return new int[]{titleColor,bodyColor,rgbColor};
        }
        return null;
    }


    public static int[] getDarkMutedColor(Palette mPalette){
        if (null!=mPalette && null!=mPalette.getDarkMutedSwatch()){
            int titleColor = mPalette.getDarkMutedSwatch().getTitleTextColor();
            int bodyColor = mPalette.getDarkMutedSwatch().getBodyTextColor();
            int rgbColor = mPalette.getDarkMutedSwatch().getRgb();
            rgbColor=getBrighterColor(rgbColor,0.6f,0.6f);
            return new int[]{titleColor,bodyColor,rgbColor};
        }
        return null;
    }


    public static int[] getLightMutedColor(Palette mPalette){
        if (null!=mPalette && null!=mPalette.getLightMutedSwatch()){
            int titleColor = mPalette.getLightMutedSwatch().getTitleTextColor();
            int bodyColor = mPalette.getLightMutedSwatch().getBodyTextColor();
            int rgbColor = mPalette.getLightMutedSwatch().getRgb();
            rgbColor=getBrighterColor(rgbColor,0.6f,0.6f);
            return new int[]{titleColor,bodyColor,rgbColor};
        }
        return null;
    }

}
