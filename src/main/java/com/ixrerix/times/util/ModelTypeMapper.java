/*
 * Translates a page element's model type and fixed model type into a numeric template type, and
 * separately folds a fixed model type into a smaller set of model types. Both are pure lookups
 * with no shared state. mapModelType answers 0 for a null element or an unknown code;
 * mapFixedModelType answers 1 for an unknown code.
 */
package com.ixrerix.times.util;

import com.ixrerix.times.model.ModelData2;

/**
 * 页面的模板类型映射
 */
public class ModelTypeMapper {

    /**
     * When modelType is 1, only fixed types 5, 6 and 7 have their own values and every other fixed
     * type gives 9. Otherwise fixed types 1 to 9 are looked up and anything else gives 0. Example:
     * modelType 1 with fixed 2 gives 9; modelType 2 with fixed 2 gives 1.
     */
    public static int mapModelType(ModelData2 element) {
        if (element != null) {
            if (element.getModelType() == 1) {
                if (element.getFixedModelType() == 6) {
                    return 2;
                }
                if (element.getFixedModelType() == 7) {
                    return 3;
                }
                if (element.getFixedModelType() == 5) {
                    return 8;
                }
                return 9;
            }
            // Fixed types 5, 6 and 7 give the same results here as in the modelType 1 branch.
            if (element.getFixedModelType() == 1) {
                return 6;
            }
            if (element.getFixedModelType() == 2) {
                return 1;
            }
            if (element.getFixedModelType() == 3) {
                return 7;
            }
            if (element.getFixedModelType() == 4) {
                return 5;
            }
            if (element.getFixedModelType() == 5) {
                return 8;
            }
            if (element.getFixedModelType() == 6) {
                return 2;
            }
            if (element.getFixedModelType() == 7) {
                return 3;
            }
            if (element.getFixedModelType() == 8) {
                return 4;
            }
            if (element.getFixedModelType() == 9) {
                return 15;
            }
        }
        return 0;
    }

    /**
     * 固定类型模板转化
     */
    public static int mapFixedModelType(int fixedModelType) {
        // Starts at 1, so codes not listed, such as 10, 13 or negative values, return 1. Example:
        // 8 gives 6, 11 gives 4.
        int modelType = 1;
        if (fixedModelType == 1) {
            modelType = 1;
        } else if (fixedModelType == 2) {
            modelType = 1;
        } else if (fixedModelType == 3) {
            modelType = 2;
        } else if (fixedModelType == 4) {
            modelType = 3;
        } else if (fixedModelType == 5) {
            modelType = 4;
        } else if (fixedModelType == 6) {
            modelType = 4;
        } else if (fixedModelType == 7) {
            modelType = 6;
        } else if (fixedModelType == 8) {
            modelType = 6;
        } else if (fixedModelType == 9) {
            modelType = 1;
        } else if (fixedModelType == 11) {
            modelType = 4;
        } else if (fixedModelType == 12) {
            modelType = 1;
        } else if (fixedModelType == 15) {
            modelType = 6;
        }
        return modelType;
    }

}
