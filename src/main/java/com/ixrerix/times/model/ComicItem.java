/*
 * Describes one adapter block: its data item T, its sibling ModelData2, its position in the view
 * list and in its model, the layout values (span count, height, scale, edge flags) and the view
 * type. The class derives none of these values itself; whoever builds the item sets each one, and
 * the edge flags are not computed from index or spanCount.
 */
package com.ixrerix.times.model;

//一个适配器item块数据
public class ComicItem<T> {
    private String screenName;                //属于哪个频道
    private T data;                            //该view item数据
    private ModelData2 modelDataBean;     //该view的同级数据
    private int index;                       //该view所在view集合中的位置
    private int spanCount;                    //view所在行的列数
    private int heigth;                        //view的高度
    private int metaType;                    //view宽度（资源类型）
    private float scaleX;
    private float scaleY;
    private int viewType;                    //view的类型
    private String titleName;
    private String titleColor;
    /**
     * The four edge flags start false and each is set on its own by its setter.
     */
    private boolean isLeft = false;
    private boolean isRight = false;
    private boolean isTop = false;
    private boolean isBottom = false;
    /**
     * Starts false by Java default, the same value that hasVideo and isLeft are given explicitly.
     */
    private boolean hasTitle;
    private boolean hasVideo = false;
    private boolean isMoreApp;

    //Fragment TabHost item 属性
    private int modelType;//为了区分TabHost中不同类型的Item
    private int dataType;//区别同一modelType下的不同数据类型
    private int modelIndex;//某一模块所在集合下的位置

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public ModelData2 getModelDataBean() {
        return modelDataBean;
    }

    public void setModelDataBean(ModelData2 modelDataBean) {
        this.modelDataBean = modelDataBean;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getHeigth() {
        return heigth;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }


    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns this so calls can be chained, as in item.setData(x).setIndex(3).setMetaType(2); the
     * return type is the raw ComicItem, so after chaining getData() yields Object and T is lost,
     * and void setters can only come last in a chain.
     */
    public ComicItem setData(T data) {
        this.data = data;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ComicItem setIndex(int index) {
        this.index = index;
        return this;
    }

    public ComicItem setMetaType(int metaType) {
        this.metaType = metaType;
        return this;
    }

    public int getMetaType() {
        return metaType;
    }

    /**
     * Prints viewType under the label "type"; of the labels in the string, only type, metaType,
     * data and index are given values, and the layout and edge fields are not printed.
     */
    @Override
    public String toString() {
        return "ComicItem{" +
                "type=" + viewType +
                ", parentType=" +
                ", metaType=" + metaType +
                ", ascriptionTag=" +
                ", data=" + data +
                ", index=" + index +
                '}';
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    /**
     * Starts false because a boolean field defaults to false, and stays false until
     * setMoreApp(true) is called.
     */
    public boolean isMoreApp() {
        return isMoreApp;
    }

    public void setMoreApp(boolean moreApp) {
        isMoreApp = moreApp;
    }
}
