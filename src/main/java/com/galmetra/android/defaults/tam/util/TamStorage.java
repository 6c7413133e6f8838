/*
 * Keeps one process-wide TamStorage, which getInstance creates lazily under the class lock. The
 * map stays null until setDesignStageMemoryIndex is called, and the getter hands out that same
 * map, so every caller sees changes made through it.
 */
package com.galmetra.android.defaults.tam.util;

import java.util.Map;

/**
 * 活动模块的内存缓存：进程存活期间保存行动设计页各活动阶段的展开状态
 */
public class TamStorage {

	private static TamStorage instance;

	/**
	 * key 为活动ID，value 为 [阶段下标, 收起/展开]
	 */
	private Map<String, Integer[]> designStageMemoryIndex;

	private TamStorage() {
	}

	public static synchronized TamStorage getInstance() {
		if (instance == null) {
			instance = new TamStorage();
		}
		return instance;
	}

	public Map<String, Integer[]> getDesignStageMemoryIndex() {
		return designStageMemoryIndex;
	}

	public void setDesignStageMemoryIndex(Map<String, Integer[]> designStageMemoryIndex) {
		this.designStageMemoryIndex = designStageMemoryIndex;
	}
}
