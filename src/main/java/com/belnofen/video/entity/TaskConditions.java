package com.belnofen.video.entity;

import java.io.Serializable;

/**
 * TaskConfig 中 conditions 列表的元素, 由 Gson 从任务配置解析而来。
 * 目前没有字段被读取。
 */
public class TaskConditions implements Serializable {
}
