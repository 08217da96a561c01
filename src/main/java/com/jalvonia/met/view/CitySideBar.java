/*
 * Vertical index bar that draws 28 labels in equal slices of its height. On touch it maps the
 * finger's y to a label, asks the list adapter's SectionIndexer for that section's first row, and
 * scrolls the ListView there. setListView must be called before the first touch, and the adapter
 * must implement SectionIndexer.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 城市选择界面右边字母搜索栏。
 */
public class CitySideBar extends View
{
	private char[] letters;
	
	private ListView listView;
	
	/**
	 * Taken from the list adapter on the first touch and kept after that.
	 */
	private SectionIndexer sectionIndexer = null;
	
	/**
	 * Caught on the first touch and not updated after that.
	 */
	private int cachedHeight = 0;
	
	private Paint paint = new Paint();
	
	private boolean touching = false;
	
	private int selectedIndex = -1;
	
	public CitySideBar(Context context, AttributeSet attrs, int defStyle)
	{
        super(context, attrs, defStyle);
        initLetters();
    }

    public CitySideBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLetters();
    }

    /**
     * The city list that a touched letter scrolls; its adapter is the SectionIndexer.
     */
    public void setListView(ListView listView)
    {
        this.listView = listView;
    }

    /**
     * 初始化显示的字母
     */
	private void initLetters()
	{
		letters = new char[]{'定','热','A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q',
							'R','S','T','U','V','W','X','Y','Z',};
	}

    @Override
    protected void onDraw(Canvas canvas)
    {
    	if(touching)
    		canvas.drawColor(Color.parseColor("#FFffff"));
    	
        int height = getHeight(); // 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // At height 560 each slice is 20 px with 15 px text, and label 2 has its baseline at 60.
        int singleHeight = height / letters.length; // 获取每一个字母的高度
        
        // 循环添加字母集合
        for (int i = 0; i < letters.length; i++) 
        {
        	paint.setColor(Color.parseColor("#969696"));
        	// 抗锯齿
            paint.setAntiAlias(true);
            // 设置字母大小
            paint.setTextSize((float)(singleHeight * 3.0 / 4.0));
            
            if(i == selectedIndex)
            {
            	paint.setColor(Color.parseColor("#007dff"));
            	paint.setFakeBoldText(true);
            }
            
            // 测量字母长度
            float xPos = width / 2 - paint.measureText(String.valueOf(letters[i])) / 2;
            canvas.drawText(String.valueOf(letters[i]), xPos, singleHeight * i + singleHeight, paint);
            // reset stops the highlight colour and bold flag from carrying over to the next label.
            paint.reset();
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        super.onTouchEvent(event);
        // 点击Y坐标
        final int y = (int) event.getY();
        //	点击的Y坐标所占总高度的比例*总项数=选中Item
        if (cachedHeight <= 0)
            cachedHeight = getHeight();
        // 点击第几个Item代表某个字母
        int index = y / (cachedHeight / letters.length);
        
        // With 20 px slices, y 105 gives index 5, which is 'D'; values past either end clamp to
        // the first or last label.
        if (index >= letters.length)
            index = letters.length - 1;
        else if (index < 0) 
            index = 0;
        
        // The label char is passed as the section number, so the indexer receives its char code; a
        // result of -1 leaves the list where it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
        {
        	touching = true;
        	// 根据index索引值获取对应的section
            if (null == sectionIndexer)
                sectionIndexer = (SectionIndexer) listView.getAdapter();
            
            // 获取对应section第一次出现的位置
            int position = sectionIndexer.getPositionForSection(letters[index]);
            selectedIndex = index;
            
            this.invalidate();
            
            if (position != -1)
                listView.setSelection(position);
        } 
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
        	touching = false;
        	selectedIndex = -1;
        	this.invalidate();
        }
        // Returning true keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }
}
