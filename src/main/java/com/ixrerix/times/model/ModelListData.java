/*
 * Holds one layout module: the cells in list and the grid settings in pageInfo. Neither has a
 * setter, so only field access such as a JSON mapper fills them, and each is null when absent.
 */
package com.ixrerix.times.model;

import java.util.List;

/**
 * 运营位模块：格子布局与格子内容。
 */
public class ModelListData {
    private List<AppListData> list;
    private PageInfo pageInfo;

    public List<AppListData> getList() {
        return list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Static nested, so it can be created without an enclosing ModelListData.
     */
    public static class PageInfo {
        private int cols;
        private int rows;
        private int baseSizeX;
        private int baseSizeY;
        private String borderColor;
        private int paddingY;

        public int getCols() {
            return cols;
        }

        public int getRows() {
            return rows;
        }

        public int getBaseSizeX() {
            return baseSizeX;
        }

        public int getBaseSizeY() {
            return baseSizeY;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public int getPaddingY() {
            return paddingY;
        }
    }
}
