/*
 * Builds a bottom popup that shows one scrolling column for each requested content type (year,
 * month or day) side by side. It draws lines over the middle row, and on confirm it passes the
 * centred values to a listener, joined by "-" in the order the types were given. initView rebuilds
 * the whole view tree; it runs from setContentType and again from showPop, so a default date set
 * after setContentType still applies when the popup is shown. Each column's scroll listener marks
 * its centred row as focused through setFocusingViewStyle and the adapter's position-to-view map,
 * and keeps that row in a per-column field. Year and month scrolls call refreshDayList, which
 * rebuilds the day column so its length fits the focused month and year.
 */
package com.talranor.shoop.shoop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 日期选择
 */
public class DatePickerPop extends PopupWindow {

    /***
     * 控件高度
     */
    public static final int HEIGHT = 700;
    /**
     * list每一项高度
     */
    public static final int ITEM_HEIGHT = 126;
    /**
     * 一共显示多少项
     */
    public static final int ITEM_COUNT = 5;

    /**
     * 默认字体大小
     */
    public static final int TEXT_SIZE_DEFAULT = 22;

    /**
     * 被选定时的字体大小
     */
    public static final int TEXT_SIZE_FOCUSING = 28;

    /**
     * 确定按钮颜色
     */
    public static final int BACKGRO_COLOR_BTN = Color.parseColor("#b6bbc2");

    /**
     * 顶部标题背景色
     */
    public static final int BACKGRO_COLOR_TITLE = Color.parseColor("#D7DCDF");

    /**
     * 默认字体颜色
     */
    public static final int TEXT_COLOT_DEFAULT = Color.parseColor("#b6bbc2");

    /**
     * 被选中时字体颜色
     */
    public static final int TEXT_COLOR_FOCUSING = Color.parseColor("#1a1a1a");



    private Context mContext;
    /**
     * Each of these three fields holds the row view currently enlarged as focused in its column.
     * Each stays null until that column's first onScroll finds a bound view at the middle
     * position. The confirm button and refreshDayList read their text.
     */
    private TextView mCurrentFocusingViewInYearList;
    private TextView mCurrentFocusingViewInMonthList;
    private TextView mCurrentFocusingViewInDayList;

    /**
     * 显示的内容根据Enum类型来决定
     */
    private ContentType[] mContentType;
    /**
     * Reset to the current time on each initView; it gives the default year, month and day when no
     * default date is set.
     */
    private Calendar mCurrentCalendar;
    /**
     * The day column's data; refreshDayList clears and refills this same list, so the adapter
     * built on it sees the change. The list and its adapter stay null when DAY is not among the
     * content types, and refreshDayList then returns at once.
     */
    private ArrayList<String> mDayListData;
    private ListView mDayListView;
    private MyAdapter mDayListAdapter;

    /**
     * Read only when confirm is clicked, so it may be set before or after the view is built.
     */
    private onConfirmListener mListener;

    /**
     * -50年
     */
    public static final int YEAR_OFFSET = 50;
    /**
     * Default texts matched by position to mContentType: types (YEAR, MONTH, DAY) with dates
     * ("2020", "5", "9") open the columns centred on 2020, 5 and 9. A missing or empty entry falls
     * back to the current date.
     */
    private String[] mDefaultDate;

    /**
     * Receives the confirmed text, for example "3-9" for types (MONTH, DAY) centred on 3 and 9; a
     * column with no focused row adds an empty part.
     */
    public interface onConfirmListener {
        void onConfirmClicked(String date);
    }

    /**
     * Each value passed to setContentType adds one column, and the order passed, not the order
     * declared here, sets column and output order.
     */
    public enum ContentType {
        YEAR,
        DAY,
        MONTH;

    }

    /**
     * Sets only the height (HEIGHT px) and outside touchability; no content exists until
     * setContentType or showPop runs initView.
     */
    public DatePickerPop(Context context) {
        super(context);
        mContext = context;
        setHeight(HEIGHT);
        setOutsideTouchable(true);
    }

    /**
     * Builds the columns at once, and showPop builds them again, so the view is built twice when
     * both are called.
     */
    public DatePickerPop setContentType(ContentType... contentType) {
        mContentType = contentType;
        initView();
        return this;
    }

    public DatePickerPop setOnConfirmListener(onConfirmListener onConfirmListener) {
        this.mListener = onConfirmListener;
        return this;
    }

    /**
     * Takes one text per content type, in the same order; only initView reads it, so it must be
     * set before showPop.
     */
    public DatePickerPop setDefaultDate(String... date) {
        this.mDefaultDate = date;
        return this;
    }

    /**
     * Rebuilds the content so that the latest types and default date apply, then shows it at the
     * bottom of the window that holds parent.
     */
    public void showPop(View parent) {
        initView();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lays out a vertical stack with a button row of weight 1 over the picker of weight ITEM_COUNT
     * - 0.1, so out of HEIGHT 700 the picker gets about 700 * 4.9 / 5.9 ≈ 581 px and the button
     * row about 119. The picker is a FrameLayout with the columns underneath and the
     * PickerHintView lines on top.
     */
    private void initView() {
        LinearLayout totalLL = new LinearLayout(mContext);
        totalLL.setOrientation(LinearLayout.VERTICAL);
        //----------------------------日期选择----------------------------

        FrameLayout fl = new FrameLayout(mContext);
        LinearLayout dateLL = new LinearLayout(mContext);
        dateLL.setOrientation(LinearLayout.HORIZONTAL);


        // Without content types, a red hint text stands in place of the columns.
        if (mContentType == null || mContentType.length < 0) {
            TextView hint = new TextView(mContext);
            hint.setText("没有设置该显示什么内容,请调用setContentType(...)");
            hint.setTextColor(Color.RED);
            hint.setGravity(Gravity.CENTER);
            dateLL.addView(hint);
        }

        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());

        // Adds one equal-width column per type in the order given; each branch fills its data,
        // wires a scroll listener and scrolls to its default.
        for (int index = 0; mContentType != null && index < mContentType.length; index++) {
            if (mContentType[index] == ContentType.MONTH) {

                // Two blank rows (ITEM_COUNT / 2) before and after months 1 to 12 let the first
                // and last months reach the middle row: list index 2 holds "1", so month m sits at
                // index m + 1.
                ArrayList<String> months = new ArrayList<>();
                for (int i = 0; i < ITEM_COUNT / 2; i++) {
                    months.add("");
                }
                for (int i = 1; i < 13; i++) {
                    months.add(i + "");
                }
                for (int i = 0; i < ITEM_COUNT / 2; i++) {
                    months.add("");
                }
                final ListView monthList = new ListView(mContext);
                monthList.setVerticalScrollBarEnabled(false);
                monthList.setDivider(null);

                final MyAdapter monthAdapter = new MyAdapter(months, ITEM_HEIGHT);
                monthList.setAdapter(monthAdapter);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT);
                p.weight = 1;
                dateLL.addView(monthList, p);

                //month的滚动
                monthList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // When a scroll settles, the day column is rebuilt for the new month, e.g.
                        // moving to 2 turns 31 days into 28 or 29.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            refreshDayList();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Restyles the row at the middle of the visible range; the old focused
                        // view is passed along so that its default style can be restored.
                        TextView previous = mCurrentFocusingViewInMonthList;
                        mCurrentFocusingViewInMonthList = setFocusingViewStyle(
                                firstVisibleItem, visibleItemCount, monthAdapter, previous);
                        if (previous == null && mCurrentFocusingViewInMonthList != null) {
                            // The first focus once shown: the days follow the default month.
                            refreshDayList();
                        }
                    }
                });

                // setSelection puts an item in the top row, and the focused row is two below it:
                // default "3" gives selection 2, so middle index 4, which holds "3".
                if (mDefaultDate != null && index < mDefaultDate.length && !TextUtils.isEmpty(mDefaultDate[index])) {
                    int selection = 0;
                    try {
                        selection = Integer.parseInt(mDefaultDate[index]) - 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    monthList.setSelection(selection);
                } else {
                    // Calendar.MONTH counts from 0, so it already equals the selection that
                    // centres the current month: in March it is 2, which centres index 4, "3".
                    monthList.setSelection(mCurrentCalendar.get(Calendar.MONTH));
                }

            } else if (mContentType[index] == ContentType.YEAR) {
                // Holds YEAR_OFFSET years before the current one and YEAR_OFFSET from it on, with
                // no blank padding: for current year Y, index 0 is Y - 50, index 50 is Y and index
                // 99 is Y + 49.
                ArrayList<String> years = new ArrayList<>();
                int year = mCurrentCalendar.get(Calendar.YEAR);
                for (int i = 0; i < YEAR_OFFSET; i++) {
                    years.add(year - YEAR_OFFSET + i + "");
                }

                for (int i = 0; i < YEAR_OFFSET; i++) {
                    years.add(year + i + "");
                }

                final ListView yearList = new ListView(mContext);
                yearList.setVerticalScrollBarEnabled(false);

                final MyAdapter yearAdapter = new MyAdapter(years, ITEM_HEIGHT);
                yearList.setAdapter(yearAdapter);
                yearList.setDivider(null);

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT);
                p.weight = 1;
                dateLL.addView(yearList, p);

                //year的滚动
                yearList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // As with months, a settled scroll rebuilds the days, which changes
                        // February's length between leap and other years.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            refreshDayList();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        TextView previous = mCurrentFocusingViewInYearList;
                        mCurrentFocusingViewInYearList = setFocusingViewStyle(
                                firstVisibleItem, visibleItemCount, yearAdapter, previous);
                        if (previous == null && mCurrentFocusingViewInYearList != null) {
                            // The first focus once shown: February follows the default year.
                            refreshDayList();
                        }
                    }
                });
                if (mDefaultDate != null && index < mDefaultDate.length && !TextUtils.isEmpty(mDefaultDate[index])) {
                    int selection = 0;
                    try {
                        // Maps a year to its list index: with current year Y, default Y - 10 gives
                        // 40; the top row is then set two lower, at 38, so that index 40 sits in
                        // the middle.
                        selection = (Integer.parseInt(mDefaultDate[index]) - year) + YEAR_OFFSET;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    yearList.setSelection(selection - 2);
                } else {
                    // Index 48 in the top row puts index 50, the current year, in the middle row.
                    yearList.setSelection(YEAR_OFFSET - 2);
                }

            } else if (mContentType[index] == ContentType.DAY) {
                // The day column starts empty; refreshDayList fills it below, once every column
                // exists.
                mDayListView = new ListView(mContext);
                mDayListData = new ArrayList<>();


                mDayListAdapter = new MyAdapter(mDayListData, ITEM_HEIGHT);
                mDayListView.setAdapter(mDayListAdapter);
                mDayListView.setDivider(null);

                mDayListView.setVerticalScrollBarEnabled(false);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT);
                p.weight = 1;
                dateLL.addView(mDayListView, p);

                mDayListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Only restyles the middle row; the day count depends on the other
                        // columns, so nothing is rebuilt here.
                        mCurrentFocusingViewInDayList = setFocusingViewStyle(
                                firstVisibleItem, visibleItemCount, mDayListAdapter, mCurrentFocusingViewInDayList);

                    }
                });
            }
        }


        // Runs after every column exists but before any is focused, so refreshDayList falls back
        // to the current calendar here; the month and year columns refresh it on their first focus.
        if (mDayListData != null && mDayListAdapter != null) {
            // Fills the day list first, since the selection below is clamped against its size.
            refreshDayList();
            for (int index = 0; mContentType != null && index < mContentType.length; index++) {
                if (ContentType.DAY == mContentType[index]) {
                    int selection;
                    if (mDefaultDate != null && index < mDefaultDate.length && !TextUtils.isEmpty(mDefaultDate[index])) {
                        try {
                            // Day d sits at list index d + 1 after the two blank rows, and a top
                            // row of d - 1 centres it, e.g. "15" gives selection 14 and middle
                            // index 16.
                            selection = Integer.parseInt(mDefaultDate[index]) - 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                            selection = 0;
                        }
                    } else {
                        // Same mapping for today: on the 15th this gives 14.
                        selection = mCurrentCalendar.get(Calendar.DAY_OF_MONTH) - 2 + 1;
                    }


                    // Keeps the selection from going negative, e.g. for a default of "0".
                    if (selection < 0) {
                        selection = 0;
                    }

                    if (selection > mDayListData.size()) {
                        selection = mDayListData.size() - 1;
                    }

                    mDayListView.setSelection(selection);
                    // Stops at the first DAY entry, whose default text is the one used.
                    break;
                }
            }
        }

        fl.addView(dateLL);
        // Drawn over the columns in the same frame, marking the band of the middle row.
        PickerHintView pickerHintView = new PickerHintView(mContext, ITEM_HEIGHT);
        fl.addView(pickerHintView);


        //确认按钮
        RelativeLayout btnRL = new RelativeLayout(mContext);
        Button confirm = new Button(mContext);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins each column's focused text in content-type order with "-" between parts;
                // nothing is built when there is no listener.
                if (mListener != null) {
                    StringBuilder select = new StringBuilder();
                    for (int i = 0; mContentType != null && i < mContentType.length; i++) {

                        if (mContentType[i] == ContentType.DAY) {
                            if (mCurrentFocusingViewInDayList != null) {
                                select.append(mCurrentFocusingViewInDayList.getText());
                            } else {
                                select.append("");
                            }

                        } else if (mContentType[i] == ContentType.MONTH) {
                            if (mCurrentFocusingViewInMonthList != null) {
                                select.append(mCurrentFocusingViewInMonthList.getText());
                            } else {
                                select.append("");
                            }

                        } else if (mContentType[i] == ContentType.YEAR) {
                            if (mCurrentFocusingViewInYearList != null) {
                                select.append(mCurrentFocusingViewInYearList.getText());
                            } else {
                                select.append("");
                            }

                        }

                        if (i != mContentType.length - 1) {
                            select.append("-");
                        }
                    }

                    mListener.onConfirmClicked(select.toString());
                }

                // The popup closes on confirm whether or not a listener is set.
                dismiss();
            }
        });
        confirm.setGravity(Gravity.CENTER);
        // A 150 px wide button at the end of the row, with a 20 px right margin.
        RelativeLayout.LayoutParams confirmLP = new RelativeLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);
        confirm.setBackgroundColor(BACKGRO_COLOR_BTN);
        confirmLP.addRule(RelativeLayout.ALIGN_PARENT_END);
        confirm.setGravity(Gravity.CENTER);
        confirmLP.setMargins(0, 0, 20, 0);
        confirm.setTextSize(15);
        btnRL.addView(confirm, confirmLP);
        btnRL.setBackgroundColor(BACKGRO_COLOR_TITLE);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        titleParams.weight = 1;
        totalLL.addView(btnRL, titleParams);

        //------------------------------------------------------------------

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = ITEM_COUNT - 0.1f;

        totalLL.addView(fl, params);
        setContentView(totalLL);
        setBackgroundDrawable(null);
    }

    /**
     * Looks up the row at firstVisibleItem + visibleItemCount / 2, e.g. 3 + 5 / 2 = 5, in the
     * adapter's map of bound views, then enlarges and darkens it. It returns the previous focus to
     * default style if that is a different view. The result is null when no view has been bound at
     * that position, and callers keep it as their focus.
     */
    private TextView setFocusingViewStyle(int firstVisibleItem, int visibleItemCount,
                                          MyAdapter adapter, TextView previous) {
        TextView textView = (TextView) adapter.getViewReference(firstVisibleItem + visibleItemCount / 2);
        if (textView != null) {
            textView.setTextSize(TEXT_SIZE_FOCUSING);
            textView.setTextColor(TEXT_COLOR_FOCUSING);
        }
        if (previous != null && previous != textView) {
            previous.setTextColor(TEXT_COLOT_DEFAULT);
            previous.setTextSize(TEXT_SIZE_DEFAULT);
        }
        return textView;
    }

    /**
     * 刷新日期数据
     */
    private void refreshDayList() {
        // Returns at once when there is no day column.
        if (mDayListData == null || mDayListData.size() == 1
                || mDayListData.size() == 1) {
            return;
        }
        if (mDayListAdapter != null) {
            mDayListData.clear();

            // Starts from today with the day set to 1, so setting a month shorter than today's
            // date does not roll over into the following month.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            //当前滑动月份
            int month = 0;
            // The month changes only when a month column has a focused row; a blank padding row or
            // unparsable text counts as month 0, January.
            if (mCurrentFocusingViewInMonthList != null) {
                String currentFocusingMonth = (String) mCurrentFocusingViewInMonthList.getText();
                if (!"".equals(currentFocusingMonth)) {
                    try {
                        month = Integer.parseInt(currentFocusingMonth) - 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                calendar.set(Calendar.MONTH, month);
            }

            //当前滑动年份
            int year = 0;
            // Likewise the year changes only when a year column has a focused row; otherwise the
            // current year stays.
            if (mCurrentFocusingViewInYearList != null) {
                String currentFocusingYear = (String) mCurrentFocusingViewInYearList.getText();
                if (!"".equals(currentFocusingYear)) {
                    try {
                        year = Integer.parseInt(currentFocusingYear);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                calendar.set(Calendar.YEAR, year);
            }

            // Number of days in that month and year, e.g. 29 for February in a leap year, giving a
            // list of 2 + 29 + 2 = 33 rows.
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Two blank rows on each side, matching the month column's padding, so day d sits at
            // index d + 1.
            for (int i = 0; i < 2; i++) {
                mDayListData.add("");
            }
            for (int day = 1; day <= days; day++) {
                mDayListData.add(day + "");
            }
            for (int i = 0; i < 2; i++) {
                mDayListData.add("");
            }
            // The adapter holds mDayListData itself, so this redraws the column with the new rows.
            mDayListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows each string as a centred TextView at least mItemHeight px tall and remembers which
     * view last showed each position, so that the picker can restyle the middle row.
     */
    static class MyAdapter extends BaseAdapter {
        /**
         * Maps a position to the last view bound for it; entries are overwritten, never removed.
         */
        HashMap<Integer, View> mViewMap = new HashMap<>();
        ArrayList<String> mDatas;
        private int mItemHeight;

        public MyAdapter(ArrayList<String> datas, int itemHeight) {
            mDatas = datas;
            mItemHeight = itemHeight;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public String getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextView(parent.getContext());
                // The view is its own tag, so the getTag cast below yields the same TextView.
                convertView.setTag(convertView);
            }
            TextView p = (TextView) convertView.getTag();
            p.setText(mDatas.get(position));
            p.setGravity(Gravity.CENTER);
            p.setMinHeight(mItemHeight);
            // Every bind resets the default style, so a reused view loses any focus styling until
            // the next onScroll restyles the middle row.
            p.setBackgroundColor(Color.WHITE);
            p.setTextColor(TEXT_COLOT_DEFAULT);
            p.setTextSize(TEXT_SIZE_DEFAULT);
            mViewMap.put(position, p);
            return convertView;
        }

        /**
         * Returns null for a position that has not been bound yet.
         */
        View getViewReference(int position) {
            return mViewMap.get(position);
        }

    }

    /**
     * 绘制选中区域的上下横线
     */
    class PickerHintView extends View {
        /**
         * 横线左右留白
         */
        public static final int LINE_PADDING = 25;

        /**
         * list每一项高度
         */
        private int mItemHeight;

        /**
         * Size from the last onSizeChanged, used by onDraw to place the lines.
         */
        private int mWidth, mHeight;

        public PickerHintView(Context context, int itemHeight) {
            super(context);
            setBackgroundColor(Color.TRANSPARENT);
            mItemHeight = itemHeight;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Reads its own pop's content types.
            if (mContentType == null) {
                return;
            }

            //横线的位置
            int pos1 = mHeight / 2 - mItemHeight / 2;
            // The two lines sit half an item above and below the vertical centre: for a height of
            // 580, pos1 = 290 - 63 = 227 and pos2 = 353.
            int pos2 = pos1 + mItemHeight;

            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(3);
            // Draws one pair of segments per column, each inset by LINE_PADDING, chosen by the
            // number of content types; any other count draws no lines.
            if (mContentType.length == 2) {
                //两列，宽度平分
                int width2 = mWidth / 2 - LINE_PADDING;
                canvas.drawLine(LINE_PADDING, pos1, width2, pos1, paint);
                canvas.drawLine(LINE_PADDING, pos2, width2, pos2, paint);
                canvas.drawLine(width2 + LINE_PADDING, pos1, mWidth - LINE_PADDING, pos1, paint);
                canvas.drawLine(width2 + LINE_PADDING, pos2, mWidth - LINE_PADDING, pos2, paint);
            } else if (mContentType.length == 3) {
                int width3 = mWidth / 3 - LINE_PADDING;
                canvas.drawLine(LINE_PADDING, pos1, width3, pos1, paint);
                canvas.drawLine(LINE_PADDING, pos2, width3, pos2, paint);
                canvas.drawLine(width3 + LINE_PADDING + LINE_PADDING, pos1, width3 + LINE_PADDING + mWidth / 3, pos1, paint);
                canvas.drawLine(width3 + LINE_PADDING + LINE_PADDING, pos2, width3 + LINE_PADDING + mWidth / 3, pos2, paint);
                canvas.drawLine(mWidth / 3 * 2 + LINE_PADDING, pos1, mWidth - LINE_PADDING, pos1, paint);
                canvas.drawLine(mWidth / 3 * 2 + LINE_PADDING, pos2, mWidth - LINE_PADDING, pos2, paint);
            } else if (mContentType.length == 1) {
                //一列
                canvas.drawLine(LINE_PADDING, pos1, mWidth - LINE_PADDING, pos1, paint);
                canvas.drawLine(LINE_PADDING, pos2, mWidth - LINE_PADDING, pos2, paint);
            }


        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Kept for onDraw, which reads the size on every draw.
            mWidth = w;
            mHeight = h;
        }
    }

}
