/*
 * A vertical A to Z plus # index strip beside a StickyListHeadersListView. onDraw lays the letters
 * out in 12dp rows centred in the view and saves the strip's height and top. dispatchTouchEvent
 * maps a touch's y back to a letter with those values, shows the letter in the overlay TextView,
 * highlights it and passes the indexer's position for it to listView.a. setListView and
 * setOverlayView must both be called, and a draw must happen, before the first touch.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.util.LogUtil;

public class SideBar extends View {
	/**
	 * 27 entries; the last one, #, is what any touch below the strip maps to.
	 */
	private char[] indexChars=null;
	private StickyListHeadersListView listView;
	/**
	 * indexHeight and indexTop are set by onDraw and read by dispatchTouchEvent, so both stay zero
	 * until the first draw.
	 */
	private float indexHeight;
	private float indexTop;
	private boolean touched = false;
	TextView overlayText;
	private SectionIndexer indexer = null;
	private int viewHeight = 0;
	private Paint paint = new Paint();
	private Handler hideHandler = new SideBarHandler(this);

	int selectedIndex = -1;

	public SideBar(Context context) {
		super(context);
		initIndexChars();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initIndexChars();
	}
	
	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initIndexChars();
	}

	private void initIndexChars(){
		indexChars = new char[]{'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','#'};
	}

	public final void clearSelection(){
		selectedIndex = -1;
		touched = false;
		this.invalidate();
	}

	public final void setOverlayView(TextView overlayText){
		this.overlayText = overlayText;
	}

	public final void setListView(StickyListHeadersListView listView){
		this.listView = listView;
		indexer = (SectionIndexer) listView.a();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Keeps parent views from taking over the gesture, so a drag along the strip stays here.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		
		int y = (int)((int)ev.getY()-indexTop);
    	
        if(viewHeight <= 0)
        	viewHeight = this.getHeight();
        
        // With 12dp at 36px the strip is 972px; in a 1200px view indexTop is 114, so a touch at y
        // 200 gives 86 / 36 = 2, the letter C. Touches above or below the strip clamp to A or #.
        int index = (int) (y/(indexHeight/indexChars.length));

        if (index >= indexChars.length) {
            index = indexChars.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                || ev.getAction() == MotionEvent.ACTION_MOVE) {
            touched = true;
            // Drops a delayed message 0 left by an earlier ACTION_UP so it does not arrive during
            // this touch.
            hideHandler.removeMessages(0);
            
            if(indexer == null)
            	indexer = (SectionIndexer) listView.a();
            	
            int position = indexer.getPositionForSection(indexChars[index]);
            
            overlayText.setVisibility(View.VISIBLE);
			overlayText.setText(""+indexChars[index]);
			
			selectedIndex = index;
            invalidate();
        	
            // A position of -1 leaves the list where it is.
            if(position != -1){
            	LogUtil.debug("SideBar",""+ position);
            	listView.a(position);
            }
            
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
			touched = false;
			hideHandler.sendEmptyMessageDelayed(0, 3000);
		}
        
		// Every event is consumed, including those the strip does not act on.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(touched){
			canvas.drawColor(Color.parseColor("#FFffff"));
		}
		
        int sidebarHeight = getHeight();
        int sidebarWidth = getWidth();
        int singleIndexWidth = 0;
        
        //calculate text's size
        singleIndexWidth = (int) paint.measureText(String.valueOf(indexChars[0]));

        indexHeight = ChatUtils.dip2px(getContext(), 12) * indexChars.length;
        float indexSingleHeight = ChatUtils.dip2px(getContext(), 12);
        indexTop = getHeight()/2-indexHeight/2;

        for (int i = 0; i < indexChars.length; i++) {

            paint.setAntiAlias(true);
            paint.setTextSize(TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP, 10,
			this.getContext().getResources().getDisplayMetrics()));
	
            paint.setColor(this.getResources().getColor(R.color.my_text_color));

            if(i==selectedIndex){
            	paint.setColor(Color.parseColor("#007dff"));
            	paint.setFakeBoldText(true);
            }
            
            // drawText treats y as the baseline, so each glyph is centred in its row, the row that
            // a touch maps to its letter.
            float singleHeightPos = indexTop+(i+0.5f)*indexSingleHeight-(paint.ascent()+paint.descent())/2;

            float posX = sidebarWidth /2 - paint.measureText(""+indexChars[i]) / 2;
            
            canvas.drawText(String.valueOf(indexChars[i]), posX, singleHeightPos, paint);
            // Reset clears colour, bold and size, so the selected letter's blue bold style does
            // not carry over to the letters after it.
            paint.reset();// 重置画笔
        }
        
        super.onDraw(canvas);
	}
	
}
