package com.jalvonia.met.model;

/**
 * 对字符串对的抽象
 *
 */
public abstract class BasePair {
	/**
	 * Protected, with no accessors here; each subclass maps these fields to its own getters.
	 */
	protected String first;
	protected String second;
}
