/*
 * A LinearLayout whose height is always set to half of the screen height left after 50 dp, 55 dp
 * and the status bar, whatever its parent asks.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvonia.met.chat.utils.ChatUtils;

import java.lang.reflect.Field;

public class KeywordView extends LinearLayout
{
    public KeywordView(Context context)
    {
        this(context, null);
    }

    public KeywordView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public KeywordView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    // 通过反射读取系统状态栏高度
    private static int getStatusBarHeight(Context context)
    {
        // Reads the status bar height resource id from the platform's internal R.dimen by
        // reflection; on any failure it logs the error and returns 0.
        int height = 0;
        try
        {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        ChatUtils.initScreenSize(getContext());
        // E.g. screen 1920, 150 px and 165 px for 50 and 55 dp, and a status bar of 75 give (1920
        // - 150 - 75 - 165) / 2 = 765.
        int size = (int) ((ChatUtils.getScreenHeight(getContext()) - ChatUtils.dpToPx(50.0F) - getStatusBarHeight(getContext()) - ChatUtils.dpToPx(55.0F)) / 2.0);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
    }
}
