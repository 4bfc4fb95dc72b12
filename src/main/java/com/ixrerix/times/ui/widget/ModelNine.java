/*
 * Lays out a page of grid cells (GridAlbumViewHolder) inside a RelativeLayout, using each entry's
 * cell coordinates and spans, and handles D-pad movement between the cells itself. bindData first
 * discards the previous children and focus state. It then reads the column and row counts and base
 * sizes from the page info and sizes the view to the full grid height. Finally it builds one
 * holder per list entry and places it through layoutHolder. Each holder's focus callback records
 * the focused view and holder. dispatchKeyEvent and requestFocus read that record: arrow keys
 * inside the grid are resolved by the move methods, while keys at an edge go to the default
 * handling so focus can leave the grid.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.ModelListData;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.holder.GridAlbumViewHolder;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.GridClickListener;
import com.ixrerix.times.ui.listener.VideoListener;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.ScreenScaler;

import java.util.ArrayList;
import java.util.List;

public class ModelNine extends RelativeLayout implements BaseModel {
    private ArrayList<GitvImageView> imageViews = new ArrayList<>();

    private int gridSize;
    private int cols;
    private int rows;
    private int itemWidth;
    private int itemHeight;
    private int itemMargin;
    private int horizontalGap;
    private int verticalGap;
    private int leftMargin;
    private int paddingTop;
    private int marginTop;
    /**
     * itemHeightMargin, dividerSpacing and topSpacing are read from dimension resources in every
     * constructor. bindData picks topSpacing as itemMargin for position 0 and itemHeightMargin
     * otherwise.
     */
    int itemHeightMargin;
    int dividerSpacing;
    int topSpacing;
    private int totalHeight;
    /**
     * Copied from the ComicItem on each bind.
     */
    public boolean isTop = false;

    /**
     * Holder whose cell starts at column 0, row 0. requestFocus and focusLeftTop use it as the
     * entry point when focus arrives from above.
     */
    private GridAlbumViewHolder leftTopHolder;
    /**
     * Holder in column 0 whose vertical span ends on the last row. It is the entry point when
     * focus arrives from below and the fallback target of moveDown.
     */
    private GridAlbumViewHolder leftDownHolder;
    private int position;
    LayoutInflater inflater;
    private ComicItem pageItem;
    private ArrayList<GridAlbumViewHolder> holders;
    /**
     * Holders whose entry has more than one app info, or a single app info of type 2. The list
     * object is reused across binds and only cleared.
     */
    private List<GridAlbumViewHolder> topHolders;
    private FocusDispatcher focusChangeListener;
    /**
     * Set by every holder focus callback, whether focus is gained or lost. Only bindData resets it
     * to null, so after leaving the grid it still names the last focused cell.
     */
    private GridAlbumViewHolder focusedHolder;
    private View focusedView;
    private GridClickListener itemClickListener;
    private VideoListener videoListener;
    public ModelNine(Context context) {
        super(context);
        itemHeightMargin = (int)getContext().getResources().getDimension(R.dimen.x32);
        dividerSpacing = (int)getContext().getResources().getDimension(R.dimen.x4);
        topSpacing = (int)getContext().getResources().getDimension(R.dimen.x30);
    }

    public ModelNine(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeightMargin = (int)getContext().getResources().getDimension(R.dimen.x32);
        dividerSpacing = (int)getContext().getResources().getDimension(R.dimen.x4);
        topSpacing = (int)getContext().getResources().getDimension(R.dimen.x30);
    }

    public ModelNine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeightMargin = (int)getContext().getResources().getDimension(R.dimen.x32);
        dividerSpacing = (int)getContext().getResources().getDimension(R.dimen.x4);
        topSpacing = (int)getContext().getResources().getDimension(R.dimen.x30);
    }

    public void setItemFocusChangeListener(FocusDispatcher itemFocusListener)
    {
        focusChangeListener = itemFocusListener;
    }

    /**
     * Rebuilds the whole grid for a new page. Both the click listener and the video listener are
     * read while holders are created, so they must be set before this call to reach the cells.
     */
    public void bindData(ComicItem pageInfo, int position) {
        // Clears focus and entry-point state from the previous page so navigation never targets a
        // holder that is no longer shown.
        focusedHolder = null;
        focusedView = null;
        leftTopHolder = null;
        leftDownHolder = null;
        this.pageItem = pageInfo;

        // Drops the previous page's item and mask views; without this, rebinding would stack a new
        // grid on top of the old one.
        this.removeAllViews();
        imageViews.clear();

        this.position = position;

        LogUtils.logDebug("ModelNine", "initData: " + this);

        // holders is replaced before the null checks, so after an early return the move methods
        // iterate an empty list and return false.
        holders = new ArrayList<>();
        gridSize = 9;

        if (pageInfo == null)
            return;
        // getData must return a ModelListData; any other type throws ClassCastException here.
        ModelListData model = (ModelListData) (pageInfo.getData());

        ModelListData.PageInfo pageInfo2 = model.getPageInfo();
        if(pageInfo2 == null){
            return;
        }

        inflater = LayoutInflater.from(getContext());

        cols = pageInfo2.getCols();
        rows = pageInfo2.getRows();

        itemWidth = calcItemWidth(gridSize, pageInfo2);
        itemHeight = calcItemHeight(gridSize, pageInfo2);

        horizontalGap = getResources().getDimensionPixelSize(R.dimen.y40);
        verticalGap = getResources().getDimensionPixelSize(R.dimen.x40);

        // isFirstPage is passed as false, so this yields the x32 dimension for position 0 and x16
        // for any other position.
        leftMargin = getMarginForPosition(gridSize, this.position, false);
        paddingTop = getSpacing(gridSize, pageInfo2);
        marginTop = getHolderMargin(gridSize);

        isTop = pageInfo.isTop();

        this.setClipChildren(false);
        this.setClipToPadding(false);

        if(this.position == 0 ){
            itemMargin = topSpacing;
        }else{
            itemMargin = itemHeightMargin;
        }

        // rows is passed into the parameter named cols, so the height is rows × (itemHeight +
        // verticalGap). For example, 3 rows, itemHeight 200 and gap 40 give 3 × 240 = 720.
        totalHeight = calcTotalHeight(gridSize, rows, this.position, false, pageInfo2);

        // A fixed height tells the parent the full grid size even while cells are still being
        // added. An empty list leaves the view at this size with no children.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);

        this.setLayoutParams(lp);

        if(model.getList() == null || model.getList().size() <= 0)
            return;

        List<AppListData> list = model.getList();
        if(list == null)
            return;

        int count = list.size();

        if(topHolders == null){
            topHolders = new ArrayList<>();
        }else{
            topHolders.clear();
        }

        for (int i = 0; i < count; i ++) {
            final AppListData app = list.get(i);
            // The holder receives the current videoListener at creation; a listener set later does
            // not reach holders that already exist.
            GridAlbumViewHolder holder = new GridAlbumViewHolder(getContext(), null, pageInfo2.getBorderColor(), videoListener);

            holder.setPosX(app.getPosX());
            holder.setPosY(app.getPosY());
            holder.setYDistance(app.getPosHeight());
            holder.setXDistance(app.getPosWidth());
            holder.setBaseX(model.getPageInfo().getBaseSizeX());
            holder.setBaseY(model.getPageInfo().getBaseSizeY());
            // Records the focused view and holder, then forwards to the outer listener through the
            // six-argument overload with destView as null. That overload is empty on this wrapper.
            holder.setFocusDispatcher(new FocusDispatcher() {
                @Override
                public void dispatchFocus(boolean hasFocus, View view, View destView, ComicItem pageInfo, AppListData materialData, GridAlbumViewHolder viewHolder, SelectionCallback callback) {
                    focusedView = view;
                    focusedHolder = viewHolder;
                    if(focusChangeListener != null){
                        focusChangeListener.dispatchFocus(hasFocus, view, null, pageInfo, materialData, callback);
                    }
                }

                @Override
                public void dispatchFocus(boolean hasFocus, View view, View destView, ComicItem pageInfo, AppListData materialData, SelectionCallback callback) {

                }
            });
            holder.setClickListener(itemClickListener);
            holder.initViewAndData(gridSize, inflater, pageItem, app, null);
            // Treats an entry as a top holder when it carries several app infos, or exactly one
            // whose type is 2.
            if(app.getAppInfos() != null && (app.getAppInfos().size() > 1 || (app.getAppInfos().size() > 0 && app.getAppInfos().get(0).getType()==2)))
            {
                topHolders.add(holder);
            }

            // Placement also fills leftTopHolder and leftDownHolder, so these entry points depend
            // on holders having been laid out.
            this.layoutHolder(holder);
            this.holders.add(holder);
        }
    }

    public void focusLeftTop()
    {
        if(leftTopHolder != null)
            leftTopHolder.getCachedView().requestFocus();
    }

    /**
     * Places one holder's view by absolute margins. Width and height each include one gap per
     * spanned cell: with itemWidth 300 and horizontalGap 40, a 2-wide cell at x=0 is 680 wide. A
     * cell at x=2 starts at 2 × 340 = 680, so neighboring cells meet exactly.
     */
    private void layoutHolder(GridAlbumViewHolder holder) {
        View itemView = holder.getCachedView();
        // A holder without a cached view is skipped entirely and never becomes a left-top or
        // left-down entry point.
        if (itemView == null)
            return;

        int childWidth = holder.getXDistance() * itemWidth + horizontalGap * holder.getXDistance();
        int childHeight = holder.getYDistance() * itemHeight + verticalGap * holder.getYDistance();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemView.getLayoutParams();

        // A view that already has layout params has them changed in place, and addView without
        // params then keeps those same params.
        boolean hadNoLp = lp == null;

        if(hadNoLp) {
            lp = new RelativeLayout.LayoutParams(childWidth, childHeight);
        } else {
            lp.width = childWidth;
            lp.height = childHeight;
        }


        lp.leftMargin = holder.getPosX() * (itemWidth + horizontalGap);
        lp.topMargin = holder.getPosY()*(itemHeight + verticalGap);

        int posY = holder.getPosY();
        int distance = holder.getYDistance();
        int maxHeight = this.rows;

        if(hadNoLp){
            addView(itemView, lp);
        }else{
            addView(itemView);
        }

        if(holder.getPosX() == 0 && holder.getPosY() == 0){
            leftTopHolder = holder;
        }

        // Matches the holder whose span ends on the last row, for example posY 1 with YDistance 2
        // when rows is 3.
        if(holder.getPosX() == 0 && (holder.getPosY() + holder.getYDistance() == this.rows )){
            leftDownHolder = holder;
        }

        // The cover image is added after the item with the same params, so it is drawn over the
        // cell. Its padding insets it by the y20 and x20 dimensions.
        View mask = holder.coverImage;
        if(mask != null){
            mask.setPadding((int)getContext().getResources().getDimension(R.dimen.y20),
                    (int)getContext().getResources().getDimension(R.dimen.x20),
                    (int)getContext().getResources().getDimension(R.dimen.y20),
                    (int)getContext().getResources().getDimension(R.dimen.x20));
            addView(mask, lp);
        }

    }

    /**
     * Only ACTION_DOWN arrow keys are handled here, and only after some holder has been focused.
     * At an edge the key goes to super so the framework can move focus out of the grid. If a move
     * method finds no neighbor, false is returned without calling super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(!hasFocusedHolder()){
            return super.dispatchKeyEvent(event);
        }

        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                if(isAtLeftEdge())
                    return super.dispatchKeyEvent(event);
                return moveLeft();
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                if(isAtRightEdge())
                    return super.dispatchKeyEvent(event);
                return moveRight();
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                if(isAtBottomEdge())
                    return super.dispatchKeyEvent(event);
                return moveDown();
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                if(isAtTopEdge())
                    return super.dispatchKeyEvent(event);
                return moveUp();
            }
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Runs when focus enters the grid from outside. posY stays -1 when no cell is remembered.
     * Coming down from above, focus returns to the remembered cell if it is on row 0, and
     * otherwise goes to the left-top cell. Coming up from below, focus returns to the remembered
     * cell if its span ends on the last row, and otherwise goes to the left-down cell. Other
     * directions, and cases with no target, use the default behavior.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        LogUtils.logDebug("ModelNine", "requestFocus: direction=" + direction);
        int posY = -1;
        int dis = -1;
        if(focusedView != null && focusedHolder != null)
        {
            // Any exception while reading the holder's position leaves posY and dis at -1, which
            // is treated as no remembered cell.
            try {
                int posX = focusedHolder.getPosX();
                posY = focusedHolder.getPosY();
                int disX = focusedHolder.getXDistance();
                dis = focusedHolder.getYDistance();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        switch (direction)
        {
            //down
            case View.FOCUS_DOWN:
            {
                LogUtils.logDebug("ModelNine", "requestFocus: leftTopViewHolder=" + leftTopHolder);
                // posY is 0 only when focusedView was non-null above, so this call has a view to
                // focus.
                if(posY == 0)
                   return  focusedView.requestFocus();
                if(leftTopHolder != null) {
                    return leftTopHolder.getCachedView().requestFocus();
                }
                break;
            }
            //left
            case View.FOCUS_LEFT:
                break;

            //right
            case View.FOCUS_RIGHT:
                break;

            //up
            case View.FOCUS_UP: {
                if (posY != -1 && posY + dis == rows) {
                    LogUtils.logDebug("ModelNine", "requestFocus: ----leftDownViewHolder=" + leftDownHolder);
                    return focusedView.requestFocus();
                }

                if (leftDownHolder != null) {
                    return leftDownHolder.getCachedView().requestFocus();
                }
                break;
            }
        }

        return super.requestFocus(direction,previouslyFocusedRect);
    }

    /**
     * Scales the page's base width through ScreenScaler. The gridSize argument is not used here or
     * in calcItemHeight.
     */
    public int calcItemWidth(int gridSize, ModelListData.PageInfo pageInfo) {
            return  (ScreenScaler.scaleDimension(pageInfo.getBaseSizeX(), getContext(), "width"));
    }

    public int calcItemHeight(int gridSize, ModelListData.PageInfo pageInfo) {
            return  (ScreenScaler.scaleDimension(pageInfo.getBaseSizeY(), getContext(), "height"));
    }

    /**
     * The result depends only on the first int argument, the item height and verticalGap; pos and
     * isFirst are not read.
     */
    public int calcTotalHeight(int gridSize, int cols, int pos, boolean isFirst, ModelListData.PageInfo pageInfo) {
        return cols * (calcItemHeight(gridSize, pageInfo) + verticalGap);
    }

    public int getSpacing(int gridSize, ModelListData.PageInfo pageInfo) {
            return getContext().getResources().getDimensionPixelSize(R.dimen.y20);    }

    public int getHolderMargin(int gridSize) {
            return ((int) (getContext().getResources().getDimension(R.dimen.x16)));
    }

    /**
     * Picks one of four dimensions from position (0 or not) and isFirstPage.
     */
    public int getMarginForPosition(int gridSize, int position, boolean isFirstPage) {
        if(position == 0) {
            if (isFirstPage) {
                return (int) getContext().getResources().getDimension(R.dimen.x122);
            } else {
                return (int)getContext().getResources().getDimension(R.dimen.x32);
            }
        } else {
            if (isFirstPage) {
                return (int) getContext().getResources().getDimension(R.dimen.x124);
            } else {
                return (int) getContext().getResources().getDimension(R.dimen.x16);
            }
        }
    }

    public boolean hasFocusedHolder() {
        return focusedHolder != null;
    }

    /**
     * Finds the cell to the right. It scans holders in list order for one whose left edge equals
     * the focused cell's right edge (posX + XDistance). It then applies four overlap rules in
     * order: same top row; taller and ending on the same bottom row; bottom edge strictly inside
     * the focused span; or covering the whole focused span. The first holder that passes any rule
     * wins. Example: focused at (0,1) with size 1×1, and a holder at x=1, y=0 with height 2. The
     * first rule fails (0 ≠ 1), the second passes (1 < 2 and 1+1 = 0+2). Returns false when
     * nothing matches or the match has no view.
     */
    public boolean moveRight() {
        if(hasFocusedHolder()){
            GridAlbumViewHolder nextHolder = null;
            for (GridAlbumViewHolder holder : holders) {
                if(holder == null)
                    continue;
                if(holder.getPosX() != focusedHolder.getPosX() + focusedHolder.getXDistance())
                    continue;

                if(holder.getPosY() == focusedHolder.getPosY()){
                    nextHolder = holder;
                    break;
                }

                if(focusedHolder.getYDistance() < holder.getYDistance()
                        && (focusedHolder.getPosY() + focusedHolder.getYDistance()) == holder.getPosY() + holder.getYDistance()){
                    nextHolder = holder;
                    break;
                }

                if((holder.getPosY() + holder.getYDistance() > focusedHolder.getPosY())
                        && (holder.getPosY() + holder.getYDistance() < focusedHolder.getPosY() + focusedHolder.getYDistance())){
                    nextHolder = holder;
                    break;
                }

                if((holder.getPosY() <= focusedHolder.getPosY()) && (holder.getPosY() + holder.getYDistance() >= focusedHolder.getPosY() + focusedHolder.getYDistance())){
                    nextHolder = holder;
                    break;
                }

            }

            if(nextHolder == null || nextHolder.getCachedView() == null){
                return false;
            }else{
                nextHolder.getCachedView().requestFocus();
                return true;
            }
        }else{
            return false;
        }
    }

    /**
     * Mirror of moveRight: candidates are holders whose right edge (posX + XDistance) equals the
     * focused cell's left edge, tested with the same four vertical overlap rules in the same
     * order.
     */
    public boolean moveLeft() {
        if(hasFocusedHolder()){
            GridAlbumViewHolder nextHolder = null;
            for (GridAlbumViewHolder holder : holders) {
                if(holder == null)
                    continue;
                if(holder.getPosX() + holder.getXDistance() != focusedHolder.getPosX())
                    continue;

                if(holder.getPosY() == focusedHolder.getPosY()){
                    nextHolder = holder;
                    break;
                }

                if(focusedHolder.getYDistance() < holder.getYDistance()
                        && (focusedHolder.getPosY() + focusedHolder.getYDistance()) == holder.getPosY() + holder.getYDistance()){
                    nextHolder = holder;
                    break;
                }

                if((holder.getPosY() + holder.getYDistance() > focusedHolder.getPosY())
                        && (holder.getPosY() + holder.getYDistance() < focusedHolder.getPosY() + focusedHolder.getYDistance())){
                    nextHolder = holder;
                    break;
                }

                if((holder.getPosY() <= focusedHolder.getPosY()) && (holder.getPosY() + holder.getYDistance() >= focusedHolder.getPosY() + focusedHolder.getYDistance())){
                    nextHolder = holder;
                    break;
                }

            }

            if(nextHolder == null || nextHolder.getCachedView() == null){
                return false;
            }else{
                nextHolder.getCachedView().requestFocus();
                return true;
            }
        }else{
            return false;
        }
    }

    /**
     * Candidates are holders whose top row equals the focused cell's bottom edge, tested with the
     * four horizontal overlap rules used by moveUp. If none matches, it falls back to the column-0
     * holder that ends on the last row.
     */
    public boolean moveDown() {
        if(hasFocusedHolder()){
            GridAlbumViewHolder nextHolder = null;
            GridAlbumViewHolder bottomHolder = null;
            for (GridAlbumViewHolder holder : holders) {
                if(holder == null)
                    continue;
                if(holder.getPosY() == focusedHolder.getPosY() + focusedHolder.getYDistance()){
                    if(holder.getPosX() == focusedHolder.getPosX()){
                        nextHolder = holder;
                        break;
                    }

                    if(focusedHolder.getXDistance() < holder.getXDistance()
                            && (holder.getPosX() + holder.getXDistance()) == (focusedHolder.getPosX() + focusedHolder.getXDistance())){
                        nextHolder = holder;
                        break;
                    }

                    if((holder.getPosX() + holder.getXDistance() > focusedHolder.getPosX())
                            && (holder.getPosX() + holder.getXDistance() < focusedHolder.getPosX() + focusedHolder.getXDistance())){
                        nextHolder = holder;
                        break;
                    }

                    if((holder.getPosX() <= focusedHolder.getPosX()) && (holder.getPosX() + holder.getXDistance() >= focusedHolder.getPosX() + focusedHolder.getXDistance())){
                        nextHolder = holder;
                        break;
                    }
                }

                // The fallback is recorded only for holders reached before any break, so the last
                // such holder seen in list order is used.
                if(holder.getPosX() == 0 && (holder.getPosY() + holder.getYDistance()) == this.rows){
                    bottomHolder = holder;
                }
            }

            if(nextHolder == null){
                nextHolder = bottomHolder;
            }

            if(nextHolder == null || nextHolder.getCachedView() == null){
                return false;
            }else{
                nextHolder.getCachedView().requestFocus();
                return true;
            }
        }else{
            return false;
        }
    }

    /**
     * Candidates are holders whose bottom edge equals the focused cell's top row. The four
     * horizontal rules are tried in order: same column; wider and ending at the same right edge;
     * right edge strictly inside the focused span; or covering the whole span. There is no
     * fallback, so a gap above returns false.
     */
    public boolean moveUp() {
        if(hasFocusedHolder()){
            GridAlbumViewHolder nextHolder = null;
            for (GridAlbumViewHolder holder : holders) {
                if(holder == null)
                    continue;
                if(holder.getPosY() + holder.getYDistance() != focusedHolder.getPosY())
                    continue;

                if(holder.getPosX() == focusedHolder.getPosX()){
                    nextHolder = holder;
                    break;
                }

                if(focusedHolder.getXDistance() < holder.getXDistance()
                        && (holder.getPosX() + holder.getXDistance()) == (focusedHolder.getPosX() + focusedHolder.getXDistance())){
                    nextHolder = holder;
                    break;
                }

                if((holder.getPosX() + holder.getXDistance() > focusedHolder.getPosX())
                        && (holder.getPosX() + holder.getXDistance() < focusedHolder.getPosX() + focusedHolder.getXDistance())){
                    nextHolder = holder;
                    break;
                }

                if((holder.getPosX() <= focusedHolder.getPosX()) && (holder.getPosX() + holder.getXDistance() >= focusedHolder.getPosX() + focusedHolder.getXDistance())){
                    nextHolder = holder;
                    break;
                }


            }


            if(nextHolder == null || nextHolder.getCachedView() == null){
                return false;
            }else{
                nextHolder.getCachedView().requestFocus();
                return true;
            }
        }else{
            return false;
        }
    }

    /**
     * The edge tests compare against the grid bounds only. A cell whose span ends short of cols is
     * not at the right edge even if nothing lies beside it, so moveRight then returns false.
     */
    public boolean isAtLeftEdge() {
        return hasFocusedHolder() && focusedHolder.getPosX() == 0;
    }

    public boolean isAtRightEdge() {
        return hasFocusedHolder() && (focusedHolder.getPosX() + focusedHolder.getXDistance()) == cols;
    }

    public boolean isAtTopEdge() {
        return hasFocusedHolder() && focusedHolder.getPosY() == 0;
    }

    public boolean isAtBottomEdge() {
        return hasFocusedHolder() && (focusedHolder.getPosY() + focusedHolder.getYDistance()) == rows;
    }

    @Override
    public String toString() {
        return "ModelNine{" +
                "position=" + position +
                '}';
    }


    /**
     * Read only when holders are created in bindData, so it must be set before binding.
     */
    public void setCustomVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Passed to each holder in bindData; setting it afterwards does not update existing holders.
     */
    public void setWaterFallItemClickListener(GridClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
