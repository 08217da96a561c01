/*
 * Lets an adapter report an integer view type; ContactSearchAdapter returns 17 for every instance.
 */
package com.jalvonia.met.adapter;

/**
 * 
 * adapter该实体实现了该接口
 *
 */
public interface ViewTypeProvider {
	
	public int getViewType();

}
