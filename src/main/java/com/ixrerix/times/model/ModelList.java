package com.ixrerix.times.model;

/**
 * 一页模块列表。
 */
public class ModelList extends PageResult<ModelData2> {
}
