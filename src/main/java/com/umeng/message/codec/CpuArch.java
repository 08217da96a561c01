/*
 * Lists CPU architectures, each with an ABI name. ARM and ARMV7 share "arm".
 */
package com.umeng.message.codec;

/**
 * CPU架构
 * 
 */
public enum CpuArch {
	
	ARM("arm"),
	
	ARMV7("arm"), 
	
	MIPS("mips"),
	
	X86("x86");

	private String mAbiName;

	private CpuArch(String abiName) {
		mAbiName = abiName;
	}

	public final String getAbiName() {
		return this.mAbiName;
	}
}
