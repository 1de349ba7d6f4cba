/*
 * Holds static state shared by the shelf grids, the scroll layout and their listeners: screen
 * metrics, page counters, drag flags and the list of per-page grids. Every field is static, so
 * values outlive any single screen. initMetrics should run before dragging begins, because
 * ShelfGrid's edge and zone tests read screenWidth, screenHeight and density.
 */
package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.ArrayList;

/**
 * CLASSNAME:LauncherState<br>
 * FUNCTION: 图书馆状态常量
 * 
 */
public class LauncherState {

	public static final int COLUMNS = 3;					//一页上的图标列数
	public static final int PAGE_CAPACITY = 9;				//一页上图标数的容量
	public static int statusBarHeight = 0;					//ShelfScrollLayout在屏幕上的顶部位置
	public static boolean dragging = false;					//是否在拖拽状态
	public static boolean pageTurning = false;				//是否在翻页状态
	public static boolean inDragMode = false;				//是否是拖动模式
	public static int screenHeight = 0;						//屏幕的高度
	public static int screenWidth = 0;						//屏幕的宽度
	public static float density = 0;							//屏幕密度
	public static int currentPage = 0;						//当前的页数
	public static int pageCount = 0;						//总页数
	public static int dragPosition = 0;						
	public static ArrayList gridPages = new ArrayList();	//每页的ShelfGrid
	
	public static void initMetrics(Activity activity){
		// Metrics are read only while one of them is still 0. The page counters, however, are
		// reset to 0 on every call.
		if(density == 0 || screenWidth == 0 || screenHeight == 0){
	        DisplayMetrics   dm   =   new   DisplayMetrics();   
	        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        density = dm.density;
	        screenHeight = dm.heightPixels;
	        screenWidth = dm.widthPixels;	
		}
		currentPage = 0;
		pageCount = 0;
	}
	
    /**
     * Bubble sort done in place. Each outer pass carries the largest remaining value up to index
     * i, and the same array is returned. For example, {3, 1, 2} becomes {1, 2, 3}.
     */
    public int[] sortAscending(int[] int_array){
	    for(int i = (int_array.length-1); i>=0; i--){
	        for(int j = 0; j<i ; j++){
	           if(int_array[j]>int_array[j+1]){
	               int number_holder  =   int_array[j];
	               int_array[j] = int_array[j+1];
	               int_array[j+1] = number_holder;
	           }
	        }
	    }
	    return   int_array;
	}
}
