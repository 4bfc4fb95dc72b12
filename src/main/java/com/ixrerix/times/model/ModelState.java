package com.ixrerix.times.model;

/**
 * Starts not cancelled with no ModelData, and both stay so until their setters run.
 */
public class ModelState {
    private boolean isCancel;
    private ModelData modelDataBean;

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public ModelData getModelDataBean() {
        return modelDataBean;
    }

    public void setModelDataBean(ModelData modelDataBean) {
        this.modelDataBean = modelDataBean;
    }
}
