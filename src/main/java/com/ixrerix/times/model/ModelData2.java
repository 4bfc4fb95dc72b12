/*
 * Plain data holder for one module of a channel page as the server describes it: its ids and name,
 * row height, module and content type codes, display flags, colours, sort key, and a nested object
 * carrying the data endpoint address. ModelList holds a page of these. Nothing is computed here:
 * every getter returns the field as last set, and every setter stores its argument unchecked, so
 * values outside the ranges listed in the field comments pass through unchanged. Fields not yet
 * set read as 0 for ints and null for the strings and the template.
 */
package com.ixrerix.times.model;

/**
 * The flag fields are ints rather than booleans, with 0 for off and 1 for on as their comments
 * list, so callers compare them with 1 and not with true.
 */
public class ModelData2 {

    /**
     * Static nested, so it holds no reference to an enclosing ModelData2 and can be created and
     * deserialized on its own.
     */
    public static class DataUrlTemplate {
        /**
         * 接口地址
         */
        private String dataUrl;

        /**
         * Null until setDataUrl is called, so callers building a request from it must check first.
         */
        public String getDataUrl() {
            return dataUrl;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }
    }

    /**
     * 焦点图标识
     */
    private String markName;

    /**
     * Model栏目id
     */
    private int pageId;

    /**
     * 模块名称
     */
    private String pageName;


    /**
     * 行高
     */
    private int rows;

    /**
     * 保留
     */
    private int screenId;

    /**
     * Model类型
     */
    private int modelType;

    /**
     * 固定Model类型(0：非盒子预埋模块，例如 焦点图、专题、栏目、入口模块 ；1：固定预埋)
     */
    private int fixedModelType;

    /**
     * 边框默认颜色
     */
    private String borderColor;

    /**
     * 播放排序数字(0：不显示；1：显示)
     */
    private int isDisplayPlayOrder;

    /**
     * 节目单名字颜色
     */
    private  String itemNameColor;
    /**
     * Null unless setDataUrlTemplate was called, so chained reads like
     * getDataUrlTemplate().getDataUrl() need a null check on the template first.
     */
    private DataUrlTemplate dataUrlTemplate;

    /**
     * 是否显示更新集数(0、不显示，1、显示)
     */
    private int isDisplayCount;

    /**
     * 0:单集影视  1:分集影视 2:直播(无跳转) 3:链接(有跳转) 4:综艺 5:其他(图片) 6:其他（文字） 8:直播(有跳转)
     */
    private int contentType;

    /**
     * 接口元数据类型(1：专题；2：栏目；3：影片)
     */
    private int metaType;

    /**
     * 节目单所在区域边框矩形是否显示
     */
    private int isDisplayBorder;

    /**
     * 节目单显示底色
     */
    private String itemNameBgColor;

    /**
     * 是否全部显示(0：不显示；1：全部)
     */
    private int isDisplayAll;

    /**
     * 是否为纯文字(0：否；1：是)
     */
    private int isTextOnly;

    /**
     * 是否显示角标(0：不显示；1：显示)
     */
    private int isDisplaySuperscript;

    /**
     * 是否显示节目单名字(0：不显示；1：显示)
     */
    private int isDisplayItemName;

    /**
     * 数据的排序标识
     */
    private String showOrder;

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    /**
     * Reads 0 when never set, which looks the same as a real page id of 0.
     */
    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getFixedModelType() {
        return fixedModelType;
    }

    public void setFixedModelType(int fixedModelType) {
        this.fixedModelType = fixedModelType;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * The getters for the flag ints keep the field's "Is" prefix but still return int, so
     * getIsDisplayPlayOrder() == 1 means the play order is shown.
     */
    public int getIsDisplayPlayOrder() {
        return isDisplayPlayOrder;
    }

    public void setIsDisplayPlayOrder(int isDisplayPlayOrder) {
        this.isDisplayPlayOrder = isDisplayPlayOrder;
    }

    public String getItemNameColor() {
        return itemNameColor;
    }

    public void setItemNameColor(String itemNameColor) {
        this.itemNameColor = itemNameColor;
    }

    /**
     * Returns the stored template object itself, so a change made through it also changes what
     * this model holds.
     */
    public DataUrlTemplate getDataUrlTemplate() {

        return dataUrlTemplate;
    }

    public void setDataUrlTemplate(DataUrlTemplate dataUrlTemplate) {
        this.dataUrlTemplate = dataUrlTemplate;

    }

    public int getIsDisplayCount() {
        return isDisplayCount;
    }

    public void setIsDisplayCount(int isDisplayCount) {
        this.isDisplayCount = isDisplayCount;
    }

    /**
     * The type code is matched against the numbered values in the field comment; a value not
     * listed there is stored just the same.
     */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getMetaType() {
        return metaType;
    }

    public void setMetaType(int metaType) {
        this.metaType = metaType;
    }

    public int getIsDisplayBorder() {
        return isDisplayBorder;
    }

    public void setIsDisplayBorder(int isDisplayBorder) {
        this.isDisplayBorder = isDisplayBorder;
    }

    public String getItemNameBgColor() {
        return itemNameBgColor;
    }

    public void setItemNameBgColor(String itemNameBgColor) {
        this.itemNameBgColor = itemNameBgColor;
    }

    public int getIsDisplayAll() {
        return isDisplayAll;
    }

    public void setIsDisplayAll(int isDisplayAll) {
        this.isDisplayAll = isDisplayAll;
    }

    public int getIsTextOnly() {
        return isTextOnly;
    }

    public void setIsTextOnly(int isTextOnly) {
        this.isTextOnly = isTextOnly;
    }

    public int getIsDisplaySuperscript() {
        return isDisplaySuperscript;
    }

    public void setIsDisplaySuperscript(int isDisplaySuperscript) {
        this.isDisplaySuperscript = isDisplaySuperscript;
    }

    public int getIsDisplayItemName() {
        return isDisplayItemName;
    }

    public void setIsDisplayItemName(int isDisplayItemName) {
        this.isDisplayItemName = isDisplayItemName;
    }

    /**
     * Stored as text, so ordering by it with String.compareTo compares characters: "10" comes
     * before "9".
     */
    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }
}
