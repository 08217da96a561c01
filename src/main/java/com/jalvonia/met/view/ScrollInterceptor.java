package com.jalvonia.met.view;

/**
 * 滚动拦截设置
 */
public interface ScrollInterceptor {

	/**
	 * 设置拦截的断定
	 * @return  是否拦截
	 */
	boolean shouldIntercept();
	
}
