/*
 * Wraps one module's payload together with its dataType tag and a ModelData2 bean; all three are
 * set through setters.
 */
package com.ixrerix.times.model;

/**
 * 一个模块的数据：dataType 1 为 TopicInfo2，2 为 PageResult&lt;AlbumInfo&gt;，3 为 ModelListData。
 */
public class ModelData<T> {
    private int dataType;
    private ModelData2 modelDataBean;
    /**
     * Typed only by T, and nothing here checks it against dataType, so readers choose the cast
     * from dataType.
     */
    private T data;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ModelData2 getModelDataBean() {
        return modelDataBean;
    }

    public void setModelDataBean(ModelData2 modelDataBean) {
        this.modelDataBean = modelDataBean;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
