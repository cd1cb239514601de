/*
 * Overlay that shows floating text items in four fixed rows, each with a top margin and an
 * occupancy count in rowPositions. A single-line item takes the first empty row. A multi-line item
 * reserves a run of consecutive empty rows, encoded as a digit sum. addDanmus posts items to the
 * UI thread, and a DanmuThread is started when the layer is built. showDanmu adds each placed item
 * as a BulletTextView with a DanmuOffscreenListener.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.BulletTextView;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class XCDanmuLayer extends MyLayout {
    /**
     * Upper bound on how many rows one multi-line item may reserve.
     */
    private int rowLimit = 4;
    private int startX;
    // each row: {top margin, occupancy count}
    int[][] rowPositions = {{50, 0}, {120, 0}, {190, 0}, {260, 0}};

    /**
     * showDanmu removes an item from this list only after rows were found for it.
     */
    List<DanmuItem> danmuQueue;

    public static XCDanmuLayer create(Context context) {
        XCDanmuLayer layer = new XCDanmuLayer(context);
        return layer;
    }

    public XCDanmuLayer(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth - (int) DisplayUtils.sideInset, ScreenMetrics.screenHeight));
        init();
    }

    private void init() {
        startX = ScreenMetrics.danmuStartX;
        danmuQueue = new ArrayList<>();
        GameConfig.keyboardShown = true;
        new DanmuThread(this).start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        int x = 0;
        int y = 0;
        int i = 0;
        while (true) {
            if (i >= childCount) break;
            View childView = getChildAt(i);
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) childView.getLayoutParams();
            // Only children with a left margin of 0 or less are placed here, at startX and their
            // own top margin. Other children keep the position that super.onLayout gave them.
            if (((FrameLayout.LayoutParams) childView.getLayoutParams()).leftMargin <= 0) {
                x = startX;
                y = params.topMargin;
                childView.layout(x, y, x + childView.getMeasuredWidth(), y + childView.getMeasuredHeight());
            }
            i++;
        }
    }

    /**
     * Claims the first row whose count is 0 by raising the count to 1, and returns its index
     * (0–3). Returns -1 when all four rows are busy.
     */
    int findFreeRow() {
        for (int i = 0; i < rowPositions.length; i++) {
            int pos = rowPositions[i][1];
            if (pos == 0) {
                rowPositions[i][1]++;
                System.out.println("mRowPos[i][1]" + rowPositions[i][1]);
                return i;
            }
        }
        return -1;
    }

    public static class DanmuItem {
        public String text = "";
        public boolean highlighted = false;
    }

    public void addDanmus(final boolean highlighted, final DanmuItem... danmuItems) {
        activity.runOnUiThread(new AddDanmuRunnable(this, danmuItems, highlighted));
    }

    /**
     * Looks for consecutive free rows and returns them encoded as a sum of
     * 1000 (row 0), 100 (row 1), 10 (row 2) and 4 (row 3), or -1 if none fit.
     */
    int getRowsForLines(int needRow) {
        System.out.println("needRow:" + needRow);
        if (needRow > rowLimit) {
            needRow = rowLimit;
        }

        int count = 0;
        int pos = -1;
        int n = 0;

        for (int i = 0; i < rowPositions.length; i++) {
            int value = rowPositions[i][1];
            if (value == 0) {
                // When a run starts at a low row, the request shrinks to the rows left below it: a
                // run starting at row 3 needs 1 row, at row 2 needs 2, and at row 1 needs at most
                // 3. For example, with needRow 2 and rows 1 and 2 busy, row 3 lowers needRow to 1
                // and 4 is returned.
                if (i == 3 && n == 0) needRow = 1;
                else if (i == 2 && n == 0) needRow = 2;
                else if (i == 1 && n == 0 && needRow > 3) needRow = 3;
                if (pos + 1 == i) {
                    // Each free row adds its code to the run's total. With all rows free and
                    // needRow 2, the result is 1000 + 100 = 1100. Every result is at least 4,
                    // which keeps these codes apart from findFreeRow's 0–3 indexes.
                    if (i == 0) count += 1000;
                    else if (i == 1) count += 100;
                    else if (i == 2) count += 10;
                    else if (i == 3) count += 4;
                    n++;
                    if (n >= needRow) {
                        return count;
                    }
                } else {
                    n = 0;
                    count = 0;
                }
            } else {
                // A busy row breaks the run, so the count starts over.
                n = 0;
                count = 0;
            }
            pos = i;
        }
        return -1;
    }

    /**
     * @param count >0 占用一格，<0 释放一格
     * @return 返回占用的第n格
     */
    int occupyRows(int rowNum, int count) {
        for (int i = 0; i < rowPositions.length; i++) {
            // Each row is tested by its place value: 1100 adds count to rows 0 and 1, 14 adds it
            // to rows 2 and 3, and 4 adds it to row 3 only.
            if (i == 0 && rowNum / 1000 != 0) rowPositions[i][1] += count;
            else if (i == 1 && rowNum % 1000 / 100 != 0) rowPositions[i][1] += count;
            else if (i == 2 && rowNum % 1000 % 100 / 10 != 0) rowPositions[i][1] += count;
            else if (i == 3 && rowNum % 10 != 0) rowPositions[i][1] += count;
            System.out.println(" mRowPos[i][1]:" + rowPositions[i][1]);
        }
        // Returns the topmost row in the code, so 14 gives 2. A code with no digit set falls
        // through to 0.
        if (rowNum / 1000 != 0) return 0;
        else if (rowNum % 1000 / 100 != 0) return 1;
        else if (rowNum % 1000 % 100 / 10 != 0) return 2;
        else if (rowNum % 10 != 0) return 3;
        return 0;
    }

    void showDanmu(DanmuItem danmuItem) {
        String text = danmuItem.text;
        // Lines are counted by splitting on newlines. One line uses findFreeRow, and more than one
        // uses getRowsForLines.
        String[] count = text.split("\\n");
        System.out.println("count::" + count.length);
        int index;
        if (count.length == 1) {
            index = findFreeRow();
        } else index = getRowsForLines(count.length);
        // When there is no room, the method returns before the item is removed or any row count
        // changes.
        if (index == -1) {
            return;
        }
        System.out.println("index:::" + index + "|m_TextList" + danmuQueue.size());
        danmuQueue.remove(danmuItem);
        // Values above 3 are row codes, so occupyRows marks those rows and returns the top one,
        // whose margin places the view. Plain indexes come from findFreeRow, which has already
        // marked its row.
        BulletTextView bulletTextView = BulletTextView.create(activity, text, rowPositions[index > 3 ? occupyRows(index, 1) : index][0], danmuItem.highlighted);
        // index is stored as it is: the row code for multi-line items, or the plain row for
        // single-line ones.
        bulletTextView.setRow(index);
        bulletTextView.setMoveListener(new DanmuOffscreenListener(this));
        addView(bulletTextView);
    }
}
