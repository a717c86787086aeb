/*
 * Lays out child views in rows that wrap. onMeasure walks the visible children in order, starts a
 * new row whenever the next child would pass the width inside the padding, and records each row's
 * views, width and height. onLayout then places the children from those records, left to right
 * with weightLevelSpace between them and row by row with lineSpace between rows, so it relies on a
 * measure pass having run first. Both gaps can be set by XML attributes and are 10 px otherwise.
 */
package com.talranor.shoop.shoop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talranor.shoop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowLayout extends ViewGroup {
    /**
     * Row index to that row's children, filled by onMeasure and read by onLayout.
     */
    private Map<Integer, List<View>> views;
    private List<Integer> lineHeights;
    private List<Integer> lineWidths;
    /**
     * The row being filled while measuring.
     */
    private List<View> lineViews;
    /**
     * Index of the last row; after onMeasure, rows 0 to index exist in views and lineHeights.
     */
    private int index = 0;
    private int lineSpace = 10;
    private int weightLevelSpace = 10;
    protected Context context;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 在初始化中完成自定义属性的处理和对数据容器的初始化
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // 1.处理自定义属性

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0);
        // Only the attributes actually set are visited.
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            // 属性在 R.styleable.FlowLayout 中的下标
            switch (attr) {
                case R.styleable.FlowLayout_fl_line_space:
                    // 设置行间距
                    lineSpace = array.getDimensionPixelOffset(attr, lineSpace);
                    break;
                case R.styleable.FlowLayout_fl_weight_level_space:
                    // 设置同一行中子View的水平间距
                    weightLevelSpace = array.getDimensionPixelOffset(attr, weightLevelSpace);
                    break;
                default:
                    break;
            }
        }


        //释放
        array.recycle();

        // 2.初始化容器
        views = new HashMap<>();
        lineViews = new ArrayList<View>();
        lineHeights = new ArrayList<Integer>();
        lineWidths = new ArrayList<Integer>();
    }

    /**
     * Each child is measured with this layout's own specs, so a single child may take the whole
     * width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        // 1.测量所有子View所占区域，用于后面的高度使用
        int selfHeight = 0;
        // Every record is reset so that rows from an earlier pass never mix with this one.
        index = 0;

        // 保证，每次测量之前所有的容量容器都是空的
        views.clear();
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();

        // 自身容器的宽度
        int selfWidth = 0;
        // 当前行的宽度
        int currentLineWidth = 0;
        int currentLineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // 1.1 如果是gone，无需处理，因为无需占位置
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }

            // 1.2测量child
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            // currentLineWidth already includes one weightLevelSpace after each child in the row,
            // so the test below counts the gap before the new child. With 300 px free, 100 px
            // children and a 10 px gap, two children fit (220); the third gives 320 > 300, wraps,
            // and records a row width of 210.
            int childMeasuredWidth = childAt.getMeasuredWidth();
            int childMeasuredHeight = childAt.getMeasuredHeight();

            // 累加，当前行 => 超过最大宽度，
            if (currentLineWidth + childMeasuredWidth > width - getPaddingLeft() - getPaddingRight()) {

                // 1.3换行处理
                // 1.3.1 上一行的处理
                // 1.3.1.1 记录上一行的宽度
                // 主要为了后面getMax的时候
                lineWidths.add(currentLineWidth - weightLevelSpace);
                // 1.3.1.2 累计高度
                selfHeight += currentLineHeight;
                // 1.3.1.3 保存当前行的View，容器管理
                views.put(index++, lineViews);
                // 1.3.2 新的一行的重置
                // 1.3.2.1 换行后新的一行从当前子View开始
                lineViews = new ArrayList<>();
                lineViews.add(childAt);
                // 1.3.2.2 新的行加入当前子View的宽度
                currentLineWidth = childMeasuredWidth + weightLevelSpace;
                // 1.3.2.3 记录上一行的高度
                lineHeights.add(currentLineHeight);
                // 1.3.2.4 新的行的最大高度使用当前的子View的高度
                currentLineHeight = childMeasuredHeight;
            } else {
                // 2.不需要换行，需要和上次的高度和宽度来一个比较
                // 累计当前行的宽度，最大高度，
                currentLineWidth += childMeasuredWidth + weightLevelSpace;
                // 对高度的比较
                currentLineHeight = Math.max(currentLineHeight, childMeasuredHeight);
                // 添加到行集合中
                lineViews.add(childAt);
            }
        }

        // 到了最后: after the loop, so a gone last child still leaves the last row counted. With no
        // child shown there is no row.
        if (!lineViews.isEmpty()) {
            // 减去最后一个childView的间距
            currentLineWidth = currentLineWidth - weightLevelSpace;
            lineWidths.add(currentLineWidth);
            // 累加最后一行的高度
            selfHeight += currentLineHeight;
        }

        // 保存最后一行的View
        views.put(index, lineViews);
        // 最后一行没有经过换行处理，这里补上它的行高记录
        lineHeights.add(currentLineHeight);
        // 加上行间距后，表示selfHeight是所有FlowLayout所占有的高度
        selfHeight += (index * lineSpace);

        // 最宽一行的宽度
        int max = getMaxLineWidth(lineWidths);

        // Unless the width is exact, the widest row plus the padding is used, capped at the
        // available width.
        selfWidth = widthMode == MeasureSpec.EXACTLY ? width : Math.min(width, max + getPaddingLeft() + getPaddingRight());
        // EXACTLY gives the given height and AT_MOST caps the rows at it. UNSPECIFIED (a row of a
        // scrolling list) gives no height to cap by.
        selfHeight = heightMode == MeasureSpec.EXACTLY
                ? height : heightMode == MeasureSpec.UNSPECIFIED
                ? selfHeight + getPaddingBottom() + getPaddingTop() : Math.min(height, selfHeight + getPaddingBottom() + getPaddingTop());


        // For three 40 px rows and a lineSpace of 10, the rows take 3 * 40 + 2 * 10 = 140 px
        // before padding and the mode rules above.
        setMeasuredDimension(selfWidth, selfHeight);

    }

    // 获取最大的行宽
    private int getMaxLineWidth(List<Integer> lineWidths) {
        // No row width is recorded when no child is shown: the layout is then 0 wide.
        if (lineWidths.isEmpty()) {
            return 0;
        }
        // Returns the largest recorded row width; each width already excludes its trailing gap.
        int result = lineWidths.get(0);
        for (int i = 1; i < lineWidths.size(); i++) {
            if (result < lineWidths.get(i)) {
                result = lineWidths.get(i);
            }
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 当前子View的起点
        // 留白
        int currentChildL = getPaddingLeft();
        int currentChildT = getPaddingTop();
        // Walks rows 0 to index as recorded by the last onMeasure.
        for (int i = 0; i <= index; i++) {
            for (int j = 0; j < views.get(i).size(); j++) {
                View childAt = views.get(i).get(j);
                if (childAt.getVisibility() == View.GONE) {
                    continue;
                }
                int childW = childAt.getMeasuredWidth();
                int childH = childAt.getMeasuredHeight();
                int cl = currentChildL;
                int cr = cl + childW;
                int ct = currentChildT;
                int cb = ct + childH;

                // Children are top-aligned in their row, so a shorter child leaves space below it.
                childAt.layout(cl, ct, cr, cb);
                // The next child starts one gap to the right.
                currentChildL = cr + weightLevelSpace;

            }
            // 换行后回到左侧起点
            currentChildL = getPaddingLeft();
            // 行的高度记录
            currentChildT = currentChildT + lineHeights.get(i) + lineSpace;
        }
    }
}
