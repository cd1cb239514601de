/*
 * Shows scrolling chat bullets in four horizontal rows, each tracked in rowPositions as a top
 * offset plus an occupancy count. New messages are posted as tasks through LiveRequestManager;
 * showBullet then claims rows, with findFreeRow for a one-line message or findRowForLines plus
 * occupyRow for a multi-line one, and adds a BulletTextView with a BulletRowCallback. clear drops
 * every view, the pending queue and all counts, and bumps clearCount.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.MyUIView.BulletTextView;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public class LiveDanmuLayer extends FrameLayout {
    private int startX;
    private int rowCount = 4;
    private int textSize = 30;
    /**
     * Each entry is {top offset, occupancy count}; a row is free only while its count is 0.
     */
    int rowPositions[][] = {{50, 0}, {120, 0}, {190, 0}, {260, 0}};
    List<DanmuItem> pendingList;
    /** How often the layer was cleared; a bullet's row report counts only within its own round. */
    int clearCount = 0;

    public LiveDanmuLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        super.onLayout(isChanged, left, top, right, bottom);
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // New bullets have no positive left margin, so they are placed at startX, the screen
            // width, just past the right edge, at their row's top margin; children with a positive
            // left margin keep the position super gave them.
            if (params.leftMargin <= 0) {
                child.layout(startX, params.topMargin, startX + child.getMeasuredWidth(), params.topMargin + child.getMeasuredHeight());
            }
        }
    }

    private void init() {
        // The screen width is read once, at construction.
        startX = ScreenMetrics.screenWidth;
        pendingList = new ArrayList<>();
        // Creating the layer also sets the shared GameConfig.keyboardShown flag.
        GameConfig.keyboardShown = true;
    }

    public void addDanmu(String user, String msg, boolean isTencent, int textSize) {
        // 通过 textSize 设置聊天的字体大小
        this.textSize = textSize;
        // The size is layer-wide and read only when showBullet creates a view, so it affects
        // bullets shown afterwards, not ones already moving.
        DanmuItem item = new DanmuItem();
        item.text = user + "：" + msg;
        postDanmus(true, item);
    }

    public void postDanmus(boolean doMerge, DanmuItem... items) {
        // Items and the merge flag go to a DanmuReplaceTask posted through the LiveRequestManager
        // singleton; nothing is drawn synchronously here.
        LiveRequestManager.getInstance().post(new DanmuReplaceTask(this, items, doMerge));
    }

    /**
     * Claims the first row whose count is 0 by raising it to 1 and returns its index 0 to 3, or -1
     * when every row is busy.
     */
    int findFreeRow() {
        for (int i = 0; i < rowPositions.length; i++) {
            if (rowPositions[i][1] == 0) {
                rowPositions[i][1]++;
                System.out.println("mRowPos[i][1]" + rowPositions[i][1]);
                return i;
            }
        }
        return -1;
    }

    // 查找连续的空闲行，返回占用标记：第0行记1000，第1行记100，第2行记10，第3行记4
    int findRowForLines(int lineCount) {
        System.out.println("needRow:" + lineCount);
        // Needs at most four rows and claims nothing; occupyRow does that. A run starting at row 2
        // or 3 shrinks the need to 2 or 1, and one starting at row 1 caps it at 3, so a long
        // message still fits in the lower rows. Example: two lines with all rows free gives 1000 +
        // 100 = 1100. Three lines with rows 0 and 1 busy: the run starts at row 2, the need
        // becomes 2, result 10 + 4 = 14. Returns -1 when no run is long enough.
        int needRows = lineCount > rowCount ? rowCount : lineCount;
        int prevRow = -1;
        int freeCount = 0;
        int rowMask = 0;
        for (int row = 0; row < rowPositions.length; row++) {
            if (rowPositions[row][1] == 0) {
                if (row == 3 && freeCount == 0) {
                    needRows = 1;
                } else if (row == 2 && freeCount == 0) {
                    needRows = 2;
                } else if (row == 1 && freeCount == 0 && needRows > 3) {
                    needRows = 3;
                }
                if (prevRow + 1 == row) {
                    if (row == 0) {
                        rowMask += 1000;
                    } else if (row == 1) {
                        rowMask += 100;
                    } else if (row == 2) {
                        rowMask += 10;
                    } else if (row == 3) {
                        // Row 3 counts 4 rather than 1, so every mask is at least 4 and
                        // showBullet's row <= 3 test can tell a single-row index from a mask.
                        rowMask += 4;
                    }
                    if (++freeCount >= needRows) {
                        return rowMask;
                    }
                } else {
                    freeCount = 0;
                    rowMask = 0;
                }
            } else {
                freeCount = 0;
                rowMask = 0;
            }
            prevRow = row;
        }
        return -1;
    }

    // 按占用标记调整各行的占用计数，返回标记中的首行
    int occupyRow(int rowMask, int delta) {
        // Reads each decimal digit of the mask, thousands for row 0 down to units for row 3, and
        // adds delta to the count of each marked row. It then returns the first marked row.
        // Example: occupyRow(14, 1) raises rows 2 and 3 and returns 2; a mask of 0 changes nothing
        // and returns 0.
        for (int row = 0; row < rowPositions.length; row++) {
            if (row == 0) {
                if (rowMask / 1000 != 0) {
                    int[] position = rowPositions[row];
                    position[1] = position[1] + delta;
                }
            } else if (row == 1) {
                if ((rowMask % 1000) / 100 != 0) {
                    int[] position = rowPositions[row];
                    position[1] = position[1] + delta;
                }
            } else if (row == 2) {
                if (((rowMask % 1000) % 100) / 10 != 0) {
                    int[] position = rowPositions[row];
                    position[1] = position[1] + delta;
                }
            } else if (row == 3) {
                if (rowMask % 10 != 0) {
                    int[] position = rowPositions[row];
                    position[1] = delta + position[1];
                }
            }
            System.out.println(" mRowPos[i][1]:" + rowPositions[row][1]);
        }
        if (rowMask / 1000 != 0) {
            return 0;
        }
        int rest = rowMask % 1000;
        if (rest / 100 != 0) {
            return 1;
        }
        if ((rest % 100) / 10 != 0) {
            return 2;
        }
        if (rowMask % 10 != 0) {
            return 3;
        }
        return 0;
    }

    void showBullet(DanmuItem danmuItem) {
        int row;
        String text = danmuItem.text;
        // The number of lines decides whether one row or a run of rows is needed.
        String[] lines = text.split("\\n");
        System.out.println("count::" + lines.length);
        if (lines.length == 1) {
            row = findFreeRow();
        } else {
            row = findRowForLines(lines.length);
        }
        // With no room the bullet is dropped here, and if it was queued it stays in pendingList
        // because the remove below is skipped.
        if (row == -1) {
            return;
        }
        System.out.println("index:::" + row + "|m_TextList" + pendingList.size());
        pendingList.remove(danmuItem);
        // 多行弹幕得到的是占用标记，需换算成首行再取位置
        int index = row <= 3 ? row : occupyRow(row, 1);
        // The row's stored top offset places the view vertically.
        BulletTextView view = BulletTextView.create(LiveRequestManager.getContext(), text, rowPositions[index][0], danmuItem.highlighted);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        // setRow gets the raw result, a row index for one line or the full mask for several, not
        // the first-row index.
        view.setRow(row);
        view.setMoveListener(new BulletRowCallback(this));
        addView(view);
    }

    /** Removes every bullet on screen and every queued one; all rows are free again. */
    public void clear() {
        // Bullets still moving report their rows later; those reports belong to the cleared round.
        clearCount++;
        removeAllViews();
        pendingList.clear();
        // Counts are zeroed directly rather than decremented, so all four rows become free at
        // once.
        for (int i = 0; i < rowPositions.length; i++) {
            rowPositions[i][1] = 0;
        }
    }

    /**
     * One queued message: newlines in text decide how many rows it needs, and highlighted is
     * passed through to BulletTextView.create.
     */
    public static class DanmuItem {
        public String text = "";
        public boolean highlighted = false;
    }
}
