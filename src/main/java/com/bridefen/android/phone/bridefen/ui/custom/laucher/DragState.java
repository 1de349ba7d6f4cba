package com.bridefen.android.phone.bridefen.ui.custom.laucher;

import android.app.Activity;

import com.bridefen.android.phone.bridefen.ui.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面频道的静态变量，比如定定义状态，便于应用控制频道在桌面上的拖动
 */
public class DragState {


    // 排序
    public int[] sortAscending(int[] intArr) {

        // bubble sort
        for (int i = intArr.length - 1; i >= 0; i--) {
            // Sorts in place and returns the same array. Each pass moves the largest remaining
            // value to the end.
            for (int j = 0; j < i; j++) {
                if (intArr[j] > intArr[j + 1]) {
                    int tmp = intArr[j];
                    intArr[j] = intArr[j + 1];
                    intArr[j + 1] = tmp;
                }
            }
        }
        return intArr;
    }

    public static final int ITEMS_PER_PAGE = 6;// CustomGrid显示的ITEM数

    /**
     * These statics are shared by every grid, so only one drag can be in progress at a time.
     */
    public static boolean dragging = false;  // 判断是不是在拖动的过程中
    public static boolean pageChanging = false;//是否在翻页动作中
    public static boolean removeMode = false;// 是否为删除模式
    public static int currentPage = 0;//窗口当前的页序号
    public static int pageCount = 0;//页面总数
    public static int lastPage = 0;
    /**
     * Because this starts at 80, LongClickListener measures the real offset only after something
     * sets it to 0.
     */
    public static int screenOffsetY = 80;
    public static int cellCount;
    public static ArrayList pageGrids = new ArrayList(); // 页面的合集

    public static List pageItems = new ArrayList();

    public static void initScreen(Activity activity) {
        // Metrics are loaded only when still unknown; the page counters and the grids of an
        // earlier screen are reset on every call.
        if (AppHelper.screenHeight == 0 || AppHelper.screenWidth == 0 || AppHelper.screenDensity == 0) {
            AppHelper.initScreenMetrics(activity);
        }
        currentPage = 0;
        pageCount = 0;
        pageGrids.clear();
    }
}
