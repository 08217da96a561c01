/*
 * A LinearLayout that implements Checkable; setChecked swaps its background between the menu_mask
 * and menu_bg colours.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.jalvonia.met.R;

public class CheckableLayout extends LinearLayout implements Checkable
{
	  public CheckableLayout(Context context, AttributeSet attrs)
	  {
	    super(context, attrs);
	  }
	  
	  @Override
	  public boolean isChecked()
	  {
	    // 始终返回未选中状态
	    return false;
	  }

	  @Override
	  public void setChecked(boolean isChecked)
	  {
	    if(isChecked)
	      setBackgroundColor(getResources().getColor(R.color.menu_mask));
	    else
	      setBackgroundColor(getResources().getColor(R.color.menu_bg));
	  }

	  @Override
	  public void toggle()
	  {
	    // isChecked always returns false, so toggle always applies the checked background.
	    if(isChecked())
	      setChecked(false);
	    else
	      setChecked(true);
	  }
}
