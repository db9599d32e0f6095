package com.mitara.common.networkv2.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paging state for a list: the accumulated items, the last loaded page, the start offset, a page
 * counter, and the has-more and busy flags.
 */
public class ListPageInfo<T> {
    public static final String TAG = "ListPageInfo";

    public List<T> mDataList = null;
    public int mNumPerPage = 0;
    
    //record the start in a new page, initialized as zero
    public int mStart = 0;
    /**
     * Holds the start from before the last prepareForNextPage so that rollbackOnFail can restore
     * it. Only one step is kept.
     */
    public int mLastStart = 0;

    // this property will decide if should query more
    public boolean mHasMore = true;
    
    //record info if is previously busy
    public boolean mIsBusy = false;
    
    public AtomicInteger mPage = new AtomicInteger(0);
    
    // items of the most recently loaded page
    public List<T> mDataPageList;
    
    public ListPageInfo(int pageSize) {
        mNumPerPage = pageSize;
    }
    
    /**
     * @param pageItems items of the loaded page
     * @param totalCount total number of items; more remain while fewer are loaded
     */
    public void updateListInfo(List<T> pageItems, int totalCount) {
        // While mStart is 0 the accumulated list is replaced instead of extended, so the first
        // page, or any page after goToHead, starts fresh.
        addMore(pageItems);
        // update data page
        setDataPageList(pageItems);
        // With totalCount 45 and pages of 20, more remain at 20 and at 40, and none remain at 45.
        mHasMore = mDataList.size() < totalCount;
        mIsBusy = false;
    }
    
    public void updateListInfo(List<T> pageItems, boolean hasMore) {
        addMore(pageItems);
        setDataPageList(pageItems);
        mHasMore = hasMore;
        mIsBusy = false;
    }

    /**
     * @param model
     * @des add more item
     */
    public void addData(T model) {
        if(model == null){
            return;
        }
        if(mStart == 0 || mDataList == null){
            mDataList = new ArrayList<T>();
        }
       
        mDataList.add(model);
    }

    private void addMore(List<T> pageItems) {
         if(pageItems == null){
            return;
        }
        if(mStart == 0 || mDataList == null){
            mDataList = new ArrayList<T>();
        }
        mDataList.addAll(pageItems);
    }

    
    private void setDataPageList(List<T> pageItems) {
        if(mDataPageList == null){
            mDataPageList = new ArrayList<T>();
        }
        // The same list instance is reused, so a list obtained from getDataPageList changes on
        // every update.
        mDataPageList.clear();
        if(pageItems != null){
            mDataPageList.addAll(pageItems);
        }
    }

    /**
     * @return has more item
     */
    public boolean hasMore(){
        return mHasMore;
    }
    
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }
    
    public void releaseLock() {
        mIsBusy = false;
    }
    
    public void destroy(){
        if(mDataList !=null){
            mDataList.clear();
            mDataList = null;
        }
        mStart = 0;
        // After destroy, the counter restarts at 0.
        mPage = new AtomicInteger(0);
        mIsBusy = false;
    }
    
    public boolean isEmpty(){
        return mDataList == null || mDataList.size() == 0 ? true:false;
    }
    
    /**
     * @return true if there is more data and the next page was prepared, else false
     */
    public boolean prepareForNextPage(){
        if(hasMore()){
            mLastStart = mStart;
            // With a page size of 20, the start moves from 0 to 20 and the page from 0 to 1.
            mStart += mNumPerPage;
            mPage.incrementAndGet();
            return true;
        } else {
            Log.i(TAG, "no more data");
            return false;
        }
    }
    
    public void rollbackOnFail(){
        mStart = mLastStart;
        if(mPage == null){
            mPage = new AtomicInteger(0);
        } else {
            mPage.decrementAndGet();
        }
    }
    
    /**
     * The data list is kept; the next load replaces it because mStart is back at 0.
     */
    public void goToHead(){
        mStart = 0;
        mPage.set(0);
        mHasMore = true;
    }
    
    /**
     * @return list Length;
     */
    public int getListLength(){
        return mDataList == null ? 0 :mDataList.size();
    }

    /**
     * @return the data list start index which in next page
     */
    public int getStart() {
        return mStart;
    }

    /**
     * @return data list
     */
    public List<T> getDataList() {
        return mDataList;
    }
    
    /**
     * @return to check can go or not
     */
    public boolean tryEnterLock(){
        if(mIsBusy){
            Log.i(TAG, "request not finish,please try after");
        } else {
            mIsBusy = true;
            return true;
        }
       return false;
    }
    
    /**
     * get data item by position
     * @param position
     */
    public T getItem(int position){
    	return mDataList!=null  && position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }
    
    /**
     * get the last item of data list
     * @return last item
     */
    public T lastItem(){
    	return mDataList != null && mDataList.size() != 0 ? mDataList.get(mDataList.size() - 1) : null;
    }
    
    /**
     * get the first item of data list
     * @return first item
     */
    public T firstItem(){
    	return mDataList != null && mDataList.size() != 0 ? mDataList.get(0) : null;
    }

    /**
     * @return the mDataPageList
     */
    public List<T> getDataPageList() {
        return mDataPageList;
    }
    
    public int getPage(){
        return mPage.intValue();
    }
    
    public int getNumPerPage(){
        return mNumPerPage;
    }
}
