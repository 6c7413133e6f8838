package com.galmetra.android.defaults.home.domain;

/**
 * 我的待办任务（listMyToDoTasks 的返回结果）
 */
public class ToDoTaskInfo {
}
