package com.ixrerix.times.model;

/**
 * Starts not cancelled with no ModelData2, and both stay so until their setters run.
 */
public class ModelState {
    private boolean isCancel;
    private ModelData2 modelDataBean;

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public ModelData2 getModelDataBean() {
        return modelDataBean;
    }

    public void setModelDataBean(ModelData2 modelDataBean) {
        this.modelDataBean = modelDataBean;
    }
}
