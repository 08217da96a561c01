package com.jalvonia.met.chat.bean;

/**
 * A folder holding pictures: its path, its name, how many pictures it holds and the first of them.
 */
public class ImageFolder {
	private String path;
	private String name;
	private String firstImagePath;
	private int count;

	public String getPath() {
		return path;
	}

	/**
	 * The name is the last part of the path.
	 */
	public void setPath(String path) {
		this.path = path;
		this.name = path.substring(path.lastIndexOf('/') + 1);
	}

	public String getName() {
		return name;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
